/*
 * Wraps one MMAPI Player for a single sound resource. The constructor builds the player, realizes
 * and prefetches it, sets looping and applies the initial volume. The other methods start, stop,
 * rewind and release that player. Any construction failure is swallowed and leaves player null,
 * which setLoop, start, stop, deallocate and isStarted check before use.
 */
package com.torvobex;

import com.mellerio.Device.KDevice;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * 声音
 *
 * 
 */
public class SoundThread implements PlayerListener {
	 
	private VolumeControl volumeControl;
    public static final int INIT_VOLUME = 100;
    public static final String WAVE = "audio/x-wav";
    public static final String M4A = "audio/mp4";
    public static final String MIDI = "audio/midi";
    public boolean first=true;
    /** 总共播放次数 */
    public static int playTimes;
    public Player player;

    /**
     * 构造声音的播放
     * @param FileName
     * @param Type
     * @param isLoop
     */
    public SoundThread(String FileName, String Type, boolean isLoop) {
        // On a device reported as "j2me" the player reads from the opened stream; otherwise the
        // stream is closed and the player opens FileName as a locator.
        try {
            InputStream in=KDevice.getResourceAsStream(FileName);
            if("j2me".equalsIgnoreCase(KDevice.device)){
            	 player = Manager.createPlayer(in, Type);
            }else{
            	if (in != null) {
            	    in.close();
            	}
            	player = Manager.createPlayer(FileName);
            }
           
            // Realizing and prefetching here moves resource loading out of the first start call.
            player.realize();
            player.prefetch();
            if (isLoop) {
                // A loop count of -1 makes the player repeat until stopped.
                player.setLoopCount(-1);
            } else {
                player.setLoopCount(1);
            }
            // Kept as a field so setSoundLevel can change volume later; when null, volume changes
            // are ignored.
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
            setSoundLevel(INIT_VOLUME);
        } catch (Exception ex1) {
        }
    }
 public void setLoop(boolean isLoop){
	 if(player!=null){
		 if (isLoop) {
             player.setLoopCount(-1);
         } else {
             player.setLoopCount(1);
         } 
	 }
 }
    /**
     * 设置声音大小
     * @param level
     */
    public final void setSoundLevel(int level) {
        if (volumeControl != null) {
            volumeControl.setLevel(level);
        }
    }
    public void start() {
        // Resets the shared playTimes counter even when there is no player.
        playTimes=0;
        if (player != null) {
            try {
                player.start();               
            } catch (Exception exception1) {
                exception1.printStackTrace();
                System.out.println("声音Start错误");
            }
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Stops, deallocates and closes the player; errors are ignored, so the wrapper can't be reused
     * afterwards.
     */
    public void deallocate() {
        if (player != null) {
            try {
                if (player.getState() == 4) {
                    player.stop();
                }
                player.deallocate();
                player.close();
            } catch (Exception exception1) {
            }
        }
    }

    public void setMediaTime(long mt) {
        try {
            if (player.getState() != 6 &&
                player.getState() != 1) {
                player.setMediaTime(mt);
            }
        } catch (Exception ex) {
        }
    }

    public boolean isStarted() {
        return (player != null && player.getState() == 4);
    }

    public boolean isPrefetched() {
        return (player.getState() == 2);
    }

    public boolean isRealized() {
        return (player.getState() == 3);
    }

    /**
     * Listener callback; it only logs the new volume level.
     */
    public void playerUpdate(Player player, String s, Object obj) {
        if (s == "volumeChanged") {
            System.out.println("Volume Changed : " + volumeControl.getLevel());
        }
    }
}
