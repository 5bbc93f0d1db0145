package com.torvobex;
import com.mellerio.Device.SmsImpl;

// This file is one excerpt of the GameLogic class. It holds the swimming movement, keyboard
// handling, menu and game-state transitions, and the save and load routines for the records.
// The members below are declared elsewhere in the class and are used by the code here:
//   public static boolean isNewLifeSwimDown()
//   private boolean isBodyChange()
//   private void doPointerLogicForPlayerSwim()
//   private void addBackSwimmingFishX()
//   private void reduceBackSwimmingFishX()
//   private void addBackSwimmingFishY()
//   private void reduceBackSwimmingFishY()
//   private static byte getPoundFishNum()
//   public static void keyLockOff()
//   private void keyLeftRightMenu(int keyCode1, int keyCode2, int keyCode3)
//   private void loadMenuRes()
//   public static void dealWithAchieve()
//   public void dealWithActInitLogic()
//   public void initShopRes()
//   public void initSystemMenu()
public class GameLogic extends CanvasXCanvas implements SmsImpl {

    public static int canvasW;
    public static int canvasH;

    public static int curStartDrawPosX;
    public static int curStartDrawPosY;

    public static byte curSelectLevelGateTemp;
    public static byte rmsCurGate;
    private int curSceneChoice;
    public static byte rmsCurScene;
    public static byte rmsCurSceneTemp;
    private static byte[][] rmsSceneGateStar;
    public static int[] rmsMesInfo;
    public static int[] rmsPropNumber;
    private static int[] rmsPoundFishOpen;
    private int rmsLessonSave;
    private int rmsActSave;
    public static byte rmsIsGate1Passed;
    public static byte rmsIsGate2Passed;
    private boolean isNeedToContinueGame;
    // 成就----------------------------开始--------------------------------------
    public static int[] rmsAchieveValues;
    public static int rmsIsAchieveOpened = 0;
    // 成就----------------------------结束--------------------------------------
    // 菜单数据--------------------------开始--------------------------------------
    // 菜单类型
    private byte curMenuType;
    // 菜单数据--------------------------结束--------------------------------------

    /*--------------------- 游戏状态---------------------*/
    public static byte curStatus;
    public static boolean isGamePaused;
    public static boolean isGameFinished;
    public static boolean isGameFinishedStart;
    public static boolean isGameAllOver = false;
    public static byte curFinishType;
    private int curFinishCounter;
    public static boolean isLevelChangeStart;
    private boolean isAfterActShow;
    private boolean isPaintLocked;
    private boolean isDrawLeftMenu;
    private boolean isDrawRightMenu;
    private CanvasXCanvas canvasWindow;
    public static int curGrowUpValue;

    public static final int BACKOFF_LEFT2 = Run.screenWidth >> 1;
    public static final int BACKOFF_RIGHT2 = GameLogic.BACKOFF_LEFT2;
    private final int BACKOFF_UP2;
    private final int BACKOFF_DOWN2;

    //---------------------------------------------移动的鱼群---------------------------------------
    public static Fish[] fish = null;

    public static byte curPlayerAniID;
    public static byte curPlayerAniID_Change;
    private boolean isShowAniPlayerChange;
    private Animation aniPlayerChange;
    public static Animation aniPlayer = null;
    public static int curPlayerX;
    public static int curPlayerY;
    public static boolean isPlayerFaceLeftSide;
    public static boolean isBeenDizzy;
    public static boolean isBeenElectrified;
    public static boolean isBeenTrapped;

    /*----------------------- 人物起死回生------------------*/
    private static byte curPlayerRebornStep;

    /*----------------------- 道具 ------------------*/
    public static boolean isPropTimePauseUsed;
    private byte counterTimePause;

    /*----------------------- 方向布尔值 ------------------*/
    private boolean isDirLeft;
    private boolean isLeftNew;//起步
    private boolean isDirRight;
    private boolean isRightNew;
    private boolean isDirUp;
    private boolean isUpNew;
    private boolean isDirDown;
    private boolean isDownNew;

    /*----------------------- 触屏 ------------------*/
    private int pointerW;
    private int pointerH;
    private int touchPadX;
    private int touchPadY;

    private byte preStatus;

    public static void saveSMS() {
        // A missing array is saved as five zeros.
        if (rmsMesInfo == null) rmsMesInfo = new int[5];
        CommonTools.recordsSave(rmsMesInfo, Run.gameID, 3);
        CanvasLoader.rePaintCurPos();
    }

    public static void savePropNumber() {
        // Defaults for a fresh record are {10, 0, 5, 10, 0}. Slot 0 is the time-pause prop count
        // used by useProp.
        if (rmsPropNumber == null) {
            rmsPropNumber = new int[5];
            rmsPropNumber[0] = 10;
            rmsPropNumber[2] = 5;
            rmsPropNumber[3] = 10;
        }
        CommonTools.recordsSave(rmsPropNumber, Run.gameID, 4);
        CanvasLoader.rePaintCurPos();
    }

    private static void savePoundData() {
        if (rmsPoundFishOpen == null) {
            rmsPoundFishOpen = new int[getPoundFishNum()];
        }
        CommonTools.recordsSave(rmsPoundFishOpen, Run.gameID, 5);
        CanvasLoader.rePaintCurPos();
    }

    private static void saveAchieveValues() {
        if (rmsAchieveValues == null) {
            rmsAchieveValues = new int[20];
            for (byte i = 0; i < rmsAchieveValues.length; i++) {
                rmsAchieveValues[i] = 0;
            }
        }
        // The opened flag (id 7) is written before the values (id 6). Callers that also call
        // saveAchieveOpened write id 7 twice.
        saveAchieveOpened();
        CommonTools.recordsSave(rmsAchieveValues, Run.gameID, 6);
        CanvasLoader.rePaintCurPos();
    }

    private static void saveAchieveOpened() {
        CommonTools.recordsSave(new int[]{rmsIsAchieveOpened}, Run.gameID, 7);
        CanvasLoader.rePaintCurPos();
    }


    private void saveGate() {
        CommonTools.recordsSave(new int[]{rmsCurGate, rmsCurScene,
                rmsLessonSave, rmsActSave, rmsIsGate1Passed, rmsIsGate2Passed}, Run.gameID, 1);
        CanvasLoader.rePaintCurPos();
    }

    private static void saveStar() {
        if (rmsSceneGateStar == null) rmsSceneGateStar = new byte[3][8];
        // The 3x8 star table is flattened row-major into 24 ints. Scene i, gate j goes to index
        // i*8 + j, so scene 1, gate 2 is stored at 10. The load routine reads it back in the same
        // order.
        int[] temp = new int[24];
        byte counter = 0;
        for (byte i = 0; i < 3; i++)
            for (byte j = 0; j < 8; j++) {
                temp[counter++] = rmsSceneGateStar[i][j];
            }
        CommonTools.recordsSave(temp, Run.gameID, 2);
        CanvasLoader.rePaintCurPos();
    }

    //初始化数据 新游戏
    private void initNewgameData() {
        // Nulling the array makes savePropNumber write the default counts.
        rmsPropNumber = null;
        savePropNumber();
        curGrowUpValue = 0;
    }

    /**
     * Record id n is read back as records[n-1]. The first-run branch must therefore write all
     * seven ids, from 1 to 7, before reloading.
     */
    private void loadRecord() {
        int[][] records = CommonTools.recordsLoad();
        if (records == null) {
            System.out.println("new Records");
            CommonTools.recordsInit();
            saveGate();// rsm 0
            saveStar();// rsm 1
            saveSMS();// rsm 2
            savePropNumber();// rsm 3
            savePoundData();// rsm 4
            saveAchieveValues();// rsm 5
            saveAchieveOpened();// rsm 6

            records = CommonTools.recordsLoad();

            for (byte i = 0; i < records.length; i++) {
                for (byte j = 0; j < records[i].length; j++) {
                }
            }
        } else {
            try {
                System.out.println("Load Records");

                for (byte i = 0; i < records.length; i++) {
                    for (byte j = 0; j < records[i].length; j++) {
                    }
                }

                // Arrays are sized here, before copying. The copy loops read exactly these lengths
                // from each record.
                rmsSceneGateStar = new byte[3][8];
                rmsMesInfo = new int[5];
                rmsPropNumber = new int[5];
                // The pound array length comes from getPoundFishNum(), both here and in
                // savePoundData, so saved and loaded sizes match.
                rmsPoundFishOpen = new int[getPoundFishNum()];
                rmsAchieveValues = new int[20];
                CanvasLoader.rePaintCurPos();

                rmsCurGate = (byte) records[0][0];// 关卡记录
                // Gates above 7 are clamped to 7 on load.
                if (rmsCurGate > 7) {
                    rmsCurGate = 7;
                }
                curSelectLevelGateTemp = rmsCurGate;

                rmsCurScene = (byte) records[0][1];// 关卡记录
                rmsCurSceneTemp = rmsCurScene;// 关卡记录
                curSceneChoice = rmsCurSceneTemp;
                System.out.println("load Record");
                System.out.println("rmsCurGate " + rmsCurGate);
                System.out.println("curSelectLevelGateTemp " + curSelectLevelGateTemp);
                System.out.println("rmsCurScene " + rmsCurScene);
                System.out.println("rmsCurSceneTemp " + rmsCurSceneTemp);
                rmsLessonSave = records[0][2];// 已经学习的课程
                rmsActSave = records[0][3];
                rmsIsGate1Passed = (byte) records[0][4];
                rmsIsGate2Passed = (byte) records[0][5];
                CanvasLoader.rePaintCurPos();

                byte counter = 0;
                for (byte i = 0; i < 3; i++)
                    for (byte j = 0; j < 8; j++) {
                        rmsSceneGateStar[i][j] = (byte) records[1][counter++];
                    }
                CanvasLoader.rePaintCurPos();

                for (byte i = 0; i < rmsMesInfo.length; i++) {
                    rmsMesInfo[i] = records[2][i];
                }
                CanvasLoader.rePaintCurPos();

                for (byte i = 0; i < rmsPropNumber.length; i++) {
                    rmsPropNumber[i] = records[3][i];
                }
                // Slot 1 of the prop counts is always reset to 0 on load, whatever was saved.
                rmsPropNumber[1] = 0;
                CanvasLoader.rePaintCurPos();

                for (byte i = 0; i < rmsPoundFishOpen.length; i++) {
                    rmsPoundFishOpen[i] = records[4][i];
                }
                CanvasLoader.rePaintCurPos();

                for (byte i = 0; i < rmsAchieveValues.length; i++) {
                    rmsAchieveValues[i] = records[5][i];
                }
                CanvasLoader.rePaintCurPos();

                rmsIsAchieveOpened = records[6][0];
                CanvasLoader.rePaintCurPos();

            } catch (Exception e) {
                CommonTools.recordsInit();
                loadRecord();
            }
        }
    }

    private boolean isSwimAwayOn;

    private void swimAway() {
        // The flag makes this one-shot, so fish are told to swim away only on the first call.
        if (!isSwimAwayOn) {
            for (byte i = 0; i < fish.length; i++) {
                fish[i].isSwimAwayOn = true;
            }
            isSwimAwayOn = true;
        }
    }

    private byte speedDownCounter;

    private boolean isNeedToSpeedDown() {
        boolean temp = false;
        speedDownCounter++;
        if (this.speedDownCounter % 1 == 0) {
            this.speedDownCounter = 0;
            temp = true;
        }
        return temp;
    }

    private int curLeftSpeed;
    private int curRightSpeed;
    private int curUpSpeed;
    private int curDownSpeed;

    public static byte speedAdd;

    private void keyPlayerSwimLogic() {
        // Swimming runs only when curPlayerRebornStep is 3 and the player is neither finished nor
        // dizzy. The pointer logic below runs before the level-change check, so touch input is
        // still handled on the frame a level change starts.
        if (curPlayerRebornStep != 3 || isGameFinished || isBeenDizzy) {
            return;
        }
        doPointerLogicForPlayerSwim();
        if (isLevelChangeStart) {
            return;
        }

        //---------------------- 左------------------
        if (isDirLeft) {
            // While the change animation is showing, the right-facing ids 9, 11 and 13 switch to
            // their left-facing pairs 8, 10 and 12.
            if (isShowAniPlayerChange) {
                if (curPlayerAniID_Change == 9) {
                    aniPlayerChange.setAnimation(8);
                    curPlayerAniID_Change = 8;
                } else if (curPlayerAniID_Change == 11) {
                    aniPlayerChange.setAnimation(10);
                    curPlayerAniID_Change = 10;
                } else if (curPlayerAniID_Change == 13) {
                    aniPlayerChange.setAnimation(12);
                    curPlayerAniID_Change = 12;
                }
            }
            boolean isContinue = true;
            // 先转身朝左，下一帧再开始移动
            if (curPlayerAniID != 0 && curPlayerAniID != 3 && curPlayerAniID != 4) {
                curPlayerAniID = 3;
                aniPlayer.setAnimation(3);
                isPlayerFaceLeftSide = true;
                isContinue = false;
            }
            if (isContinue && !isBeenTrapped && !isBeenElectrified) {
                if (isLeftNew) {
                    isLeftNew = false;
                    curLeftSpeed = getX_L(speedAdd + 20, pointerW, pointerH);
                    touchPadX = -getX_L(30, pointerW, pointerH);
                } else {
                    // Each approved tick removes 2 from the speed. A start speed of 20 reaches 0
                    // after 10 ticks, and the direction ends on the next tick, when the speed
                    // would drop below 0.
                    if (isNeedToSpeedDown()) curLeftSpeed -= 2;
                    //当前速度减速完成后停止操作
                    if (curLeftSpeed < 0) {
                        curLeftSpeed = 0;
                        isDirLeft = false;
                    }
                }

                // Inside the band from 40 to BACKOFF_LEFT2, and while the map is not yet at its
                // left edge (curStartDrawPosX < 0), the background scrolls instead of the player.
                // curStartDrawPosX stays within [Run.screenWidth - canvasW, 0].
                if (curPlayerX <= BACKOFF_LEFT2 && curPlayerX >= 40
                        && curStartDrawPosX < 0) {
                    //保持玩家位置并移动背景
                    curStartDrawPosX += curLeftSpeed;
                    if (curStartDrawPosX >= 0) {
                        curStartDrawPosX = 0;
                    }

                    addBackSwimmingFishX();
                } else {
                    //移动玩家位置
                    curPlayerX -= curLeftSpeed;
                    // The player is pinned at x 40. The background fish are shifted only when the
                    // player actually moved.
                    if (curPlayerX <= 40) {
                        curPlayerX = 40;
                    } else {
                        addBackSwimmingFishX();
                    }
                }
            }
        }


        //----------------------- 右------------------
        if (isDirRight) {
            // While the change animation is showing, the left-facing ids 8, 10 and 12 switch to
            // their right-facing pairs 9, 11 and 13.
            if (isShowAniPlayerChange) {
                if (curPlayerAniID_Change == 8) {
                    aniPlayerChange.setAnimation(9);
                    curPlayerAniID_Change = 9;
                } else if (curPlayerAniID_Change == 10) {
                    aniPlayerChange.setAnimation(11);
                    curPlayerAniID_Change = 11;
                } else if (curPlayerAniID_Change == 12) {
                    aniPlayerChange.setAnimation(13);
                    curPlayerAniID_Change = 13;
                }
            }
            boolean isContinue = true;
            // 先转身朝右，下一帧再开始移动
            if (curPlayerAniID != 1 && curPlayerAniID != 2 && curPlayerAniID != 5) {
                curPlayerAniID = 2;
                aniPlayer.setAnimation(2);
                isPlayerFaceLeftSide = false;
                isContinue = false;
            }
            if (isContinue && !isBeenTrapped && !isBeenElectrified) {
                if (isRightNew) {
                    isRightNew = false;
                    curRightSpeed = getX_L(speedAdd + 20, pointerW, pointerH);
                    touchPadX = getX_L(30, pointerW, pointerH);
                } else {
                    if (isNeedToSpeedDown()) curRightSpeed -= 2;
                    //当前速度减速完成后停止操作
                    if (curRightSpeed < 0) {
                        curRightSpeed = 0;
                        isDirRight = false;
                    }
                }

                // This mirrors the left case. The background scrolls while the player is in the
                // right band and the map's right edge is not yet on screen.
                if (curPlayerX >= SCREENWIDTH - BACKOFF_RIGHT2 &&
                        curPlayerX <= SCREENWIDTH - 40
                        && SCREENWIDTH - curStartDrawPosX < canvasW) {
                    //保持玩家位置并移动背景
                    curStartDrawPosX -= curRightSpeed;
                    if (curStartDrawPosX <= Run.screenWidth - canvasW) {
                        curStartDrawPosX = Run.screenWidth - canvasW;
                    }

                    reduceBackSwimmingFishX();
                } else {
                    //移动玩家位置
                    curPlayerX += curRightSpeed;
                    if (curPlayerX >= SCREENWIDTH - 40) {
                        curPlayerX = SCREENWIDTH - 40;
                    } else {
                        reduceBackSwimmingFishX();
                    }
                }
            }
        }


        //---------------------- 上-----------------
        if (isDirUp && !isBeenTrapped && !isBeenElectrified) {
            if (isUpNew) {
                isUpNew = false;
                // For vertical speed the arguments are swapped, so the vertical pointer distance
                // is the scaled component.
                curUpSpeed = getX_L(speedAdd + 20, pointerH, pointerW);
                touchPadY = -getX_L(30, pointerH, pointerW);
            } else {
                if (isNeedToSpeedDown()) curUpSpeed -= 2;
                //当前速度减速完成后停止操作
                if (curUpSpeed < 0) {
                    curUpSpeed = 0;
                    isDirUp = false;
                }
            }

            // Vertically the player stays between y 50 and SCREENHEIGHT - 30. The background
            // scrolls while the player is inside the upper band and the map is not yet at its top
            // edge.
            if (curPlayerY <= BACKOFF_UP2 && curPlayerY >= 50 &&
                    curStartDrawPosY < 0) {
                //保持玩家位置并移动背景
                curStartDrawPosY += curUpSpeed;
                if (curStartDrawPosY >= 0) {
                    curStartDrawPosY = 0;
                }

                addBackSwimmingFishY();
            } else {
                //移动玩家位置
                curPlayerY -= curUpSpeed;
                if (curPlayerY <= 50) {
                    curPlayerY = 50;
                } else {
                    addBackSwimmingFishY();
                }
            }
        }


        //------------------------ 下-------------------
        if (isDirDown && !isBeenTrapped && !isBeenElectrified) {
            if (isDownNew) {
                isDownNew = false;
                curDownSpeed = getX_L(speedAdd + 20, pointerH, pointerW);
                touchPadY = getX_L(30, pointerH, pointerW);
            } else {
                if (isNeedToSpeedDown()) curDownSpeed -= 2;
                //当前速度减速完成后停止操作
                if (curDownSpeed < 0) {
                    curDownSpeed = 0;
                    isDirDown = false;
                }
            }

            // The background scrolls down while the player is inside the lower band and the map's
            // bottom edge is not yet on screen.
            if (curPlayerY >= SCREENHEIGHT - BACKOFF_DOWN2
                    && curPlayerY <= SCREENHEIGHT - 30 &&
                    SCREENHEIGHT - curStartDrawPosY < canvasH) {
                //保持玩家位置并移动背景
                curStartDrawPosY -= curDownSpeed;
                if (curStartDrawPosY <= Run.screenHeight - canvasH) {
                    curStartDrawPosY = Run.screenHeight - canvasH;
                }

                reduceBackSwimmingFishY();
            } else {
                //移动玩家位置
                curPlayerY += curDownSpeed;
                if (curPlayerY >= SCREENHEIGHT - 30) {
                    curPlayerY = SCREENHEIGHT - 30;
                } else {
                    reduceBackSwimmingFishY();
                }
            }
        }
    }

    // 按 x 在 (x, y) 方向上的分量缩放速度
    private int getX_L(int temp, int x, int y) {
        if (x != 0) {
            GMath.sqrt(x * x + y * y);
            int tempX = GMath.sqrt(x * x + y * y);
            if (tempX == 0) {
                return temp;
            } else {
                return 50000 * temp * x / tempX / 50000;
            }
        }
        return temp;
    }

    //按键事件
    private void keyGaming(int keyCode1, int keyCode2, int keyCode3) {
        // An open side menu takes every key, and gameplay keys are ignored until it closes.
        if (isDrawLeftMenu || isDrawRightMenu) {
            keyLeftRightMenu(keyCode1, keyCode2, keyCode3);
            return;

        }
        //---------------------------- 系统菜单 / 结束后重来---------------------------------
        if (CommonTools.isKeyPressed(keyCode2, 5)) {
            if (!isGameFinished) {
                isPaintLocked = true;

                // preStatus keeps the state from before the menu opened. isPaintLocked is held
                // while the menu resources are set up.
                this.preStatus = curStatus;
                isGamePaused = true;
                this.initSystemMenu();
                isDrawLeftMenu = true;
                isPaintLocked = false;
            } else {
                // After a finish, input is ignored until curFinishCounter reaches 250.
                if (curFinishCounter < 250) return;
                if (curFinishType == 0 && isGameAllOver) {
                    isAfterActShow = false;
                } else {

                    // A zero count in slot 2 is raised to 1 before the check, so the restart
                    // branch below runs.
                    if (rmsPropNumber[2] == 0) {
                        rmsPropNumber[2] = 1;
                    }

                    if (rmsPropNumber[2] > 0) {
                        isPaintLocked = true;
                        curStatus = 1;

                        if (curFinishType == 0 && rmsPropNumber[4] != 1 && curSelectLevelGateTemp > 5) {
                            curSelectLevelGateTemp--;
                        }

                        if (curStatus != 3) {
                            this.dealWithActInitLogic();
                        }
                        isPaintLocked = false;
                    } else {
                        rmsPropNumber[2] = 1;
                    }


                    isGameAllOver = false;
                }

            }
        }
        //-----------------------------继续 / 回菜单 / 商店---------------
        else if (CommonTools.isKeyPressed(keyCode2, 6)) {
            // Key 6 either resumes a paused game, leaves a finished game for menu type 1 (after
            // the final act) or menu type 2 (otherwise) with curStatus 3, or opens the shop when
            // smsIsGameShop is set.
            if (isGameFinished) {
                if (curFinishCounter < 250) return;
            }

            if (isGamePaused) {
                isGamePaused = false;
                this.isDrawLeftMenu = false;
                this.isDrawRightMenu = false;
            } else {
                if (isGameFinished) {
                    this.preStatus = curStatus;
                    if (curFinishType == 0 && isGameAllOver) {
                        isPaintLocked = true;
                        CommonTools.releaseTextData();

                        curMenuType = 1;
                        loadMenuRes();
                        curStatus = 3;

                        isPaintLocked = false;
                    } else {
                        isPaintLocked = true;
                        curMenuType = 2;
                        loadMenuRes();
                        curStatus = 3;
                        isPaintLocked = false;
                    }
                    isGameFinished = false;
                    isGameAllOver = false;
                } else {
                    if (CommonTools.smsIsGameShop) {
                        isPaintLocked = true;
                        isGamePaused = true;
                        this.preStatus = curStatus;
                        this.initShopRes();
                        this.isDrawRightMenu = true;
                        isPaintLocked = false;
                    }
                }
            }


        }
        //------------------------利用道具----------------------------
        else if (CommonTools.isKeyPressed(keyCode2, 18)) {
            this.useProp();

        } else if (!CommonTools.isKeyPressed(keyCode2, 17)) {
            if (!CommonTools.isKeyPressed(keyCode2, 5)
                    && !CommonTools.isKeyPressed(keyCode2, 12)
                    && !CommonTools.isKeyPressed(keyCode2, 4)) {
                if (CommonTools.isKeyPressed(keyCode1, 7)) {
                    curGrowUpValue += 11;
                } else {
                    // While dizzy or electrified, every held direction and start flag is cleared.
                    // Only a key pressed on this call can set a new direction.
                    if (isBeenDizzy || isBeenElectrified) {
                        isLeftNew = false;
                        isRightNew = false;
                        isUpNew = false;
                        isDownNew = false;
                        isDirLeft = false;
                        isDirRight = false;
                        isDirUp = false;
                        isDirDown = false;
                    }
                    //-------------------------左键---------------------------------
                    if (CommonTools.isKeyPressed(keyCode1, 2)
                            || CommonTools.isKeyPressed(keyCode1, 11)) {
                        if (!isNewLifeSwimDown() && !isBodyChange()) {
                            // Only one direction is active at a time. A new horizontal press
                            // clears the others and zeroes the vertical touch pad offset.
                            isLeftNew = true;
                            isDirLeft = true;
                            isDirUp = false;
                            isDirDown = false;
                            isDirRight = false;
                            touchPadY = 0;
                        }
                    }
                    //----------------------------------右键----------------------------
                    else if (CommonTools.isKeyPressed(keyCode1, 3)
                            || CommonTools.isKeyPressed(keyCode1, 13)) {
                        if (!isNewLifeSwimDown() && !isBodyChange()) {
                            isRightNew = true;
                            isDirRight = true;
                            isDirUp = false;
                            isDirDown = false;
                            isDirLeft = false;
                            touchPadY = 0;
                        }
                    }
                    //------------------------上键------------------------------
                    else if (CommonTools.isKeyPressed(keyCode1, 0)
                            || CommonTools.isKeyPressed(keyCode1, 9)) {
                        if (!isNewLifeSwimDown() && !isBodyChange()) {
                            // A new vertical press clears the other directions and zeroes the
                            // horizontal touch pad offset.
                            isUpNew = true;
                            isDirUp = true;
                            isDirDown = false;
                            isDirLeft = false;
                            isDirRight = false;
                            touchPadX = 0;
                        }
                    }
                    //--------------------------下键--------------------------------
                    else if ((CommonTools.isKeyPressed(keyCode1, 1)
                            || CommonTools.isKeyPressed(keyCode1, 15))
                            && !isNewLifeSwimDown() && !isBodyChange()) {
                        isDownNew = true;
                        isDirDown = true;
                        isDirUp = false;
                        isDirLeft = false;
                        isDirRight = false;
                        touchPadX = 0;
                    }
                }
            }
            //------------------------ 确定核心操作区-------------
            else if (isGameFinished && curFinishCounter >= 250) {
                if (curFinishType == 0 && isGameAllOver) {
                    isAfterActShow = false;
                } else {
                    isGameFinished = false;
                    curFinishCounter = 0;
                    switch (curFinishType) {
                        case 0:
                            isPaintLocked = true;
                            dealWithActInitLogic();
                            isPaintLocked = false;
                            keyLockOff();
                            break;
                        case 1:
                            isNeedToContinueGame = true;
                            this.canvasWindow = new InfoWindows((byte) 2, (byte) 3);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

    }

    private void useProp() {
        // Props cannot be used once the game is finishing or finished.
        if (isGameFinished || isGameFinishedStart) {
            return;
        }

        // One time-pause prop is spent and saved at once. Only one can be active, tracked by
        // isPropTimePauseUsed, with its counter restarted at 0.
        if (!isPropTimePauseUsed && rmsPropNumber[0] > 0) {
            rmsPropNumber[0]--;
            GameLogic.savePropNumber();
            isPropTimePauseUsed = true;
            counterTimePause = 0;

            if (fish != null) {
                for (int i = 0; i < fish.length; i++) {
                    // Fish with classification 0 are not dazed.
                    if (fish[i].fishClassification >= 1) {
                        fish[i].isDizzy = true;
                    }

                }
            }

            // Each use adds to achievement 0, which is checked before both achievement records are
            // saved.
            rmsAchieveValues[0]++;
            dealWithAchieve();
            saveAchieveOpened();
            saveAchieveValues();
        }
    }
}
