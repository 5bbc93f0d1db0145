/*
 * Runs the game's main loop on its own thread and paints whichever screen is current: first a
 * logo, then a loader, then the GameLogic screen. Key and pointer callbacks fold input into three
 * bitmasks: keys held, pressed this frame and released this frame. The loop hands these to the
 * active screen and then clears the per-frame ones. hideNotify switches to a notice screen that
 * waits for a touch or key before resuming. Setting isShakeScreenOn pauses game logic while paint
 * draws the screen through an offscreen image at shifting offsets.
 */
package com.torvobex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 主游戏Canvas
 * 
 */
public class GameCanvas extends Canvas implements Runnable {

    
    /**
     * Active screen; null until the logo phase ends and run creates a GameLogic, so every use
     * checks for null first.
     */
    private CanvasXCanvas curCanvas;

    public SoundThread curSoundThread;

    public static GameCanvas instance;

    /**
     * Created by run when the logo finishes; once isLogoOver is true, paint and run dereference
     * it, so it must be assigned before that flag flips.
     */
    public static CanvasLoader curLoader = null;

    private final byte STATUS_RUN = 0;
    private final byte STATUS_NOTIFY = 1;
    /**
     * Set to STATUS_NOTIFY by hideNotify and back to STATUS_RUN by key 6 in run or by any pointer
     * press.
     */
    private byte curStatus;
      
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;

    /**
     * In STATUS_RUN this is cleared on every frame when CommonTools.isShowLogoOrLoading is false,
     * so a lock only lasts while logos or loading are enabled.
     */
    public static boolean isKeyLocked;

    /**
     * Set elsewhere to start a shake; paint clears it after SHAKE_OFFSET.length frames.
     */
    public static boolean isShakeScreenOn;

    private boolean isSysRun;

    private String ANYKEY = "触摸屏幕返回";

    private CanvasLogo logo = null;


    /**
     * Horizontal pixel shift for each shaken frame: ten frames swinging ±3, then ±1, ending at 0
     * so the last frame is drawn in place.
     */
    private final byte SHAKE_OFFSET[] = new byte[] {
            -3, 3, -3, 3, -3, 3, -1, 1, -1, 0
    };

    public static boolean keyLock() {
        isKeyLocked = true;
        return isKeyLocked;
    }

    public static boolean keyUnLock() {
        isKeyLocked = false;
        return isKeyLocked;
    }

    public static void fillScreen(Graphics g, int color) {
        fillScreen(g, color, SCREENWIDTH, SCREENHEIGHT);
    }

    /**
     * Restores the caller's current color afterwards, so drawing code around it keeps its color
     * state.
     */
    public static void fillScreen(Graphics g, int color, int w, int h) {
        int curColor = g.getColor();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(curColor);
    }

    /**
     * Offscreen buffer and its Graphics, used only while shaking; created on the first shaken
     * frame and dropped on the first normal frame after.
     */
    private Graphics pen;

    private Image imgShakeScreen;

    private byte curShakeIndex;

    /**
     * Until isLogoOver only the logo is drawn; after that the loader is drawn while it runs, then
     * the current screen, or the notice text in STATUS_NOTIFY.
     */
    protected void paint(Graphics g) {
        g.setFont(CommonTools.sysFont);

        if (!isLogoOver) {
            //显示Logo
            logo.draw(g);
        } else {
            switch (curStatus) {
                case STATUS_RUN:
                	//画加载界面
                    if (curLoader.isRun) {
                        curLoader.draw(g);
                    } else {
                        g.setColor(0xffffff);
                        if (curCanvas != null) {
                            if (isShakeScreenOn) {
                                // Holds game logic paused for the whole shake; released below when
                                // the last offset has been drawn.
                                GameLogic.isGamePaused = true;
                                if (imgShakeScreen == null) {
                                    imgShakeScreen = Image.createImage(SCREENWIDTH,
                                                                       SCREENHEIGHT);
                                    pen = imgShakeScreen.getGraphics();
                                }

                               
                                curCanvas.draw(pen);
                                // Frames whose index is a multiple of three (0, 3, 6, 9) are
                                // painted over in white after the screen is drawn, giving a flash;
                                // the others show the screen shifted.
                                if (curShakeIndex % 3 == 0) {
                                    pen.setColor(0xffffff);
                                    pen.fillRect(0, 0, SCREENWIDTH,
                                                 SCREENHEIGHT);
                                }
                                // Example: at index 1 the buffered screen is drawn 3 pixels to the
                                // right.
                                g.drawImage(imgShakeScreen,
                                            SHAKE_OFFSET[curShakeIndex], 0, 0);

                                // After the tenth frame the index wraps to 0 and shaking and the
                                // pause both end.
                                if (++curShakeIndex >= SHAKE_OFFSET.length) {
                                    curShakeIndex = 0;
                                    isShakeScreenOn = false;
                                    GameLogic.isGamePaused = false;
                                }
                            } else {
                                if (imgShakeScreen != null) {
                                    imgShakeScreen = null;
                                    pen = null;
                                }
                                curCanvas.draw(g);
                            }
                        }
                    }
                    break;
                case STATUS_NOTIFY:
                    // Notice screen: black background with the resume hint centred horizontally at
                    // mid-height.
                    fillScreen(g, 0);
                    g.setColor(0xffffff);
                    g.drawString(ANYKEY, SCREENWIDTH >> 1, SCREENHEIGHT >> 1, CommonTools.POS_HCENTERTOP);
                    break;
            }
        }
    }


    /**
     * Called when the canvas is hidden: stops music, flags notify status for CommonTools and lets
     * the current screen react before paint shows the notice.
     */
    public void hideNotify() {
        GameLogic.stopMusic();
        CommonTools.isNotifyStatus = true;
        curStatus = STATUS_NOTIFY;

        if (curCanvas != null) {
            curCanvas.notifyHide();
        }
    }

    private boolean isLogoOver;

    public void run() {
        while (isSysRun) {
            //处理按键信息
            if (CommonTools.commonToolsKey(keyCode1, keyCode2, keyCode3)) {
                keyCode2 = 0;
                keyCode3 = 0;
            }
            //处理逻辑
            CommonTools.commonToolsRun();
            
            // Frame time is measured from here, so the key and CommonTools work above is not
            // counted against the frame budget.
            long m_sysFrameStartTime = System.currentTimeMillis();

            if (logo != null && logo.isRun) {
                logo.processRun();
                logo.processKey(keyCode1, keyCode2, keyCode3);
             
            } else {
                // Runs once when the logo stops: the loader is assigned before isLogoOver becomes
                // true, because paint reads curLoader as soon as the flag is set.
                if (logo != null && !logo.isRun) {
                    if (!isLogoOver) {
                        if (curCanvas == null) {
                            curLoader = new CanvasLoader(
                                    Run.screenWidth);

                            isLogoOver = true;

                            curLoader.reSetLoader();

                            //切换
                            curCanvas = new GameLogic();
                            GameLogic.keyLockOff();
                        }
                        logo = null;
                        // Dropping the logo reference before requesting collection lets its
                        // resources be reclaimed.
                        System.gc();
                    }
                }

                if (curLoader.isRun) {
                    curLoader.processKey(keyCode1, keyCode2, keyCode3);
                    curLoader.processRun();
                }

                if (curStatus == STATUS_RUN) {
                    if (!CommonTools.isShowLogoOrLoading) {
                        isKeyLocked = false;
                    }

                    if (!isKeyLocked) {
                        if (curCanvas != null) {
                            curCanvas.processKey(keyCode1, keyCode2,keyCode3);
                        }
                    } else {
                        System.out.println("当前按键被锁定了");
                    }
                } else if (curStatus == STATUS_NOTIFY) {
                    // Key bit 6 resumes from the notice screen.
                    if (CommonTools.isKeyPressed(keyCode2, 6)) {
                        curStatus = STATUS_RUN;
                        CommonTools.isNotifyStatus = false;
                        keyUnLock();

                        if (curCanvas != null) {
                            // Masks are cleared so the key that resumed the game is not also seen
                            // by the screen as a fresh press.
                            keyCode1 = 0;
                            keyCode2 = 0;
                            keyCode3 = 0;
                            curCanvas.notifyShow();
                        }
                    }
                }

                if (curCanvas != null) {
                    // Game logic is frozen while the screen shakes; only paint advances the shake.
                    if (!isShakeScreenOn) {
                        curCanvas.processRun();
                    }
                }
            }

            // Pressed and released masks last exactly one frame; keyCode1 keeps held keys across
            // frames.
            keyCode2 = 0;
            keyCode3 = 0;

            repaint();

            long m_sysFrameEndTime = System.currentTimeMillis();
            // Example: with sleepTime 50 and a 12 ms frame the thread sleeps 38 ms; a frame that
            // overruns is followed by no sleep.
            if (m_sysFrameEndTime - m_sysFrameStartTime < CommonTools.sleepTime) {
                try {
                    Thread.sleep(CommonTools.sleepTime - m_sysFrameEndTime +
                                 m_sysFrameStartTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Bitmasks indexed by key offset: keyCode1 holds keys currently down, keyCode2 keys pressed
     * this frame, keyCode3 keys released this frame.
     */
    private int keyCode1,keyCode2;
    private int keyCode3;

    /**
     * Screen size is copied from Run before the logo is built, since the logo is sized from it.
     */
    public GameCanvas() {
        setFullScreenMode(true);
        SCREENWIDTH = Run.screenWidth;
        SCREENHEIGHT = Run.screenHeight;
        CommonTools.initRelated();
        //Logo
        isLogoOver = false;
        logo = new CanvasLogo(SCREENWIDTH, SCREENHEIGHT,
                								new String[] { "/HKN.png"},
                								new int[] { 0xffffff, 0xffffff });

        // With logos disabled the logo is never run, so the first loop frame goes straight to the
        // loader and GameLogic.
        if (!CommonTools.isShowLogoOrLoading) {
            logo.isRun = false;
        }

        //处理游戏的相关初始化
        instance = this;

        if (CommonTools.isMOTO) {
            ANYKEY = "按左软键返回";
        }

        curStatus = STATUS_RUN;
        isSysRun = true;
        // The thread starts last, after every field it reads has been set.
        new Thread(this).start();
    }

    protected void keyPressed(int keyCode) {
        // Example: offset 4 sets bit 16 in the held mask and makes keyCode2 exactly 16, replacing
        // any earlier press from the same frame.
        int offset = CommonTools.getSKey(GMath.abs(keyCode));
        keyCode1 |= (1 << offset);
        keyCode2 = (1 << offset);
    }

    protected void keyReleased(int keyCode) {
        int offset = CommonTools.getSKey(GMath.abs(keyCode));
        keyCode1 &= ~(1 << offset);
        keyCode3 = (1 << offset);
    }

    /**
     * On the notice screen any touch resumes play and restarts music; otherwise CommonTools maps
     * the touch to a key bit first, and the current screen is asked only when it returns -1.
     */
    protected void pointerPressed(int x, int y) {
        if (curStatus == STATUS_NOTIFY) {
            GameLogic.startMusic();
            curStatus = STATUS_RUN;
            CommonTools.isNotifyStatus = false;
            keyUnLock();

            if (curCanvas != null) {
                keyCode1 = 0;
                keyCode2 = 0;
                keyCode3 = 0;
                curCanvas.notifyShow();
            }
        } else {
            int offset = CommonTools.commonToolsPointer(x, y);
            if (offset != -1) {
                keyCode1 |= (1 << offset);
                keyCode2 = (1 << offset);
            } else if (curCanvas != null) {
                offset = curCanvas.pointerPressed(x, y);
                keyCode1 |= (1 << offset);
                keyCode2 = (1 << offset);
            }
        }
    }

    protected void pointerDragged(int x, int y) {
        if (curCanvas != null) {
            int offset = curCanvas.pointerDragged(x, y);
            // ORed in, so several drag bits can build up within one frame until run clears them.
            keyCode2 |= (1 << offset);
        }
    }

    protected void pointerReleased(int x, int y) {
        if (curCanvas != null) {
            int offset = curCanvas.pointerReleased(x, y);
            // Clears all held bits, not only the one being released.
            keyCode1 = 0;
            keyCode3 = (1 << offset);
        }
    }
}
