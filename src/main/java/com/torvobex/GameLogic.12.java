package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl {
    public static boolean isGamePaused = false;
    /** 游戏是否完成了 */
    public static boolean isGameFinished = false;
    public static boolean isGameFinishedStart = false;
    /** 道具控制变量 */
    public static boolean isInvincibleOn = false;
    private static Image imgGameMenuWordsBack2 = null;
    /** 充值界面 是否是复活时调用的标志 */
    public static boolean isLifeBaught = false;
    /** 短信是否已经处理(右键变为菜单键) */
    public static boolean isSmsRightKeyPressed = false;
    /** 游戏处于什么状态下 */
    public static byte curStatus = 0;
    /** 一关开始初始化时临时的游戏难度 */
    public static byte rmsCurSceneTemp = 0;
    /** 时间暂停道具是否使用了 */
    public static boolean isPropTimePauseUsed = false;
    /** 存档使用的临时变量 */
    public static byte curSelectLevelGateTemp = 0;
    /** 成就 */
    public static int[] rmsAchieveValues = null;
    private static DialogAchieve achieve = null;
    public static Animation aniPlayer = null;
    public static boolean isEndActNeedToLoad = false;
    private Animation aniBreakLock = null;
    public static boolean isSetRebornLocked = false;
    private boolean isNeedToBreakLock = false;

    private static byte[][] rmsSceneGateStar;
    private static byte[] LEFTMENU_INDEX;
    private byte[] LEFTMENU_LINK;
    private byte[] MAINMENU_INDEX;
    private byte[] MAINMENU_LINK;
    private CanvasXCanvas canvasDialog;
    private CanvasXCanvas canvasWindow;
    private Image imgMenuRightButton;
    private Image[] arrImgGameMenu;
    private byte curMenuType;
    private boolean isActInitGameFinishCase;
    private boolean isNeedToContinueGame;
    private boolean isPaintLocked;
    private boolean isWinRegisterBack;
    private int imgBackX;
    private int imgBackY;

    private Animation aniGateLocked = null;
    /**
     * The animation is created once and reused. Every call restarts it at frame 0.
     */
    private void setBreakLock() {
        if ( aniBreakLock == null ) {
            aniBreakLock = new Animation( "/menu/selectLevel/breakLock.png",
                                          "/menu/selectLevel/breakLock.crd" );
            aniBreakLock.setAnimation( 0 );
            aniBreakLock.playLop = -1;
        }
        aniBreakLock.setAnimation( 0 );
        aniBreakLock.update();

        isNeedToBreakLock = true;
    }
    /** 暂停时间的计时器 */
    private byte counterTimePause = 0;
    /**
     * Called once per frame while the time pause prop is active. On every 125th count the pause
     * ends and all fish stop being dizzy. The counter is not reset here.
     */
    private void dealWithTimePause() {
        if ( isPropTimePauseUsed ) {
            counterTimePause++;

            if ( counterTimePause % 125 == 0 ) {
                isPropTimePauseUsed = false;

                // fish may still be null here, unlike in the status 1 loop below, which requires
                // it to be set.
                if(fish!=null){
                    for(int i=0;i<fish.length;i++){
                        fish[i].isDizzy = false;
                    }
                }
                return;
            }
        }
    }
    /** 游戏所有关卡都完成了 */
    public static boolean isGameAllOver = false;
    public static Fish[] fish = null;
    private static boolean isNeedToSave = false;
    @Override
    public void processRun() {
        try {
            if ( isInvincibleOn ) {
                System.out.println( "######################" + System.currentTimeMillis() );
            }

            // Achievements are written at the start of the frame after they changed, not inside
            // the game logic.
            if ( isNeedToSave ) {
                saveAchieveOpened();
                saveAchieveValues();
                isNeedToSave = false;
            }

            // Order of priority: a running loader locks keys; an open window consumes the whole
            // frame; then the achievement dialog. Only after these do the dialog and the game
            // states run.
            if ( GameCanvas.curLoader.isRun ) {
                keyLockOn();
            } else if ( canvasWindow != null ) {
                canvasWindow.processRun();

                if ( !canvasWindow.isRun ) {
                    canvasWindow = null;

                    if ( isNeedToContinueGame ) {
                        // Held true while the game state and menu resources are rebuilt after the
                        // window closes.
                        isPaintLocked = true;

                        // Reviving after buying a life takes precedence over an SMS right key
                        // press. Each flag is cleared only on its own path.
                        if ( isLifeBaught ) {
                            dealWithActInitLogic();
                            isLifeBaught = false;
                        } else if ( isSmsRightKeyPressed ) {
                            curMenuType = 1;
                            loadMenuRes();
                            curStatus = 3;
                            isSmsRightKeyPressed = false;
                        }

                        isPaintLocked = false;
                        isNeedToContinueGame = false;
                    }
                    System.gc();

                    // After returning from registration, the menu is reloaded with type 0 and
                    // status 3.
                    if ( isWinRegisterBack ) {
                        isWinRegisterBack = false;

                        curMenuType = 0;
                        loadMenuRes();
                        curStatus = 3;
                    }
                }

                return;
            } else if ( achieve != null  && achieve.isRun) {
                achieve.processRun();

                return;
            } else {
                if ( canvasDialog != null ) {
                    canvasDialog.processRun();

                    if ( !canvasDialog.isRun ) {
                        canvasDialog = null;
                        System.gc();
                    }
                }

                if ( !isGamePaused ) {

                    switch ( curStatus ) {
                        case 1:
                            dealWithTimePause();

                            if ( isGameFinished ) {
                                curFinishCounter = CommonTools.getCurAddingNum( curFinishCounter,
                                                                                0, 250,
                                                                                10, false );
                            }
                            updatePlayerAni();
                            checkCurGrowUpValue();

                            // The finish is held back until the player animation reaches its last
                            // frame. Only then does isGameFinished turn on and achievements get
                            // checked.
                            if ( isGameFinishedStart ) {
                                if ( aniPlayer.currentStep >= aniPlayer.curAd.frameID.length - 1 ) {
                                    isGameFinishedStart = false;
                                    isGameFinished = true;

                                    switch ( rmsCurSceneTemp ) {
                                        case 1:

                                            // Each achievement slot moves from 0 to 1 only once.
                                            // Saving is deferred through isNeedToSave to the start
                                            // of the next processRun.
                                            if ( curSelectLevelGateTemp == 0 &&
                                                 rmsAchieveValues[16] == 0 ) {
                                                rmsAchieveValues[16] = 1;
                                                dealWithAchieve();
                                                isNeedToSave = true;
                                            }
                                            break;
                                        case 2:

                                            if ( curSelectLevelGateTemp == 0 &&
                                                 rmsAchieveValues[17] == 0 ) {
                                                rmsAchieveValues[17] = 1;
                                                dealWithAchieve();
                                                isNeedToSave = true;
                                            }

                                            if ( isGameAllOver ) {

                                                if ( curSelectLevelGateTemp == 7 &&
                                                     rmsAchieveValues[18] == 0 ) {
                                                    rmsAchieveValues[18] = 1;
                                                    dealWithAchieve();
                                                    isNeedToSave = true;
                                                }
                                            }
                                            break;
                                   }
                                }
                            }

                            // Waits while isSetRebornLocked is set. The flag is cleared only once
                            // the stars and gate have been saved, so this block runs a single time
                            // per finish.
                            if ( isEndActNeedToLoad ) {

                                if ( !isSetRebornLocked ) {
                                    isEndActNeedToLoad = false;
                                    calculateStarNum();
                                    // Stores curTimeStage as the star count for this scene and
                                    // gate, right after calculateStarNum runs, and before saveStar
                                    // and saveGate write it out.
                                    rmsSceneGateStar[rmsCurSceneTemp][curSelectLevelGateTemp] =
                                            curTimeStage;
                                    saveStar();
                                    saveGate();
                                    isActInitGameFinishCase = true;
                                    dealWithActInitLogic();
                                }
                            }
                            dealWithBar();
                            dealWithPlayerSpeed();
                            updatePlayerLogic();

                            for ( byte i = 0; i < fish.length; i++ ) {
                                fish[i].processRun();
                            }
                            poundFishRun();
                            break;
                        case 2:
                            poundFishRun();
                            break;
                        case 4:
                            updatePlayerAni();
                            poundFishRun();
                            break;
                        case 5:
                            runAct();
                            break;
                   }
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Builds new MAINMENU_INDEX and MAINMENU_LINK arrays without the listed ids, keeping the pairs
     * aligned and in order. Every id in index must occur exactly once in MAINMENU_INDEX. Otherwise
     * the new length, old length minus index.length, no longer matches the kept count, and counter
     * either overruns or leaves zero entries at the end.
     */
    private void removeElementsFromMainMenuArray( byte[] index ) {
        byte[] array      = new byte[MAINMENU_INDEX.length - index.length];
        byte[] link = new byte[MAINMENU_INDEX.length - index.length];
        byte   counter  = 0;

        for ( byte i = 0; i < MAINMENU_INDEX.length; i++ ) {
            boolean is = true;

            for ( byte j = 0; j < index.length; j++ ) {

                if ( MAINMENU_INDEX[i] == index[j] ) {
                    is = false;
                    break;
                }
            }

            if ( is ) {
                link[counter] = MAINMENU_LINK[i];
                array[counter++]  = MAINMENU_INDEX[i];
            }
        }
        MAINMENU_LINK = link;
        MAINMENU_INDEX = array;
    }

    /**
     * Same filtering as the main menu version, applied to LEFTMENU_INDEX with the same
     * precondition on index.
     */
    private void removeElementsFromLeftMenuArray( byte[] index ) {
        byte[] array      = new byte[LEFTMENU_INDEX.length - index.length];

        byte[] link = new byte[LEFTMENU_INDEX.length - index.length];
        byte   counter  = 0;

        for ( byte i = 0; i < LEFTMENU_INDEX.length; i++ ) {
            boolean is = true;

            for ( byte j = 0; j < index.length; j++ ) {

                if ( LEFTMENU_INDEX[i] == index[j] ) {
                    is = false;
                    break;
                }
            }
            if ( is ) {
                link[counter] = LEFTMENU_LINK[i];
                array[counter++]  = LEFTMENU_INDEX[i];
            }
        }
        LEFTMENU_INDEX = array;
    }

    /**
     * Created once from the achievement dialog's shared image and coordinates, then fixed on
     * animation 2.
     */
    private void initGateLockedAni() {

        if ( aniGateLocked == null ) {
            aniGateLocked = new Animation( DialogAchieve.imgAchieve,
                                           DialogAchieve.aniCrdAchieve );
            aniGateLocked.setAnimation( 2 );
            aniGateLocked.update();
        }
    }

    private void drawSureBack( Graphics g ) {
        g.drawImage( imgMenuRightButton, imgBackX, imgBackY, 0 );
    }

    private void drawButtonBack( Graphics g ) {

        // isMOTO decides which of the two image arguments carries the back button.
        if ( CommonTools.isMOTO ) {
            CommonTools.drawImgButton( g, imgMenuRightButton, null, 2 );
        } else {
            CommonTools.drawImgButton( g, null, imgMenuRightButton, 2 );
        }
    }

    private int curFinishCounter = 0;
    private byte curGameMenuIndex = 0;
    private boolean isDrawGameMenuSel = false;
    private byte curMainMenuPointerIndex = 0;
    private byte[] POINTER_OFFSET;
    private Image imgGameMenuSel = null;
    private byte gameMenuSpeedAdding;
    private byte GAME_MENU_BACK_H = 0;
    private Image imgGameMenuWordsBack = null;
    private int[] GAME_MENU_WORDS;
    private int[] GAME_MENU_OFFSET;

    private void drawGameMenuWordsBack( Graphics g ) {

        for ( byte i = 0; i < 3; i++ ) {
            int y = GAME_MENU_WORDS[1] + (GAME_MENU_BACK_H + GAME_MENU_WORDS[2]) * i;
            g.drawImage( imgGameMenuWordsBack, GAME_MENU_OFFSET[i]+SCREENWIDTH/2,
                         y, 80 );
            g.drawImage( imgGameMenuWordsBack2, GAME_MENU_OFFSET[i] + SCREENWIDTH / 2,
                         GAME_MENU_BACK_H / 2 + y, 96 );
            g.drawImage( arrImgGameMenu[i],
                         GAME_MENU_OFFSET[i] + SCREENWIDTH / 2,
                         GAME_MENU_BACK_H / 2 + y, 96 );

            if ( isDrawGameMenuSel )
                if ( i == curGameMenuIndex ) {
                    g.drawImage( imgGameMenuSel,
                                 GAME_MENU_WORDS[0] + POINTER_OFFSET[curMainMenuPointerIndex],
                                 GAME_MENU_BACK_H / 2 + y,
                                 36 );
                }
        }

        // Advances the selection pointer to the next POINTER_OFFSET entry on every paint, wrapping
        // to 0.
        if ( ++curMainMenuPointerIndex >= POINTER_OFFSET.length ) {
            curMainMenuPointerIndex = 0;
        }

        // Slide the menu entries in until all of them reach their resting position
        if ( !isDrawGameMenuSel ) {
            boolean is = true;

            // gameMenuSpeedAdding grows once per entry on every frame, so the slide speeds up.
            // From 0, the first frame moves the three entries by 36, 37 and 38, and the next frame
            // by 39, 40 and 41. Offsets clamp at 0, and the pointer is drawn only once all three
            // are at 0.
            for ( byte i = 0; i < 3; i++ ) {
                gameMenuSpeedAdding++;
                GAME_MENU_OFFSET[i] -= gameMenuSpeedAdding + 35;

                if ( GAME_MENU_OFFSET[i] <= 0 ) {
                    GAME_MENU_OFFSET[i] = 0;
                } else {
                    is = false;
                }
            }

            if ( is ) {
                isDrawGameMenuSel = true;
            }
        }
    }

    private static byte curTimeStage = 0;

    private Image imgselectLevelBack = null;
    private void drawMoveBack( Graphics g ) {
        g.drawImage( imgselectLevelBack, 0, 0, 0 );
    }
}
