/*
 * Runs a ticket-paid prize wheel mini-game: sixteen prize cells sit on the border of a 6-row by
 * 4-column grid, and a cursor steps clockwise around them. processRun is the tick. It adds 100 to
 * counter each frame, and while a round is active dealWithSpeed picks the speed-up or slow-down
 * mode that getLightIndex uses to decide when the cursor advances. processKey starts a round with
 * the first press, which spends a ticket, and begins slowing down with a second press that is only
 * accepted once full speed is reached. When the cursor stops, dealWithScore credits the prize to
 * the shared tool counts, and a CanvasShowPropList takes over until it asks to return, at which
 * point backToGame resets for another round. Character and menu dialogs get input, ticks and
 * drawing ahead of the wheel whenever they are running.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds all wheel state in fields shared by the tick (processRun), input (processKey,
 * pointerPressed) and rendering (draw); draw also advances the light-flash and hint counters, so
 * those count drawn frames.
 */
public class CanvasAmuseTurntable extends XCanvas {
    private final byte RECT_BLUE = 0; //转盘小格子颜色
    private final byte RECT_YELLOW = 1;
    /**
     * Bounds of aniCounter's cycle, index 0 when speedStatus is true and index 1 otherwise; with
     * index 0 the counter runs -1..2, so the side lights swap every 2 frames, and with index 1 it
     * runs -9..10 and swaps every 10 frames.
     */
    private final byte MAX_NUM[] = {2, 10};//在播放动画时光圈变化周期
    private final byte MIN_NUM[] = {-1, -9};//在播放动画时光圈变化周期
    private final int SPEED_NORMAL = 0;//光圈变化快
    private final int SPEED_FAST = 1;//光圈变化慢
    private Image imgMid = null;
    private byte smallNumWidth;
    private byte smallNumHeight;
    private Image smallNum = null;
    private final byte LIGHT_NUM = 2;//光圈种类

    private byte aniCounter;
    private byte hintCounter;
    /**
     * Counts how often the slow-down stop test failed; the result is only settled on every second
     * failure.
     */
    private byte overTimeCounter;//当时间转满时
    private boolean speedStatus;//光圈快慢状态
    private boolean playSwitcher;
    /**
     * Cursor position 0..15 in clockwise order around the ring; mirrorValue turns it into a draw
     * position.
     */
    private byte currentLightIndex;//当前停留光圈所在位置
    /**
     * Grows by 100 per tick in processRun and is cleared each time the cursor steps; getLightIndex
     * compares it with a speed-dependent threshold.
     */
    private int counter;
    private boolean isPlaying;//正在玩耍，此时不可以加速
    private boolean showPressAnimation;//按5键的动画

    private Image imgProp = null;
    private final byte TOTAL_PROPS = 16;//可以出现的奖品种类
    private final byte COLUMN_NUM = 4;
    private final byte ROW_NUM = 6;
    private final byte PROP_FLY = 1;//闪现
    private final byte PROP_FIRE = 2;//加火
    private final byte PROP_CLOCK = 3;//加时间
    private final byte PROP_MAGICSTICK = 4;//妖芽帐
    private final byte PROP_TICKET = 5;//门票
    private final byte PROP_BIG_GIFT = 6;
    private final byte PROP_TOTAL_NUM = 6;//所有奖品种类数
    private byte imgPropWidth;
    private byte drawPropIndex;//画奖品时所需的中间变量，指明绘制奖品的种类
    private byte imgPropHeight;
    /**
     * Prize type 1..6 of each border cell in draw order, which runs row by row from the top-left;
     * the type minus one is both the frame in imgProp and the slot in score.
     */
    private final byte PROP_IMG_INDEX[] = {PROP_MAGICSTICK, PROP_FLY, PROP_TICKET, PROP_FIRE, PROP_CLOCK, PROP_FLY,
                                           PROP_FIRE, PROP_BIG_GIFT, PROP_TICKET, PROP_CLOCK, PROP_CLOCK, PROP_MAGICSTICK,
                                           PROP_MAGICSTICK, PROP_FIRE, PROP_FLY, PROP_TICKET,
    };
    /**
     * Amount won for each cell in the same draw order, used as a frame index into the ten-frame
     * numXXSmall strip.
     */
    private final byte PROP_EACH_NUM[] = {7, 1, 3, 7, 1, 3, 1, 1, 7, 3, 7, 3, 1, 3, 7, 1,};

    private CanvasShowPropList canvasShowPropList = null;
    private final byte GAME_TURNTABLE = 1;
    private Image table = null;
    /**
     * Maps clockwise position to 1-based draw position: draw order is top row 1-4, then left/right
     * pairs 5-6, 7-8, 9-10, 11-12, then bottom row 13-16, so going clockwise reads 1..4, down the
     * right side 6,8,10,12, back along the bottom 16..13 and up the left side 11,9,7,5.
     */
    private final byte mirrorValue[] = {1, 2, 3, 4, 6, 8, 10, 12, 16, 15, 14, 13, 11, 9, 7, 5,};//对称图形下标值对应表
    private final byte MODE_SPEED_UP = 0;//光圈加速模式
    private final byte MODE_SLOW_DOWN = 1;//光圈减速模式
    private final byte STATE_PLAYING = 1;
    private final byte STATE_SCORE = 2;

    private byte currentMode;
    private byte currentState;
    /**
     * Six slots, one per prize type (TOTAL_PROPS - 10 = 6); a fresh zeroed array each round, so it
     * holds only the prize just won.
     */
    private byte score[] = null;
    private Image imgBack1;
    private Image imgBack2;
    private Image rect[];
    private Image cursor;
    private DialogLoli loli;
    private final byte MOVESPEED = 1;//移动速度
    private Animation aniPress5Key;
    private final int KEY5_POSX = SCREENWIDTH / 2;
    private final int KEY5_POSY = SCREENHEIGHT / 2 - 110;
    private Image imgRedLight[];
    private Image imgYellowLight[];
    private Image imgBack[];
    private byte imgLightWidth;
    private byte imgLightHeight;
    private int lightX[] = {53, 380};
    private int redY = 290;
    private int yellowY = 350;
    private int backX[] = {50, 68, 358, 118};
    private int backY[] = {120, 162, 162, 504};
    private int midPos[] = {SCREENWIDTH / 2 - 60, SCREENHEIGHT / 2 - 195};
    /**
     * MAX_Time is the base step threshold that getLightIndex lowers by the speed level; the
     * slow-down branch sets it back to MAX_TIME.
     */
    private int MAX_TIME = 800;
    private int MAX_Time = MAX_TIME;//转盘旋转速度中间变量
    private boolean isKeyPressedAllowed;//当按键按上后设置为false,结束转动后设置为true.
    private boolean isTimeReSet;//在转盘快速结束时设置为false,开始转动后设置为true.
    private final int BACK_HEIGHT = SCREENHEIGHT;
    private final int BACK_WIDTH = SCREENWIDTH;
    private int moveSpace;
    private byte imgBackWidth;
    private byte imgBackHeight;
    private final int IMG_BACK_POSX = 15;
    private final int IMG_BACK_POSY = 10;
    private final int PROP_START_POS_X = 90;
    private final int PROP_START_POS_Y = 115;
    private boolean drawRectBoolean;//绘制转盘边框时绘制外层循环中间变量
    /**
     * Threshold reduction per speed level: 70 while slowing down, and MULTED_NUM (50) while
     * speeding up.
     */
    private final byte DIVIDE_NUM = 70;
    private final byte MULTED_NUM = 50;
    /**
     * Speed level: rises by one per tick up to MAX_SPEED_TIME while speeding up, falls by one per
     * cursor step while slowing down, and can go below zero.
     */
    private int speedUpTime;
    private final byte MAX_SPEED_TIME = 20;
    private Image imgOk = null;//按钮图片
    private Image imgReturn = null;
    private Image imgMenu = null;
    private Image imgShop = null;
    private final byte BUTTON_TYPE_MENU = 0;//按钮组种类
    private final byte BUTTON_TYPE_OK = 1;
    private final byte BUTTON_TYPE_ONLY_RETURN = 2;
    private DialogGameMenu dgm = null;

    private boolean minusTicketAllowed;//减门票是否允许
    private boolean leaveGame;//显示完提示后离开游戏
    private Image imgHint = null;
    private Image imgHintWord2 = null;
    private boolean showHint;

    private String gameState;
    private boolean inComingCall;

    /**
     * Reports loading progress to CanvasLoader between steps; gameState becomes "010401" and is
     * passed to the score screen and used as the status argument when leaving.
     */
    CanvasAmuseTurntable() {
        CanvasLoader.setPos(30);
        loli = new DialogLoli();
        CanvasLoader.setPos(50);
        dgm = new DialogGameMenu();
        CanvasLoader.setPos(60);
        gameState = "0104" + "01";
        dataInit();
        CanvasLoader.setPos(80);
        // The dialog's type is only set here when bit 31 of LOLI_OPENED is clear; otherwise it
        // keeps its constructed state.
        if ((GameCanvas.instance.LOLI_OPENED >> 31 & 1L) != 1L) {
            loli.setType((byte) (5 + 26));
        }
        CanvasLoader.setPos(100);
    }

    /**
     * Draws a checkerboard of imgBack1/imgBack2 tiles that drifts one pixel down and right per
     * call; in the main pass a tile whose row and column share parity gets imgBack1, e.g. (0,0)
     * and (1,1), while (0,1) gets imgBack2. The checker repeats every two tiles, so the offset
     * resets once it reaches twice the tile height. Two extra passes cover the rows above and the
     * columns left of the shifted grid, which would otherwise be left bare as the grid moves
     * toward the bottom-right.
     */
    private void drawMoveBack(Graphics g) {
        moveSpace++;
        if (moveSpace >= imgBackHeight * 2) {
            moveSpace = 0;
        }
        boolean condition;
        int indexX;
        int indexY;
        indexX = indexY = 0;
        for (int height = 0; height <= BACK_HEIGHT; height += imgBackHeight) {
            for (int width = 0; width <= BACK_WIDTH; width += imgBackWidth) {
                condition = (indexY % 2 == 0 && indexX % 2 == 0) || (indexY % 2 != 0 && indexX % 2 != 0);
                g.drawImage(condition ? imgBack1 : imgBack2, imgBackWidth * indexX + IMG_BACK_POSX + moveSpace, imgBackHeight * indexY + IMG_BACK_POSY + moveSpace, 0);
                indexX++;
            }
            indexX = 0;
            indexY++;
        }
        indexX = indexY = 0;
        // only the first row starts two tiles to the left, the following rows start at 0
        int firstWidth = 0 + (imgBackWidth * -2);
        for (int height = 0 + (imgBackHeight * -2); height <= BACK_HEIGHT; height += imgBackHeight) {
            for (int width = firstWidth; width <= BACK_WIDTH; width += imgBackWidth) {//v进行两次循环每次循环绘制了谋一列所有的图案
                condition = (indexY % 2 == 0 && indexX % 2 == 0) || (indexY % 2 != 0 && indexX % 2 != 0);
                g.drawImage(condition ? imgBack2 : imgBack1, imgBackWidth * indexX + IMG_BACK_POSX - imgBackWidth * 2 + moveSpace, IMG_BACK_POSY - imgBackHeight + moveSpace, 0);
                g.drawImage(condition ? imgBack1 : imgBack2, imgBackWidth * indexX + IMG_BACK_POSX - imgBackWidth * 2 + moveSpace, IMG_BACK_POSY - imgBackHeight * 2 + moveSpace, 0);
                indexX++;
            }
            firstWidth = 0;
            indexX = 0;
            indexY++;
        }
        indexX = indexY = 0;
        for (int width = 0 + (imgBackWidth * -2); width < (0); width += imgBackWidth) {
            for (int height = 0 + (imgBackHeight * -2); height <= BACK_HEIGHT; height += imgBackHeight) {//超过动态图范围的补满
                condition = (indexY % 2 == 0 && indexX % 2 == 0) || (indexY % 2 != 0 && indexX % 2 != 0);
                g.drawImage(condition ? imgBack2 : imgBack1, imgBackWidth * indexY + IMG_BACK_POSX - imgBackWidth * 2 + moveSpace, IMG_BACK_POSY - imgBackHeight + imgBackHeight * indexX + moveSpace, 0);
                g.drawImage(condition ? imgBack1 : imgBack2, imgBackWidth * indexY + IMG_BACK_POSX - imgBackWidth * 2 + moveSpace, IMG_BACK_POSY - imgBackHeight * 2 + imgBackHeight * indexX + moveSpace, 0);
                indexX++;
            }
            indexX = 0;
            indexY++;
        }
    }

    /**
     * The table image is the base layer; the hint and then at most one dialog, the character
     * dialog before the menu, are drawn last so they cover the game.
     */
    public void draw(Graphics g) {
        g.drawImage(table, 0, 0, 0);
        switch (currentState) {
            case STATE_PLAYING:
                for (byte i = 0; i < imgBack.length; i++) {
                    g.drawImage(imgBack[i], backX[i], backY[i], 0);
                }
                drawProps(g);
                g.drawImage(imgMid, midPos[0], midPos[1], 0);
                if (showPressAnimation) {
                    aniPress5Key.draw(g, KEY5_POSX, KEY5_POSY);
                    aniPress5Key.update();
                }
                // Called once per frame, so the flash timing counts frames; the right-hand lights
                // reuse the left-hand images drawn mirrored.
                boolean switcher = getFlashSwitcher();
                g.drawImage(imgRedLight[switcher ? 0 : 1], lightX[0], redY, 0);
                g.drawImage(imgYellowLight[switcher ? 0 : 1], lightX[0], yellowY, 0);
                g.drawRegion(imgRedLight[switcher ? 0 : 1], 0, 0, imgLightWidth, imgLightHeight, Sprite.TRANS_MIRROR, lightX[1], redY, 0);
                g.drawRegion(imgYellowLight[switcher ? 0 : 1], 0, 0, imgLightWidth, imgLightHeight, Sprite.TRANS_MIRROR, lightX[1], yellowY, 0);
                drawButton(g, BUTTON_TYPE_MENU);
                break;
            case STATE_SCORE:
                canvasShowPropList.draw(g);
                break;
        }
        drawHint(g);
        if (loli.isRun) {
            loli.draw(g);
        } else if (dgm.isRun) {
            dgm.draw(g);
        }
    }

    /**
     * Button images are loaded on first use and kept in fields; the shop button is drawn only when
     * Configs.hasGameMenuShop is set.
     */
    public void drawButton(Graphics g, byte type) {
        switch (type) {
            case BUTTON_TYPE_MENU:
                if (imgMenu == null) {
                    imgMenu = Utils.getImage("tableMenu");
                }
                g.drawImage(imgMenu, 5, SCREENHEIGHT - 100, 0);
                if (Configs.hasGameMenuShop) {
                        if (imgShop == null) {
                            imgShop = Utils.getImage("tableShop");
                        }
                        g.drawImage(imgShop, 179, 284, 0);
                    }
                break;
            case BUTTON_TYPE_OK:
                if (imgOk == null) {
                    imgOk = Utils.getImage("button1");
                }
                g.drawImage(imgOk, 5, 284, 0);
                g.drawImage(imgReturn, 179, 284, 0);
                break;
            case BUTTON_TYPE_ONLY_RETURN:
                if (imgReturn == null) {
                    imgReturn = Utils.getImage("button3");
                }
                g.drawImage(imgReturn, 179, 284, 0);
                break;
        }
    }

    /**
     * Polled every tick while no round is playing; once the score screen sets returnToSmallGame,
     * the next start needs a ticket again, the 5-key prompt returns, score is a zeroed array and
     * the score screen is dropped.
     */
    private void backToGame() {
        if (canvasShowPropList != null) {
            if (canvasShowPropList.returnToSmallGame) {
                minusTicketAllowed = true;
                showPressAnimation = true;
                currentState = STATE_PLAYING;
                score = null;
                score = new byte[TOTAL_PROPS - 10];
                canvasShowPropList = null;
            }
        }
    }

    /**
     * Loads every image and sets the idle state: playing screen, no round running, keys accepted
     * and a ticket required for the next start. Frame sizes come from strip images: prop strip
     * width / 6 per prize type, digit strip width / 10 per digit.
     */
    private void dataInit() {
        minusTicketAllowed = true;
        currentState = STATE_PLAYING;
        table = Utils.getImage("table2");
        score = new byte[TOTAL_PROPS - 10];
        playSwitcher = false;
        isPlaying = false;
        isKeyPressedAllowed = true;
        imgProp = Utils.getImage("smallGames/prop");
        imgPropWidth = (byte) (imgProp.getWidth() / PROP_TOTAL_NUM);
        imgPropHeight = (byte) imgProp.getHeight();
        imgBack1 = Utils.getImage("smallGames/turnTable/0");
        imgBack2 = Utils.getImage("smallGames/turnTable/1");
        imgBackWidth = (byte) imgBack1.getWidth();
        imgBackHeight = (byte) imgBack1.getHeight();
        rect = new Image[2];
        byte i;
        for (i = 0; i < rect.length; i++) {
            rect[i] = Utils.getImage("smallGames/turnTable/rect" + i);
        }
        cursor = Utils.getImage("smallGames/turnTable/cursor");
        imgMid = Utils.getImage("smallGames/turnTable/mid");
        smallNum = Utils.getImage("numXXSmall");
        smallNumWidth = (byte) (smallNum.getWidth() / 10);
        smallNumHeight = (byte) smallNum.getHeight();
        // The press-5 animation loops (playLop -1) and is advanced once here before its first
        // draw.
        aniPress5Key = new Animation(Run.resPath + "/5key.png", Run.resPath + "/5key.crd");
        aniPress5Key.setAnimation(0);
        aniPress5Key.playLop = -1;
        aniPress5Key.update();
        imgRedLight = new Image[LIGHT_NUM];
        imgYellowLight = new Image[LIGHT_NUM];
        for (i = 0; i < imgRedLight.length; i++) {
            imgRedLight[i] = Utils.getImage("smallGames/turnTable/redLight" + i);
            imgYellowLight[i] = Utils.getImage("smallGames/turnTable/yellowLight" + i);
        }
        imgLightWidth = (byte) (imgRedLight[0].getWidth());
        imgLightHeight = (byte) (imgRedLight[0].getHeight());
        imgBack = new Image[4];
        for (i = 0; i < imgBack.length; i++) {
            imgBack[i] = Utils.getImage("smallGames/turnTable/back" + i);
        }
        showPressAnimation = true;
    }

    /**
     * Decides whether the cursor steps this tick by comparing counter with a threshold; a step
     * clears counter, so the threshold sets the ticks per step. Speeding up: threshold = MAX_Time
     * - min(speedUpTime, 20) * 50, so at level 0 with MAX_Time 800 the counter must pass 800, i.e.
     * 9 ticks of 100, while from level 16 on the threshold is 0 or less and the cursor steps every
     * tick.
     */
    private void getLightIndex(byte mode) {
        switch (mode) {
            case MODE_SPEED_UP:
                if (isTimeReSet) {
                    isTimeReSet = false;
                }
                if (counter > (MAX_Time - (speedUpTime > MAX_SPEED_TIME ? MAX_SPEED_TIME : speedUpTime) * MULTED_NUM)) { //防止所有转速一样
                    counter = 0;
                    currentLightIndex++;
                    if (currentLightIndex >= TOTAL_PROPS) {
                        currentLightIndex = 0;
                    }
                }
                break;
            case MODE_SLOW_DOWN:
                MAX_Time = MAX_TIME;
                // Slowing down: threshold = 800 - speedUpTime * 70, and each step lowers the
                // level, so steps space out: level 20 gives -600 (every tick), level 10 gives 100
                // (every 2 ticks), level 0 gives 800 (every 9 ticks).
                if (counter > (MAX_Time - (speedUpTime) * DIVIDE_NUM)) {
                    counter = 0;
                    // A new random margin is drawn at each check, so the cursor keeps stepping
                    // while speedUpTime > -(3 - rand % 8), which varies the final stop between
                    // rounds.
                    int times = 3 - Utils.getRanNum() % 8;
                    if (speedUpTime > 0 - times) {
                        currentLightIndex++;
                        if (currentLightIndex >= TOTAL_PROPS) {
                            currentLightIndex = 0;
                        }
                        speedUpTime--;
                    } else {
                        // A failed check resets the level to 0 and is counted; only every second
                        // failure settles the result, so the cursor may still move after the
                        // first.
                        speedUpTime = 0;
                        overTimeCounter++;//旋转次数
                        if (overTimeCounter % 2 == 0) {
                            overTimeCounter = 0;
                            // The clockwise position becomes a 0-based draw index, the order
                            // PROP_IMG_INDEX and PROP_EACH_NUM follow.
                            dealWithScore((byte) (getMirrorValue(currentLightIndex) - 1));
                            canvasShowPropList = new CanvasShowPropList(score, gameState, (byte) 1);
                            currentState = STATE_SCORE;
                            isKeyPressedAllowed = true;
                            isPlaying = false;
                        }
                    }
                }
                break;
        }
    }

    private byte getMirrorValue(byte value) {
        return mirrorValue[value];
    }

    /**
     * Walks the 6x4 grid row by row and draws only border cells (first or last row or column), 16
     * in all; drawPropIndex counts them in that order to index the prize tables. Each cell gets a
     * coloured frame, its prize icon and its amount digit near its bottom-right corner.
     */
    private void drawProps(Graphics g) {
        drawPropIndex = 0;
        for (byte i = 0; i < ROW_NUM; i++) {
            for (byte j = 0; j < COLUMN_NUM; j++) {
                if ((i == 0 || j == 0) || (i == ROW_NUM - 1 || j == COLUMN_NUM - 1)) {
                    switch (i) {
                        case 0:
                        case 2:
                        // Even rows use one colour mapping and odd rows the inverse; with
                        // drawRectBoolean flipping per cell this gives a blue and yellow checker.
                        // The 16 flips per call bring the flag back to its starting value, so the
                        // colours stay put between frames.
                        case ROW_NUM - 2:
                            g.drawImage(rect[drawRectBoolean ? RECT_BLUE : RECT_YELLOW], imgPropWidth * j + PROP_START_POS_X + imgPropWidth / 2, imgPropHeight * i + PROP_START_POS_Y + imgPropHeight / 2, 0);
                            break;
                        case 1:
                        case 3:
                        case ROW_NUM - 1:
                            g.drawImage(rect[!drawRectBoolean ? RECT_BLUE : RECT_YELLOW], imgPropWidth * j + PROP_START_POS_X + imgPropWidth / 2, imgPropHeight * i + PROP_START_POS_Y + imgPropHeight / 2, 0);
                            break;
                    }
                    drawRectBoolean = !drawRectBoolean;
                    Utils.drawOneFrame(g, imgProp, (byte) (PROP_IMG_INDEX[drawPropIndex] - 1), imgPropWidth * j + PROP_START_POS_X + imgPropWidth / 2, imgPropHeight * i + PROP_START_POS_Y + imgPropHeight / 2, imgPropWidth, imgPropHeight);
                    Utils.drawOneFrame(g, smallNum, PROP_EACH_NUM[drawPropIndex], imgPropWidth * j + PROP_START_POS_X + imgPropWidth / 2 + imgPropWidth - smallNumWidth * 3 / 2, imgPropHeight * i + PROP_START_POS_Y + imgPropHeight / 2 + imgPropHeight - smallNumHeight * 3 / 2, smallNumWidth, smallNumHeight);
                    // Incremented before the cursor test, so the comparison uses the 1-based draw
                    // position that mirrorValue holds.
                    drawPropIndex++;
                    if (isPlaying && (getMirrorValue(currentLightIndex) == drawPropIndex)) {
                        g.drawImage(cursor, imgPropWidth / 2 + PROP_START_POS_X + imgPropWidth * j, imgPropHeight / 2 + PROP_START_POS_Y + imgPropHeight * i, 0);
                    }
                }
            }
        }
    }

    /**
     * While the no-ticket hint shows, the third drawn frame after a start press sets leaveGame,
     * which processRun acts on by leaving the game; processKey clears hintCounter on each start
     * press.
     */
    private void drawHint(Graphics g) {
        if (showHint) {
            g.drawImage(imgHint, (SCREENWIDTH - imgHint.getWidth()) >> 1, (SCREENHEIGHT - imgHint.getHeight()) >> 1, 0);
            g.drawImage(imgHintWord2, (SCREENWIDTH - imgHintWord2.getWidth()) >> 1, (SCREENHEIGHT - imgHintWord2.getHeight()) >> 1, 0);
            hintCounter++;
            if (hintCounter % 3 == 0) {
                leaveGame = true;
            }
        }
    }

    /**
     * Input goes to the character dialog first, then the menu, then the wheel; in the score state
     * it is forwarded to the score screen.
     */
    public void processKey(int downCode, int currentCode, int upCode) {
        if (loli.isRun) {
            loli.processKey(downCode, currentCode, upCode);
        } else if (dgm.isRun) {
            dgm.processKey(downCode, currentCode, upCode);
        } else {
            if (currentState == STATE_PLAYING) {
                // Key code 12 pressed now or code 4 held both start and stop the wheel;
                // isKeyPressedAllowed blocks repeats until dealWithSpeed reaches full speed,
                // allowing the stop press, or the result is settled, allowing a new start.
                if (Utils.isKeyPressed(downCode, 12) || Utils.isKeyPressed(currentCode, 4)) {//结束进度条，进行判断奖励种类以及数量
                    if (isKeyPressedAllowed) {
                        // Only the press that starts a round costs a ticket (tool slot 5);
                        // minusTicketAllowed stays false until backToGame, so the stop press is
                        // free. With no ticket, the hint is loaded and shown instead, and drawHint
                        // then triggers leaving the game.
                        if (minusTicketAllowed) {
                            leaveGame = false;
                            hintCounter = 0;
                            showHint = false;
                            if (GameCanvas.instance.TOOL_TOOLCOUNT[5] > 0) {
                                GameCanvas.instance.TOOL_TOOLCOUNT[5]--;
                                minusTicketAllowed = false;
                            } else {
                                if (imgHint == null) {
                                    imgHint = Utils.getImage("hint");
                                }
                                if (imgHintWord2 == null) {
                                    imgHintWord2 = Utils.getImage("hintWord2");
                                }
                                showHint = true;
                            }
                        }
                        isPlaying = true;
                        showPressAnimation = false;
                        // Odd presses make playSwitcher true (speed up, fast light flash), even
                        // presses false (slow down).
                        playSwitcher = !playSwitcher;
                        if (playSwitcher) {
                            speedStatus = true; //快
                        } else {
                            speedStatus = false;
                        }
                        isKeyPressedAllowed = false;
                    }
                } else if (Utils.isKeyPressed(currentCode, 5)) {
                    // Keys 5 and 6 match the bottom-left and bottom-right touch areas in
                    // pointerPressed.
                    dgm.setType("0101");
                } else if (Utils.isKeyPressed(currentCode, 6)) {
                    dgm.setType("0201");

                }
            } else if (canvasShowPropList != null) {
                canvasShowPropList.processKey(downCode, currentCode, upCode);
            }
        }
    }

    /**
     * While speeding up, the level climbs one per tick; on reaching MAX_SPEED_TIME it is clamped,
     * the key is accepted again and the 5-key prompt returns for the stop press. While slowing
     * down, MAX_Time gets MAX_TIME plus (random % 10) * 50 only once, guarded by isTimeReSet,
     * which getLightIndex clears while speeding up.
     */
    private void dealWithSpeed() {
        if (playSwitcher) {//快
            speedUpTime++;
            if (speedUpTime > MAX_SPEED_TIME) {
                speedUpTime = MAX_SPEED_TIME;
                isKeyPressedAllowed = true;
                showPressAnimation = true;
            }
            currentMode = MODE_SPEED_UP;
        } else {//慢
            if (!isTimeReSet) {
                isTimeReSet = true;
                MAX_Time = MAX_TIME + (Utils.getRanNum() % 10) * 50;
            }
            currentMode = MODE_SLOW_DOWN;
        }
    }

    /**
     * Writes the won amount into the slot for the cell's prize type, adds slots 0..4 to the tool
     * counts through ZhaoCha.GAMETOOL[1..5], then saves. Because score is zeroed each round, only
     * the prize just won is added; e.g. draw index 0 is type 4 with amount 7, so score[3] = 7 and
     * the tool at GAMETOOL[4] gains 7. Slot 5 is not added here but reaches the score screen
     * through score.
     */
    private void dealWithScore(byte currentIndex) {
        score[PROP_IMG_INDEX[currentIndex] - 1] = PROP_EACH_NUM[currentIndex];
        GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[1]] += score[0];
        GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[2]] += score[1];
        GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[3]] += score[2];
        GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[4]] += score[3];
        GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[5]] += score[4];
        GameCanvas.instance.saveGame();
    }

    /**
     * Does nothing while notifyHide has set inComingCall. A running character dialog gets the tick
     * alone; otherwise keys are unlocked and the menu runs, or a menu return code of 1 leaves to
     * status 3 with "0101".
     */
    public void processRun() {
        if (!inComingCall) {
            if (loli.isRun) {
                loli.processRun();
            } else {
                GameCanvas.instance.keyUnLock();
                if (dgm.isRun) {
                    dgm.processRun();
                } else if (dgm.rtnCode == 1) {
                    GameCanvas.instance.changeStatus(3, new String[]{"0101"});
                    dgm.isRun = false;
                } else {
                    if (leaveGame) {
                        // Leaving clears the flag first and drops the hint images, so they are
                        // loaded again when next needed.
                        leaveGame = false; //准备离开了就不再显示
                        imgHint = null;
                        imgHintWord2 = null;
                        GameCanvas.instance.changeStatus(3, new String[]{gameState});
                    }
                    if (canvasShowPropList != null) {
                        canvasShowPropList.processRun();
                    }
                    // counter also grows while idle; only a cursor step clears it.
                    counter += MOVESPEED * 100;

                    if (isPlaying) {
                        dealWithSpeed();
                        getLightIndex(currentMode);
                    } else {
                        backToGame();
                    }
                }
            }
        }

    }

    public void notifyHide() {
        inComingCall = true;
    }

    public void notifyShow() {
        inComingCall = false;
    }


    /**
     * Advances the flash counter on each call and reports whether it is in the positive half of
     * its cycle.
     */
    private boolean getFlashSwitcher() {
        counterFunction();
        return aniCounter > 0;
    }

    private void counterFunction() {
        aniCounter++;
        if (aniCounter > MAX_NUM[speedStatus ? 0 : 1]) {
            aniCounter = MIN_NUM[speedStatus ? 0 : 1];
        }
    }

    /**
     * Maps touches to the key codes processKey understands and returns -1 for none: 4 for the area
     * from (centre x - 60, centre y - 195), 120 wide and 250 tall, which starts at the middle
     * image's position, 5 for the bottom-left button area and 6 for the bottom-right. A running
     * dialog overrides the result, the character dialog last, so it has the final say.
     */
    public int pointerPressed(int x, int y) {
        int key = -1;
        if (currentState == STATE_PLAYING) {
            if (x >= SCREENWIDTH / 2 - 60 && x <= SCREENWIDTH / 2 + 60 && y >= SCREENHEIGHT / 2 - 195 && y <= SCREENHEIGHT / 2 + 55) {
                key = 4;
            } else if (x < 160 && y > SCREENHEIGHT - 100) {
                key = 5;
            } else if (x > SCREENWIDTH - 160 && y >= SCREENHEIGHT - 100) {
                key = 6;
            }
        } else if (canvasShowPropList != null) {
            key = canvasShowPropList.pointerPressed(x, y);
        }
        if (dgm.isRun) {
            key = dgm.pointerPressed(x, y);
        }
        if (loli.isRun) {
            key = loli.pointerPressed(x, y);
        }
        return key;
    }

}
