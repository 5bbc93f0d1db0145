/*
 * Wraps one MMAPI Player: the constructor creates it for the given file and loop count, realizes
 * it and fetches its VolumeControl. The remaining methods start, stop, seek, release or query it.
 * Creation failures are only printed, so player or volumeControl can stay null. start, stop,
 * deallocate and setSoundLevel check for that, setMediaTime catches the resulting exception, and
 * the state queries don't guard it. playTimes is static and shared by every instance.
 */
package hakuna.cn.j2me;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class SoundThread implements PlayerListener
{
    //==========================音频格式定义
    public static final String WAVE = "audio/x-wav";
    public static final String MIDI = "audio/midi";
    public static final String M4A = "vedio/mpeg";
    //==========================音量
    public static final int INIT_VOLUME = 100;
    //==========================播放参数
    public static int playTimes = 0;
    //==========================成员变量
    public Player player;
    private VolumeControl volumeControl;
    public boolean first = true;

    //构造:加载
    public SoundThread(String fileName, int loopCount)
    {
        try
        {
            player = Manager.createPlayer(fileName, loopCount);
            player.setLoopCount(loopCount);
            player.realize();
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (MediaException e)
        {
            e.printStackTrace();
        }
    }

    //设置音量
    public final void setSoundLevel(int level)
    {
        if (volumeControl != null)
        {
            volumeControl.setLevel(level);
        }
    }

    //控制
    public void start()
    {
        // Reset the shared play counter on every start.
        playTimes = 0;
        if (player != null)
        {
            try
            {
                player.start();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                System.out.println("声音Start错误");
            }
        }
    }

    public void stop()
    {
        if (player != null)
        {
            try
            {
                player.stop();
            }
            catch (Exception e)
            {
            }
        }
    }

    public void deallocate()
    {
        if (player != null)
        {
            try
            {
                // Stop first when the state code is 4, then release resources and close; errors
                // are ignored.
                if (player.getState() == 4)
                {
                    player.stop();
                }
                player.deallocate();
                player.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    public void setMediaTime(long mt)
    {
        try
        {
            // No seek is made for state codes 6 and 1; any exception is swallowed.
            if ((player.getState() == 6) || (player.getState() == 1))
            {
            }
            else
            {
                player.setMediaTime(mt);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The state queries compare the raw state code with fixed numbers and need a non-null player.
     */
    public boolean isStarted()
    {
        return player.getState() == 4;
    }

    public boolean isPrefetched()
    {
        return player.getState() == 2;
    }

    public boolean isRealized()
    {
        return player.getState() == 3;
    }

    //==========================PlayListener接口实现
    public void playerUpdate(Player player, String eventType, Object data)
    {
        // Reference comparison: only the identical String instance matches, not an equal copy.
        if (eventType == LISTENER_VOLUME_CHANGED)
        {
            System.out.println("Volume Changed : " + this.volumeControl.getLevel());
        }
    }
}
