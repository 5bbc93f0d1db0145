package com.torvobex;
import com.mellerio.Device.SmsImpl;
import javax.microedition.lcdui.Image;

/**
 * Almost all state here is static, so it is shared by every GameLogic instance and kept until the
 * class is unloaded. Only the blank finals and the other instance fields belong to one object.
 */
public class GameLogic extends CanvasXCanvas implements SmsImpl {

    public static Image imgMenuBack = null;
    private static byte[] LEFTMENU_INDEX;

    /**
     * Speed-up and slow-down both use the same step of 5, so changing one does not change the
     * other.
     */
    public static final byte SPEED_SPEEDUP = 5;
    public static final byte SPEED_SLOWDN = 5;
    private static Image[] soundImgs;
    private static boolean isLeftMenu;

    public static int POUND_W;
    public static byte PAOPAO_W;
    public static byte PAOPAO_H;
    /**
     * Blank final fields must be assigned exactly once in every constructor, or the class does not
     * compile.
     */
    private final int NORMAL_START_POSY;
    private final int NORMAL_START_POSX;

    long growUpBegin;
    private Image tishi;

    Image shopAirShip1;
    Animation shopAirShip2;

    private final byte BACKOFF_UP;
    private final byte BACKOFF_DOWN;
    public static final byte BACKOFF_LEFT = 40;
    public static final byte BACKOFF_RIGHT = 40;
    /**
     * Half the screen width, fixed once when GameLogic is first initialized. For example, a width
     * of 240 gives 120. A later change to Run.screenWidth does not update it.
     */
    public static final int BACKOFF_LEFT2 = (Run.screenWidth >> 1);
    /**
     * Always equal to BACKOFF_LEFT2, so both sides use the same margin.
     */
    public static final int BACKOFF_RIGHT2 = BACKOFF_LEFT2;
    private final int BACKOFF_UP2;

    public static int curPlayerX;
    public static int curPlayerY;
    private int rmsActSave;
    private int rmsLessonSave;
    private static int[] rmsPoundFishOpen;
    private long timeAdder;
    private byte MAIN_MENU_TOTAL_INDEX;
    private byte MAIN_MENU_HEIGHT;
    private int PROGRESS_BAR_W;
    private static final int BAR_WIDTH = 150;
    private int PROGRESS_BAR_H;
    public static int BOSS_BLOOD_W;
    public static int BOSS_BLOOD_H;
    private static final byte COMMONBACK_LEFTRIGHT_SPACE = 0;
    private static final byte COMMONBACK_UPDOWN_SPACE = 9;
    private static final byte COMMONBACK_BALL_X = 6;
    private static final byte COMMONBACK_BALL_Y = 6;
    private static final byte COMMONBACK_MENUSPACE = 7;
    private static final int COMMON_BACK_COLOR = 16771536;
    public static Image imgMainMenuPointer;
    public static byte MAIN_MENU_POINTER_W;
    public static byte MAIN_MENU_POINTER_H;
    public static Animation aniPlayer = null;		// 游戏主角相关对象
    public static Animation aniPlayerTemp = null;		// 游戏主角相关对象
    public static boolean isPlayerFaceLeftSide;

    public static int[] rmsPropNumber;
    public static int[] poundTimeCounter;

    private Animation aniBreakLock;
    private boolean isNeedToBreakLock;
    private Animation aniFeeding;
    private byte curFeedingAniID;
    private boolean isNeedFeeding;
    private Animation aniHungryStatus;
    private Animation aniDouble;
    private byte scoreAddCounter;
    private int moveSpace;
    private static byte playerLightLevelCounter;
    private static byte curPlayerLightLevel;
    private boolean isSwimAwayOn;
    public static byte curPlayerAniID;
    public static byte curPlayerAniID_Change;
    public static Animation aniLight = null;		// 游戏主角相关对象
    public static boolean isLightSwitcherOn = false;
    static private Animation aniPass;
    public static boolean isGameAllOver = false;
    public static int curGrowUpValue;
    public static boolean isBarAddSwitcherOn;
    public static int rmsIsAchieveOpened = 0;
    public static boolean isLevelChangeStart;
    public static boolean isInvincibleOn;
    /**
     * Byte counters hold only -128 to 127 and wrap past 127. TIME_INVINCIBLE (45) and
     * MAX_PLAYER_DIZZY_TIME (30) fit within that range.
     */
    private static byte counterInvincible;
    private static final byte TIME_INVINCIBLE = 45;
    private static byte counterPlayerSpeed;
    public static boolean isDrawSpeedUpAni;
    private Animation aniSpeedUp;
    private Animation aniSlowDown;
    private CrdFileData4 crdSpeedUp;
    private CrdFileData4 crdSlowDown;
    private static int curBarPos;
    private byte curRebornSpeed;
    public static boolean isLifeBaught;
    public static byte curAddLifeNum;
    public static boolean isMusselLeft;
    public static boolean isMusselRight;
    public static int[] rmsMesInfo;
    //游戏用到的资源
    private Image imgAddingNumScore;
    private Image imgNumScore;
    private Image imgNumGateScore;
    private Image imgNumProp;
    private Image imgGameMenuWordsBack;
    private static Image imgGameMenuWordsBack2;
    private Image imgScoreMoreBack;
    private boolean isGamingFadeInOn;
    public static boolean isGameFinishedStart;
    public static boolean isGameFinished;
    public static boolean isLessonFishInited;
    private static CrdFileData4 crdExpression;
    private static Image imgExpression;
    public static Animation aniExpressions;
    private static final byte EXPRESSION_HEART = 36;
    public static boolean isDrawExpression;
    public static final byte EXPRESSION_CRY = 20;
    private static byte MAX_EXPRESSION_TIME;
    private static final byte STAR_NUM = 3;
    private byte ARROW_W;
    private byte ARROW_H;
    /**方向键图片的位置*/
    private int ARROW_X1;
    private int ARROW_X2;
    private int ARROW_Y;
    public static final byte PLAYER_SPEED_X = 20;
    public static final byte PLAYER_SPEED_Y = 20;
    private static byte curTimeStage;
    private byte counterBeenElectrified;
    private byte selectLevelNumHeight;
    private byte selectLevelNumWidth;
    /**
     * These sizes are bytes, so a measurement above 127 does not fit. Casting such a value into
     * one of these fields wraps it to a negative number.
     */
    private byte IMG_WORDGATE_W;
    private byte IMG_GATESCORE_W;
    private byte IMG_GATESCORE_H;
    private byte IMG_TIMEWORD_W;
    private byte IMG_TIME_W;
    private byte IMG_TIME_H;
    private byte GAME_CONTENT_H;
    private int[] GAME_MENU_OFFSET;
    private int[] gameFinishNum;
    private byte GAME_FINISH_NUM_W;
    private byte GAME_FINISH_NUM_H;
    private byte GAME_MENU_UPRECT_W;
    private byte GAME_MENU_UPRECT_H;
    private int GAME_MENU_BACK_W;
    private byte GAME_MENU_BACK_H;
    private byte IMG_ADDINGSCORE_W;
    private byte IMG_ADDINGSCORE_H;
    private byte IMG_SCORE_W;
    private byte IMG_SCORE_H;
    private byte IMG_LIFE_W;
    private byte IMG_LIFE_H;
    private byte IMG_PROP_W;
    private byte IMG_PROP_H;
    private byte PROP_NUM_W;
    //选关所用数据
    private byte SELECT_LEVEL_WIDTH;
    private byte SELECT_LEVEL_HEIGHT;
    private CrdFileData4 crdSelLel;
    private CrdFileData4 crdGirl;
    private byte curSceneID;
    private byte curRightMenuIndex;
    private int pointerW, pointerH;
    public static byte speedAdd;

    //关卡锁
    private Animation aniGateLocked;
    private Animation selLel, selLelScene;
    private boolean isGirlFaceLeft;
    private int curExpreX;
    private int curExpreY;
    private static byte curExpressionCounter;
    private boolean isExpreExtraFaceLeft;
    private Animation aniExpressionExtra;
    private int curExpressionCounterExtra;
    private boolean isDrawExperExtra;
    private int sceneSelX;
    private int sceneSelY;
    public static int curStartDrawPosX;
    public static int curStartDrawPosY;
    private int curSceneChoice;
    private byte curArrowPressedCounter;
    private byte curOffsetStep;
    private int curPointerX;
    private int curPointerY;
    private byte curFadeAwayIndex;
    private int curPointerXTemp;
    private int curPointerYTemp;
    private boolean isSceneSelected;
    private int[][] curFadeAwayColorArray;
    public static byte curPlayerLevel;
    private boolean isActTimeRunOut;
    private int curWaitActTime;
    public static byte curMidPomfret;
    public static byte curSmallPomfret;
    public static boolean isNeedToDrawStarTip;
    public static byte curMidPomfretNum;
    public static byte curSmallPomfretNum;
    public static int curPlayerScoreTemp;
    private static byte curDieCounter;
    private boolean isSceneChanged;
    private boolean isActInitGameFinishCase;
    public static byte rmsIsGate1Passed, rmsIsGate2Passed;
    private static DialogAchieve achieve;
    private byte selectLevelGateLockedW;
    private byte selectLevelGateLockedH;
    private boolean isGateSaveLocked;
    private byte lessonIndex;
    private static int curPlayerScore;
    //游戏内各个图片
    private static Image imgPointer;
    private Image imgLife;
    private Image imgProp;
    private Image imgSelLel;
    private Image imgSkip;
    private Image imgWordGate;
    private Image imgGirl;
    private Image imgProgressBar;
    private Image imgTime;
    private Image imgProp_growUp;
    Image[] shopText;
    private boolean isPaintLocked;
    private Image imgMainMenuExtra;
    private Image imgMainMenuBack;
    private Image touchBack;
    private Image touchSmallCircle;
    private byte PROP_NUM_H;
    private byte curGameMenuIndex;
    private byte curMainMenuIndex;
    private static byte curCommonBackMenuIndex;
    private byte gameMenuSpeedAdding;
    private byte curMainMenuPointerIndex;
    private byte curLeftMenuIndex;
    private Image[] imgGameMenu;
    Image[] buyImgs;
    private Image imgGameMenuSel;
    private int imgGameMenu_titleX;
    private int imgGameMenu_titleY;
    private int imgGameMenu_btn1X;
    private int imgGameMenu_btn1Y;
    private int imgGameMenu_btn2X;
    private int imgGameMenu_btn2Y;
    private int imgGameMenu_btn3X;
    private int imgGameMenu_btn3Y;
    private int imgGameMenu_btnOKX;
    private int imgGameMenu_btnOKY;
    private int imgGameMenu_btnW;
    private int imgGameMenu_btnH;
    private int MAIN_MENU_W;
    private int MAIN_MENU_H;
    private static int curCommonBackStartY;
    private static int curCommonBackStartX;
    private static int curCommonBackW;
    private static int curCommonBackH;
    private static Image imgCommonBackTitle;
    private static Image[] imgCommonBack;
    private static final byte COMMON_BACK_IMG_NUM = 5;
    private static Image[] imgCommonBackWords;
    private boolean isDrawRightMenu;
    int sysMenuBackX;
    int sysMenuBackY;
    Image[] sysMenu;
    private boolean isLeftArrowPressed;
    private boolean isRightArrowPressed;
    private int curLeftSpeed;
    private int curRightSpeed;
    private boolean isLeftArrowShow;
    private boolean isRightArrowShow;
    private boolean isLeftNew;
    private boolean isRightNew;
    private byte curArrowIndex;
    private byte curFishActIndex;
    private boolean isLastActEffectOn;
    private byte curLastActCounter;
    private boolean isDrawGameMenuSel;
    private int curAniActX;
    private int curAniActY;
    public static int curActPomfretX;
    public static int curActPomfretY;
    public static boolean curActDir;
    private String[] strAct;
    private int curActWordsOffset;
    private boolean isPoundDirLeftOn;
    private boolean isPoundDirRightOn;
    private boolean isPoundOkOn;
    private byte curLessonOffsetIndex;
    private int curLessonOffsetY;
    private boolean isLessonBorderShow;
    private byte[] backSwimmingFishW;
    private byte[] backSwimmingFishH;
    private int[][] backSwimmingFishPos;
    private Image[] imgBackSwimmingFishs;
    private int curBackSwimmingFishOffsetX;
    private int curBackSwimmingFishOffsetY;
    private byte drawPadCounter;
    private boolean isDrawTouchPad;

    private static boolean isNeedToDealWithPlayerSpeed;

    public static boolean isNeedToDrawGetPoundFish;
    private boolean isWinRegisterBack;
    private boolean isCircleResInit;
    private boolean isGameFinishWorldBackLoad;
    private boolean isBossResLoad;

    private static byte curGetPoundFishIndex;
    private boolean lockInvincibleOn;
    private boolean isPlayerFallenDown;
    private static byte rmsSceneGateStar[][];
    private byte curStarNum;
    private byte curStarNeedNum;
    private boolean isNesResLoaded;
    /**
     * Eleven rows of two values each, all small enough for a byte. Final fixes only the array
     * reference; the entries can still be written from outside.
     */
    public static final byte[][] POUND_FISH_GIVE_NUM = {
        {9, 2},
        {10, 3},
        {15, 1},
        {8, 2},
        {12, 2},
        {17, 1},
        {6, 3},
        {7, 1},
        {18, 1},
        {11, 1},
        {19, 1},};
    private byte[] curPoundFishExpressionIndex;
    private static boolean isLogicLastStep;
    private static String strScore = "";
    private static final byte GAME_FINISH_H_5 = 6;
    private static boolean isGameFinishAniSet;
    private static int secondAll;
    private static int[] scorePosY;
    private static int[] scorePosX;
    private static int clipX;
    private static int clipY;
    private static int clipW;
    private static int clipH;
    private static int[] curPlayerScoreShow;
    private byte counterFadeColor;
    private boolean[] isNeedToDrawExpression;
    private static boolean isDizzyLoad;
    private boolean isLastShowNeedToDrawBack;
    /**
     * Sized 3 by 8 by 2, and every pair is {120, 180}. The outer count equals SCENE_MAX (3), and
     * the middle count equals SELECT_LEVEL_COL * SELECT_LEVEL_ROW (4 * 2 = 8).
     */
    private static final int[][][] STAR_GET_TIME = {
        {{120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}},
        {{120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}},
        {{120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}, {120, 180}}};
    private static boolean isScoreMoreOn;
    /**
     * A blank static final, so it must be assigned exactly once in a static initializer before
     * first use.
     */
    private static final int GROW_UP_NUM[][][];
    private static byte[] curIndexScoreOffset;
    private Image imgGrowUpTips[];
    private boolean isSureToReturn;
    private Image[] imgGameFinishWordBack;
    private Image[] imgGameFinishQuestion;
    private Image imgGameFinishNum;
    private byte curShowEndWordsLength;
    private boolean isShowEndWords;
    /**
     * The left-menu cases run from 0 to 8 without gaps or repeats. Any new case needs a value that
     * is not already taken.
     */
    private static final byte LEFTMENU_CASE_RETURN = 0;
    private static final byte LEFTMENU_CASE_ABOUT = 1;
    private static final byte LEFTMENU_CASE_HELP = 2;
    private static final byte LEFTMENU_CASE_OPTION = 3;
    private static final byte LEFTMENU_CASE_NET_MATCH = 4;
    private static final byte LEFTMENU_CASE_QQ_RANK = 5;
    private static final byte LEFTMENU_CASE_IS_RETURN = 6;
    private static final byte LEFTMENU_CASE_IS_RETURN_QUES = 7;
    private static final byte LEFTMENU_CASE_OPTION2 = 8;
    public static byte curFinishType;
    public static final byte FINISH_WIN = 0;
    /**
     * Always one more than FINISH_WIN, so the two outcomes stay distinct values of curFinishType.
     */
    public static final byte FINISH_LOSE = FINISH_WIN + 1;
    private int curFinishCounter;
    private boolean isNeedToShowPlayerExp;
    private static int curCommonBackOffsetY;
    public static boolean isSmsRightKeyPressed;
    //暂停功能
    public static boolean isGamePaused;
    private byte counterTimePause;

    private byte imgBackHeight;
    private byte imgBackWidth;
    private int imgBackX;
    private int imgBackY;
    private byte GROW_UP_H;
    private byte GROW_UP_W;
    /**
     * Caps of 20 and 25, both within byte range.
     */
    private static final byte MAX_ACHIEVE_NUM = 20;
    private static final byte MAX_SCORE_NUM = 25;

    private Fish[] fishAct;
    private Fish[] fishLesson;
    public static int curActAniId;
    private byte curUIOffsetSpeed;
    private int curDownUIOffset;
    private int curUpUIOffset;
    private boolean isDownNew;
    private boolean isUpNew;
    private boolean isDirUp;
    private boolean isDirDown;
    private boolean isDirLeft;
    private boolean isDirRight;
    private int curDownSpeed;
    private int curUpSpeed;

    private static final byte UI_SCORE_NUM = 8;
    private static final byte PLAYER_LEVEL_3 = 3;
    /**
     * A negative limit of -40, which fits in a byte.
     */
    private static final byte DIE_Y = -40;

    public static byte rmsCurGate;// 游戏存档的当前关卡
    public static byte rmsCurScene;// 游戏存档的当前场景
    public static byte rmsCurSceneTemp;		// 游戏存档的当前场景（临时存放）
    /**
     * Like GROW_UP_NUM, these blank finals get their only value in a static initializer.
     */
    public static final String smsno[];
    public static final String smsstr[];
    private boolean isPoundFishPointerLockOpen;
    private static boolean[] isDrawFlyScoreOn;
    public static byte curStatus;
    /**
     * Status values 1, 4 and 5 must stay distinct, because curStatus holds exactly one of them at
     * a time.
     */
    public static final byte STATUS_GAMEING = 1;
    // 游戏教程
    private static final byte STATUS_LESSON = 4;
    public static GameLogic gLogic;
    private byte[] POUND_ADD_PROP_INDEX;
    private static final byte SCENE_MAX = 3;
    private static final byte SELECT_LEVEL_COL = 4;
    private static final byte SELECT_LEVEL_ROW = 2;
    private static boolean isActAfterGameFinish;
    /**
     * Three width and height pairs: 50x40, 65x60 and 70x70. The array is not final, so any class
     * can replace the rows or the whole table.
     */
    public static int[][] PLAYER_WARN_W_H = {{50, 40}, {65, 60}, {70, 70}};
    private static Animation aniDizzy = null;
    public static final byte MAX_PLAYER_DIZZY_TIME = 30;
    //音乐与音效开关
    public static boolean isMusic;
    public static boolean isSound;
    static public int rmsAchieveValues[];
    public static Fish [] fish = null;

    // 保存被困开关属性
    public static boolean isBeenTrapped;
    public static final byte STATUS_ACT = 5;

    /**
     * Each action has a left and a right ID one apart. Swim and eat put left first, with even
     * numbers, but the turn pair puts right first (2) and left second (3).
     */
    public static final byte PLAYER_ANIID_LEFT_SWIM = 0;
    public static final byte PLAYER_ANIID_RIGHT_SWIM = 1;
    public static final byte PLAYER_ANIID_TURN_RIGHT = 2;
    public static final byte PLAYER_ANIID_TURN_LEFT = 3;
    public static final byte PLAYER_ANIID_LEFT_EAT = 4;
    public static final byte PLAYER_ANIID_RIGHT_EAT = 5;
    /**
     * This set reuses 0 to 5, the same values as the swim, turn and eat IDs. An ID alone therefore
     * does not show which set it belongs to. Within this set, left is always even and right is
     * always odd, from 0 up to 13.
     */
    public static final byte PLAYER_ANIID_LEFT_LEVEL_UP_1 = 0;
    public static final byte PLAYER_ANIID_RIGHT_LEVEL_UP_1 = 1;
    public static final byte PLAYER_ANIID_LEFT_LEVEL_DOWN_2 = 2;
    public static final byte PLAYER_ANIID_RIGHT_LEVEL_DOWN_2 = 3;
    public static final byte PLAYER_ANIID_LEFT_LEVEL_UP_2 = 4;
    public static final byte PLAYER_ANIID_RIGHT_LEVEL_UP_2 = 5;
    public static final byte PLAYER_ANIID_LEFT_LEVEL_DOWN_3 = 6;
    public static final byte PLAYER_ANIID_RIGHT_LEVEL_DOWN_3 = 7;
    public static final byte PLAYER_ANIID_LEFT_DIE_1 = 8;
    public static final byte PLAYER_ANIID_RIGHT_DIE_1 = 9;
    public static final byte PLAYER_ANIID_LEFT_DIE_2 = 10;
    public static final byte PLAYER_ANIID_RIGHT_DIE_2 = 11;
    public static final byte PLAYER_ANIID_LEFT_DIE_3 = 12;
    public static final byte PLAYER_ANIID_RIGHT_DIE_3 = 13;
    /**
     * Light level stays between 1 and 4. The counter and current level are bytes, so both bounds
     * fit.
     */
    private static final byte PLAYER_LIGHT_LEVEL_MAX = 4;
    private static final byte PLAYER_LIGHT_LEVEL_MIN = 1;
    /**
     * STEP_SET (1) comes before STEP_OVER (3) in value, and the two must never be equal.
     */
    private static final byte STEP_OVER = 3;
    private static final byte STEP_SET = 1;

    private static Animation aniBossBlood;
    private static Animation aniPoundExpression;
    private static Animation aniProtect;
    public static int canvasH;
    public static int canvasW;
    private static CrdFileData4 crdPoundExpression;
    private static CrdFileData4 crdProtected;
    public static byte curBossBloodRemain;
    public static byte curBossMaxBlood;
    private static byte curPlayerRebornStep;
    public static byte curSelectLevelGateTemp;
    private static int[][] imgCommonBackWH;
    public static Image imgPaoPao;
    public static int[] indexPropShow;
    public static boolean isBeenDizzy;
    public static boolean isBeenElectrified;
    public static boolean isBeenProtected;
    private static boolean isCommonBackResLoad;
    public static boolean isEndActNeedToLoad;
    private static boolean isExpressionDrawOver;
    public static boolean isInActForFishInit;
    public static boolean isInDieStatus;
    private static boolean isNeedToCheckPlayerAniChange;
    private static boolean isNeedToReSetAni;
    private static boolean isNeedToSave;
    private static boolean isNeedToSetChangeAni;
    public static boolean isNeedToSetGate;
    private static boolean isPaoPaoInit;
    public static boolean isPropTimePauseUsed;
    private static boolean isSetLevelDown;
    private static boolean isSetLevelUp;
    public static boolean isSetRebornLocked;
    public static SoundThread sMusic;
    public static byte scoreMULTIPLICATOR;
    public static SoundThread[] ss;

    private int MAX_DOWN_OFFSET;
    private int MAX_UP_OFFSET;
    private byte SCENE_WORD_H;
    private byte SCENE_WORD_W;
    private byte STAR_W;
    private Animation aniAct;
    private Animation aniPlayerChange;
    private Animation aniPropShow;
    int buyImgFinishX;
    int buyImgFinishY;
    int buyImgH;
    int buyImgNOX;
    int buyImgOKH;
    int buyImgOKW;
    int buyImgOKX;
    int buyImgOKY;
    int buyImgW;
    int buyImgX;
    int buyImgY;
    private byte counterPlayerBeenDizzy;
    private byte curMainMenuShowIndex3End;
    private byte curMainMenuShowIndex3Start;
    private int curPoundFishHandX;
    private int curPoundFishHandY;
    private byte curStep;
    Animation ff;
    int finishBackX;
    int finishBackY;
    int finishDoX;
    int finishDoY;
    private Image[] finishImgs;
    int finishTitleX;
    int finishTitleY;
    Fish fishTest;
    Fish fishTest2;
    private Image[] imgBossBlood;
    private Image[] imgSceneSel;
    private Image imgSceneWordBack;
    private Image imgSceneWordNum;
    private Image imgWordTime;
    private boolean isActPlayerEat;
    private boolean isAfterActShow;
    private boolean isDrawExpressionForGirl;
    private boolean isDrawLeftMenu;
    private boolean isFadeAwayEffectOn;
    private boolean isGateLockedTipShow;
    private boolean isNeedToCheckFishAttack;
    private boolean isNeedToContinueGame;
    private boolean[] isNeedToDrawPoundAddProp;
    private boolean isPointerPressed;
    private boolean isPoundCommonDtaInited;
    private boolean[] isPoundFishNeedFedding;
    private boolean isShowAniPlayerChange;
    private byte lessonStep;
    private byte lessonWordsIndex;
    private PaoPao[] paoPaos;
    private Fish[] poundFish;
    private int poundPointerCircleOffset;
    private byte speedDownCounter;
    private int touchPadX;
    private int touchPadY;
}
