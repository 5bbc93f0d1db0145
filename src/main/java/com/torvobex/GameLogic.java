package com.torvobex;
import com.mellerio.Device.Class91;
import com.mellerio.Device.SmsImpl;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Almost all state here is static, so it is shared by every GameLogic instance and kept until the
 * class is unloaded. Only the blank finals and the other instance fields belong to one object.
 *
 * Game canvas holding the menu, lesson, win-screen and HUD drawing data. Constructing it registers
 * the instance in gLogic, reads the save, and opens the main menu.
 *
 * 游戏主逻辑
 *
 * Menu frame layout lives in static fields, so every instance shares one current frame.
 * setCommonBackRes must run before any draw method, because they all index imgCommonBack and
 * imgCommonBackWH.
 *
 * Game state is kept in static and instance fields. runAct plays the scripted teaching and story
 * scenes, one tick per call.
 */
public class GameLogic extends CanvasXCanvas implements SmsImpl {

    public static Image imgMenuBack = null;

    /**
     * Speed-up and slow-down both use the same step of 5, so changing one does not change the
     * other.
     */
    public static final byte SPEED_SPEEDUP = 5;
    public static final byte SPEED_SLOWDN = 5;

    public static byte PAOPAO_W;
    public static byte PAOPAO_H;

    long growUpBegin;
    private Image tishi;

    Image shopAirShip1;
    Animation shopAirShip2;

    public static final byte BACKOFF_LEFT = 40;
    public static final byte BACKOFF_RIGHT = 40;
	/**
	 * This is half the screen width, and the right margin equals it. On a 240-wide screen both are
	 * 120, so the box drawn in drawTestRect is 2 pixels wide.
	 */
    /**
     * Half the screen width, fixed once when GameLogic is first initialized. For example, a width
     * of 240 gives 120. A later change to Run.screenWidth does not update it.
     */
    public static final int BACKOFF_LEFT2 = (Run.screenWidth >> 1);
    /**
     * Always equal to BACKOFF_LEFT2, so both sides use the same margin.
     */
    public static final int BACKOFF_RIGHT2 = BACKOFF_LEFT2;

	/**
	 玩家横坐标的绘制点
	 */
    public static int curPlayerX;
	/**
	 玩家纵坐标的绘制点
	 */
    public static int curPlayerY;
    private int rmsActSave;
    private int rmsLessonSave;
    private static int[] rmsPoundFishOpen;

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
	// main menu 主菜单
    public static Image imgMainMenuPointer;
    public static byte MAIN_MENU_POINTER_W;
	/*main menu begin*/
    public static byte MAIN_MENU_POINTER_H;
	/** 主角动画文件，临时动画文件,炫光动画 */
	/** 玩家动画 */
    public static Animation aniPlayer = null;		// 游戏主角相关对象
    public static Animation aniPlayerTemp = null;		// 游戏主角相关对象

    public static int[] rmsPropNumber;
	// Poundtimer
    public static int[] poundTimeCounter;

    private Animation aniFeeding;
    private byte curFeedingAniID;
    private boolean isNeedFeeding;
    private Animation aniHungryStatus;
    private Animation aniDouble;
    private byte scoreAddCounter;
    private int moveSpace;
    private static byte playerLightLevelCounter;
    private static byte curPlayerLightLevel;

	/*玩家主动动画ID表*/
    public static byte curPlayerAniID;
    public static byte curPlayerAniID_Change;
    public static Animation aniLight = null;		// 游戏主角相关对象
    public static boolean isLightSwitcherOn = false;
    static private Animation aniPass;
    /** 游戏所有关卡都完成了 */
    public static boolean isGameAllOver = false;

    public static boolean isBarAddSwitcherOn;
    public static int rmsIsAchieveOpened = 0;
    public static boolean isLevelChangeStart;

    private static final byte TIME_INVINCIBLE = 45;
    private static byte counterPlayerSpeed;
    public static boolean isDrawSpeedUpAni;
    private Animation aniSpeedUp;
    private Animation aniSlowDown;
    private CrdFileData4 crdSpeedUp;
    private CrdFileData4 crdSlowDown;

    private byte curRebornSpeed;

    public static byte curAddLifeNum;
    public static boolean isMusselLeft;
    public static boolean isMusselRight;
    public static int[] rmsMesInfo;
	//分数
    //游戏用到的资源
    private Image imgAddingNumScore;
    private Image imgNumScore;
    private Image imgNumGateScore;
    private Image imgNumProp;

    private Image imgScoreMoreBack;

    public static boolean isLessonFishInited;
    private static CrdFileData4 crdExpression;
    private static Image imgExpression;
    public static Animation aniExpressions;
    private static final byte EXPRESSION_HEART = 36;
    public static boolean isDrawExpression;
    public static final byte EXPRESSION_CRY = 20;

    private static final byte STAR_NUM = 3;
    private byte ARROW_W;
    private byte ARROW_H;
    /**方向键图片的位置*/
    private int ARROW_X1;
    private int ARROW_X2;
    private int ARROW_Y;
    public static final byte PLAYER_SPEED_X = 20;
    public static final byte PLAYER_SPEED_Y = 20;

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

    private int[] gameFinishNum;
    private byte GAME_FINISH_NUM_W;
    private byte GAME_FINISH_NUM_H;
    private byte GAME_MENU_UPRECT_W;
    private byte GAME_MENU_UPRECT_H;
    private int GAME_MENU_BACK_W;

	//相关用于道具显示的数据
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

    /*----------------------- 触屏 ------------------*/
    private int pointerW, pointerH;
    public static byte speedAdd;

    private Animation selLel, selLelScene;
	/** 剧情动作是否朝左 */
	//动画场景中女孩的朝向
    private boolean isGirlFaceLeft;
	/**
	 额外表情动画的X坐标
	 */
    private int curExpreX;
	/**
	 额外表情动画的Y坐标
	 */
    private int curExpreY;
	/**
	 表情动画的播放计数
	 */
    private static byte curExpressionCounter;
    private boolean isExpreExtraFaceLeft;
    private Animation aniExpressionExtra;
    private int curExpressionCounterExtra;
    private boolean isDrawExperExtra;
	// select level 选择关卡
    private int sceneSelX;
    private int sceneSelY;

    private byte curArrowPressedCounter;
    private byte curOffsetStep;
	/**
	 当前触屏模式坐标点的横坐标
	 */
    private int curPointerX;
	/**
	 当前触屏模式坐标点的纵坐标
	 */
    private int curPointerY;
    private byte curFadeAwayIndex;
	/**
	 当前触屏模式的X坐标保存点
	 */
    private int curPointerXTemp;
	/**
	 当前触屏模式的Y坐标保存点
	 */
    private int curPointerYTemp;

	//淡出画面的图片颜色值数组（黑色）
    private int[][] curFadeAwayColorArray;
	/** 主角等级、临时等级、主角x、y坐标 */
	// 当前大鱼等级
	/** （主要） 当前玩家的等级 */
    public static byte curPlayerLevel;
    private boolean isActTimeRunOut;

    public static byte curMidPomfret;
    public static byte curSmallPomfret;

    public static int curPlayerScoreTemp;
    private static byte curDieCounter;

    private boolean isActInitGameFinishCase;
    public static byte rmsIsGate1Passed, rmsIsGate2Passed;

    private byte selectLevelGateLockedW;
    private byte selectLevelGateLockedH;

    private byte lessonIndex;

    private Image imgLife;
	//道具
    private Image imgProp;
    private Image imgSelLel;
    private Image imgSkip;
    private Image imgWordGate;
    private Image imgGirl;
    private Image imgProgressBar;
    private Image imgTime;
    private Image imgProp_growUp;
    Image[] shopText;

    private Image imgMainMenuExtra;
    private Image imgMainMenuBack;
    private Image touchBack;
    private Image touchSmallCircle;
    private byte PROP_NUM_H;

    private byte curMainMenuIndex;

	/*game menu begin*/
	// game menu 游戏菜单
    private Image[] imgGameMenu;
    Image[] buyImgs;

	// 标题
    private int imgGameMenu_titleX;
    private int imgGameMenu_titleY;
    private int imgGameMenu_btn1X;
    private int imgGameMenu_btn1Y;
    private int imgGameMenu_btn2X;
    private int imgGameMenu_btn2Y;
    private int imgGameMenu_btn3X;
    private int imgGameMenu_btn3Y;
	// 按钮ok
    private int imgGameMenu_btnOKX;
    private int imgGameMenu_btnOKY;
    private int imgGameMenu_btnW;
    private int imgGameMenu_btnH;
    private int MAIN_MENU_W;
    private int MAIN_MENU_H;

    private static Image imgCommonBackTitle;

    private static final byte COMMON_BACK_IMG_NUM = 5;

    int sysMenuBackX;
    int sysMenuBackY;
    Image[] sysMenu;
    private boolean isLeftArrowPressed;
    private boolean isRightArrowPressed;
    private int curLeftSpeed;
    private int curRightSpeed;
    private boolean isLeftArrowShow;
    private boolean isRightArrowShow;

    private byte curArrowIndex;
    private byte curFishActIndex;
	//最后关卡独特效果开关。
    private boolean isLastActEffectOn;

	//动画当前播放的x坐标位置
    private int curAniActX;
	//动画当前播放的y坐标位置
    private int curAniActY;
    public static int curActPomfretX;
    public static int curActPomfretY;
    public static boolean curActDir;
    private String[] strAct;
    private int curActWordsOffset;
    private boolean isPoundDirLeftOn;
    private boolean isPoundDirRightOn;

    private byte curLessonOffsetIndex;
    //教学界面在移动
    private int curLessonOffsetY;
    private boolean isLessonBorderShow;
	// 背景随机鱼
    private byte[] backSwimmingFishW;
	// 背景随机鱼
    private byte[] backSwimmingFishH;
	// 背景随机鱼
    private int[][] backSwimmingFishPos;
	// 背景随机鱼
    private Image[] imgBackSwimmingFishs;

    private byte drawPadCounter;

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

    private byte curStarNeedNum;

	/**
	 * getPoundFishNum sums the second value of each pair.
	 */
    /**
     * Indexed by the rank from dealWithGetPoungFish, 0..10. Each row is {value stored in
     * rmsPoundFishOpen, amount added to rmsAchieveValues[19]}.
     */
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
	/** （次要） 防止重复启动过关动画 */
    private static boolean isGameFinishAniSet;
    private static int secondAll;
    private static int[] scorePosY;
    private static int[] scorePosX;
    private static int clipX;
    private static int clipY;
    private static int clipW;
    private static int clipH;
	//	得分值
    private static int[] curPlayerScoreShow;
    private byte counterFadeColor;
    private boolean[] isNeedToDrawExpression;

	//终点用于画背景的标识。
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

    private static byte[] curIndexScoreOffset;
    private Image imgGrowUpTips[];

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
	//记录游戏结束的类型 0:过关 1:失败
    public static byte curFinishType;
    public static final byte FINISH_WIN = 0;
    /**
     * Always one more than FINISH_WIN, so the two outcomes stay distinct values of curFinishType.
     */
    public static final byte FINISH_LOSE = FINISH_WIN + 1;

    private boolean isNeedToShowPlayerExp;

    private byte imgBackHeight;
    private byte imgBackWidth;
	/*pause menu begin*/
	// back to menu 返回主菜单
    private int imgBackX;
    private int imgBackY;
    private byte GROW_UP_H;
    private byte GROW_UP_W;
    /**
     * Caps of 20 and 25, both within byte range.
     */
    private static final byte MAX_ACHIEVE_NUM = 20;
    private static final byte MAX_SCORE_NUM = 25;

	/** 剧情中的鱼 */
    private Fish[] fishAct;
    private Fish[] fishLesson;
    public static int curActAniId;
    private byte curUIOffsetSpeed;
    private int curDownUIOffset;
    private int curUpUIOffset;

    private int curDownSpeed;
    private int curUpSpeed;

    private static final byte UI_SCORE_NUM = 8;
    private static final byte PLAYER_LEVEL_3 = 3;
    /**
     * A negative limit of -40, which fits in a byte.
     */
    private static final byte DIE_Y = -40;

	// 当前场景开发的关卡
	// 当前关卡
    public static byte rmsCurGate;// 游戏存档的当前关卡
	// 当前可以选择的场景
	// 当前场景
	// remember scene and gate
    public static byte rmsCurScene;// 游戏存档的当前场景

    private static boolean[] isDrawFlyScoreOn;

    /**
     * Status values 1, 4 and 5 must stay distinct, because curStatus holds exactly one of them at
     * a time.
     */
    public static final byte STATUS_GAMEING = 1;
    // 游戏教程
    private static final byte STATUS_LESSON = 4;
	//--------------------------------------------------------------------------------------------------------------------------
	//绘图相关
	/*----------------------------变量------------------------------*/
    public static GameLogic gLogic;
    private byte[] POUND_ADD_PROP_INDEX;
    private static final byte SCENE_MAX = 3;
    private static final byte SELECT_LEVEL_COL = 4;
    private static final byte SELECT_LEVEL_ROW = 2;

	/**
	 * These are half-extents of the warning box, indexed by curPlayerLevel, which starts at 1. Row
	 * 1 is {50, 40} because 80 * 5 / 8 = 50, and row 2 is {70, 70}.
	 */
    /**
     * Three width and height pairs: 50x40, 65x60 and 70x70. The array is not final, so any class
     * can replace the rows or the whole table.
     */
    public static int[][] PLAYER_WARN_W_H = {{50, 40}, {65, 60}, {70, 70}};
	/*----------动画----------*/
    private static Animation aniDizzy = null;
    public static final byte MAX_PLAYER_DIZZY_TIME = 30;

    //---------------------------------------------移动的鱼群---------------------------------------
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
	/**
	 画布宽度
	 */
    public static int canvasW;
    private static CrdFileData4 crdPoundExpression;
    private static CrdFileData4 crdProtected;
    public static byte curBossBloodRemain;
    public static byte curBossMaxBlood;
	//1:开始变身返回  2:开始下游
    /*----------------------- 人物起死回生------------------*/
    private static byte curPlayerRebornStep;

    public static Image imgPaoPao;
    public static int[] indexPropShow;
    public static boolean isBeenDizzy;
    public static boolean isBeenElectrified;
    public static boolean isBeenProtected;

    private static boolean isExpressionDrawOver;
    public static boolean isInActForFishInit;
    public static boolean isInDieStatus;
    private static boolean isNeedToCheckPlayerAniChange;
    private static boolean isNeedToReSetAni;

    private static boolean isNeedToSetChangeAni;

    private static boolean isPaoPaoInit;

	/** 降一级 */
    private static boolean isSetLevelDown;
    private static boolean isSetLevelUp;

    public static SoundThread sMusic;
    public static byte scoreMULTIPLICATOR;
    public static SoundThread[] ss;

    private int MAX_DOWN_OFFSET;
    private int MAX_UP_OFFSET;
    private byte SCENE_WORD_H;
    private byte SCENE_WORD_W;
	// 小星星的宽度
    private byte STAR_W;
	/** 剧情动作动画 */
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
	// 显示后区间
    private byte curMainMenuShowIndex3End;
	// 显示前区间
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
	//对方的手绘表情开关量（对方手绘表情由这里单独控制）
    private boolean isDrawExpressionForGirl;

    private boolean isFadeAwayEffectOn;
	// 显示关卡锁定提示
    private boolean isGateLockedTipShow;
    private boolean isNeedToCheckFishAttack;
    private boolean isNeedToContinueGame;
    private boolean[] isNeedToDrawPoundAddProp;

    private boolean isPoundCommonDtaInited;
    private boolean[] isPoundFishNeedFedding;
    private boolean isShowAniPlayerChange;
    private byte lessonStep;
    private byte lessonWordsIndex;
	// PaoPao
    private PaoPao[] paoPaos;
	// pound feeding
    private Fish[] poundFish;
    private int poundPointerCircleOffset;
    private byte speedDownCounter;
	/**
	 当前触屏模式触屏模式图标的X坐标
	 */
    private int touchPadX;
	/**
	 当前触屏模式触屏模式图标的Y坐标
	 */
    private int touchPadY;

	// 水族箱
	/**
	 * Static and mutable, so a change made from one place alters the width for all readers.
	 */
	public static int POUND_W=800;

	/**
	 * Identity map of eight slots, 0 to 7. It is static and not final, so a reordering made
	 * through it is seen by every instance.
	 */
	private static byte[] LEFTMENU_INDEX ={0,1,2,3,4,5,6,7};

	private int[] selectLevelStartPos=new int[2];
	private final byte SCENE_1=0,SCENE_2=0,SCENE_3=0;

	private Image imgArrow;
	private final byte[] ARROW_OFFSET={0,2,4,6,4,2};
	// 小星星
	private Image[] imgStar;

	private final byte STAR_SPACE_X_1_1=0;
	private byte STAR_SPACE_X_3_3;
	private final byte STAR_SPACE_Y=0;
	private byte SELECT_LEVEL_SPACE_RIGHT;

	private byte SELECT_LEVEL_SPACE_DOWN;

	/*level menu begin*/
	private Image imgSelectLevelNumYes;
	private final byte OFFSET_1=0,OFFSET_2=0,OFFSET_Y=0;

	private final byte LEFT_MENU_TOTAL_INDEX=0;
	private final byte RIGHT_MENU_TOTAL_INDEX=0;
	private final byte MOVESPEED=0;

	private final int BACK_WIDTH=0;
	private final int BACK_HEIGHT=0;
	private final int IMG_BACK_POSX=0;
	private final int IMG_BACK_POSY=0;

	private final int[] POUND_FOOD_TIME={150,170,190,210,230,250,150,170,190,210,230,250,150,170,190,210,230,250};
	private final byte FEEDING_HAND=0;
	private final byte FEEDING_WAIT=0;
	private final byte FEEDING_FEED=0;

	private final byte POUND_MOVE_SPEED=0;
	private final byte[] POUND_PROP_MOVE_OFFSET={0,-2,-4,-6,-8,-10,-12,-14,-16,-18,-20,-22,-24,-26,-28,-30};

	private final byte POUND_ADD_PROP_RATE=0;
		private final int[] POUND_COLOR_POS=null;
		private final byte POUND_LTRT_SPACE=0;
		//锅的绘制
		private Image pound;

	int leftMenuH;

	// remembered cursor per menu: [3] left menu, [4] right menu
	private byte[] curMenuIndexTemp=new byte[5];

	private final byte EXPRESSION_CURIOSITY=0;
	private final byte EXPRESSION_DELICIOUS=0;
	private final byte EXPRESSION_ANGRY=0;
	private final byte EXPRESSION_DESPISE=0;
	private final byte EXPRESSION_GREEDY=0;
	private final byte EXPRESSION_SINISTER=0;
	private final byte EXPRESSION_DANDER=0;
	private final byte EXPRESSION_WORDLESS=0;
	private final byte EXPRESSION_SWEAT=0;
	private final byte EXPRESSION_LEWD=0;
	private final byte EXPRESSION_SHY=0;
	private final byte EXPRESSION_WINK=0;
	private final byte EXPRESSION_SATYR=0;
	private final byte EXPRESSION_SCARED=0;
	private final byte EXPRESSION_KISS=0;
	/**（次要）表情动画播放完后判断结束所用的循环周期 */
	/**
	 * Not final, so it can be changed at runtime. The value 25 is shared by every instance.
	 */
	private static byte MAX_EXPRESSION_TIME=25;

	private byte MAX_LASTACT_TIME=20;
	private byte MAX_LASTACT_WORDS_TIME=100;

	private byte curLessonSpeed;
	private final byte MAX_FADE_TIME=0;
	private final byte FADE_AWAY_TIMES=0;
	private final byte MAX_WAIT_ACT_TIME_5=0;
	private final byte MAX_WAIT_ACT_TIME_10=0;
	private final byte MAX_WAIT_ACT_TIME_20=0;
	private final byte MAX_WAIT_ACT_TIME_30=0;

	private final byte STEP_0=0,STEP_1=0,STEP_2=0,STEP_3=0,STEP_4=0,
		STEP_5=0,STEP_6=0,STEP_7=0,STEP_8=0,STEP_9=0,STEP_10=0,
		STEP_11=0,STEP_12=0,STEP_13=0,STEP_14=0,STEP_15=0;
	byte shopIndex;
	int xx;
	int speed;
	byte sc;
	boolean isShowBuy;
	int[] pp={160,250,160,130,320,250,160,130,480,250,160,130};
	byte showBuyIndex;
	int fs;

	int sX;
	int sY;
	int mw;
	int mh;
	int ow;
	int oh;

	private byte preStatus;

	/**
	 * Starts null, so any reader must tolerate the images not being set yet.
	 */
	private static Image[] soundImgs=null;//音乐 音效对应的图片 显示
	private static boolean isLeftMenu=false;
    /**
     * A blank static final, so it must be assigned exactly once in a static initializer before
     * first use.
     */
	/**
	 * Three groups, each of eight rows holding three ascending thresholds. Rows one to seven of
	 * each group grow from group to group, for example 5, 16, 20 in the first column of row one.
	 * The eighth row is 100, 150, 200 in every group, so changing it means editing all three
	 * groups.
	 */
	private static final int[][][] GROW_UP_NUM = {
		{
		{5, 15, 20, },
		{10, 18, 30, },
		{12, 20, 35, },
		{ 14, 22, 35, },
		{ 14, 22, 35, },
		{ 14, 22, 35, },
		{ 14, 22, 35, },
		{100, 150, 200},
		},
		{
		{16, 24, 40, },
		{16, 24, 40, },
		{16, 24, 40, },
		{ 16, 24, 40, },
		{ 16, 24, 40, },
		{ 16, 24, 40, },
		{ 16, 24, 40, },
		{100, 150, 200},
		},
		{
		{20, 30, 45, },
		{20, 30, 45, },
		{20, 30, 45, },
		{ 20, 30, 45, },
		{ 20, 30, 45, },
		{ 20, 30, 45, },
		{ 20, 30, 45, },
		{100, 150, 200},},
		};
    //音乐与音效开关
	//音乐音效的开关
	public static boolean isMusic=false;
	//音效开关
	/** 音效开关 */ 
	public static boolean isSound=false;
    /**
     * Like GROW_UP_NUM, these blank finals get their only value in a static initializer.
     */
	/**
	 * Four entries, the same count as smsstr. Code that reads both arrays with one index relies on
	 * the two lengths staying equal.
	 */
	public static final String[] smsno = {
		"10659811008","10659811001","10659811001","10659811001"
		};
	/**
	 * Opaque payload strings, kept verbatim. Each must stay a single literal per entry so the
	 * count matches smsno.
	 */
	public static final String[] smsstr = {
		"0811C3201811012980100011012980100301MC099362000000000000000000000000",
		"0111C3201811012980100011012980100101MC099362000000000000000000000000",
		"0111C3201811012980100011012980100201MC099362000000000000000000000000",
		"0111C3201811012980100011012980100401MC099362000000000000000000000000",
	};
	/**
	 * Paired with notifyHide, which always pauses. Showing undoes that only when no buy prompt is
	 * open, so a purchase in progress stays paused after the screen returns.
	 */
	@Override
	public void notifyShow() {
		//resume unless the buy dialog is showing
		if(!isShowBuy){
			isGamePaused = false;
		}
	}
	/**
	 * Pauses unconditionally, even if already paused. Setting the flag twice is harmless, and the
	 * game stays stopped until notifyShow clears it.
	 */
	@Override
	public void notifyHide() {

		isGamePaused = true;

	}

	/*********************************************************************************************************************
	 *  开场动画 
	 */
	private final int NORMAL_START_POSX = (short) 0;
    /**
     * Blank final fields must be assigned exactly once in every constructor, or the class does not
     * compile.
     */
	private final int NORMAL_START_POSY = (short) -80;
	private final byte		BACKOFF_UP=50;
	private final byte		BACKOFF_DOWN=30;
	/**
	 * Computed once when the object is built, e.g. a 360-pixel-high screen gives 180. Later
	 * changes to Run.screenHeight are not picked up.
	 */
	private final int		BACKOFF_UP2=Run.screenHeight>>1;//屏幕高度的一半
	private final int		BACKOFF_DOWN2=BACKOFF_UP2;
 
	/*********************************************************************************************************************
	 * 绘制相关 
	 */
	private final byte SCORE_ADDER = 1;
	private final byte BAR_MINUS_SPEED = 1;
	private final byte SCORE_ADDER_TIME = 50;
	private final byte BAR_ADDSPEED = 20;

	/**
	 * Seven x,y pairs for HUD placement, in screen pixels.
	 */
	private final int[][] POS_DRAW_UI={{0,300},
										{5,3},
										{400,3},
										{185,65},
										{30,5},
										{12,10},
										{30,5}
									};
	private final byte MAX_BEEN_ELECTRIFIED = 50;
	private final byte PLAYER_LIGHT_LEVEL_REDUCE_TIME = 50;
	 /**
	  * Successive upward offsets, each one further up than the one before it.
	  */
	 private final byte[] SCORE_POSY_OFFSET=new byte[]{-5,-15,-25,-35,-40,-50,-55};
/*********************************************************************************************************************
 *  时间常量 
 */
	private final byte STEP_LOGIC = 2;
	
	/**
	 * byte型重生的速度 
	 */
	private final byte REBORN_SPEED = (byte) (SCREENHEIGHT / 24);
	private final byte MAX_DIE_NUM = 10;
	private final byte STEP_OFFSET_1 = 5;
	private final byte STEP_OFFSET_2 = 2;
/*********************************************************************************************************************
 * 	游戏胜利
 */
	private final int FINISH_X_20 = 20;
	private final int FINISH_Y_20 = 20;
	private final int FINISH_W_200 = 200;
	private final int FINISH_H_250= 250;
	private final byte FINISH_SPEED_10 = 10;
	private Image imgGameFinishContent[] = null;
	private Image[] imgGameFinishWord = null;
	/**
	 * 游戏胜利界面的绘制数据
	 */
	private final int[][] GAME_FINISH_POS = { 
											{ 75},
											{290, 175, 45, 300, 0 },
											{260},
											{305},
											{275, 100, 250,140}, 
											{13326697}
									};
	//--------------------------------------------------------------------------------------------------------------------------
	private final String ANI_PLAYER_RES_LOAD="/fish/player";
	
	private final byte DRAW_PAD_COUNTER_MAX=30;
	private final int[] ANI_SPEEDUP_POS=new int[]{440,55};
	private final int[] COLOR_GAME = new int[] { 
										1545407, 
										3690623, 
										2263432
										};//游戏中的颜色
	//背景
	private Image gameBackGround = null;
	private final int [][] COLOR_GAME_BACK = { 
										{
											4176849, 
											2925517, 
											1545407, 
											0, 
											86, 
											106, 
											140, 
											263, 
											134, 
											231, 
											256, 
											527, 
											640, 
											610, 
											664,
										},
										{
											2316437, 
											0, 
											0, 
											0, 
											86, 
											106, 
											140, 
											263, 
											134, 
											0, 
											0, 
											363, 
											430, 
											438, 
											452
										},
										{
											3842954, 
											2263432, 
											0, 
											25, 
											120, 
											154, 
											320, 
											263, 
											134, 
											0, 
											0, 
											391, 
											588, 
											712, 
											570
										},
										};
	
	//加速环的半径
	private final int CIRCLE_ADD_R=30;
	
	private final byte MAX_PLAYER_SPEED_CHANGE_TIME=50;
	 /*********************************************************************************************************************
	  * 成员变量屏幕绘制
	  */
	private CanvasXCanvas canvasDialog=null;
	/*** variables ***/
	private CanvasXCanvas canvasWindow = null;
	//shop
	//菜单
	private Image imgMenu = null;
	private Image imgShop = null;
	
	private final byte BUTTON_OFFSET_4=2;
	private final byte INDEX_PLUS=10;
	private final int[] GROW_UP_POS={1,2,110,13,205,2,1,47};
	/*******************************************************************************
	 * 场景绘制属性
	 */
	private final short CURTAIN_W=1000,CURTAIN_H=700;
	//scene star number
	// 进入下一场景所需星数
	// 每个场景所需星星数
	private final byte[] SCENE_STAR_NUM={12,20};
/*********************************************************************************************************************
 * 	背景鱼群
 */
	private byte[] BACK_FISH_SPEED={5,6,8,9};
	/**
	 * One row of four counts for each of the three COLOR_GAME_BACK entries. Each row has the same
	 * length as BACK_FISH_SPEED.
	 */
	private final byte[][] BACK_FISH_NUM={	{5,4,4,4},
											{7,4,5,3},
											{5,4,3,3}};
	
	private String second = "";
	private String minute = "";
	
	private int[] POS_BOSS_BLOOD = { 0,15 };
	private int lifeLineOffset = 0;
	int growUpLine = 0;
	//生命不足
	// 生命是否购买
	public boolean isShowBuyLife=false;

/*********************************************************************************************************************
 *  学习篇 
 */
	private int[] LESSON_COLOR = { 734528, 1002080, 1404044, 217197, 211565, 1198459, 2386345 };
	/**
	 * Five x,y pairs stored flat, so element 2n is x and 2n+1 is y.
	 */
	private int[] LESSON_POS = { 290, 290,
									15, 100,
									270, 190,
									120, 310,
									10,150
								};
	private byte[] LESSON_RECT_ANGEL={2,10};
	private final byte LESSON_SHOW_SPEEDY=35;
	private byte[] LESSON_OFFSET = { 3, -3, 2, 0};
	private final byte LESSON_STEP_UP = 1;
	private final byte LESSON_STEP_SHAKE = 2;

	//文字
	//--------------------------------------------------------------------------------------------------------------------------
	private final String[][] LESSON_WORDS = { 
														{
															"欢迎来到吞食鱼的世界！",	
															"好好享受这阳光明媚的浅海的美景吧，这里还有无穷无尽的美食哦！",
															"吃掉比自己小的鱼，就能快速成长了，快美美的饱餐一顿吧！",
															"游戏方法：使用方向键控制主角移动。主角可以吞食小鱼，也会被大鱼吞食。当成长条涨满，就过关了。 "
														}, 
														{
															"海星和小丑鱼出现了！",	
															"吞食海星不会令主角成长，但是可以获得额外的分数！",
															"小丑鱼很灵活，此等美味可不是那么容易就能到手的哦！"
														}, 
														{
															"牡蛎中会出现珍珠哦，趁它张开的时候趁机吞食吧！",
															"如果有紫色珍珠，千万不要放过，会有意想不到的惊喜呢！",
															"当然，牡蛎也不好惹，当它要合上时赶快逃跑吧，不然被吃的就是你！"
														},
														{
															"小心旗鱼！旗鱼是浅海区的霸主，神出鬼没，非常危险！",	
															"金小丑鱼的速度飞快，如果能逮住它，便可以迅速成长！"
														}, 
														{
															"河豚出现了！",
															"不要以为它小，就很容易欺负，它可是个狠角色哦！当它鼓起的时候，最好离它远点！"
														},
														{
															"护身和加速道具出现了！",
															"吞食护身道具，可以保护你不被大鱼吞食。",
															"加速道具是很有用的哦，可以让主角的游动速度大幅提升，行动更加灵活！"
														}, 
														{
															"这里是乌贼的地盘！",
															"如果激怒了它们，会让你什么都看不到的哦！当然，可以从背后靠近并吞食它们！"
														},
														{
															"注意！巨型鳐鱼出现了！",
															"躲开大鱼，先吃光最小的鱼使主角成长，就可以吞食其他鱼了。",
															"同时巨型鳐鱼的弱点也会出现。",
															"只要吞食它所有的弱点就能战胜它，要加油哦！"
														},
														{
															"经过长途跋涉，到达深海区域了，在这昏暗的光线下，不仅会影响你的视线，还隐藏着很多未知的危险哦！"
														},
														{
															"周围越来越暗了，能见度也变得很低！",
															"吞食浮游生物，可以在短时间内增加能见度，扩大视野范围哦！"
														},
														{
															"电鳗是非常警觉的动物，遇到危险便会放电，被电击的滋味可是不好受哦！试着从背后接近然后吞食它们吧！"
														},
														{
															"海中霸王—大白鲨登场了！",
															"正面与它交锋是没有任何胜算的，看到它还是快逃吧！",
															"当然，河豚和电鳗是不怕它的，试着利用它们击败强敌吧！"
														},
														{
															"摆脱了昏暗的深海区，光线稍微充足了一些，但是好像有些浑浊，感觉怪怪的！不知道前方会发生什么危险……"
														},
														{	"当心油桶！",
															"可恶的人类，居然把废弃的油桶抛入大海，难怪海水会这么浑浊，不小心沾上了油污，会降低主角的速度！尽全力避开油桶吧！"
														},
														{
															"又出现了新的海洋垃圾！",
															"被电网碰到就无法动弹了，很容易成为大鱼的盘中餐哦！"
														}, 
														{
															"剧毒药瓶出现了！误食它的话，会使主角变小哦，一定要小心了！"
														},
														{
															"这是什么！？怪鱼出现了！肯定是受到这些污染物的影响，发生了变异！",		
															"它很危险，试着躲开它的正面进攻，攻击它的弱点吧！"},
														{
															
														    "经过一场苦战，我们的小灯笼鱼终于战胜了丑陋的大家伙，挽救了那位可爱又美丽的姑娘。他们一起逃离这片污染地，去遥远的地方寻找幸福的生活！" +
														    "\n海洋是生命的摇篮，资源的宝库。然而，她正因人类的贪婪而受到严重的污染。"+
														    "\n如今，海洋正以她独有方式报复着人类。"+
														    "\n而我们唯有从身边的小事做起,保护环境，人人有责！"
														 }
													} ;
	private final int lESSON_Y=260;
	private final int LESSON_W=160;
	private final int LESSON_H=60;
	private final int LESSON_COLOR_TEXT=0xFFFFFF;
	private final byte LESSON_SPACE=3;
	private final int[] POS_LESSON_FISH={360,435,170,140,225};
	private final byte MAX_TIME_PAUSE_TIME=125;
	//menu
	//--------------------------------------------------------------------------------------------------------------------------
	private final byte STATUS_POUND = 2;
	/**
	 * The state the constructor leaves the game in.
	 */
	private final byte STATUS_MENU = 3;
	/**
	 * Compared against CommonTools.curMenuType in the constructor to choose which main-menu
	 * entries to remove.
	 */
	private final byte TYPE_MAIN_MENU = 0;
	private final byte TYPE_GAME_MENU = 1;
	private final byte TYPE_SELECT_LEVEL=2;
	//--------------------------------------------------------------------------------------------------------------------------
	/**
	 * 菜单相关数据
	 */
	private Image imgMenuTitle=null;
	/** 菜单，右边按钮 */
	private Image imgMenuRightButton=null;
	private final int[][] MENU_POS={
									{315,50},
									{0,48},
									};
	private final byte MENU_POS_TITLE=0;
	private byte[] POINTER_OFFSET={2,3,4,5,6,2};
	// 以下为mainMenu 数据项
	private Image[] arrImgMainMenu=null;
	private final byte MAIN_MENU_SHOW_TOTAL_INDEX=3;
	private int[] mainMenuStartPos={300,225,76,245,530};
	private final byte MAIN_MENU_SPACE=16;
	//--------------------------------------------------------------------------------------------------------------------------
	/**
	 * 主菜单各按钮对应的功能
	 */
		private final byte MAINMENU_CASE_NEW =0;
		private final byte MAINMENU_CASE_CONTINUE = 1;
		private final byte MAINMENU_CASE_MORE = 2;
		private final byte MAINMENU_CASE_OPTION =3;
		private final byte MAINMENU_CASE_NET_MATCH =4;
		private final byte MAINMENU_CASE_HELP =5;
		private final byte MAINMENU_CASE_ABOUT =6;
		private final byte MAINMENU_CASE_QQ_RANK = 7;
		private final byte MAINMENU_CASE_QQCENTER = 8; //qq大厅
		private final byte MAINMENU_CASE_COOLGAMES = 9;
		private final byte MAINMENU_CASE_EXIT = 10;    //退出
	/**
	 * Both arrays start as 0..10 in the order of the MAINMENU_CASE_ constants, so position and
	 * case value agree until entries are removed.
	 */
	private byte[] MAINMENU_LINK={0,1,2,3,4,5,6,7,8,9,10};
	private byte[] MAINMENU_INDEX={0,1,2,3,4,5,6,7,8,9,10};
	//--------------------------------------------------------------------------------------------------------------------------
	private byte[] LEFTMENU_LINK={2,1,6,3,8,0,6,0};
	//--------------------------------------------------------------------------------------------------------------------------
	private Image[] arrImgGameMenu=null;
	//--------------------------------------------------------------------------------------------------------------------------
	private final byte GAME_MENU_TOTAL_INDEX=3;
	private int gameMenu_btn_index=0;
	private int[] GAMEMENU_TITLE_ANIPOS = new int[]{
													44,
													174,
													23,
												};
	private int[] GAME_MENU_H=new int[]{
									75,//0
									41,//1
									9,//2
									100,//3
									69//4
							};
	private int[] GAME_MENU_WORDS = new int[]{220,150,30};
	private final byte GAME_MENU_LEFTMOVE_SPEED=35;
	//--------------------------------------------------------------------------------------------------------------------------
	/**
	 * 选关界面的触摸区域
	 */
	private int[][] selectLevelTitleTouch=new int[][]{
														{80,205,180,380},
														{590,700,180,380},
														{80,165,70,100},
													};
	//--------------------------------------------------------------------------------------------------------------------------
	private final byte MAX_ARROW_PRESSED_TIME=10;
	//图片
	//--------------------------------------------------------------------------------------------------------------------------
	private Image imgRectYes=null;

	/**
	 * The order matters. The menu lists are trimmed first, then the save and the shared fish data
	 * are loaded, then the menu state is entered and the screen size is copied in.
	 */
	public GameLogic()
  {
		gLogic=this;
		if (CommonTools.curMenuType == TYPE_MAIN_MENU) // 主菜单功能更改
		{
			// These numbers match the MAINMENU_CASE_ constants: CONTINUE, MORE, NET_MATCH,
			// QQ_RANK, QQCENTER and COOLGAMES. That leaves NEW, OPTION, HELP, ABOUT and EXIT.
			byte[] arrTemp=new byte[]{1,2,4,7,8,9};
			removeElementsFromMainMenuArray(arrTemp);
		}
		else if(CommonTools.curMenuType==TYPE_GAME_MENU)//游戏菜单功能更改 
		{
			// Same set as the main menu plus 3 (OPTION), leaving NEW, HELP, ABOUT and EXIT.
			byte[] arrTemp=new byte[]{1,2,3,4,7,8,9};
			removeElementsFromMainMenuArray(arrTemp);
		}
		else if(CommonTools.curMenuType==TYPE_SELECT_LEVEL)
		{
			// Only CONTINUE and MORE are taken out for level select.
			byte[] arrTemp=new byte[]{1,2};
			removeElementsFromMainMenuArray(arrTemp);
		}
		
		{
			// This block sits outside the if chain above, so it runs for every menu type,
			// including none of the three.
			byte[] arrTemp=new byte[]{4,5};
			removeElementsFromLeftMenuArray(arrTemp);
		}
		//--------------------------------------------------------------------------------------------------------------------------
		//读存档
		loadRecord();
		//--------------------------------------------------------------------------------------------------------------------------
		//鱼的数量数据只加载一次
		if(!Fish.isArrayInitialized)
		{
			System.out.println("加载IO中的鱼的数量数据");
			// The flag is static and is set before loading, so every later GameLogic skips this
			// block and shares the same Fish arrays.
			Fish.isArrayInitialized=true;
			// The first two characters of the resource text are dropped before parsing. The data
			// is read with the sizes 3, 8 and 3 and then converted to bytes.
			Fish.FISH_GATE_NUM=CommonTools.changeIntArrayToByteArray(CommonTools.getFourDimensionalArray(3, 8, 3, CommonTools.getSmsString("/IO/FISH_GATE_NUM.IO").substring(2)));
			Fish.INIT_PROP_LIMITS=CommonTools.changeIntArrayToByteArray(CommonTools.getFourDimensionalArray(3, 8, 3, CommonTools.getSmsString("/IO/INIT_PROP_LIMITS.IO").substring(2)));
		}
		// Runs on every construction, after the one-time load above has filled the Fish arrays.
		Fish.initializePropInitRelated();//初始化道具属性
		//--------------------------------------------------------------------------------------------------------------------------
		preStatus=curStatus;
		{
			// Main-menu resources are loaded whatever CommonTools.curMenuType selected above. Only
			// the button list differs between menu types.
			curMenuType=TYPE_MAIN_MENU;
			loadMenuRes();
		}
		
		CanvasLoader.rePaintCurPos();
		curStatus=STATUS_MENU;
		SCREENWIDTH=Run.screenWidth;
		// Instance field initializers run before this constructor body, so REBORN_SPEED was
		// computed from whatever SCREENHEIGHT held before this line. Changing the height here does
		// not change it.
		SCREENHEIGHT=Run.screenHeight;
		CanvasLoader.setPosToLast();
	}

	/**
	 * 		将进度条设为最大值
	 */
	public static void setCurBarPosToMax() {
		// This takes effect on the next dealWithBar tick, after the one-point decay.
		curBarPos = 150;
	}

	/**
	 * 		处理进度条与双倍积分的逻辑
	 */
	private void dealWithBar() {
		// Outside double score the bar drops one per tick and is clamped at 0 before the +20 bonus
		// is added. Reaching PROGRESS_BAR_W raises the multiplier and freezes the bar.
		if (!isScoreMoreOn) {
			curBarPos--;
			if (curBarPos < 0)
				curBarPos = 0;
			if (isBarAddSwitcherOn) {
				curBarPos += 20;
				isBarAddSwitcherOn = false;
			}
			if (curBarPos >= PROGRESS_BAR_W) {
				curBarPos = PROGRESS_BAR_W;
				isScoreMoreOn = true;
				scoreMULTIPLICATOR++;
			}
		} else if (isScoreMoreOn) {
			// Double score lasts 50 ticks, then the bar empties and the multiplier drops back.
			if (++scoreAddCounter >= 50) {
				curBarPos = 0;
				isScoreMoreOn = false;
				scoreAddCounter = 0;
				scoreMULTIPLICATOR--;
			}
		}
	}

	/**
	 * 		绘制双倍积分的动画
	 * @param g
	 */
	private void drawScoreMore(Graphics g, int x, int y) {
		// Resources load on the first call even when double score is off.
		if (aniDouble == null) {
			
			imgScoreMoreBack = CommonTools.getImage("scoreMoreBack");
			aniDouble = new Animation("/double.png", "/double.crd");
			aniDouble.setAnimation(0);
			aniDouble.playLop = -1;
		}
		if (isScoreMoreOn) {
			aniDouble.draw(g, x, y);
			aniDouble.update();
		}
	}

	/**
	 * 		重新设置玩家的位置 
	 */
	private void reSetPlayerPos() {
		if (aniPlayer != null) {
			aniPlayer.setAnimation(0);
			isPlayerFaceLeftSide = true;
			curPlayerAniID = 0;
			aniPlayer.update();
		}
		// Screen centre, facing left.
		curPlayerX = SCREENWIDTH >> 1;
		curPlayerY = SCREENHEIGHT >> 1;
	}

	/**
	 * 		重新设置开始的位置 
	 */
	private void reSetStartPos() {
		if (curStatus != 5 && !isActAfterGameFinish) {
			System.out.println("重新设置位置***********************");
			curStartDrawPosX = 0;
			curStartDrawPosY = -80;
			curStartDrawPosX = 0;
			curStartDrawPosY = 0;
		}
	}

	/**
	 * 		更新玩家自己的 内部逻辑 
	 */
	private void updatePlayerLogic() {
		playerRebornLogic();
		setPlayerLevel();
		keyPlayerSwimLogic();
		dealWithPlayerInvincible();
		dealWithPlayerLightLevelReduce();
		dealWithBeenDizzy();
		checkFishAttack();
		dealWithElectrified();
	}

	/**
	 * 		处理被电的打击
	 */
	private void dealWithElectrified() {
		if (isBeenElectrified) {
			if (++counterBeenElectrified % 50 == 0) {
				isBeenElectrified = false;
				counterBeenElectrified = 0;
			}
		}
	}

	/**
	 * 		更新玩家自己的 动画逻辑 
	 */
	private void updatePlayerAni() {
		if (isShowAniPlayerChange) {
			aniPlayerChange.update();
		}
		aniPlayer.update();
		dealWithPlayerAni();
	}

	/**
	 * 设置攻击BOSS后的无敌状态
	 */
	public static void setAttackBossInvincible() {
		isInvincibleOn = true;
		counterInvincible = 22;
	}

	/**
	 * 		处理玩家无敌效果  
	 */
	private void dealWithPlayerInvincible() {
		if (!isInvincibleOn || lockInvincibleOn)
			return;
		// Invincibility lasts 45 ticks from a zero counter. setAttackBossInvincible starts it at
		// 22, leaving 23. lockInvincibleOn freezes the count during the death animation.
		if (++counterInvincible == 45) {
			counterInvincible = 0;
			isInvincibleOn = false;
			if (!isLevelChangeStart) {
				isShowAniPlayerChange = false;
			}
			if (isPlayerFaceLeftSide) {
				if (curPlayerAniID != 0) {
					curPlayerAniID = 0;
					isPlayerFaceLeftSide = true;
					aniPlayer.setAnimation(0);
				}
			} else if (!isPlayerFaceLeftSide) {
				if (curPlayerAniID != 1) {
					curPlayerAniID = 1;
					isPlayerFaceLeftSide = false;
					aniPlayer.setAnimation(1);
				}
			}
		} else {
			if (isNeedToCheckPlayerAniChange && !isShowAniPlayerChange) {
				isNeedToCheckPlayerAniChange = false;
				System.out.println("@#!@!@!@!@#");
				// Transformation animations come in left/right pairs per level: 8/9 for level 1,
				// 10/11 for level 2. The guard avoids restarting a pair that is already showing.
				switch (curPlayerLevel) {
				case 1:
					if (curPlayerAniID_Change == 9 || curPlayerAniID_Change == 8)
						break;
					if (isPlayerFaceLeftSide) {
						aniPlayerChange.setAnimation(8);
						curPlayerAniID_Change = 8;
					} else {
						aniPlayerChange.setAnimation(9);
						curPlayerAniID_Change = 9;
					}
					break;
				case 2:
					if (curPlayerAniID_Change == 10 || curPlayerAniID_Change == 11)
						break;
					if (isPlayerFaceLeftSide) {
						aniPlayerChange.setAnimation(10);
						curPlayerAniID_Change = 10;
					} else {
						aniPlayerChange.setAnimation(11);
						curPlayerAniID_Change = 11;
					}
					break;
				}
				aniPlayerChange.update();
				isShowAniPlayerChange = true;
			}
		}
	}

	/**
	 * 		动画帧数达到最大 
	 * @return
	 */
	private boolean isAniPlayerFrameToMax() {
		// During a level change, the transformation animation decides when the eat animation ends.
		if (!isLevelChangeStart) {
			if (aniPlayer.currentStep >= aniPlayer.curAd.frameID.length - 1)
				return true;
		} else {
			if (aniPlayerChange.currentStep >= aniPlayerChange.curAd.frameID.length - 1)
				return true;
		}
		return false;
	}

	/**
	 * 		设置玩家完全变动回来的动画 
	 */
	private void dealWithPlayerAni() {
		// Eating animations return to plain swimming: 2 and 5 go to 1 (facing right), 3 and 4 go
		// to 0 (facing left). isActPlayerEat records that an eat finished.
		switch (curPlayerAniID) {
		case 2:
		case 5:
			if (isAniPlayerFrameToMax()) {
				aniPlayer.setAnimation(1);
				curPlayerAniID = 1;
				isActPlayerEat = true;
				isPlayerFaceLeftSide = false;
			}
			break;
		case 3:
		case 4: //4:朝左吃鱼
			if (isAniPlayerFrameToMax()) {
				aniPlayer.setAnimation(0);
				curPlayerAniID = 0;
				isActPlayerEat = true;
				isPlayerFaceLeftSide = true;
			}
			break;
		}
	}

	/**
	 * 		主角视野逐渐的减小 
	 */
	private void dealWithPlayerLightLevelReduce() {
		// Every 50 ticks the light level drops by one, down to 1. The animation change is applied
		// here on the next tick, as animation index level minus 1.
		if (isLightSwitcherOn) {
			if (isNeedToReSetAni) {
				isNeedToReSetAni = false;
				aniLight.setAnimation(curPlayerLightLevel - 1);
				System.out.println("设置动画 为" + (curPlayerLightLevel - 1));
			}
			if (curPlayerLightLevel > 1) {
				if (++playerLightLevelCounter >= 50) {
					playerLightLevelCounter = 0;
					setPlayerLight(false);
				}
			}
		}
	}

	/**
	 * 		设置主角的视野  1-4
	 */
	private void setPlayerLight() {
		// Starts at the widest level 4, which is animation 3.
		initAniLightRect();
		curPlayerLightLevel = 4;
		aniLight.setAnimation(3);
	}

	/**
	 * 		增大或减小主角的视野
	 * @param isAddOrReduce
	 */
	public static void setPlayerLight(boolean isAddOrReduce) {
		// The level stays within 1..4, and any change restarts the 50-tick countdown.
		if (isAddOrReduce) {
			System.out.println("视野扩大");
			if (++curPlayerLightLevel > 4) {
				curPlayerLightLevel = 4;
			}
			playerLightLevelCounter = 0;
		} else {
			System.out.println("视野减小");
			if (--curPlayerLightLevel < 1) {
				curPlayerLightLevel = 1;
			}
			playerLightLevelCounter = 0;
		}
		isNeedToReSetAni = true;
	}

	/**
	 * 		设置玩家被保护过的效果 
	 */
	public static void setProtectedToYes() {
		// Built once on first use from the fish type 5 image and crd.
		if (aniProtect == null) {
			crdProtected = Animation.loadCrd("/fish/enemy/" + 5 + ".crd");
			aniProtect = new Animation(Fish.aniFishImg[5], crdProtected);
			aniProtect.setAnimation(1);
			aniProtect.playLop = -1;
		}
		isBeenProtected = true;
	}

	/**
	 * 		主角吃鱼时，播放音效、加分并设置吃鱼动画
	 */
	public static void setPlayerEat() {
		// No eating during a level change or while dizzy.
		if (isLevelChangeStart || isBeenDizzy)
			return;
		// Types above 12 play sound 0, types below 5 play sound 1, and types 5 to 12 play none.
		if (Fish.tempCurFishType > 12) {//根据鱼的类型区分音效
			if (isSound) {
				ss[0].start();
			}
		} else if(Fish.tempCurFishType < 5){
			if (isSound)
				ss[1].start();
		}
		// No score is added while curStatus is 5.
		if (curStatus != 5) {
			curPlayerScore += curPlayerScoreTemp;
			getUIcurScoreString();
		}

		if (isPlayerFaceLeftSide) {
			aniPlayer.setAnimation(4);
			curPlayerAniID = 4;
		} else {
			aniPlayer.setAnimation(5);
			curPlayerAniID = 5;
		}
		aniPlayer.update();
	}

	/**
	 * 		绘制飞行的得分
	 * @param g
	 */
	private void drawFlyingScore(Graphics g) {

		initScoreRelated();

		if(aniPlayer.curFd==null){
			return ;
		}
		//设置裁剪区域
		setClip(g);
		
		// There are 25 slots. Each slot moves one step through SCORE_POSY_OFFSET per frame and is
		// freed after the last step.
		for (byte i = 0; i < 25; i++) {
			if (isDrawFlyScoreOn[i]) {
				// -1 marks a plain score. Prop indices above 5 all use animation 6, and the one
				// aniPropShow is shared by every slot.
				if (indexPropShow[i] != -1) {
					if (aniPropShow == null) {						
						aniPropShow = new Animation("/propShow.png","/propShow.crd");
						aniPropShow.setAnimation(indexPropShow[i]);
						aniPropShow.update();
						aniPropShow.playLop = -1;
					} else {
						if (aniPropShow.skillID != indexPropShow[i])
							aniPropShow.setAnimation((indexPropShow[i] > 5) ? 6
									: indexPropShow[i]);
					}
					aniPropShow.draw(g, scorePosX[i], scorePosY[i]
							+ SCORE_POSY_OFFSET[curIndexScoreOffset[i]]);
					aniPropShow.update();
				} else {
					if (isScoreMoreOn) {
						g.drawImage(imgScoreMoreBack, scorePosX[i] - 7,
								scorePosY[i]
										+ SCORE_POSY_OFFSET[curIndexScoreOffset[i]]-10, 0);
					}
					CommonTools.drawOneFrame(g,imgAddingNumScore, (byte)10, scorePosX[i], scorePosY[i]
							+ SCORE_POSY_OFFSET[curIndexScoreOffset[i]],IMG_ADDINGSCORE_W,IMG_ADDINGSCORE_H);
					
					CommonTools.drawMulFrameLeft(g,imgAddingNumScore,
								curPlayerScoreShow[i] + "", scorePosX[i]+IMG_ADDINGSCORE_W
								, (scorePosY[i] + SCORE_POSY_OFFSET[curIndexScoreOffset[i]]),
								IMG_ADDINGSCORE_W,
								IMG_ADDINGSCORE_H, false);

				}
				curIndexScoreOffset[i]++;
				if (curIndexScoreOffset[i] >= SCORE_POSY_OFFSET.length) {
					isDrawFlyScoreOn[i] = false;
					curIndexScoreOffset[i] = 0;
					scorePosX[i] = 0;
					scorePosY[i] = 0;
				}
			}
		}
	}

	/**
	 * 		初始化数据
	 */
	private static void initScoreRelated() {
		if (isDrawFlyScoreOn == null) {
			isDrawFlyScoreOn = new boolean[25];
			scorePosX = new int[25];
			scorePosY = new int[25];
			curIndexScoreOffset = new byte[25];
			curPlayerScoreShow = new int[25];
			indexPropShow = new int[25];
		}
	}

	/**
	 * 		在玩家攻击区域处显示飞行的得分或道具
	 * @param x 得分值
	 * @param index 显示的道具类型, -1 为普通分数
	 */
	public static void setScore(int x, int index) {
		// Scores are shown only while curStatus is 1. If all 25 slots are busy the score is not
		// shown. This needs initScoreRelated to have run and aniPlayer.curFd to be non-null.
		if (curStatus == 1) {
			for (byte i = 0; i < 25; i++) {
				if (!isDrawFlyScoreOn[i]) {
					isDrawFlyScoreOn[i] = true;
					curIndexScoreOffset[i] = 0;
					// The score starts at the centre of the attack rectangle: atkRect x 10 and
					// width 20 put it 20 pixels right of curPlayerX.
					scorePosX[i] = curPlayerX + aniPlayer.curFd.atkRect.x
							+ aniPlayer.curFd.atkRect.width / 2;
					scorePosY[i] = curPlayerY + aniPlayer.curFd.atkRect.y
							+ aniPlayer.curFd.atkRect.height / 2;
					curPlayerScoreShow[i] = x;
					indexPropShow[i] = index;
					break;
				}
			}
		}

	}

	public static void setPlayerLevelUp() {
		if (isLevelChangeStart)
			return;
		isInvincibleOn = true;
		// Level 3 is the top, so levelling past it clears the gate. The isGameFinished guard makes
		// stars, saving and gotoNextGate run once.
		if (curPlayerLevel == 3) {	
			if (!isGameFinished) {
				calculateStarNum();
				rmsSceneGateStar[rmsCurSceneTemp][curSelectLevelGateTemp] = curTimeStage;
				saveStar();
				isGameFinished = true;
				if (!isGameFinishAniSet) {
					isGameFinishAniSet = true;
					aniPass.setAnimation(0);
				}
				curFinishType=0;
				gLogic.gotoNextGate();
				dealWithGetPoungFish();
			}
			if (!isGameFinishAniSet) {
				isGameFinishAniSet = true;
				aniPass.setAnimation(0);
			}
			isNeedToSave = true;
		} else {
			isSetLevelUp = true;
		}
	}

	public static void setPlayerReborn() {
		// Ignored while a reborn is in progress or the player is invincible.
		if (isSetRebornLocked || isInvincibleOn)
			return;
		// The death sound plays only when no protection is active.
		if(!isBeenProtected)
		if (isSound)
			ss[3].start();
		curPlayerRebornStep = 1;
		isInDieStatus = true;
		isInvincibleOn = true;
		isSetRebornLocked = true;
		isNeedToSetChangeAni = true;
		isLogicLastStep = false;
	}

	private void setPlayerNewGameData() {
		isInvincibleOn = true;
		curLeftSpeed = 0;
		curRightSpeed = 0;
		curUpSpeed = 0;
		curDownSpeed = 0;
		curPlayerX = SCREENWIDTH / 2;
		// Starts a quarter screen above the top and goes straight to step 2, skipping the death
		// animation.
		curPlayerY = -SCREENHEIGHT / 4;
		// SCREENHEIGHT / REBORN_SPEED must stay within -128..127 or the byte cast wraps.
		curRebornSpeed = (byte) (SCREENHEIGHT / REBORN_SPEED);
		curPlayerRebornStep = 2;
		
		System.out.println("设置新位置 LOGIC");
	}

	/**
	 * 		玩家变身等的逻辑
	 */
	private void playerRebornLogic() {
		if (isGamingFadeInOn)
			return;

		// Reborn steps: 1 plays the change animation and waits out the death, 2 swims the fish
		// down from above the screen, 3 is idle until the next setPlayerReborn.
		switch (curPlayerRebornStep) {
		case 1:
			if (isInDieStatus) {
				lockInvincibleOn = true;
				if (isNeedToSetChangeAni) {
					isNeedToSetChangeAni = false;
					switch (curPlayerLevel) {
					case 1:
						if (isPlayerFaceLeftSide) {
							aniPlayerChange.setAnimation(8);
							curPlayerAniID_Change = 8;
						} else {
							aniPlayerChange.setAnimation(9);
							curPlayerAniID_Change = 9;
						}
						break;
					case 2:
						if (isPlayerFaceLeftSide) {
							aniPlayerChange.setAnimation(10);
							curPlayerAniID_Change = 10;
						} else {
							aniPlayerChange.setAnimation(11);
							curPlayerAniID_Change = 11;
						}
						break;
					case 3:
						if (isPlayerFaceLeftSide) {
							aniPlayerChange.setAnimation(12);
							curPlayerAniID_Change = 12;
						} else {
							aniPlayerChange.setAnimation(13);
							curPlayerAniID_Change = 13;
						}
						break;
					}
					aniPlayerChange.update();
					isShowAniPlayerChange = true;
					// A protection absorbs this death. The change animation still plays, but the
					// step jumps straight to 3 with no life charged and no respawn.
					if (isBeenProtected) {
						isBeenProtected = false;
						isInDieStatus = false;
						lockInvincibleOn = false;
						isSetRebornLocked = false;
						curPlayerRebornStep = 3;
					}
				} else {
					// Ten ticks after the change animation starts, the player respawns above the
					// screen. The next tick reaches the else branch below, which charges a life.
					if (++curDieCounter % 10 == 0) {
						System.out.println("curDieCounter " + curDieCounter);
						curDieCounter = 0;
						isInDieStatus = false;
						curLeftSpeed = 0;
						curRightSpeed = 0;
						curUpSpeed = 0;
						curDownSpeed = 0;
						curPlayerX = SCREENWIDTH / 2;
						curPlayerY = -SCREENHEIGHT / 5;
						curRebornSpeed = (byte) (SCREENHEIGHT / REBORN_SPEED);
						if (isPlayerFaceLeftSide) {
							aniPlayer.setAnimation(0);
							curPlayerAniID = 0;
						} else {
							aniPlayer.setAnimation(1);
							curPlayerAniID = 1;
						}
						lockInvincibleOn = false;
					}
				}
				break;
			} else {
				// A pending level change skips the life charge but still respawns.
				if (isSetLevelDown || isSetLevelUp) {
				} else {
					if (rmsPropNumber[2] > 0 || (isBeenProtected)) {
						// While protected or after the game has ended, the step stays at 1 and no
						// respawn happens.
						if (isBeenProtected || isGameFinished) {
							break;
						} else {
							aniPass.setAnimation(2);
						rmsPropNumber[2]--;
						savePropNumber();
						
						if(curSelectLevelGateTemp!=7){
							// The expression index is twice the level below: level 1 gives 0,
							// level 3 gives 4. Gate 7 shows none.
							setDrawExpression((curPlayerLevel - 1) * 2);
						}
						
							// Spending the last life ends the gate as a failure (curFinishType 1)
							// and marks progress for saving.
							if (rmsPropNumber[2] <= 0) {
								if (!isGameFinishAniSet) {
									isGameFinishAniSet = true;
									aniPass.setAnimation(1);
								}
								isGameFinished = true;
								curFinishType=1;
								curPlayerY = -40;
								isNeedToSave = true;
							}
						}
					}
				}
			}
			curLeftSpeed = 0;
			curRightSpeed = 0;
			curUpSpeed = 0;
			curDownSpeed = 0;
			curPlayerX = SCREENWIDTH / 2;
			curPlayerY = -SCREENHEIGHT / 5;
			curRebornSpeed = (byte) (SCREENHEIGHT / REBORN_SPEED);
			curPlayerRebornStep = 2;
			break;

		case 2:
			// The final two ticks move the fish up 5 pixels, then up 2. After that reborn is
			// unlocked and the step becomes 3.
			if (isLogicLastStep) {
				switch (curOffsetStep) {
				case 2:
					curPlayerY -= 2;
					isSetRebornLocked = false;
					isPlayerFallenDown = true;
					isLogicLastStep = false;
					curPlayerRebornStep = 3;
					break;
				case 5:
					curPlayerY -= 5;
					curOffsetStep = 2;
					break;
				}
				break;
			}

			// Holding the counter at 0 keeps invincibility from running out while the fish is
			// still descending.
			counterInvincible = 0;
			// The descent slows as the fish sinks. With curRebornSpeed 16, y -64 moves 16+4=20
			// pixels, y 160 moves only 16-10=6. Integer division truncates toward zero, and
			// curRebornSpeed must be nonzero.
			curPlayerY += (curRebornSpeed - curPlayerY / curRebornSpeed);
			if (isAfterActShow && curFishActIndex == 6) {
				if (curPlayerX > SCREENWIDTH / 6) {
					curPlayerX -= (curRebornSpeed - curPlayerY / curRebornSpeed) / 3;
				}
			} else {
				if (curPlayerY > SCREENHEIGHT / 4) {
					curPlayerX -= (curRebornSpeed - curPlayerY / curRebornSpeed) / 3;
				}
			}

			// The stop depth is 5/7 of the screen height after act 1 or 9 has been shown,
			// otherwise half the height.
			if (isAfterActShow && (curFishActIndex == 1 || curFishActIndex == 9)) {
				if (curPlayerY >= SCREENHEIGHT * 5 / 7) {
					isLogicLastStep = true;
					curOffsetStep = 5;
				}
			} else {
				if (curPlayerY >= SCREENHEIGHT / 2) {
					isLogicLastStep = true;
					curOffsetStep = 5;
				}
			}
			break;
		case 3:
			break;
		}
	}

	public static void drawDizzy(Graphics g, int x, int y) {
		// aniDizzy must have been created before this is called.
		aniDizzy.draw(g, x, y);
	}

	public static boolean isNewLifeSwimDown() {
		// True for every step but 3, including the initial 0 before any reborn.
		return curPlayerRebornStep != 3;
	}

	private boolean isBodyChange() {
		// Anything but plain swimming left (0) or right (1).
		return curPlayerAniID != 0 && curPlayerAniID != 1;
	}

	/**
	 * A potion never costs a level while invincible. At level 1, or with the protection up, it
	 * empties the growth bar and uses up the protection instead. Otherwise it queues a level down
	 * and flags the level-change path in setPlayerLevel to start invincibility.
	 */
	public static void setPlayerLevelDownForProp() {
		if (isInvincibleOn) {
			System.out.println("无敌时间吃到了药水 直接返回");
			return;
		}

		if (curPlayerLevel == 1 || isBeenProtected) {// 为了保证道具在小鱼的状态下也能够减少
			if (isBeenProtected) {
				isBeenProtected = false;
			}
			curGrowUpValue = 0;
			System.out.println("吃药后--减成长槽");
			return;
		}

		System.out.println("吃药后--降级");
		isSetLevelDown = true;
		isNeedToCheckPlayerAniChange = true;
	}

	/**
	 * Unlike the potion path, a hit absorbed by the protection leaves curGrowUpValue alone. An
	 * unabsorbed hit queues the level down and calls setPlayerReborn in the same step.
	 */
	public static void setPlayerLevelDown() {
		if (isInvincibleOn == false) {// 如果并非无敌时间
			if (isBeenProtected) {// 如果有保护伞在
				isBeenProtected = false;
			} else {
				isSetLevelDown = true;
				setPlayerReborn();
			}
		}
	}

	private void loadGameFinishRes() {

		imgGameFinishNum = CommonTools.getImage("aniFinish/numScore");

		GAME_FINISH_NUM_H = (byte) imgGameFinishNum.getHeight();
		// The score image is a strip of ten equal digit frames, so a 200-pixel-wide strip gives
		// 20-pixel digits. The byte cast wraps any size above 127.
		GAME_FINISH_NUM_W = (byte) (imgGameFinishNum.getWidth() / 10);

		gameFinishNum = new int[2];

		initFinish();
	}

	/**
	 * The flag makes repeated calls load the two backs only once.
	 */
	private void loadGameFinishWorldBackRes() {
		if (isGameFinishWorldBackLoad == false) {
			isGameFinishWorldBackLoad = true;
		} else {
			return;
		}
		imgGameFinishWordBack = new Image[2];
		for (byte i = 0; i < imgGameFinishWordBack.length; i++) {
			imgGameFinishWordBack[i] = CommonTools.getImage("aniFinish/back"
					+ i);
		}
	}

	private void drawGameFinished(Graphics g) {
		
		// The summary is drawn only after aniPass has reached its last frame.
		if (isGameFinished && aniPass.currentStep >= aniPass.curAd.frameID.length - 1) {
			if (curCommonBackMenuIndex != 6) {
				setCommonBackRes(6, 2);
			}

			gameFinishNum[0] = curPlayerScore;
			gameFinishNum[1] = secondAll;

			g.drawImage(finishImgs[0], finishBackX, finishBackY, 0);

			// Rows stack downward. Row i sits at GAME_FINISH_POS[1][1] + (GAME_CONTENT_H +
			// GAME_FINISH_POS[1][2]) * i + GAME_FINISH_POS[1][4], right-aligned against
			// SCREENWIDTH - GAME_FINISH_POS[1][3].
			for (byte i = 0; i < 3; i++) {
				if (i == 0) {// 得分
					CommonTools.drawMulFrameRight(g, imgGameFinishNum,
							gameFinishNum[i], SCREENWIDTH
									- GAME_FINISH_POS[1][3],
							GAME_FINISH_POS[1][1] + (GAME_CONTENT_H +
									GAME_FINISH_POS[1][2])
									* i + GAME_FINISH_POS[1][4],
							GAME_FINISH_NUM_W, GAME_FINISH_NUM_H, false);
				} else if (i == 1) {// 时间
					CommonTools.drawMulFrameRight(g, imgTime, gameFinishNum[i],
							SCREENWIDTH - GAME_FINISH_POS[1][3],
							GAME_FINISH_POS[1][1] + (GAME_CONTENT_H +
									GAME_FINISH_POS[1][2])
									* i + GAME_FINISH_POS[1][4], IMG_TIME_W,
							IMG_TIME_H, false);
				} else if (i == 2) {// 评价
					// Three empty stars go down first. Filled stars are then drawn over them at
					// the same position: curTimeStage 1 uses "0", 2 uses "00", and any other
					// non-zero value uses "000".
					CommonTools.drawMulFrameRight(g, imgStar[0], "000",
							SCREENWIDTH - GAME_FINISH_POS[1][3],
							GAME_FINISH_POS[1][1] + (GAME_CONTENT_H +
									GAME_FINISH_POS[1][2])
									* i + GAME_FINISH_POS[1][4],
							STAR_W, STAR_W, false);

					if (curTimeStage != 0) {
						CommonTools.drawMulFrameRight(
								g,
								imgStar[1],
								curTimeStage == 1 ? "0" : curTimeStage == 2 ? "00"
										: "000", SCREENWIDTH
										- GAME_FINISH_POS[1][3],
								GAME_FINISH_POS[1][1] + (GAME_CONTENT_H +
										GAME_FINISH_POS[1][2])
										* i + GAME_FINISH_POS[1][4],
								STAR_W, STAR_W, false);
					}
				}
			}

			finishTitleY = 100;
			finishDoY = 310;

			switch (curFinishType) {
			case 0:
				// 通关标题
				g.drawImage(finishImgs[1], finishTitleX, finishTitleY, 0);
				break;
			case 1:
				g.drawImage(finishImgs[2], finishTitleX, finishTitleY, 0);
				break;
			}

			if (CommonTools.isTwinkling()) {
				switch (curFinishType) {
				case 0:
					// The end of the whole game uses image 5, shifted 20 left and 10 up. A
					// registered player, rmsPropNumber[4] == 1, or a gate of 5 or lower gets image
					// 3. Any other case gets image 6.
					if (isGameAllOver) {
						g.drawImage(finishImgs[5], finishDoX - 20, finishDoY
								- 10, 0);
					} else if (isAskReg
							|| rmsPropNumber[4] == 1 || curSelectLevelGateTemp <= 5) {
						g.drawImage(finishImgs[3], finishDoX, finishDoY, 0);
					} else {
						g.drawImage(finishImgs[6], finishDoX, finishDoY, 0);
						// 告诉用户 6 关后还是需要注册
					}
					break;
				case 1:
					g.drawImage(finishImgs[4], finishDoX, finishDoY, 0);
					break;
				}
			}

			// The clip is restored to the full screen after the summary.
			setClip(g);
		}
	}

	//加载主角动画
	private void loadPlayerAni() {
		isDrawExpression = false;/**设置表情*/
		isBeenTrapped = false;/**是否已经被困*/
		isBeenElectrified = false;/**是否已经被电*/
		isBeenDizzy = false;/**是否晕*/
		isBeenProtected = false;/**是否被保护*/ 
		curPlayerLightLevel = 1;/**当前炫光等级*/
		curPlayerLevel = 1;/**玩家等级*/
		// The life count is kept only when both the gate and the scene are 0.
		if (curSelectLevelGateTemp != 0 || rmsCurSceneTemp != 0) {/**当前药数*/
			curAddLifeNum = 0;
		}
		if (aniPlayer != null) {
			aniPlayer = null;
		}
		// curPlayerLevel was just set to 1, so this always loads player1.
		aniPlayer = new Animation("/fish/player" + curPlayerLevel + ".png", "/fish/player" + curPlayerLevel + ".crd");
		aniPlayer.setAnimation(0);
		aniPlayer.update();
		curPlayerAniID = 0;
		isPlayerFaceLeftSide = true;
		System.out.println("根据主角等级跟换主角的动画");

	}

	/** 设置角色等级 */
	private void setPlayerLevel() {
		if (isLevelChangeStart) {
			System.out.println(" 等级变化中... ");
			// The player animation is swapped only once isAniPlayerFrameToMax reports true. Until
			// then isLevelChangeStart stays set and no new level change is started.
			if (isAniPlayerFrameToMax()) {
				// This is set only by setPlayerLevelDownForProp. curPlayerLevel has already been
				// lowered here, so 1 picks change ids 8/9 and 2 picks 10/11.
				if (isNeedToCheckPlayerAniChange) {
					isInvincibleOn = true;
					switch (curPlayerLevel) {
					case 1:
						if (isPlayerFaceLeftSide) {
							aniPlayerChange.setAnimation(8);
							curPlayerAniID_Change = 8;
						} else {
							aniPlayerChange.setAnimation(9);
							curPlayerAniID_Change = 9;
						}
						break;
					case 2:
						if (isPlayerFaceLeftSide) {
							aniPlayerChange.setAnimation(10);
							curPlayerAniID_Change = 10;
						} else {
							aniPlayerChange.setAnimation(11);
							curPlayerAniID_Change = 11;
						}
						break;
					}
					aniPlayerChange.update();
					isShowAniPlayerChange = true;

					lockInvincibleOn = false;
					isLevelChangeStart = false;
				}

				// This blocks painting while aniPlayer is briefly null between these lines.
				isPaintLocked = true;
				aniPlayer = null;
				// aniPlayerTemp was loaded in the same step that set isLevelChangeStart, so it is
				// non-null here.
				aniPlayer = aniPlayerTemp;
				aniPlayerTemp = null;

				// The new animation starts facing the same way as before: clip 0 for left, clip 1
				// for right.
				if (isPlayerFaceLeftSide) {
					aniPlayer.setAnimation(0);
					curPlayerAniID = 0;
					isPlayerFaceLeftSide = true;
				} else {
					aniPlayer.setAnimation(1);
					curPlayerAniID = 1;
					isPlayerFaceLeftSide = false;
				}

				isShowAniPlayerChange = false;
				isLevelChangeStart = false;
				System.out.println("*********************************** isLevelChangeStart to false");

				aniPlayer.update();
				isPaintLocked = false;
			}

		} else {// 判断主角状态

			if (isSetLevelDown) {// 降级
				aniPlayerTemp = new Animation("/fish/player" + (curPlayerLevel - (isBeenProtected ? 0 : 1)) + ".png", "/fish/player" + (curPlayerLevel - (isBeenProtected ? 0 : 1)) + ".crd");
				if (isPlayerFaceLeftSide) {
					if (curPlayerLevel == 1) {
						aniPlayerChange.setAnimation(2); 
						curPlayerAniID_Change = 2;
					} else if (curPlayerLevel == 2) {
						aniPlayerChange.setAnimation(6); 
						curPlayerAniID_Change = 6;
					}
				} else {
					if (curPlayerLevel == 1) {
						aniPlayerChange.setAnimation(3);
						curPlayerAniID_Change = 3;
					} else if (curPlayerLevel == 2) {
						aniPlayerChange.setAnimation(7);
						curPlayerAniID_Change = 7;
					}
				} 
				isLevelChangeStart = true;
				isSetLevelDown = false;

				curPlayerLevel--;

				aniPlayerChange.update();

				isShowAniPlayerChange = true;

			}
			if (isSetLevelUp) {// 升级
				aniPlayerTemp = new Animation("/fish/player" + (curPlayerLevel + 1) + ".png", "/fish/player" + (curPlayerLevel + 1) + ".crd");
				if (isPlayerFaceLeftSide) {
					if (curPlayerLevel == 1) {
						aniPlayerChange.setAnimation(0);  
						curPlayerAniID_Change = 0;
					} else if (curPlayerLevel == 2) {
						aniPlayerChange.setAnimation(4); 
						curPlayerAniID_Change = 4;
					}
				} else {
					if (curPlayerLevel == 1) {
						aniPlayerChange.setAnimation(1); 
						curPlayerAniID_Change = 1;
					} else if (curPlayerLevel == 2) {
						aniPlayerChange.setAnimation(5); 
						curPlayerAniID_Change = 5;
					}
				}

				isLevelChangeStart = true;
				isSetLevelUp = false;

				curPlayerLevel++;
				// Expression ids step by two per level: reaching level 2 gives 2, level 3 gives 4.
				// Gate 7 never shows one.
				if (curSelectLevelGateTemp != 7) {
					setDrawExpression((curPlayerLevel - 1) * 2);
				}
				aniPlayerChange.update();
				if (isSound) {
					ss[2].start();
				}

				isShowAniPlayerChange = true;
			}
		}
	}

	private void initCircleRes() {
		if (Run.isTouchScreen) {
			if (isCircleResInit == false) {
				isCircleResInit = true;
			} else {
				return;
			}

			touchBack = CommonTools.getImage("touchRes/touchBack");
			touchSmallCircle = CommonTools.getImage("touchRes/touchSmallCircle");
		}
	}

	private void drawTestRect(Graphics g) {
		// 鱼体
		g.setColor(0x00ff00);
		
		// 主角
		g.setColor(0xffffff);
		g.drawRect(curPlayerX + aniPlayer.body.x,
				curPlayerY + aniPlayer.body.y, aniPlayer.body.width,
				aniPlayer.body.height);
		
		//攻击
		g.drawRect(curPlayerX + aniPlayer.curFd.atkRect.x,
		curPlayerY + aniPlayer.curFd.atkRect.y, aniPlayer.curFd.atkRect.width,
		aniPlayer.curFd.atkRect.height);

		// 视野
		g.setColor(0xffff00);
		g.drawRect(curPlayerX - PLAYER_WARN_W_H[curPlayerLevel][0],
				curPlayerY - PLAYER_WARN_W_H[curPlayerLevel][1],
				PLAYER_WARN_W_H[curPlayerLevel][0] * 2,
				PLAYER_WARN_W_H[curPlayerLevel][1] * 2);

		// 地图边界
		g.drawRect(40, 50, SCREENWIDTH - 40 - 40,
				SCREENHEIGHT - 30 - 50);
		
		g.drawRect(BACKOFF_LEFT2, BACKOFF_UP2, SCREENWIDTH - BACKOFF_LEFT2 - BACKOFF_RIGHT2 + 2,
				SCREENHEIGHT - BACKOFF_DOWN2 - BACKOFF_UP2 + 2);
		
	}

	private void drawBackStuff(Graphics g) {
		g.drawImage(gameBackGround, curStartDrawPosX, curStartDrawPosY, 0);

		// This runs every frame, but initCircleRes loads its images only once.
		initCircleRes();
		// When set, a full-screen scene colour is painted over the background image drawn above.
		if (isLastShowNeedToDrawBack) {
			g.setColor(COLOR_GAME[rmsCurSceneTemp]);
			g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);

			// 画水里游动的鱼
			drawBackSwimmingFish(g);

		} else {
			// 画泡泡
			for (byte i = 0; i < paoPaos.length; i++) {
				paoPaos[i].drawPaoPao(g);
			}
		}
	}

	public static void initPaoPao() {

		if (isPaoPaoInit) {
			return;
		}
		isPaoPaoInit = true;

		loadPaoPaoRes();
	}

	private static void loadPaoPaoRes() {
		// initPaoPao already guards with its own flag, and the null check also keeps the image
		// from being reloaded.
		if (imgPaoPao == null) {
			imgPaoPao = CommonTools.getImage("scene/paopao");
			// The bubble image holds four equal frames side by side.
			PAOPAO_W = (byte) (imgPaoPao.getWidth() / 4);
			PAOPAO_H = (byte) imgPaoPao.getHeight();
		}
	}

	/** 画游戏中的内容 */
	private void drawGamingUnits(Graphics g) {

		drawFish(g);

		if (isDrawSpeedUpAni) {
			if (aniSpeedUp == null) {
				crdSpeedUp = Animation.loadCrd("/fish/enemy/4.crd");
				aniSpeedUp = new Animation(Fish.aniFishImg[4], crdSpeedUp); 
				aniSpeedUp.setAnimation(1);
			}
			aniSpeedUp.draw(g, ANI_SPEEDUP_POS[0],
					ANI_SPEEDUP_POS[1]);
			aniSpeedUp.update(); 

		}

		// 开启攻击鱼的检测
		isNeedToCheckFishAttack = true;
		if (Run.isTouchScreen) {
			if (isDrawTouchPad && isGameFinished == false) {
				// The pad is hidden once drawPadCounter reaches 30 frames.
				if (++drawPadCounter >= 30) {
					isDrawTouchPad = false;
				}

				System.out.println("A"+curPointerXTemp+"\t"+curPointerYTemp);
				System.out.println("B"+touchPadX+"\t"+touchPadY);
				g.drawImage(touchBack, curPointerXTemp,
						curPointerYTemp, CommonTools.POS_CENTER);
				g.drawImage(touchSmallCircle, curPointerXTemp + touchPadX,
						curPointerYTemp + touchPadY, CommonTools.POS_CENTER);
			}
		}

		drawExpressionForPlayer(g);
	}

	private void initAniLightRect() {
		if (aniLight == null) {
			aniLight = new Animation("/lightRect.png", "/lightRect.crd");
			aniLight.setAnimation(0);
			aniLight.update();
		}
	}

	private void drawPlayerLight(Graphics g) {
		if (isLightSwitcherOn) {
			initAniLightRect();

			// 取出角色需要照亮的区域
			int x, y, w, h;
			x = curPlayerX + aniLight.curFd.atkRect.x;
			y = curPlayerY + aniLight.curFd.atkRect.y;
			w = aniLight.curFd.atkRect.width;
			h = aniLight.curFd.atkRect.height;

			// 四边黑暗
			setClip(g);
			g.setColor(0x0);
			if (x > 0) {// 左边
				g.fillRect(0, 0, x, SCREENHEIGHT);
			}
			if (y > 0) {// 上边
				g.fillRect(0, 0, SCREENWIDTH, y);
			}
			if (x + w < SCREENWIDTH) {// 右边
				g.fillRect(x + w, 0, SCREENWIDTH - x - w, SCREENHEIGHT);
			}
			if (y + h < SCREENHEIGHT) {// 下边
				g.fillRect(0, y + h, SCREENWIDTH, SCREENHEIGHT - y - h);
			}

			// 画角色的照明范围
			aniLight.draw(g, curPlayerX, curPlayerY);

			aniLight.update();
		}
	}

	/**
	 * Directions come from the drag relative to the press point. For example, pressing at
	 * (100,100) and holding at (80,130) gives left and down with pointerW 20 and pointerH 30. If
	 * the pointer has not moved along an axis, that axis keeps its previous direction flags. The
	 * ...New flags are set only when the position changed.
	 */
	private void doPointerLogicForPlayerSwim() {
		if (isPointerPressed) {
			boolean isMoved = false;
			if (curPointerXTemp != curPointerX || curPointerY != curPointerYTemp) {
				isMoved = true;
			}
			if (curPointerX < curPointerXTemp) {
				isDirLeft = true;
				isDirRight = false;
				if (isMoved) {
					isLeftNew = true;
				}
			} else if (curPointerX > curPointerXTemp) {
				isDirRight = true;
				isDirLeft = false;
				if (isMoved) {
					isRightNew = true;
				}
			}
			if (curPointerY < curPointerYTemp) {
				isDirUp = true;
				isDirDown = false;
				if (isMoved) {
					isUpNew = true;
				}
			} else if (curPointerY > curPointerYTemp) {
				isDirDown = true;
				isDirUp = false;
				if (isMoved) {
					isDownNew = true;
				}
			}

			pointerW = GMath.abs(curPointerX - curPointerXTemp);
			pointerH = GMath.abs(curPointerY - curPointerYTemp);
		}
	}

	private void initTouchPadPos() {
		touchPadX = 0;
		touchPadY = 0;
	}

	private static void setClip(Graphics g) {//设置裁剪区域
		g.setClip(0, 0, Run.screenWidth, Run.screenHeight);
	}

	/** 主角减速 */
	public static void speedSlowDown() {
		// A slow-down while boosted only cancels the boost. Otherwise speed drops by 5 until
		// dealWithPlayerSpeed ends it after 50 frames.
		if (speedAdd > 0) {
			speedToNormal();
		} else {
			isNeedToDealWithPlayerSpeed = true;
			counterPlayerSpeed = 0;
			speedAdd = -5;
		}
	}

	private void dealWithBeenDizzy() {
		if (isBeenDizzy) {
			// Dizziness ends on the 30th call, and the counter is reset so the next dizziness
			// lasts 30 calls again.
			if (++counterPlayerBeenDizzy % 30 == 0) {
				counterPlayerBeenDizzy = 0;
				isBeenDizzy = false;
			}
		}
	}

	public void dealWithPlayerSpeed() {
		if (isNeedToDealWithPlayerSpeed) {// 要处理加速吸盘
			// The counter returns to 0 at 50, which keeps it well within byte range.
			if (++counterPlayerSpeed % 50 == 0) {// 50帧后恢复速度
				counterPlayerSpeed = 0;
				isNeedToDealWithPlayerSpeed = false;
				speedToNormal();
			}
		}
	}

	/** 加速 */
	public static void speedSpeedUp() {
		// A speed-up while slowed only cancels the slow-down. Otherwise it adds 5 and shows the
		// speed-up animation for up to 50 frames.
		if (speedAdd < 0) {
			speedToNormal();
		} else {
			isNeedToDealWithPlayerSpeed = true;
			counterPlayerSpeed = 0;
			speedAdd = 5;
			isDrawSpeedUpAni = true;
		}
	}

	/** 速度重置 */
	public static void speedToNormal() {
		speedAdd = 0;
		isDrawSpeedUpAni = false;
	}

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

    // 菜单数据--------------------------结束--------------------------------------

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

    private void swimAway() {
        // The flag makes this one-shot, so fish are told to swim away only on the first call.
        if (!isSwimAwayOn) {
            for (byte i = 0; i < fish.length; i++) {
                fish[i].isSwimAwayOn = true;
            }
            isSwimAwayOn = true;
        }
    }

    private boolean isNeedToSpeedDown() {
        boolean temp = false;
        speedDownCounter++;
        if (this.speedDownCounter % 1 == 0) {
            this.speedDownCounter = 0;
            temp = true;
        }
        return temp;
    }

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

	/** 时间评价阶段，决定评价星数 */
	/** 保存为当前关卡星级的值 */
	private static byte curTimeStage = 0;
	private static boolean isDizzyLoad = false;
    //起步
	//按键状态
	private boolean isLeftNew = false;
	private boolean isRightNew = false;
	private boolean isUpNew = false;
	private boolean isDownNew = false;
    /*----------------------- 方向布尔值 ------------------*/
	/**标识面向左边还是右边 true为向左边，false为向右边*/
	private boolean isDirLeft = false;
	private boolean isDirRight = false;
	private boolean isDirUp = false;
	private boolean isDirDown = false;
	private long timeAdder = 0;

	//进度条
	private static int curBarPos = 0;

	private static int curPlayerScore = 0;//当前分数   
	/** （主要） 当前玩家成长属性值 */
	public static int curGrowUpValue = 0;//当前增长值
    /** 道具控制变量 */
	public static boolean isInvincibleOn = false;
	public static byte curSmallPomfretNum = 0;
	public static byte curMidPomfretNum = 0;
	/** （次要）当前玩家是否面向左侧 */
	public static boolean isPlayerFaceLeftSide = false;

    /**
     * Byte counters hold only -128 to 127 and wrap past 127. TIME_INVINCIBLE (45) and
     * MAX_PLAYER_DIZZY_TIME (30) fit within that range.
     */
	private static byte counterInvincible = 0;

	/**
	 * Loaded once. The prop image holds two frames side by side, and the number strip holds 11
	 * equal cells. For example, 220 px wide gives 20 px per digit. Cell sizes must stay below 128
	 * to fit a byte.
	 */
	private void initPropRes() {
		if (imgProp == null) {

			imgProp = CommonTools.getImage("propTimePause");
			IMG_PROP_W = (byte) (imgProp.getWidth() / 2);
			IMG_PROP_H = (byte) (imgProp.getHeight());

			imgNumProp = CommonTools.getImage("numScore");
			PROP_NUM_W = (byte) (imgNumProp.getWidth() / 11);
			PROP_NUM_H = (byte) (imgNumProp.getHeight());
			
			imgProp_growUp = CommonTools.getImage("growUp");
		}
	}
	/**
	 * Built once; the update after setAnimation readies the first frame.
	 */
	private void initAniPlayerChange() {
		
		if(aniPlayerChange == null){
			
			aniPlayerChange = new Animation("/fish/playerChange.png", "/fish/playerChange.crd");
			aniPlayerChange.setAnimation(0);		
			aniPlayerChange.update();
			}
	}		  

	private boolean isGamingFadeInOn = false;
	
	private boolean isNesResLoaded = false;
	/**
	 * Runs once per gate entry. The first call loads every shared image and animation. Later calls
	 * only reset bubbles, offsets and the background. The fish array is rebuilt every time.
	 */
	private void loadNesRes() {
		//加载一个关卡需要的资源
		CanvasLoader.rePaintCurPos();
		GameLogic.isGamePaused = false;
		getUIcurScoreString();
		speedToNormal();
		
		if (isAfterActShow == false) {
			
			reSetPlayerPos();
			
		}
		if (isNesResLoaded == true) {
			//重载资源
			for(byte i =0 ;i < paoPaos.length;i ++){
				paoPaos[i].setPaoPao();
			}
			setUIOffsetToNormal();
			loadGammingBack();
			System.out.println("reloadPic");
			CanvasLoader.rePaintCurPos();
			
		} else {
			//首次加载
			if (!isDizzyLoad) {

				isDizzyLoad = true;
				aniDizzy = new Animation("/dizzy.png", "/dizzy.crd");
				aniDizzy.setAnimation(0);
				aniDizzy.playLop = -1;
				aniDizzy.update();

			}
			loadExpressionRes();
			curPlayerRebornStep = 3;
			imgProgressBar = CommonTools.getImage("progressBar");
			
			PROGRESS_BAR_W = imgProgressBar.getWidth() ;
			PROGRESS_BAR_H = imgProgressBar.getHeight() ;
			
			initAniPlayerChange();
			System.out.println("#############$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			CanvasLoader.rePaintCurPos();
			isNesResLoaded = true;
			initUIRes();
			CanvasLoader.rePaintCurPos();
			
			imgGrowUpTips = new Image[6];
			CanvasLoader.rePaintCurPos();
			for(byte i = 0;i < imgGrowUpTips.length;i ++ ){
				imgGrowUpTips[i] = CommonTools.getImage("growUpTip/"+i);
			}
			CanvasLoader.rePaintCurPos();
			// Frame size is taken from tip image 4, which holds three frames across.
			GROW_UP_W = (byte) (imgGrowUpTips[4].getWidth() / 3);
			GROW_UP_H = (byte) (imgGrowUpTips[4].getHeight());
			//initialize button
			CanvasLoader.rePaintCurPos();
			imgMenu = CommonTools.getImage("button/menu");
			imgShop = CommonTools.getImage("button/shop");
			// Fixed layout size used for background fish placement.
			canvasW = 1000;
			canvasH = 700;

			loadGammingBack();

			imgAddingNumScore = CommonTools.getImage("numAddingScore");
			IMG_ADDINGSCORE_W = (byte) (imgAddingNumScore.getWidth() / 11);
			IMG_ADDINGSCORE_H = (byte) (imgAddingNumScore.getHeight());
			imgNumScore = CommonTools.getImage("numScore");
			IMG_SCORE_W = (byte) (imgNumScore.getWidth()/ 11);
			IMG_SCORE_H = (byte) (imgNumScore.getHeight()) ;
			
			CanvasLoader.rePaintCurPos();
			loadGameFinishRes();
			CanvasLoader.rePaintCurPos();
			aniPass = new Animation("/pass.png", "/pass.crd");
			aniPass.playLop = 0;
			aniPass.update();
			// Steps the pass animation until its step index runs past the last frame.
			while (true) {
				if (aniPass.currentStep > aniPass.curAd.frameID.length - 1) {
					break;
				}
				aniPass.update();
			}
			
			CanvasLoader.rePaintCurPos();
			if (imgStar == null) {
				imgStar = new Image[2];
				for (byte i = 0; i < imgStar.length; i++) {

					imgStar[i] = CommonTools
							.getImage("menu/selectLevel/star" + i);
				}

				STAR_W = (byte) (imgStar[0].getWidth());

			}
			CanvasLoader.rePaintCurPos();
			initPropRes();
			CanvasLoader.rePaintCurPos();
			
			setUIOffsetToNormal();
			
		}

		loadPlayerAni();
		CanvasLoader.rePaintCurPos();

		System.out.println("\u91ca\u653e\u4e0a\u4e2a\u5173\u5361\u7684\u9c7c\u8d44\u6e90");
		// Drops the previous level's fish. The image for each type is always cleared, but the
		// coordinate data only for types 17, 18 and 19.
		if (fish != null) {
			for (byte i = 0; i < fish.length; i++) {

				if (fish[i].curFishType == 18||fish[i].curFishType == 19||fish[i].curFishType == 17 ) {

					Fish.aniFishCrd[fish[i].curFishType] = null;
				}

				Fish.aniFishImg[fish[i].curFishType] = null;
				fish[i] = null;
			}

		}
		fish = null;

		// Fish count is the sum of the per-type counts for this scene, gate and level. For
		// example, {2, 3, 1} gives 6 fish, built with type 0, 0, 1, 1, 1, 2. curPlayerLevel starts
		// at 1, and the total must stay below 128 to fit the byte.
		byte num = 0;
		for (byte i = 0, length = (byte) (Fish.FISH_GATE_NUM[rmsCurSceneTemp][curSelectLevelGateTemp][curPlayerLevel - 1].length); i < length; i++) {
			num += Fish.FISH_GATE_NUM[rmsCurSceneTemp][curSelectLevelGateTemp][curPlayerLevel - 1][i];

		}
		CanvasLoader.rePaintCurPos();
		fish = new Fish[num];
		System.out.println("\u5f00\u59cb\u521d\u59cb\u5316\u9c7c");
		byte counter = 0;
		for (byte i = 0, length = (byte) Fish.FISH_GATE_NUM[rmsCurSceneTemp][curSelectLevelGateTemp][curPlayerLevel - 1].length; i < length; i++) {

			for (byte j = 0, length1 = (byte) Fish.FISH_GATE_NUM[rmsCurSceneTemp][curSelectLevelGateTemp][curPlayerLevel - 1][i]; j < length1; j++) {
				fish[counter++] = new Fish(i,false);
			}
		}
		if (curSelectLevelGateTemp == 3 && rmsCurSceneTemp == 0) {
			curMidPomfretNum = 3;
			curSmallPomfretNum = 3;
		}
		System.out.println("\u521d\u59cb\u5316\u9c7c\u7ed3\u675f");
		initTouchPadPos();

		CanvasLoader.rePaintCurPos();
		System.gc();
		CanvasLoader.setPosToLast();

	}
	
	public static boolean isNeedToSetGate = false;

	private boolean isGateSaveLocked = false;
	//当前选择的关卡
	// 被选择的关卡ID
    /** 存档使用的临时变量 */
	public static byte curSelectLevelGateTemp = 0;// 临时 当前已经游戏的关卡

	public static boolean isNeedToDrawStarTip = false;

	private byte curStarNum = 0;

	// 场景改变
	private boolean isSceneChanged = false;

	private boolean isSwimAwayOn = false;
	/** （次要）绘制起点的横坐标 */
	public static int curStartDrawPosX = 0;
	// 鱼塘绘制偏移
	/** （次要）绘制起点的纵坐标 */
	public static int curStartDrawPosY = 0;

	boolean isAskReg = false;

	// 被选择的场景ID
	private int curSceneChoice = 0;

	private void gotoSceneGate() {
		System.out.println("gotos");
		System.out.println("curSelectLevelGateTemp " + curSelectLevelGateTemp);
		System.out.println("rmsCurGate " + rmsCurGate);
		System.out.println("rmsCurSceneTemp " + rmsCurSceneTemp);
		System.out.println("rmsCurScene " + rmsCurScene);
		boolean isPLocked = false;
		// The lock is released at the end only if this call took it, so a caller that already
		// holds isPaintLocked keeps it.
		if (isPaintLocked) {
			isPLocked = true;
		} else {
			isPaintLocked = true;
		}

		 isGamingFadeInOn = true;
		 
		 curFadeAwayColorArray = CommonTools.getFadeColor(0,
		 COLOR_GAME[rmsCurSceneTemp], (byte) 10);
		if (curStep != 5) {
			GameCanvas.curLoader.reSetLoader();
		}
		setCurLightSwitcher();
		isGateSaveLocked = false;
		isGameFinishAniSet = false;
		// 进入关卡

		isActPlayerEat = false;

		isSwimAwayOn = false;
		curPlayerScore = 0;
		curTimeStage = 0;
		timeAdder = 0;
		curBarPos = 0;

		isGameFinished = false;
		isGamePaused = false;
		isGateLockedTipShow = false;
		isInvincibleOn = false;
		curGrowUpValue = 0;
		curFinishCounter = 0;

		// 所有按钮判定归0
		isLeftNew = false;
		isRightNew = false;
		isUpNew = false;
		isDownNew = false;

		isDirLeft = false;
		isDirRight = false;
		isDirUp = false;
		isDirDown = false;

		// Invincibility is cleared with the other flags above and then switched on for the start
		// of the gate.
		isInvincibleOn = true;
		// The change animation is chosen by facing: 8 for left, 9 for right. It is left alone when
		// one of these is already set.
		if (!(curPlayerAniID_Change == 9 || curPlayerAniID_Change == 8)) {

			initAniPlayerChange();
			if (isPlayerFaceLeftSide == true) {
				aniPlayerChange.setAnimation(8);
				curPlayerAniID_Change = 8;
			} else {
				aniPlayerChange.setAnimation(9);
				curPlayerAniID_Change = 9;
			}

		}

		isShowAniPlayerChange = true;
		
		// On gate 7 the counter is not set, so it keeps its previous value.
		if(curSelectLevelGateTemp != 7 ){
			counterInvincible = 22;
		}
		// 加载图片
		if (isAfterActShow == false) {
			loadNesRes();
			setPlayerNewGameData();
		}else {
			isAfterActShow = false;
		}

		for (byte i = 0; i < fish.length; i++) {
			fish[i].isDrawMz = false;
		}
		Fish.initializePropInitRelated();

		// 初始化完毕后归还资源
		releaseActRes();
		// 在这个界面进行初始化值
		dealWithLessonInitLogic();
		// Status 5 becomes 1, while status 4 is left unchanged.
		if (curStatus == 5) {
			System.out.println("gotoScene  game");
			curStatus = 1;
		}
		if (curStatus == 4) {
			System.out.println("gotoScene lesson");
		}

		for(byte i =0 ;i < paoPaos.length;i ++){
			paoPaos[i].setPaoPao();
		}

		isNeedToShowPlayerExp =true;
		
		if(curSelectLevelGateTemp == 7 && rmsCurSceneTemp == 0){
			curMidPomfretNum = 3;
			curSmallPomfretNum = 3;
		}
		
		if (!(isPLocked)) {
			isPaintLocked = false;
		}
	}

	/**
	 * Total stars earned over all gates of the given scene.
	 */
	private int getStarNum(byte scene) {

		int num = 0;
		for (byte i = 0, length = (byte) (rmsSceneGateStar[scene].length); i < length; i++) {
			num += (int) rmsSceneGateStar[scene][i];
		}
		return num;
	}

	/**
	 * Advances after a cleared gate. The unlocked gate moves up only when the gate just played is
	 * the furthest unlocked one in the furthest unlocked scene.
	 */
	private void gotoNextGate() {
		// Sets up the purchase prompt when prop slot 4 is not 1 and play has gone past scene 0 or
		// reached gate 5.
		if (rmsPropNumber[4] != 1 && (curSceneID > 0 || curSelectLevelGateTemp >= 5)) {

			isAskReg = true;
			initBuy();
			shopIndex = 0;

		}

		if (rmsCurSceneTemp == rmsCurScene
				&& curSelectLevelGateTemp == rmsCurGate) {
			if (curStatus == 3 && curSelectLevelGateTemp == 7) {
				if (rmsCurScene == 0) {
					curSceneID = 1;
				} else if (rmsCurScene == 1) {

					curSceneID = 2;
				}
			}
			curSelectLevelGateTemp++;
			rmsCurGate++;

		} else {
			curSelectLevelGateTemp++;
		}

		// Gates run 0..7, so 8 means the scene's last gate is done.
		if (curSelectLevelGateTemp >= 8) {
			if (rmsCurSceneTemp < 2) {
				dealWithStar();
			}
			System.out.println("rmsCurSceneTemp go to  "+ rmsCurSceneTemp);
			// Only scenes 0 and 1 can lead on, and the star total must be strictly greater than
			// that scene's threshold.
			if ((rmsCurSceneTemp < 2) && (curStarNum > SCENE_STAR_NUM[rmsCurSceneTemp])) {
				System.out.println("rmsCurSceneTemp go to  11"+ rmsCurSceneTemp);
				rmsCurSceneTemp++;
				if (rmsCurScene < rmsCurSceneTemp) {
				rmsCurScene = rmsCurSceneTemp;
				rmsCurGate = 0;
				}
				isSceneChanged = true;
				curSceneChoice = rmsCurSceneTemp;
				curSelectLevelGateTemp = 0;
				setCurLightSwitcher();
			} else {
				System.out.println("rmsCurSceneTemp go to  22"+ rmsCurSceneTemp);
				isPaintLocked = true;
				// Without enough stars the gate index steps back to 7 and the level menu is shown
				// instead.
				curSelectLevelGateTemp--;
				if (!isNeedToSetGate) {
					rmsCurGate = curSelectLevelGateTemp;
				}
				curMenuType = 2;
				loadMenuRes();
				curStatus = 3;

				if (rmsCurGate == 7 && rmsCurScene == 2) {

					isNeedToDrawStarTip = false;
				} else if (!isNeedToSetGate) {
					isNeedToDrawStarTip = true;
					achieve.m_aniHint.setAnimation(3);
					achieve.m_aniHint.update();
					achieve.isRun = true;
				}

				isPaintLocked = false;

				isNeedToSetGate = false;

			}
		}

		setBreakLock();

		saveGate();

	}
	
	/**
	 * The light switcher is on only in scene 1 and never on its gate 0.
	 */
	private void setCurLightSwitcher() {
		
		if (rmsCurSceneTemp == 1) {
			if (curSelectLevelGateTemp != (byte) 0) {
				isLightSwitcherOn = true;
			} else {
				isLightSwitcherOn = false;
			}
		} else {
			isLightSwitcherOn = false;
		}
	}

	/**
	 * The background is reloaded on every call so it matches the current scene.
	 */
	private void loadGammingBack() {
		gameBackGround = null;
		if (gameBackGround == null) {
			gameBackGround = CommonTools.getImage("scene/back" + rmsCurSceneTemp);
		}
	}

	private void releaseGamingBackRes() {
		gameBackGround = null;
	}

	/**
	 * Picks num distinct column indices in [0, totalIndex), where totalIndex = (canvasW - 40) /
	 * width of fish type index. For example, (1000 - 40) / 60 gives 16 columns. num must not
	 * exceed totalIndex, or the retry loop never finds a free value.
	 */
	private byte[] getRandomByteArray(byte num,byte index) {

		// Slots start at -1 so an unfilled slot never matches a real column index, which is always
		// 0 or more.
		byte[] temp = new byte[num];
		for(byte i = 0;i < temp.length;i ++){
			temp[i] = -1; 
		}
		byte totalIndex =(byte) ( ( canvasW -40 )/ backSwimmingFishW[index]);
		for (byte i = 0, j = 0; i < temp.length; i++) {
			while (true) {
				byte result = (byte) (CommonTools.getRanNum() % totalIndex);
				if (isNotTheSameValueForByteArray(temp, result)) {
					temp[j] = result;
					j = (byte) (j + 1);
					break;

				}

			}

		}

		return temp;
	}

	private boolean isNotTheSameValueForByteArray(byte[] array, byte value) {

		boolean result = true;
		for (byte i = 0; i < array.length; i++) {

			if (value == array[i]) {
				result = false;
				break;
			}

		}

		return result;
	}

	private int curBackSwimmingFishOffsetX = 0;
	private int curBackSwimmingFishOffsetY = 0;

	/**
	 * The offset moves only while the reborn step is 3.
	 */
	private void addBackSwimmingFishX() {
		if(curPlayerRebornStep == 3){
		
		curBackSwimmingFishOffsetX++;
		}

	}

	private void reduceBackSwimmingFishX() {
		if(curPlayerRebornStep == 3){
		curBackSwimmingFishOffsetX--;
		}

	}

	/**
	 * The first call allocates the four slots and forces a load. After that, images reload only
	 * when the scene has changed.
	 */
	private void loadBackSwimmingFish() {

		if (imgBackSwimmingFishs == null) {
			imgBackSwimmingFishs = new Image[4];
			isSceneChanged = true;
			backSwimmingFishW = new byte[4];
			backSwimmingFishH = new byte[4];
		}
		if (isSceneChanged) {

			for (byte i = 0; i < imgBackSwimmingFishs.length; i++) {
				imgBackSwimmingFishs[i] = null;
				imgBackSwimmingFishs[i] = CommonTools.getImage("scene/"
						+ rmsCurSceneTemp + "_" + i);

				backSwimmingFishW[i] = (byte) imgBackSwimmingFishs[i].getWidth();

				backSwimmingFishH[i] = (byte) imgBackSwimmingFishs[i].getHeight();
				
			}

			isSceneChanged = false;
		}
		if (!isAfterActShow) {
			initBackSwimmingFishPos();
		}

	}

	private byte getBackSwimmingFishNum() {
		byte num = 0;
		for (byte i = 0; i < BACK_FISH_NUM[rmsCurSceneTemp].length; i++) {
			num += BACK_FISH_NUM[rmsCurSceneTemp][i];

		}
		return num;
	}

	/**
	 * Rebuilds all background fish positions. X places each type on distinct columns of its own
	 * width from curStartDrawPosX. Y is curStartDrawPosY plus a random offset modulo canvasH - 30,
	 * which is 0..669 for a height of 700.
	 */
	private void initBackSwimmingFishPos() {
		System.out.println("\u521d\u59cb\u5316 \u80cc\u666f\u968f\u673a\u4f4d\u7f6e ----------\u68c0\u67e5\u662f\u5426\u5b8c\u6210 "+rmsCurSceneTemp);
		
		reSetStartPos();
		curBackSwimmingFishOffsetX = 0;
		curBackSwimmingFishOffsetY = 0;
		if (backSwimmingFishPos != null) {

			for (byte i = 0; i < backSwimmingFishPos.length; i++)
				backSwimmingFishPos[i] = null;
			backSwimmingFishPos = null;
		}
		// One row per background fish: [0] is X and [1] is Y.
		backSwimmingFishPos = new int[ getBackSwimmingFishNum()][2];

		byte counter = 0;
		for(byte i = 0,  length = (byte) BACK_FISH_NUM[rmsCurSceneTemp].length;i < length;i++){
			byte[] index = new byte[BACK_FISH_NUM[rmsCurSceneTemp][i]];
			index = getRandomByteArray((byte)index.length,i);
			for(byte j = 0;j < index.length;j ++){
				backSwimmingFishPos[counter++][0] =  
				curStartDrawPosX + index[j]*backSwimmingFishW[i];
			}
		}

		for(byte m = 0;m < backSwimmingFishPos.length;m ++){
			backSwimmingFishPos[m][1] = curStartDrawPosY + CommonTools.getRanNum()%(canvasH - 30);
		}

		// Type 1 fish are re-rolled until their Y clears every earlier entry, from type 0 up to
		// the current one. The band height is the type 0 image height.
		byte critialNum = 0;
		byte endCritialNum = (byte) (BACK_FISH_NUM[rmsCurSceneTemp][0] + BACK_FISH_NUM[rmsCurSceneTemp][1]);
		for(byte j = BACK_FISH_NUM[rmsCurSceneTemp][0];j < endCritialNum;j ++){
			while (true) {
			if (isOverlapped(backSwimmingFishPos[j][1],critialNum,j, backSwimmingFishH[0])) {
				
				break;
			}else{
				backSwimmingFishPos[j][1] = curStartDrawPosY + CommonTools.getRanNum()%(canvasH - 30);	
			}
			}
		}
		
		// Likewise, type 3 fish must clear everything from the first type 2 entry onward, using
		// the type 2 height. Types 0 and 2 are never re-rolled.
		critialNum = endCritialNum;
		endCritialNum =  (byte) (critialNum +BACK_FISH_NUM[rmsCurSceneTemp][2] + BACK_FISH_NUM[rmsCurSceneTemp][3]);
		for(byte j = (byte) (critialNum + BACK_FISH_NUM[rmsCurSceneTemp][2]);j < endCritialNum;j ++){
			while (true) {
			if (isOverlapped(backSwimmingFishPos[j][1],critialNum,j, backSwimmingFishH[2])) {
				break;
			}else{
				backSwimmingFishPos[j][1] = curStartDrawPosY + CommonTools.getRanNum()%(canvasH - 30);
			}
			}
		}
		System.out.println("\u521d\u59cb\u5316 \u80cc\u666f\u968f\u673a\u4f4d\u7f6e ----------\u5df2\u7ecf\u5b8c\u6210\uff01");
	}

	// 返回 true 表示 pos 与 indexA 到 indexB 之间的位置不重叠
	private boolean isOverlapped(int pos, byte indexA, byte indexB,byte GAME_MENU_H) {
		boolean result = true;

		for (byte i = indexA; i < indexB; i++) {
			if (pos > backSwimmingFishPos[i][1]
					&& pos < backSwimmingFishPos[i][1] + GAME_MENU_H ) {
				result = false;
				break;
			}

		}

		return result;
	}

	private void dealWithPosAround() {
		byte index = 0;
		for (byte i = 0; i < BACK_FISH_NUM[rmsCurSceneTemp].length; i++) {
			for (byte j = 0; j < BACK_FISH_NUM[rmsCurSceneTemp][i]; j++) {
				int speedX;
				// Groups 0 and 1 use the first speed pair, and all later groups use the second.
				if (i < 2)
					speedX = BACK_FISH_SPEED[0] * curBackSwimmingFishOffsetX;
				else
					speedX = BACK_FISH_SPEED[1] * curBackSwimmingFishOffsetX;
				if ((backSwimmingFishPos[index][0] + speedX) < (curStartDrawPosX - 40)) {
					backSwimmingFishPos[index][0] = curStartDrawPosX + canvasW + 40;
				} else if ((backSwimmingFishPos[index][0] + speedX) > (curStartDrawPosX + canvasW + 40)) {
					backSwimmingFishPos[index][0] = curStartDrawPosX - 40;
				}
				index++;
			}
		}
	}
	
	private void addBackSwimmingFishY() {
		if (curPlayerRebornStep == 3)
			curBackSwimmingFishOffsetY++;
	}
	
	private void reduceBackSwimmingFishY() {
		if (curPlayerRebornStep == 3)
			curBackSwimmingFishOffsetY--;
	}
	
	/**
	 * The stored position is a base, and the drawn position is the base plus speed times offset.
	 * On a wrap the speed is subtracted, so the drawn fish lands exactly on the far edge. For
	 * example, with canvasW 240, speedX -300 and base 200, the drawn x is -100, which is below
	 * -40. The base becomes 580, so the drawn x is 280, which is canvasW + 40.
	 */
	private void drawBackSwimmingFish(Graphics g) {
		byte index = 0;
		for (byte i = 0; i < BACK_FISH_NUM[rmsCurSceneTemp].length; i++) {
			for (byte j = 0; j < BACK_FISH_NUM[rmsCurSceneTemp][i]; j++) {
				int speedX, speedY;
				if (i < 2)
					speedX = BACK_FISH_SPEED[0] * curBackSwimmingFishOffsetX;
				else
					speedX = BACK_FISH_SPEED[1] * curBackSwimmingFishOffsetX;
				if (i < 2)
					speedY = BACK_FISH_SPEED[2] * curBackSwimmingFishOffsetY;
				else
					speedY = BACK_FISH_SPEED[3] * curBackSwimmingFishOffsetY;
				
				if ((backSwimmingFishPos[index][0] + speedX) < -40) {
					backSwimmingFishPos[index][0] = canvasW + 40 - speedX;
				} else if ((backSwimmingFishPos[index][0] + speedX) > (canvasW + 40)) {
					backSwimmingFishPos[index][0] = -40 - speedX;
				}
				
				// The vertical band is uneven: a fish wraps above -50 or below canvasH + 30.
				if ((backSwimmingFishPos[index][1] + speedY) < -50) {
					backSwimmingFishPos[index][1] = canvasH + 30 - speedY;
				} else if ((backSwimmingFishPos[index][1] + speedY) > (canvasH + 30)) {
					backSwimmingFishPos[index][1] = -50 - speedY;
				}
				
				g.drawImage(imgBackSwimmingFishs[i], backSwimmingFishPos[index][0] + speedX, backSwimmingFishPos[index][1] + speedY, 0);
				index++;
			}
		}
	}
	
	/**
	 * This clamps the shared static rmsCurSceneTemp itself to at most 1. It is not only a local
	 * index.
	 */
	private void dealWithStar() {
		if(rmsCurSceneTemp >= 2) {
			rmsCurSceneTemp = 1;
		}
		
		curStarNum = (byte) getStarNum(rmsCurSceneTemp);
		// This is stars still needed. For example, 10 required minus 7 held gives 3.
		curStarNeedNum = (byte) (SCENE_STAR_NUM[rmsCurSceneTemp] - curStarNum);
	}
	
	/**
	 * rmsCurSceneTemp must be at least 1, or index -1 throws.
	 */
	private void dealWithStar2() {
		curStarNum = (byte) getStarNum((byte) (rmsCurSceneTemp - 1));
		curStarNeedNum = (byte) (SCENE_STAR_NUM[rmsCurSceneTemp - 1] - curStarNum);
	}
	
	/**
	 * Every ordered pair (i, j) is tested. Here i is the lightning, dolphin or trapping fish, or
	 * it is the fish being eaten. Both sides add curStartDrawPosX/Y, so the offset cancels and the
	 * test is in a single frame.
	 */
	private void checkFishAttack() {
		if (isNeedToCheckFishAttack) {
			for (byte i = 0; i < fish.length; i++) {
				for (byte j = 0; j < fish.length; j++) {
					if (j != i) {
						// 闪电鱼
						if (fish[i].curFishType == 7 &&
								fish[j].fishClassification > 1 && fish[j].curFishType != 7) {
							int atkX = curStartDrawPosX + fish[i].curPosX + fish[i].ani.curFd.atkRect.x;
							int atkY = curStartDrawPosY + fish[i].curPosY + fish[i].ani.curFd.atkRect.y;
							short atkW = fish[i].ani.curFd.atkRect.width;
							short atkH = fish[i].ani.curFd.atkRect.height;
							if (isCollideWith(atkX, atkY, atkW, atkH, curStartDrawPosX + fish[j].curPosX + fish[j].ani.body.x,
									curStartDrawPosY + fish[j].curPosY + fish[j].ani.body.y, fish[j].ani.body.width, fish[j].ani.body.height)) {
								// Lightning fires only while the fish is neither locked nor
								// already on. The skillID guard keeps the fish from restarting an
								// action of 6 or higher. Animation 6 faces left and 7 faces right.
								if (!fish[i].isLightlingLockOn && !fish[i].isLightlingOn) {
									fish[i].isLightlingOn = true;

									if (fish[i].ani.skillID < 6) {
										if (fish[i].isDirLeft) {
											fish[i].ani.setAnimation(6);
										} else {
											fish[i].ani.setAnimation(7);
										}
									}
								}
							}
							
							if (fish[i].isLightlingOn) {
								if (isCollideWith(curStartDrawPosX + fish[i].curPosX + fish[i].ani.body.x,
										curStartDrawPosY + fish[i].curPosY + fish[i].ani.body.y, fish[i].ani.body.width, fish[i].ani.body.height,
										curStartDrawPosX + fish[j].curPosX + fish[j].ani.body.x,
										curStartDrawPosY + fish[j].curPosY + fish[j].ani.body.y, fish[j].ani.body.width, fish[j].ani.body.height)) {
									fish[j].isSwitcherSwimLogicOn = false;
									fish[j].isBeenShocked = true;
								}
							} else {
								fish[j].isSwitcherSwimLogicOn = true;
								fish[j].isBeenShocked = false;
							}
						}
						
						// 变身鱼
						if (fish[i].curFishType == 8 && // 海豚
								fish[j].fishClassification > 1 && fish[j].curFishType != 8
								&& fish[j].curFishType != 20) {
							int atkX = curStartDrawPosX + fish[i].curPosX + fish[i].ani.curFd.atkRect.x;
							int atkY = curStartDrawPosY + fish[i].curPosY + fish[i].ani.curFd.atkRect.y;
							short atkW = fish[i].ani.curFd.atkRect.width;
							short atkH = fish[i].ani.curFd.atkRect.height;
							if (isCollideWith(atkX, atkY, atkW, atkH, curStartDrawPosX + fish[j].curPosX + fish[j].ani.body.x,
									curStartDrawPosY + fish[j].curPosY + fish[j].ani.body.y, fish[j].ani.body.width, fish[j].ani.body.height)) {
								if (!fish[i].isChangeBodyLockOn && !fish[i].isChangeBodyOn) {
									fish[i].isChangeBodyOn = true;

									fish[i].isSwitcherSwimLogicOn = false;
									
									if (fish[i].ani.skillID < 2) {
										if (fish[i].isDirLeft) {
											fish[i].ani.setAnimation(6);
										} else {
											fish[i].ani.setAnimation(7);
										}
									}
									
								}
							}
							
							if (isCollideWith(curStartDrawPosX + fish[i].curPosX + fish[i].ani.body.x,
									curStartDrawPosY + fish[i].curPosY + fish[i].ani.body.y, fish[i].ani.body.width, fish[i].ani.body.height,
									curStartDrawPosX + fish[j].curPosX + fish[j].ani.body.x,
									curStartDrawPosY + fish[j].curPosY + fish[j].ani.body.y, fish[j].ani.body.width, fish[j].ani.body.height)) {
								// Contact dizzies j only while the dolphin's change-body is on.
								if (fish[i].isChangeBodyOn) {
									fish[j].setBeenDizzyByDolphin();
								}
							}
						}
						
						// 捕获鱼
						if (rmsCurSceneTemp == 2 && fish[i].curFishType == 1 &&
								fish[j].fishClassification >= 1 && fish[i].beenTrappedLink == -1 && !fish[j].isBeenTrappedLocked) {
							int atkX = curStartDrawPosX + fish[i].curPosX + fish[i].ani.body.x;
							int atkY = curStartDrawPosY + fish[i].curPosY + fish[i].ani.body.y;
							short atkW = fish[i].ani.body.width;
							short atkH = fish[i].ani.body.height;
							if (isCollideWith(atkX, atkY, atkW, atkH, curStartDrawPosX + fish[j].curPosX + fish[j].ani.body.x,
									curStartDrawPosY + fish[j].curPosY + fish[j].ani.body.y, fish[j].ani.body.width, fish[j].ani.body.height)) {
									fish[j].isBeenTrapped = true;
									fish[i].isSwitcherSwimLogicOn = false;
									fish[i].beenTrappedLink = j;
									fish[j].beenTrappedLink = i;
									fish[j].isBeenTrappedLocked = true;
									fish[i].curPosX = fish[j].curPosX;
									fish[i].curPosY = fish[j].curPosY;
							}
						}
						
						// Fish i is eaten when its body touches the attack rect of a
						// higher-classified j. A j that a dolphin has dizzied cannot eat.
						if (fish[i].isNeedToCheckBeEatenByAFish && // 需要check被一条鱼所吃
								fish[i].fishClassification < fish[j].fishClassification && !fish[j].isBeenDizzyByDolphin) {
							if (fish[i].curFishType == 2) {
								System.out.println("WWWWWWWWWWWWWWWWWW");
							}
							int atkX = curStartDrawPosX + fish[i].curPosX + fish[i].ani.body.x;
							int atkY = curStartDrawPosY + fish[i].curPosY + fish[i].ani.body.y;
							short atkW = fish[i].ani.body.width;
							short atkH = fish[i].ani.body.height;
							if (isCollideWith(atkX, atkY, atkW, atkH, curStartDrawPosX + fish[j].curPosX + fish[j].ani.curFd.atkRect.x,
									curStartDrawPosY + fish[j].curPosY + fish[j].ani.curFd.atkRect.y, fish[j].ani.curFd.atkRect.width, fish[j].ani.curFd.atkRect.height)) {
								if (fish[i].isLightlingOn) {
									// This leaves the whole method, not just this pair, so the
									// remaining pairs are checked on the next call.
									return;
								}
								if (fish[j].curFishType == 20 && !fish[j].isNeedToCheckMusselEat) { // 如果是河蚌鱼
									// This also leaves the whole method while the mussel is not in
									// its eating state.
									return;
								}
								// A fish that is holding a trapped partner resets that partner
								// too, through the two-way link.
								if (fish[i].beenTrappedLink != -1) { // 抓到的鱼
									fish[fish[i].beenTrappedLink].initFishData();
								}
								if (fish[j].curFishType == 20) { // 是贝壳鱼
									// A mussel eats only in the last 4 frames of its current
									// action. With frameNum 12, that is steps 8 to 11. In this
									// case the mussel's setFishEat is not called.
									if (fish[j].ani.currentStep >= (fish[j].ani.actData[fish[j].ani.skillID].frameNum - 4)) { // 如果到了吃鱼桢
										fish[i].initFishData();
									}
								} else { // 其他鱼
									fish[i].initFishData();
									fish[j].setFishEat();
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Edges are inclusive. A box at x 0 with width 10 touches one at x 10.
	 */
	private boolean isCollideWith(int xSprite, int ySprite, int wSprite, int hSprite, int xSprite2, int ySprite2, int wSprite2, int hSprite2) {
		return xSprite2 <= xSprite + wSprite && ySprite2 <= ySprite + hSprite && xSprite2 + wSprite2 >= xSprite && ySprite2 + hSprite2 >= ySprite;
	}
	
	/**
	 * Any exception from drawImage is printed and the frame goes on.
	 */
	private void drImg(Graphics g, Image img, int x, int y) {
		try {
			g.drawImage(img, x, y, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This is built on first use and then reused. Fish.aniFishImg[0] must already be loaded.
	 */
	private void drawSlowSown(Graphics g) {
		if (aniSlowDown == null) {
			crdSlowDown = Animation.loadCrd("/fish/enemy/0.crd");
			aniSlowDown = new Animation(Fish.aniFishImg[0], crdSlowDown);
			aniSlowDown.setAnimation(1);
			aniSlowDown.playLop = -1;
		}
		aniSlowDown.draw(g, curPlayerX, curPlayerY);
		aniSlowDown.update();
	}
	
	/**
	 * Draw order sets the layering. Mussels go first, then other fish with classification 1 or
	 * more except types 20 and 6, then the player and the slow-down effect. Classification 0 fish
	 * and the player light come after the player, then type 6, then the per-fish overlays.
	 */
	private void drawFish(Graphics g) {
		byte i;
		if (fish != null) {
			for (i = 0; i < fish.length; i++) {
				if (fish[i].curFishType == 20) {
					fish[i].drawMe(g);
				}
			}
		}
		
		if (fish != null) {
			for (i = 0; i < fish.length; i++) {
				if (fish[i].fishClassification >= 1 && fish[i].curFishType != 20 && fish[i].curFishType != 6) {
					fish[i].drawMe(g);
				}
			}
		}
		
		if (isShowAniPlayerChange) {
			if (!isGameFinished || (isGameFinished && curFinishType != 1)) {
				// For player animations 4 and 5 with a change id from 8 to 13, the plain player
				// animation is shown instead of the change animation.
				if ((curPlayerAniID == 4 || curPlayerAniID == 5) &&
						(curPlayerAniID_Change >= 8 && curPlayerAniID_Change <= 13)) {
					aniPlayer.draw(g, curPlayerX, curPlayerY);
				} else {
					aniPlayerChange.draw(g, curPlayerX, curPlayerY);
				}
			}
		} else {
			if (!isGameFinished || (isGameFinished && curFinishType != 1)) {
				aniPlayer.draw(g, curPlayerX, curPlayerY);
			}
			if (isBeenDizzy) {
				if (isPlayerFaceLeftSide) {
					drawDizzy(g, curPlayerX + aniPlayer.curFd.atkRect.x - aniPlayer.curFd.atkRect.width / 2, curPlayerY + aniPlayer.curFd.atkRect.y + aniPlayer.curFd.atkRect.height / 2 - aniPlayer.body.height / 2);
				} else {
					drawDizzy(g, curPlayerX + aniPlayer.curFd.atkRect.x + aniPlayer.curFd.atkRect.width / 2, curPlayerY + aniPlayer.curFd.atkRect.y + aniPlayer.curFd.atkRect.height / 2 - aniPlayer.body.height / 2);
				}
			}
		}

		if (speedAdd < 0) {
			drawSlowSown(g);
		}

		if (fish != null) {
			for (i = 0; i < fish.length; i++) {
				if (fish[i].fishClassification == 0) {
					fish[i].drawMe(g);
				}
			}
		}
		
		drawPlayerLight(g);

		if (fish != null) {
			for (i = 0; i < fish.length; i++) {
				if (fish[i].curFishType == 6) {
					fish[i].drawMe(g);
				}
			}
		}
		if (fish != null) {
			for (i = 0; i < fish.length; i++) {
				if (fish[i].isDrawMz) {
					fish[i].drawMz(g);
				}
				if (fish[i].isNeedToDrawAttention) {
					fish[i].drawAttention(g);
				}
				if (fish[i].isShowWeakness) {
					fish[i].drawAniWeakness(g);
				}
				fish[i].drawSharkStuff(g);
				fish[i].drawShocked(g);
			}
		}
		
		if (isBeenElectrified) {
			if (Fish.aniElctricity != null) {
				Fish.aniElctricity.draw(g, curPlayerX , curPlayerY);
			}
		}
		
		// These animations advance every frame even when they are not drawn. aniDizzy must already
		// exist here.
		if (Fish.aniElctricity != null) {
			Fish.aniElctricity.update();
		}
		aniDizzy.update();

		if (isBeenProtected) {
			aniProtect.draw(g, curPlayerX, curPlayerY);
			aniProtect.update();
		}
		
	}
	
	private void drawGameUI(Graphics g) {
		
		if (isGameFinished) {
			swimAway();
			// The end buttons appear only once curFinishCounter reaches 250. The back button is
			// shown only for finish type 0 with the whole game over.
			if (isGameFinished && curFinishCounter >= 250) {
				if (curFinishType == 0 && isGameAllOver) {
					drawButtonBack(g);
				} else {
					drawSureBack(g);
				}
			}
			
		} else {
			if (isDrawLeftMenu || isDrawRightMenu) {
				drawSureBack(g);
			} else {
				// On isMOTO the menu and shop buttons swap sides.
				if(CommonTools.isMOTO) {
					CommonTools.drawImgButton(g, null, imgMenu, 2, curDownUIOffset);	
				}else{
					CommonTools.drawImgButton(g, imgMenu, null, 2, curDownUIOffset);
				}
				
				if(CommonTools.smsIsGameShop) {
					if(CommonTools.isMOTO) {
						CommonTools.drawImgButton(g, imgShop, null, 2, curDownUIOffset);
					}else{
						CommonTools.drawImgButton(g, null, imgShop, 2, curDownUIOffset);
					}
				}
			}
		}
		
		drawUIRelatedStuff(g);
		aniPass.draw(g, SCREENWIDTH >> 1, SCREENHEIGHT >> 1);
		aniPass.update();
		
		// The clock advances only during live play, with no menu open, status not 4 and no
		// achievement dialog running.
		if (!isGameFinished && !isDrawLeftMenu && !isDrawRightMenu
				&& curStatus != 4 && (achieve == null || !achieve.isRun)) {
			timeAdder = CommonTools.getNewTime(timeAdder);
		}
	}
	
	private void initUIRes() {
		imgTime = CommonTools.getImage("numTime");
		imgWordTime = CommonTools.getImage("wordTime");
		// numTime holds 11 equal glyphs side by side, and numGateScore holds 10. All sizes go
		// through byte casts, so anything above 127 px wraps negative.
		IMG_TIME_W = (byte) (imgTime.getWidth() / 11);
		IMG_TIME_H = (byte) imgTime.getHeight();
		IMG_TIMEWORD_W = (byte) imgWordTime.getWidth();
		// This adds a 2 px gap after the word image.
		IMG_TIMEWORD_W += 2;
		
		imgWordGate = CommonTools.getImage("gate");
		imgNumGateScore = CommonTools.getImage("numGateScore");
		IMG_GATESCORE_H = (byte) imgNumGateScore.getHeight();
		IMG_GATESCORE_W = (byte) (imgNumGateScore.getWidth() / 10);
		IMG_WORDGATE_W = (byte) imgWordGate.getWidth();
		
		imgLife = CommonTools.getImage("life");
		IMG_LIFE_W = (byte) imgLife.getWidth();
		IMG_LIFE_H = (byte) imgLife.getHeight();
	}
	
	/**
	 * The maxima are computed only while MAX_UP_OFFSET is still 0. This needs imgShop and
	 * IMG_SCORE_H to be set already. The panels then start fully off screen.
	 */
	private void setUIOffsetToNormal() {
		if (MAX_UP_OFFSET == 0) {

			MAX_UP_OFFSET = POS_DRAW_UI[3][1] + IMG_SCORE_H;
			MAX_DOWN_OFFSET = imgShop.getHeight();
			
		}
		curUpUIOffset = -MAX_UP_OFFSET;
		curDownUIOffset = MAX_DOWN_OFFSET;
		curUIOffsetSpeed = 0;
	}
	
	/**
	 * The panels slide in with a speed of 0, 1, 2 and so on, so after n frames they have moved
	 * n(n-1)/2 px. The step is not clamped, so an offset can end past 0.
	 */
	private void dealWithUIOffset() {
		if (curStatus != 4) {
			boolean idle = true;
			if (curUpUIOffset < 0) {
				curUpUIOffset += curUIOffsetSpeed;
				idle = false;
			}
			if (curDownUIOffset > 0) {
				curDownUIOffset -= curUIOffsetSpeed;
				idle = false;
			}
			curUIOffsetSpeed++;
			// The expression is set once, after both panels have settled. Level 1 maps to 0 and
			// level 3 maps to 4. Gate 7 skips it.
			if (idle) {
				if (isNeedToShowPlayerExp) {
					isNeedToShowPlayerExp = false;
					if (curSelectLevelGateTemp != 7) {
						setDrawExpression((curPlayerLevel - 1) * 2);
					}
				}
			}
		}
	}
	
	/**
	 * This is created on first call and then reused. It is played with playLop 0.
	 */
	private void drawBossBloodEffect(Graphics g, int x, int y) {
		if (aniBossBlood == null) {
			aniBossBlood = new Animation("/bossBlood.png", "/bossBlood.crd");
			aniBossBlood.setAnimation(0);
			aniBossBlood.playLop = 0;
		}
		aniBossBlood.draw(g, x, y);
		aniBossBlood.update();
	}

	/**
	 * Reuses the animation when it exists. playLop -1 is set only at creation.
	 */
	public static void setBossBloodEffect() {
		if (aniBossBlood != null) {
			aniBossBlood.setAnimation(0);
		} else {
			aniBossBlood = new Animation("/bossBlood.png", "/bossBlood.crd");
			aniBossBlood.setAnimation(0);
			aniBossBlood.playLop = -1;
		}
	}

	private void drawUIRelatedStuff(Graphics g) {
		if (!isGameFinished) {
			dealWithUIOffset();
			if (curSelectLevelGateTemp != 7) { // gate 7 is the boss gate
				// the grow-up prop stays active for 30 seconds
				if ( rmsPropNumber[1] == 1 && !isDrawLeftMenu && !isDrawRightMenu) {
					growUpLine++;
					if (growUpLine > 8) {
						growUpLine = 0;
					}
					long end = System.currentTimeMillis();
					System.out.println((end - growUpBegin) + "-----");
					// The prop expires 30000 ms after growUpBegin, which pointerProp sets when it
					// activates it.
					if(end - growUpBegin > 30000){
						rmsPropNumber[1] = 0;
						growUpLine = 0;
					}
				}
				// growUpLine runs 0..8 only while the prop is active, so the tip alternates
				// between images 3 and 5. When the prop is inactive, growUpLine is 0 and image 3
				// stays.
				g.drawImage(imgGrowUpTips[growUpLine > 4?5:3],
						GROW_UP_POS[0], GROW_UP_POS[1] + curUpUIOffset + lifeLineOffset, 0);
				setClip(g);
				switch (curPlayerLevel) {
				case 2:
					g.drawImage(imgGrowUpTips[1], GROW_UP_POS[2], GROW_UP_POS[3] + curUpUIOffset + lifeLineOffset, 0);
					break;
				case 3:
					g.drawImage(imgGrowUpTips[1], GROW_UP_POS[2], GROW_UP_POS[3] + curUpUIOffset + lifeLineOffset, 0);
					g.drawImage(imgGrowUpTips[2], GROW_UP_POS[4], GROW_UP_POS[5] + curUpUIOffset + lifeLineOffset, 0);
					break;
				default:
					break;
				}
				// Fill width is one full GROW_UP_W segment per level already passed, plus this
				// level's share. Example: GROW_UP_W 40, level 2, value 15 of 30 gives 20 + 40 =
				// 60. Needs curPlayerLevel >= 1 and a nonzero GROW_UP_NUM entry.
				g.setClip(
						GROW_UP_POS[6], GROW_UP_POS[7] + curUpUIOffset + lifeLineOffset,
						(GROW_UP_W*curGrowUpValue/GROW_UP_NUM[rmsCurSceneTemp][curSelectLevelGateTemp][curPlayerLevel-1])
								+ (curPlayerLevel - 1)
								* GROW_UP_W,
						GROW_UP_H);
				g.drawImage(imgGrowUpTips[4], GROW_UP_POS[6], GROW_UP_POS[7] + curUpUIOffset + lifeLineOffset, 0);
				CommonTools.drawMulFrameLeft(g, imgNumScore, strScore,
						POS_DRAW_UI[3][0], POS_DRAW_UI[3][1] + curUpUIOffset + lifeLineOffset,
						IMG_SCORE_W, IMG_SCORE_H, true);
			} else {
				// Boss images load once, on the first boss frame. Width comes from the fill image,
				// height from the frame image.
				if(!isBossResLoad){
					isBossResLoad = true;
					imgBossBlood = new Image[3];
					for(byte i = 0;i < imgBossBlood.length;i++){
						imgBossBlood[i] = CommonTools.getImage("growUpTip/boss/" + i);
					}
					BOSS_BLOOD_W = imgBossBlood[1].getWidth();
					BOSS_BLOOD_H = imgBossBlood[0].getHeight();
				}

				g.drawImage(imgBossBlood[0], POS_BOSS_BLOOD[0], POS_BOSS_BLOOD[1],0);
				
				// Zero and full health skip the division. Otherwise the width is proportional:
				// BOSS_BLOOD_W 100, remain 3 of 10 gives 30.
				if(curBossBloodRemain == 0){
					g.setClip(POS_BOSS_BLOOD[0]+2, POS_BOSS_BLOOD[1], 0, BOSS_BLOOD_H);
				}else if(curBossBloodRemain == curBossMaxBlood){
					g.setClip(POS_BOSS_BLOOD[0]+2, POS_BOSS_BLOOD[1], BOSS_BLOOD_W, BOSS_BLOOD_H);
				}else{
					g.setClip(POS_BOSS_BLOOD[0]+2, POS_BOSS_BLOOD[1], BOSS_BLOOD_W*curBossBloodRemain/curBossMaxBlood, BOSS_BLOOD_H);
				}
				g.drawImage(imgBossBlood[1], POS_BOSS_BLOOD[0]+2, POS_BOSS_BLOOD[1]+2, 0);
				setClip(g);
				
				// The marker follows the fill edge. At zero it is anchored VCENTER|LEFT (6) at the
				// bar start; otherwise it is anchored VCENTER|RIGHT (10) at the fill end.
				if(curBossBloodRemain == 0){
					g.drawImage(imgBossBlood[2], POS_BOSS_BLOOD[0]+2, POS_BOSS_BLOOD[1]+7, CommonTools.POS_BOTTOMLEFT);
				}else if(curBossBloodRemain == curBossMaxBlood){
					g.drawImage(imgBossBlood[2], POS_BOSS_BLOOD[0]+2 + BOSS_BLOOD_W, POS_BOSS_BLOOD[1]+7, CommonTools.POS_BOTTOMRIGHT);
				}else{
					g.drawImage(imgBossBlood[2], POS_BOSS_BLOOD[0]+2 + curBossBloodRemain*BOSS_BLOOD_W/curBossMaxBlood, POS_BOSS_BLOOD[1]+7, CommonTools.POS_BOTTOMRIGHT);
				}
				
				drawBossBloodEffect(g, POS_BOSS_BLOOD[0], POS_BOSS_BLOOD[1]);
				
			}
			setClip(g);
			
			CommonTools.drawMulFrameRight(g, imgTime, second, SCREENWIDTH
					- POS_DRAW_UI[1][0], POS_DRAW_UI[1][1] + 3 + curUpUIOffset,
					IMG_TIME_W, IMG_TIME_H, true);
			CommonTools
					.drawOneFrame(g, imgTime, (byte) 10, SCREENWIDTH
							- POS_DRAW_UI[1][0] - IMG_TIME_W * 3,
							POS_DRAW_UI[1][1] + 3 + curUpUIOffset, IMG_TIME_W,
							IMG_TIME_H);
			CommonTools.drawMulFrameRight(g, imgTime, minute, SCREENWIDTH
					- POS_DRAW_UI[1][0] - IMG_TIME_W * 3,
					POS_DRAW_UI[1][1] + 3 + curUpUIOffset, IMG_TIME_W,
					IMG_TIME_H, true);
			g.drawImage(imgWordTime,
					SCREENWIDTH - POS_DRAW_UI[1][0] - IMG_TIME_W * 5
							- IMG_TIMEWORD_W, POS_DRAW_UI[1][1] + curUpUIOffset,
					0);
			g.drawImage(imgWordGate, POS_DRAW_UI[2][0], POS_DRAW_UI[2][1]
					+ curUpUIOffset, 0);
			CommonTools
					.drawMulFrameLeft(g, imgNumGateScore,
							curSelectLevelGateTemp + 1, POS_DRAW_UI[2][0]
									+ IMG_WORDGATE_W + 5,
							POS_DRAW_UI[2][1] + curUpUIOffset + 5,
							IMG_GATESCORE_W, IMG_GATESCORE_H, true);

			// 正常显示时画出下边工具栏
			if (!isDrawLeftMenu && !isDrawRightMenu) {

				// This centred layout width is recomputed in pointerProp. Both must change
				// together, or taps miss the prop icon.
				int lenLife = ("" + rmsPropNumber[2]).length();
				int lenProp = ("" + rmsPropNumber[0]).length() + 1;
				int allW = IMG_LIFE_W + 2 + IMG_TIME_W * lenLife + 2
						+ PROGRESS_BAR_W + 2 + IMG_PROP_W + 2 + IMG_SCORE_H
						* lenProp;
				int startX = (SCREENWIDTH - allW) >> 1;

				g.drawImage(imgLife, startX, SCREENHEIGHT - IMG_LIFE_H
						- POS_DRAW_UI[4][1] + 1 + curDownUIOffset, 0);

				// 画生命
				startX += IMG_LIFE_W + 2;
				CommonTools.drawMulFrameLeft(g, imgTime, rmsPropNumber[2],
						startX, SCREENHEIGHT - IMG_LIFE_H - POS_DRAW_UI[4][1]
								+ curDownUIOffset, IMG_TIME_W, IMG_TIME_H, true);

				// 画进度条
				g.setColor(0x000000);
				startX += IMG_TIME_W * lenLife + 2;
				g.drawRect(startX, SCREENHEIGHT - PROGRESS_BAR_H
						- POS_DRAW_UI[5][1] + curDownUIOffset, PROGRESS_BAR_W,
						PROGRESS_BAR_H);
				g.setColor(0x3EDDE7);
				g.drawRect(startX - 1, SCREENHEIGHT - PROGRESS_BAR_H
						- POS_DRAW_UI[5][1] + curDownUIOffset - 1,
						PROGRESS_BAR_W + 2, PROGRESS_BAR_H + 2);
				g.setClip(startX, SCREENHEIGHT - PROGRESS_BAR_H
						- POS_DRAW_UI[5][1] + curDownUIOffset, curBarPos,
						PROGRESS_BAR_H);
				g.drawImage(imgProgressBar, startX, SCREENHEIGHT - PROGRESS_BAR_H
						- POS_DRAW_UI[5][1] + curDownUIOffset, Graphics.TOP | Graphics.LEFT);

				setClip(g);
				
				drawScoreMore(g, startX, SCREENHEIGHT - PROGRESS_BAR_H
						- POS_DRAW_UI[5][1] + curDownUIOffset);

				// 画道具
				byte propImgIndex = 1;

				int hProp = SCREENHEIGHT - POS_DRAW_UI[6][1] - IMG_PROP_H;
				startX += PROGRESS_BAR_W + 3;
				CommonTools.drawOneFrame(g, imgProp, propImgIndex, startX, hProp
						+ curDownUIOffset, IMG_PROP_W, IMG_PROP_H);
				startX += IMG_PROP_W + 2;
				CommonTools.drawOneFrame(g, imgNumScore, (byte) 10, startX,
						(IMG_PROP_H - IMG_SCORE_H) / 2 + hProp + curDownUIOffset,
						IMG_SCORE_W, IMG_SCORE_H);
				startX += IMG_SCORE_W;
				CommonTools.drawMulFrameLeft(g, imgNumScore, rmsPropNumber[0],
						startX, (IMG_PROP_H - IMG_SCORE_H) / 2 + hProp
								+ curDownUIOffset, IMG_SCORE_W, IMG_SCORE_H,
						true);
				
				// These fixed positions (620, 650, 662) ignore the centred startX.
				g.drawImage(imgProp_growUp, 620, hProp - 10 + (IMG_PROP_H - IMG_SCORE_H) / 2 + curDownUIOffset, 0);
				CommonTools.drawOneFrame(g, imgNumScore, (byte) 10, 650, (IMG_PROP_H - IMG_SCORE_H) / 2 + hProp + curDownUIOffset,
						IMG_SCORE_W, IMG_SCORE_H);
				
				CommonTools.drawMulFrameLeft(g, imgNumScore, rmsPropNumber[3],
						662, (IMG_PROP_H - IMG_SCORE_H) / 2 + hProp
								+ curDownUIOffset, IMG_SCORE_W, IMG_SCORE_H,
						true);
			}

			drawFlyingScore(g);
		}

	}

	private boolean pointerProp(int x, int y) {
		if (!isDrawLeftMenu && !isDrawRightMenu) {
			int lenLife = ("" + rmsPropNumber[2]).length();
			int lenProp = ("" + rmsPropNumber[0]).length() + 1;
			int allW = IMG_LIFE_W + 2 + IMG_TIME_W * lenLife + 2
					+ PROGRESS_BAR_W + 2 + IMG_PROP_W + 2 + IMG_SCORE_H
					* lenProp;
			int startX = (SCREENWIDTH - allW) >> 1;

			// This sums the same advances the draw code makes (+2, +2, +3) to reach the prop
			// icon's x.
			startX += IMG_LIFE_W + 2 + IMG_TIME_W * lenLife + 2
					+ PROGRESS_BAR_W + 3;

			int hProp = SCREENHEIGHT - POS_DRAW_UI[6][1] - IMG_PROP_H;

			if (x > startX
					&& x < startX + IMG_PROP_W
					&& y > curDownUIOffset + hProp
					&& y < curDownUIOffset + hProp + IMG_PROP_H) {
				useProp();
				return true;
			} else if (x > 620
					&& x < 620 + 70
					&& y > 425) {
				// Activation needs the prop inactive, stock above zero and a non-boss gate. The
				// stock is decremented and saved before the timer starts. The tap is consumed even
				// when nothing happens.
				if (rmsPropNumber[1] == 0 && rmsPropNumber[3] != 0
						&& curSelectLevelGateTemp != 7) {
					rmsPropNumber[3]--;
					savePropNumber();
					rmsPropNumber[1] = 1;
					growUpBegin = System.currentTimeMillis();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Left-pads the score with zeros to 8 digits: 1234 becomes "00001234". Longer scores are left
	 * unpadded.
	 */
	private static void getUIcurScoreString(){
		int len = ("" + curPlayerScore).length();
		strScore = "" + curPlayerScore;
		for(byte i = 0;i < 8 - len;i++){
			strScore = "0" + strScore;
		}
	}
	
	/**
	 * Fewer elapsed seconds give a higher stage: under the first threshold is 3, under the second
	 * is 2, otherwise 1.
	 */
	private static void calculateStarNum() {
		if (secondAll < STAR_GET_TIME[rmsCurSceneTemp][curSelectLevelGateTemp][0]) {
			curTimeStage = 3;
		} else if (secondAll < STAR_GET_TIME[rmsCurSceneTemp][curSelectLevelGateTemp][1]) {
			curTimeStage = 2;
		} else {
			curTimeStage = 1;
		}
	}

	/**
	 * Example: timeAdder 125000 gives secondAll 125, shown as "02" and "05". Minutes are capped at
	 * 60; seconds still count.
	 */
	private void calculateTime() {
		secondAll = (int) (timeAdder / 1000);
		int s = secondAll % 60;
		int m = secondAll / 60;
		if (m > 60) {
			m = 60;
		}
		if (s < 10) {
			second = "0" + s;
		} else {
			second = "" + s;
		}
		if (m < 10) {
			minute = "0" + m;
		} else {
			minute = "" + m;
		}
	}

	@Override
	public void draw(Graphics g) {
		setClip(g);
		// Nothing is drawn while locked, while the loader runs, or while a window covers the game.
		// The window alone is painted.
		if (isPaintLocked) {
			System.out.println("....................................................locked pic");
			return;
		}
		if (GameCanvas.curLoader.isRun) {
			return;
		}
		if (canvasWindow != null) {
			canvasWindow.draw(g);
			return;
		}
		try {
			switch (curStatus) {
			case 1:
			case 4:
			case 5:
				if (isGamingFadeInOn) {
					// Fade-in paints one colour row per frame and draws nothing else. Since any
					// value % 1 is 0, the index advances every frame. Past the last row the fade
					// ends and the index resets.
					if (curFadeAwayIndex < curFadeAwayColorArray.length) {
						g.setColor(
								curFadeAwayColorArray[curFadeAwayIndex][0],
								curFadeAwayColorArray[curFadeAwayIndex][1],
								curFadeAwayColorArray[curFadeAwayIndex][2]);
						g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
					} else {
						isGamingFadeInOn = false;
						curFadeAwayIndex = 0;
					}
					if ((++counterFadeColor) % 1 == 0) {
						counterFadeColor = 0;
						curFadeAwayIndex++;
					}
					return;
				} else if (!(isFadeAwayEffectOn && 
						curStatus == 5)) {
					drawBackStuff(g);
				}
				
				if (curStatus == 5) {
					drawAct(g);
				} else {
					drawGamingUnits(g);
					drawGameUI(g);
					drawGameFinished(g);
					drawLessonWindow(g);
					if (isDrawLeftMenu || isDrawRightMenu) {
						if (!isSureToReturn) {
							if (isDrawLeftMenu) {
								drawSysMenu(g);
							} else if (isDrawRightMenu) {
								drawShop(g);
							}
						}
						drawSureBack(g);
					}
				}
				if (isAskReg) {
					drawBuy(g);
				}
				break;
			case 2:
				drawPound(g);
				break;
			case 3:
				drawMenu(g);
				break;
			default:
				break;
			}
			if (canvasDialog != null) {
				canvasDialog.draw(g);
			}

			// Only one achievement overlay shows. Star tip wins over achievement type, which wins
			// over the pound-fish notice.
			if (achieve != null && achieve.isRun) {
				if(isNeedToDrawStarTip){
					achieve.drawStarLimits(g, curStarNum, curStarNeedNum);
				}else if(DialogAchieve.m_type != null){
					achieve.draw(g);
				}else if(isNeedToDrawGetPoundFish){
					achieve.drawGetPoundFish(g, curGetPoundFishIndex);
				}
				
			}
			 
			setClip(g);
			CommonTools.commonToolsDraw(g);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This is drawn after the try block, so it still appears if drawing above threw.
		if(isShowBuyLife){
			drawBuy(g);
		}
	}

	private void dealWithNewLessonBorder() {
		// The border starts at LESSON_POS[9] and slides up 35 per call until it reaches 0. Then it
		// steps once through LESSON_OFFSET; lessonStep 0 means done.
		curLessonOffsetY = LESSON_POS[9];
		CommonTools.setTextOffsetY(curLessonOffsetY);
		isLessonBorderShow = true;
		lessonStep = 1;
	}

	private void dealWithLessonOffset() {
		if (!isShowEndWords) {
			switch (lessonStep) {
			case 1:
				if (curLessonOffsetY > 0) {
					curLessonOffsetY -= 35;
					CommonTools.setTextOffsetY(curLessonOffsetY);
				} else {
					curLessonOffsetY = 0;
					CommonTools.setTextOffsetY(0);
					curLessonOffsetIndex = 0;
					lessonStep = 2;
				}
				break;
			case 2:
				curLessonOffsetY = LESSON_OFFSET[curLessonOffsetIndex];
				CommonTools.setTextOffsetY(curLessonOffsetY);
				if ((++curLessonOffsetIndex) >= LESSON_OFFSET.length) {
					curLessonOffsetIndex = 0;
					lessonStep = 0;
				}
				break;
			}
		}
	} 
	
	/**
	 * Sums the second column of POUND_FISH_GIVE_NUM; the current table gives 18. The sum is kept
	 * in a byte, so it must stay below 128.
	 */
	private static byte getPoundFishNum(){
		byte temp = 0;
		for(byte i = 0;i < POUND_FISH_GIVE_NUM.length;i++){
			temp += POUND_FISH_GIVE_NUM[i][1];
		}
		return temp;
	}

    /**
     * Grants the pound fish for the gate just cleared. Unless the whole game is over, the current
     * scene and gate already point one past it, so step back one gate first.
     */
    private static void dealWithGetPoungFish(){
        byte rank = 0;
        int tCurSceneTemp = rmsCurSceneTemp;
        int tCurSelectLevelGateTemp = curSelectLevelGateTemp;
        if( !isGameAllOver ){
            tCurSelectLevelGateTemp--;
            // Gate 0 wraps to gate 7 of the previous scene. For example, scene 1 gate 0 becomes
            // scene 0 gate 7, which is rank 5.
            if( tCurSelectLevelGateTemp < 0 ){
                tCurSceneTemp--;
                tCurSelectLevelGateTemp = 7;
            }
        }
        // Only the listed scene and gate pairs have their own rank. Any other pair leaves rank at
        // 0, so slot 0 is the one checked.
        switch( tCurSceneTemp ){
            case 0:
                switch( tCurSelectLevelGateTemp ){
                    case 0:
                        rank = 0;
                        break;
                    case 1:
                        rank = 1;
                        break;
                    case 3:
                        rank = 2;
                        break;
                    case 4:
                        rank = 3;
                        break;
                    case 6:
                        rank = 4;
                        break;
                    case 7:
                        rank = 5;
                        break;
                }
                break;
            case 1:
                switch( tCurSelectLevelGateTemp ){
                    case 1:
                        rank = 6;
                        break;
                    case 3:
                        rank = 7;
                        break;
                    case 7:
                        rank = 8;
                        break;
                }
                break;
            case 2:
                switch( tCurSelectLevelGateTemp ){
                    case 2:
                        rank = 9;
                        break;
                    case 7:
                        rank = 10;
                        break;
                }
                break;
        }
        curGetPoundFishIndex = rank;
        System.out.println("rmsPoundFishOpen[index]  " + rmsPoundFishOpen[rank] );
        // A slot is filled only while it is still 0, so each pound fish is granted at most once.
        // For example, rank 5 uses {17, 1}: the slot is set to 17 and rmsAchieveValues[19] grows
        // by 1.
        if( rmsPoundFishOpen[rank] == 0 ){
            System.out.println("index " + rank);
            rmsPoundFishOpen[rank] = POUND_FISH_GIVE_NUM[rank][0];
            rmsAchieveValues[19] += POUND_FISH_GIVE_NUM[rank][1];
            dealWithAchieve();
            isNeedToSave = true;
            saveAchieveValues();

            isNeedToDrawGetPoundFish = true;
            achieve.isRun = true;
            savePoundData();
        }
    }

    /**
     * Maps the selected scene and gate to a lesson index. Scene 0 uses the gate itself (0..7),
     * scene 1 uses 8..11 and scene 2 uses 12..16. Gates without a lesson go straight to
     * setPlayerNewGameData.
     */
    private void dealWithLessonInitLogic() {
        System.out.println("教学的入口***********************************************************");
        // Clears the previous lesson's fish first. A lesson whose case creates no fish then leaves
        // fishLesson null, and drawLessonWindow skips the fish.
        releaseFishLessonRes();
        switch( rmsCurSceneTemp ){
            case 0:
                initLesson( curSelectLevelGateTemp );
                break;
            case 1:
                switch( curSelectLevelGateTemp ){
                    case 0:
                        initLesson( 8 );
                        break;
                    case 1:
                        initLesson( 9 );
                        break;
                    case 2:
                        setPlayerNewGameData();
                        break;
                    case 3:
                        initLesson( 10 );
                        break;
                    case 4:
                        setPlayerNewGameData();
                        break;
                    case 5:
                        setPlayerNewGameData();
                        break;
                    case 6:
                        setPlayerNewGameData();
                        break;
                    case 7:
                        initLesson( 11 );
                        break;
                }
                break;
            case 2:
                switch( curSelectLevelGateTemp ){
                    case 0:
                        initLesson( 12 );
                        break;
                    case 1:
                        initLesson( 13 );
                        break;
                    case 2:
                        initLesson( 14 );
                        break;
                    case 3:
                        initLesson( 15 );
                        break;
                    case 4:
                        setPlayerNewGameData();
                        break;
                    case 5:
                        setPlayerNewGameData();
                        break;
                    case 6:
                        setPlayerNewGameData();
                        break;
                    case 7:
                        initLesson( 16 );
                        break;
                }
                break;
        }
    }

    /**
     * Does nothing when fishLesson is already null. Otherwise it clears every slot, then drops the
     * array.
     */
    private void releaseFishLessonRes(){
        if( fishLesson != null ){
            for( byte i = 0; i < fishLesson.length; i++ ){
                fishLesson[ i ] = null;
            }
            fishLesson = null;
        }
    }

    /**
     * Keys stay locked for the whole setup. keyLockOff runs at the end whether or not the lesson
     * is shown.
     */
    private void initLesson( int index ) {
        System.out.println("教学初始化 --------Lessons");
        keyLockOn();
        setCurLightSwitcher();
        lessonIndex = ( byte ) index;
        System.out.println("rmsLessonSave " + rmsLessonSave);
        System.out.println("(rmsLessonSave & (1 << lessonIndex)) " + (rmsLessonSave & (1 << lessonIndex)));
        // Each lesson owns one bit of rmsLessonSave, so index must stay below 32. A lesson is
        // shown only while its bit is clear, and saveLesson sets the bit, so each lesson appears
        // once.
        if ((rmsLessonSave & (1 << lessonIndex)) == 0) {//如果没有出现过
            // Which fish are shown depends on the scene and gate, not on lessonIndex.
            switch( rmsCurSceneTemp ){
                case 0:
                    switch( curSelectLevelGateTemp ){
                        case 0:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  9,  false );
                            break;
                        case 1:
                            fishLesson = new Fish[ 2 ];
                            isLessonFishInited = true;
                            fishLesson[ 0 ] = new Fish(  3,  false );
                            fishLesson[ 1 ] = new Fish(  10,  false );
                            break;
                        case 2:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  20,  false );
                            break;
                        case 3:
                            fishLesson = new Fish[ 2 ];
                            fishLesson[ 0 ] = new Fish(  15,  false );
                            isLessonFishInited = true;
                            fishLesson[ 1 ] = new Fish(  11,  false );
                            break;
                        case 4:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  8,  false );
                            break;
                        case 5:
                            fishLesson = new Fish[ 2 ];
                            isLessonFishInited = true;
                            fishLesson[ 0 ] = new Fish(  5,  false );
                            isLessonFishInited = true;
                            fishLesson[ 1 ] = new Fish(  4,  false );
                            break;
                        case 6:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  12,  false );
                            break;
                        case 7:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  17,  false );
                            fishLesson[ 0 ].isShowWeakness = true;
                            break;
                    }
                    break;
                case 1:
                    switch( curSelectLevelGateTemp ){
                        case 1:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  6,  false );
                            break;
                        case 3:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  7,  false );
                            break;
                        case 7:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  18,  false );
                            fishLesson[ 0 ].isShowWeakness = true;
                            break;
                    }
                    break;
                case 2:
                    switch( curSelectLevelGateTemp ){
                        case 1:
                            fishLesson = new Fish[ 1 ];
                            isLessonFishInited = true;
                            fishLesson[ 0 ] = new Fish( 0,  false );
                            break;
                        case 2:
                            fishLesson = new Fish[ 1 ];
                            isLessonFishInited = true;
                            fishLesson[ 0 ] = new Fish( 1, false );
                            break;
                        case 3:
                            fishLesson = new Fish[ 1 ];
                            isLessonFishInited = true;
                            fishLesson[ 0 ] = new Fish( 2, false );
                            break;
                        case 7:
                            curActWordsOffset = 0;
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish( 19,  false );
                            fishLesson[ 0 ].isShowWeakness = true;
                            break;
                    }
                    break;
            }
            setCommonBackRes( 4, ( byte ) -60 );
            // The bit is saved as soon as the lesson starts, so leaving partway through does not
            // show it again.
            saveLesson( lessonIndex );
            // Status 4 marks lesson mode. keyLesson sets it back to 1 after the last page of
            // words.
            curStatus = 4;
            System.out.println( "教学模式" );
            lessonWordsIndex = 0;
            CommonTools.releaseTextData();
            CommonTools.initTextData( LESSON_WORDS[ lessonIndex][ lessonWordsIndex ], 260, 160, 60, 0xffffff, 3, false);
            System.out.println( "教学初始化 文字" );
            dealWithNewLessonBorder();
        }
        keyLockOff();
    }

    private void saveLesson( byte index ) {
        // index is a bit position in rmsLessonSave. For example, lesson 9 sets bit 0x200.
        rmsLessonSave |= ( 1 << index );
        saveGate();
    }

    private void saveAct( byte index ) {
    }

    /**
     * Only keys 4, 12 and 5 in keyCodeOn advance the lesson. All other keys are ignored here.
     */
    private void keyLesson( int keyCodeDown, int keyCodeOn, int keyCodePressed ) {
        if( CommonTools.isKeyPressed( keyCodeOn, 4 )||
                CommonTools.isKeyPressed( keyCodeOn, 12 )||
                CommonTools.isKeyPressed( keyCodeOn, 5 )){
            System.out.println( "教学按键 左键" );
            // Pages inside one text block are turned first. Only on its last page does the next
            // entry of LESSON_WORDS load.
            if( CommonTools.isTextOnLastPage() ){
                lessonWordsIndex++;
                // After the final entry, play resumes with invincibility on. Gate 7 does not reset
                // counterInvincible to 22.
                if( lessonWordsIndex >= LESSON_WORDS[ lessonIndex ].length ){
                    curStatus = 1;
                    System.out.println( "教学 切换到~~~~~~~~~~~~~~~~~~~~~~~~ 游戏的 状态" );
                    CommonTools.isTextOnLastPage = false;
                    isLessonBorderShow = false;
                    CommonTools.releaseTextData();
                    isInvincibleOn = true;
                    if( curSelectLevelGateTemp != 7 ){
                        counterInvincible = 22;
                    }
                    releaseFishLessonRes();
                }else{
                    CommonTools.releaseTextData();
                    CommonTools.initTextData( LESSON_WORDS[ lessonIndex ][ lessonWordsIndex ], 260, 160, 60, 0xffffff, 3,
                                        false);
                    System.out.println( "教学键值初始化文字" );
                    boolean isLast = CommonTools.isTextOnLastPage;
                }
            }else{
                CommonTools.keyTextNextPage();
            }
            // Set after every accepted key, whether it turned a page, loaded a new text or ended
            // the lesson.
            lessonStep = 2;
        }
    }

    private void drawLessonWindow( Graphics g ) {
        if( isLessonBorderShow ){
            setClip( g );
            dealWithLessonOffset();
            if( !isShowEndWords ){
                CommonTools.drawHorizontalFadeColorRoundRect( g, LESSON_COLOR[ 0 ], LESSON_COLOR[ 1 ], LESSON_COLOR[ 2 ],
                        LESSON_COLOR[ 3 ], LESSON_POS[ 0 ], curLessonOffsetY + LESSON_POS[ 1 ], LESSON_POS[ 2 ],
                        LESSON_POS[ 3 ], LESSON_RECT_ANGEL[ 0 ], LESSON_RECT_ANGEL[ 1 ], false, -30, -20, 40, 20 );
                // The second side panel starts to the right of the middle panel. Its x is the left
                // panel x plus the left panel width (LESSON_POS[2]) plus the middle panel width
                // (LESSON_POS[5]).
                CommonTools.drawHorizontalFadeColorRoundRect( g, LESSON_COLOR[ 0 ], LESSON_COLOR[ 1 ], LESSON_COLOR[ 2 ],
                        LESSON_COLOR[ 3 ], LESSON_POS[ 0 ] + LESSON_POS[ 2 ] + LESSON_POS[ 5 ],
                        curLessonOffsetY + LESSON_POS[ 1 ], LESSON_POS[ 2 ], LESSON_POS[ 3 ], LESSON_RECT_ANGEL[ 0 ],
                        LESSON_RECT_ANGEL[ 1 ], false, -30, -20, 40, 20 );
            }
            // The middle panel sits at LESSON_POS[0] + LESSON_POS[2], directly after the left
            // panel, and is LESSON_POS[5] wide and LESSON_POS[6] high.
            CommonTools.drawVerticalFadeColorRoundRect( g, LESSON_COLOR[ 0 ], LESSON_COLOR[ 4 ], LESSON_COLOR[ 5 ],
                    LESSON_COLOR[ 6 ], LESSON_POS[ 0 ] + LESSON_POS[ 2 ], curLessonOffsetY + LESSON_POS[ 4 ],
                    LESSON_POS[ 5 ], LESSON_POS[ 6 ], LESSON_RECT_ANGEL[ 0 ], LESSON_RECT_ANGEL[ 1 ], false, -30, -10,
                    40, 20 );
            if( fishLesson != null ){
                drawCommonMenuBack( g, -30, 0, 40, -60, false );
                int length = fishLesson.length;
                for( byte i = 0; i < length; i++ ){
                    // On gate 3, fish are centred horizontally and stacked, with y taken from
                    // POS_LESSON_FISH[3 + i]. This check ignores the scene.
                    if( curSelectLevelGateTemp == 3 ){
                        fishLesson[ i ].ani.draw( g, SCREENWIDTH / 2, POS_LESSON_FISH[ i + 3 ] );
                        fishLesson[ i ].ani.update();
                    }else{
                        // A single fish is centred. With two fish, x comes from POS_LESSON_FISH[0]
                        // and [1], and both share y at POS_LESSON_FISH[2].
                        fishLesson[ i ].ani.draw( g, length == 1 ? SCREENWIDTH / 2 : POS_LESSON_FISH[ i ],
                                POS_LESSON_FISH[ 2 ] );
                        fishLesson[ i ].ani.update();
                        if( fishLesson[ i ].isShowWeakness ){
                            // The weakness is drawn at the centre position. It is only set on
                            // lessons that show a single fish.
                            fishLesson[ i ].drawLessonAniWeakness( g, SCREENWIDTH / 2, POS_LESSON_FISH[ 2 ] );
                        }
                    }
                }
            }
        }
    }

    public static void keyLockOn() {
        GameCanvas.keyLock();
    }

    public static void keyLockOff() {
        GameCanvas.keyUnLock();
    }

	private void keyMenu(int keyDown, int keyUp, int keyHold) {
		switch (curMenuType) {
		case 0:// 主菜单页面
			if (CommonTools.isKeyPressed(keyUp, 11)
					|| CommonTools.isKeyPressed(keyUp, 2)) {
				curMainMenuIndex--;
				// Wrapping to the last entry shows it as the bottom row of the three-row window.
				// With 6 entries the window becomes 3..5.
				if (curMainMenuIndex < 0) {// 循环
					curMainMenuIndex = (byte) (MAIN_MENU_TOTAL_INDEX - 1);
					curMainMenuShowIndex3End = curMainMenuIndex;
					curMainMenuShowIndex3Start = (byte) (curMainMenuShowIndex3End
							- 3 + 1);
				}
				// Moving above the window slides it so the selection becomes the top row.
				if (curMainMenuIndex < curMainMenuShowIndex3Start) {
					curMainMenuShowIndex3Start = curMainMenuIndex;
					curMainMenuShowIndex3End = (byte) (curMainMenuShowIndex3Start
							+ 3 - 1);
				}

				curMenuIndexTemp[0] = curMainMenuIndex;
				// The size is reread after every move because each entry has its own image. The
				// index must be within arrImgMainMenu.
				MAIN_MENU_W = arrImgMainMenu[curMainMenuIndex].getWidth();
				MAIN_MENU_H = arrImgMainMenu[curMainMenuIndex].getHeight();
			} else if (CommonTools.isKeyPressed(keyUp, 3)
					|| CommonTools.isKeyPressed(keyUp, 13)) {
				// 向下移动就是当前索引+1
				curMainMenuIndex++;
				// Wrapping to entry 0 resets the window to 0..2.
				if (curMainMenuIndex >= MAIN_MENU_TOTAL_INDEX) {
					// 循环
					curMainMenuIndex = 0;
					curMainMenuShowIndex3Start = curMainMenuIndex;
					curMainMenuShowIndex3End = (byte) (curMainMenuShowIndex3Start
							+ 3 - 1);
				}

				// Moving below the window slides it so the selection becomes the bottom row.
				if (curMainMenuIndex > curMainMenuShowIndex3End) {
					curMainMenuShowIndex3End = curMainMenuIndex;
					curMainMenuShowIndex3Start = (byte) (curMainMenuShowIndex3End
							- 3 + 1);
				}

				curMenuIndexTemp[0] = curMainMenuIndex;
				MAIN_MENU_W = arrImgMainMenu[curMainMenuIndex].getWidth();
				MAIN_MENU_H = arrImgMainMenu[curMainMenuIndex].getHeight();
			} else if (CommonTools.isKeyPressed(keyUp, 4)
					|| CommonTools.isKeyPressed(keyUp, 12)) {
				// 获取当前菜单选择情况
				curMenuIndexTemp[0] = curMainMenuIndex;

				// MAINMENU_LINK maps the row to an action, so reordering the menu means editing
				// that table rather than these case labels.
				switch (MAINMENU_LINK[curMainMenuIndex]) {
				case 0: // 触发游戏其他事件。这里是进入关卡选择
					// Painting and keys stay locked while the old page's resources are released
					// and the new page's are loaded. curMenuType changes between release and load.
					isPaintLocked = true;
					keyLockOn();
					releaseMenuRes();
					curMenuType = 1;
					loadMenuRes();
					keyLockOff();
					isPaintLocked = false;
					break;
				case 3: // 帮助()
					canvasWindow = null;
					canvasWindow = new InfoWindows((byte) 3, this);
					break;
				case 5: // 关于()
					canvasWindow = null;
					canvasWindow = new InfoWindows((byte) 0, this);
					break;
				case 6: // 游戏推荐()
					canvasWindow = null;
					canvasWindow = new InfoWindows((byte) 1, this);
					break;
				case 8: // 分享
					Class91 class91 = new Class91();
					// Class91.state is set only on the login path. When already logged in, the
					// action runs at once.
					if (!class91.isLogin()) {
						class91.login();
						Class91.state = Class91.shareByte;
					} else {
						class91.share();
					}
					break;
				case 7: // 邀请好友
					Class91 class91_invite = new Class91();
					if (!class91_invite.isLogin()) {
						class91_invite.login();
						Class91.state = Class91.invateByte;
					} else {
						class91_invite.inviteFrend();
					}
					break;
				case 9: // 更多游戏
					// The ids, titles and images are parallel arrays of eight. The text array has
					// a ninth row that no game is paired with. Images are loaded only when
					// Run.index is at least 3; otherwise null is passed.
					canvasWindow = new InfoWindows(new String[]{
						"MA2010100800003",
						"MA2010082700013",
						"MA2010111200006",
						"MA2010080300076",
						"MA2010101400006",
						"MA2010110200002",
						"MA2010102800214",
						"MA2010090200006"}, new String[]{
				        "黄金矿工-索马里海盗",
						"疯狂吞食鱼",
						"3D玩具飞行棋",
						"星辰变-四九天劫",
				     	"哥是传说-小宝外传",
						"快男音乐狂潮",
						"功夫足球-精武英雄",
						"苍魔幻世录"}, 0xff0000, Run.index >= 3 ? new Image[]{
				     	 CommonTools.getImage("QQ/moreCoolGames/0"),
					     CommonTools.getImage("QQ/moreCoolGames/1"),
					     CommonTools.getImage("QQ/moreCoolGames/2"),
					     CommonTools.getImage("QQ/moreCoolGames/3"),
					     CommonTools.getImage("QQ/moreCoolGames/4"),
					     CommonTools.getImage("QQ/moreCoolGames/5"),
					     CommonTools.getImage("QQ/moreCoolGames/6"),
					     CommonTools.getImage("QQ/moreCoolGames/7")  } : null, new String[][]{
					    	 new String[]{"在美轮美奂的场景中尽情的攫取各种金银财宝，成为富甲一方的大海盗吧！"},
					    	 new String[]{"这是一个弱肉强食的世界，拿出你的勇气，登上食物链的顶端吧！"},
					    	 new String[]{"驾驶四种飞行器来争夺空中之王的头衔，带您回味童年的乐趣。"},
					    	 new String[]{"小说与游戏的完美结合，让您随主角秦羽一起大战3界，上天入地，自由翱翔！"},
					    	 new String[]{"一位平凡少年偶然间得到了一件价值连城的宝贝，由此开启了一段充满传奇色彩的人生旅程！"},
					    	 new String[]{"精选历届大赛的顶级作品，快男超女一网打尽，史无前例的劲爆音乐游戏！"},
					    	 new String[]{"在南非世界杯上过关斩将，与强队一决雌雄，体会万夫莫敌的爽快感觉！"},
					    	 new String[]{"精美的画面,丰富的关卡,繁多的武器装备,还有超多可控制的角色!来创造属于自己的战争篇章吧！"},
					    	 new String[]{"免费下载（不含通信费），游戏过程中会收取部分功能费具体资费游戏中会提示确认！"}
					    }, 5, CommonTools.FONT_HEIGHT + 10, 8, 4, SCREENWIDTH - CommonTools.FONT_WIDTH * 2, 0xffffff, 160);
					break;
				case 10: // 退出游戏
					Run.exit();
					break;
				default:
					break;
				}
			} else if (CommonTools.isKeyPressed(keyUp, 6)
					&& CommonTools.isShowMovePicShow
					&& !CommonTools.isKeyPressed(keyUp, 2)) {
				CommonTools.isKeyPressed(keyUp, 3);
			}
			break;

		case 1:// 章节选择页面
			if (CommonTools.isKeyPressed(keyUp, 4)
					|| CommonTools.isKeyPressed(keyUp, 12)) {
				keyLockOn();
				// 获取当前菜单选择情况
				curMenuIndexTemp[1] = curGameMenuIndex;
				switch (curGameMenuIndex) {
				case 0: // START GAME
					System.out.println("game Menu 1");
					System.out.println("rmsCurGate " + rmsCurGate);
					System.out.println("curSelectLevelGateTemp "
							+ curSelectLevelGateTemp);
					System.out.println("rmsCurScene " + rmsCurScene);
					System.out.println("rmsCurSceneTemp " + rmsCurSceneTemp);

					// Progress is capped at scene 2, the last one, and the selected scene follows
					// it.
					if (rmsCurScene >= 3) {
						rmsCurScene = 2;
						rmsCurSceneTemp = rmsCurScene;
					}
					isPaintLocked = true;

					releaseMenuRes();

					// The star recount runs only below the last scene and with gate 7 selected.
					// Scene 0 reads rmsIsGate1Passed and any other scene reads rmsIsGate2Passed.
					// The star count must strictly exceed SCENE_STAR_NUM.
					if (rmsCurScene < 2) {
						if (curSelectLevelGateTemp == 7) {
							dealWithStar();
							System.out
									.println("rmsIsGate1Passed "
											+ rmsIsGate1Passed);
							System.out
									.println("rmsIsGate2Passed "
											+ rmsIsGate2Passed);
							if ((rmsCurSceneTemp == 0 ? rmsIsGate1Passed
									: rmsIsGate2Passed) == 1) {
								if (curStarNum > SCENE_STAR_NUM[rmsCurSceneTemp]) {
									isSceneChanged = true;
									setCurLightSwitcher();
								}
							}
						}
					}
					saveGate();
					curMenuType = 2;
					loadMenuRes();

					curStatus = 3;
					// In the scene of current progress, the selected gate is pulled back to no
					// further than rmsCurGate. For example, with rmsCurGate 3 a selection of 6
					// becomes 3.
					if (curSceneID == rmsCurScene) {
						if (rmsCurGate < curSelectLevelGateTemp) {
							curSelectLevelGateTemp = rmsCurGate;
						}
					}
					setBreakLock();
					isPaintLocked = false;
					System.out.println("game menu 2");
					System.out.println("rmsCurGate " + rmsCurGate);
					System.out.println("curSelectLevelGateTemp "
							+ curSelectLevelGateTemp);
					System.out.println("rmsCurScene " + rmsCurScene);
					System.out.println("rmsCurSceneTemp " + rmsCurSceneTemp);
					break;
				case 1: // 查看排行()
					isPaintLocked = true;
					releaseMenuRes();
					initPoundData();
					curStatus = 2;
					isPaintLocked = false;
					break;
				case 2: // 成就大厅
					reSetGameMenuOffset();
					isPaintLocked = true;
					imgMenuBack = null;
					canvasWindow = new CanvasAchieve();
					isPaintLocked = false;
					break;
				default:
					break;
				}
			} else if (CommonTools.isKeyPressed(keyUp, 6)) {// 返回
				isPaintLocked = true;
				imgMenuBack = null;
				releaseMenuRes();
				curMenuType = 0;
				loadMenuRes();
				isPaintLocked = false;
			}
			// This runs for every key on this page, including keys that never called keyLockOn.
			keyLockOff();
			break;
		case 2:// 关卡地图选择
			// While this flag is set, every key on the map page is ignored.
			if (isNeedToBreakLock) {
				break;
			}
			if (CommonTools.isKeyPressed(keyUp, 0)
					|| CommonTools.isKeyPressed(keyUp, 9)) {
				if (!isSceneSelected) {
					// Gates are two rows of four: 0-3 on top, 4-7 below. Up from the top row moves
					// focus to the scene selector; up from the bottom row moves to the gate above
					// it (6 becomes 2).
					if (curSelectLevelGateTemp < 4) {// 如果选择在上区间切换到下区间
						isSceneSelected = true;

					} else if (curSelectLevelGateTemp >= 4) {
						curSelectLevelGateTemp -= 4;
					}
				}
			} else if (CommonTools.isKeyPressed(keyUp, 1)
					|| CommonTools.isKeyPressed(keyUp, 15)) {
				if (!isSceneSelected) {
					if (curSelectLevelGateTemp < 4) {// 如果选择在上区间
						curSelectLevelGateTemp += 4;
					}
				} else {
					isSceneSelected = false;
				}
			} else if (CommonTools.isKeyPressed(keyUp, 2)
					|| CommonTools.isKeyPressed(keyUp, 11)) {
				if (!isSceneSelected) {// 区间选择
					// Left and right wrap within a row, 0↔3 and 4↔7, never crossing rows.
					if (curSelectLevelGateTemp == 0) {// 循环
						curSelectLevelGateTemp = 3;
					} else if (curSelectLevelGateTemp == 4) {// 循环
						curSelectLevelGateTemp = 7;
					} else {
						curSelectLevelGateTemp--;
					}
				} else {
					isLeftArrowPressed = true;
					isRightArrowPressed = false;
					// Left cycles scenes 0→2→1→0. On the wrap rmsCurSceneTemp is set outright,
					// otherwise it is decremented, so it stays equal to curSceneID only if the two
					// already match.
					switch (curSceneID) {
					case 0:
						isSceneChanged = true;
						curSceneID = 2;// 到场景3
						rmsCurSceneTemp = 2;
						curArrowPressedCounter = 0;
						isRightArrowShow = true;
						isLeftArrowShow = true;
						break;
					case 1:
						isSceneChanged = true;
						curSceneID = 0;// 到场景1
						rmsCurSceneTemp--;
						curArrowPressedCounter = 0;
						isRightArrowShow = true;
						isLeftArrowShow = true;
						break;
					case 2:
						isSceneChanged = true;
						curSceneID = 1;// 到场景2
						rmsCurSceneTemp--;
						curArrowPressedCounter = 0;
						isRightArrowShow = true;
						isLeftArrowShow = true;
						break;
					default:
						break;
					}
				}
			} else if (CommonTools.isKeyPressed(keyUp, 3)
					|| CommonTools.isKeyPressed(keyUp, 13)) {
				System.out.println("right  1");
				System.out.println("rmsCurGate " + rmsCurGate);
				System.out.println("curSelectLevelGateTemp "
						+ curSelectLevelGateTemp);
				System.out.println("rmsCurScene " + rmsCurScene);
				System.out.println("rmsCurSceneTemp " + rmsCurSceneTemp);

				if (!isSceneSelected) {
					if (curSelectLevelGateTemp == 3) {// 循环
						curSelectLevelGateTemp = 0;
					} else if (curSelectLevelGateTemp == 7) {// 循环
						curSelectLevelGateTemp = 4;
					} else {
						curSelectLevelGateTemp++;
					}
				} else {// 选择场景
					isLeftArrowPressed = false;
					isRightArrowPressed = true;
					// Right cycles 0→1→2→0, with the same rule: increments keep rmsCurSceneTemp in
					// step with curSceneID only while they match.
					switch (curSceneID) {
					case 0:
						isSceneChanged = true;
						curSceneID = 1;// 到场景2
						rmsCurSceneTemp++;
						curArrowPressedCounter = 0;
						isRightArrowShow = true;
						isLeftArrowShow = true;
						break;
					case 1:
						isSceneChanged = true;
						curSceneID = 2;// 到场景3
						rmsCurSceneTemp++;
						curArrowPressedCounter = 0;
						isRightArrowShow = true;
						isLeftArrowShow = true;
						break;
					case 2:
						isSceneChanged = true;
						curSceneID = 0;// 到场景1
						rmsCurSceneTemp = 0;
						curArrowPressedCounter = 0;
						isLeftArrowShow = true;
						isRightArrowShow = true;
						break;
					default:
						break;
					}
				}
				System.out.println("right  2");
				System.out.println("rmsCurGate " + rmsCurGate);
				System.out.println("curSelectLevelGateTemp "
						+ curSelectLevelGateTemp);
				System.out.println("rmsCurScene " + rmsCurScene);
				System.out.println("rmsCurSceneTemp " + rmsCurSceneTemp);
			} else if (CommonTools.isKeyPressed(keyUp, 4)
					|| CommonTools.isKeyPressed(keyUp, 12)) {
				keyLockOn();
				if (!isSceneSelected) {
					// A gate can be entered without buying only when rmsPropNumber[4] is 1, or in
					// scene 0 at gates 0-5. Otherwise the purchase flow starts, and the key lock is
					// released before the break skips the keyLockOff below.
					if (rmsPropNumber[4] == 1
							|| curSceneID <= 0 && curSelectLevelGateTemp <= 5) {
						if (rmsPropNumber[2] == 0) {
							rmsPropNumber[2] = 1;
						}
						if (rmsPropNumber[2] == 0) {
							canvasWindow = new InfoWindows((byte) 2, (byte) 3);
						} else {
							// Reached only when the target scene lies beyond progress, so
							// rmsCurSceneTemp - 1 is at least rmsCurScene. The stars are checked
							// against the previous scene's threshold.
							if (rmsCurScene < rmsCurSceneTemp && rmsCurGate == 7) {
								dealWithStar2();
								if (curStarNum < SCENE_STAR_NUM[rmsCurSceneTemp - 1]) { // 提示去收集星星
									isNeedToDrawStarTip = true;
									achieve.m_aniHint
											.setAnimation(3);
									achieve.m_aniHint.update();
									achieve.isRun = true;
								}
							}
							if (CommonTools.isShowLogoOrLoading) {
								// Entry is refused when the target scene is ahead of progress, or
								// when it is the same scene but the gate is beyond rmsCurGate. The
								// break leaves with keys unlocked and nothing loaded.
								if (rmsCurSceneTemp >= rmsCurScene) {
									if (rmsCurSceneTemp != rmsCurScene
											|| curSelectLevelGateTemp > rmsCurGate) {

										if (isNeedToDrawStarTip) {
											if (achieve.isRun) {
												System.out
														.println("isNeedToDrawStarTip 需要判定是否置为false ");
												isNeedToDrawStarTip = false;
												achieve.isRun = false;
											}
										}

										if (!isNeedToDrawStarTip) {
											isGateLockedTipShow = true;
										}

										initGateLockedAni();
										aniGateLocked
												.setAnimation(2);
										keyLockOff();
										break;
									}
								}
								// isSceneChanged is raised only when the entered scene differs
								// from the one entered last time.
								if (curSceneChoice != rmsCurSceneTemp) {
									isSceneChanged = true;
								}
								curSceneChoice = rmsCurSceneTemp;
								isPaintLocked = true;
								imgMenuBack = null;
								releaseMenuRes();
								dealWithActInitLogic();
								isPaintLocked = false;
							} else {
								if (curSceneChoice != rmsCurSceneTemp) {
									isSceneChanged = true;
								}
								curSceneChoice = rmsCurSceneTemp;
								isPaintLocked = true;
								imgMenuBack = null;
								releaseMenuRes();
								dealWithActInitLogic();
								isPaintLocked = false;
							}
						}
					} else {
						isAskReg = true;
						initBuy();
						shopIndex = 0;
						keyLockOff();
						break;
					}
				}

				keyLockOff();

			} else if (CommonTools.isKeyPressed(keyUp, 6)) {// 返回
				isPaintLocked = true;
				releaseMenuRes();
				curMenuType = 1;
				loadMenuRes();
				isPaintLocked = false;
			}
			break;
		default:
			break;
		}
	}

    //暂停功能
	/**
	 * Static, so one pause flag is shared by every GameLogic instance and can be read without a
	 * reference to the canvas.
	 */
	//游戏暂停
    public static boolean isGamePaused = false;
	// The end of the game
	// 主游戏
	/** （次要） 游戏结束状态 */
    /** 游戏是否完成了 */
    public static boolean isGameFinished = false;
    public static boolean isGameFinishedStart = false;

    private static Image imgGameMenuWordsBack2 = null;
    /** 充值界面 是否是复活时调用的标志 */
    public static boolean isLifeBaught = false;
    /** 短信是否已经处理(右键变为菜单键) */
    public static boolean isSmsRightKeyPressed = false;
	/**
	 * 记录当前状态的byte
	 */
	//当前游戏状态
    /*--------------------- 游戏状态---------------------*/
	/** （主要） 当前游戏的状态 */
    /** 游戏处于什么状态下 */
    public static byte curStatus = 0;
    // 游戏存档的当前场景（临时存放）
	// 当前已经选择的场景
	// 被选择的场景
    /** 一关开始初始化时临时的游戏难度 */
    public static byte rmsCurSceneTemp = 0;
    /*----------------------- 道具 ------------------*/
    /** 时间暂停道具是否使用了 */
    public static boolean isPropTimePauseUsed = false;

    // 成就----------------------------开始--------------------------------------
    /** 成就 */
    public static int[] rmsAchieveValues = null;
    private static DialogAchieve achieve = null;

    public static boolean isEndActNeedToLoad = false;
    private Animation aniBreakLock = null;
    public static boolean isSetRebornLocked = false;
	// 是否需要时候解除封锁，默认是false
    private boolean isNeedToBreakLock = false;

    //关卡锁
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

    private Image imgGameMenuSel = null;

    private byte GAME_MENU_BACK_H = 0;
    private Image imgGameMenuWordsBack = null;

    private void drawGameMenuWordsBack( Graphics g ) {

        for ( byte i = 0; i < 3; i++ ) {
            int y = GAME_MENU_WORDS[1] + (GAME_MENU_BACK_H + GAME_MENU_WORDS[2]) * i;
            g.drawImage( imgGameMenuWordsBack, GAME_MENU_OFFSET[i]+SCREENWIDTH/2,
                         y, CommonTools.POS_HCENTERTOP );
            g.drawImage( imgGameMenuWordsBack2, GAME_MENU_OFFSET[i] + SCREENWIDTH / 2,
                         GAME_MENU_BACK_H / 2 + y, CommonTools.POS_CENTER );
            g.drawImage( arrImgGameMenu[i],
                         GAME_MENU_OFFSET[i] + SCREENWIDTH / 2,
                         GAME_MENU_BACK_H / 2 + y, CommonTools.POS_CENTER );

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

    private Image imgselectLevelBack = null;
    private void drawMoveBack( Graphics g ) {
        g.drawImage( imgselectLevelBack, 0, 0, 0 );
    }

	/*main menu end*/

	/*level menu end*/

	/*game menu end*/

	private Image imgRectNo;

	/*pause menu end*/

	/**
	 * Paints the menu picked by curMenuType: 0 main, 2 scene and gate selection, 1 in-game.
	 * Animation counters advance on each call, so their speed follows the paint rate. An exception
	 * is printed and the frame ends early.
	 */
	private void drawMenu(Graphics g) {
		try
	{
		switch (curMenuType) {
		
		// main menu
		case 0:
			drImg(g, imgMainMenuBack, 0, 0);
			
			drImg(g, imgMainMenuExtra, mainMenuStartPos[1], mainMenuStartPos[2]);
			
			for(byte i = 0; i < paoPaos.length; i++) {
				paoPaos[i].drawPaoPao(g);
			}
			
			g.drawImage(arrImgMainMenu[curMainMenuIndex],
					SCREENWIDTH >> 1, mainMenuStartPos[0],
					80);
			CommonTools.drawOneFrame(g, imgMainMenuPointer, (byte)0, mainMenuStartPos[3] - POINTER_OFFSET[curMainMenuPointerIndex]
			                                        	     , mainMenuStartPos[0], MAIN_MENU_POINTER_W, MAIN_MENU_POINTER_H);
						
			CommonTools.drawOneFrame(g, imgMainMenuPointer, (byte) 1, mainMenuStartPos[4] + POINTER_OFFSET[curMainMenuPointerIndex]
                                             	     , mainMenuStartPos[0], MAIN_MENU_POINTER_W, MAIN_MENU_POINTER_H);
			// The pointer offset advances once per paint and wraps to 0, so the two pointers pulse
			// apart and back in mirror image.
			if((++curMainMenuPointerIndex) >= POINTER_OFFSET.length) {
				curMainMenuPointerIndex = 0;
			}
			
			break;
		// scene and gate selection
		case 2:
			
			g.drawImage(imgselectLevelBack, 0, 0, 0);
			
			g.drawImage(imgMenuTitle, 315, 50, 0);
			g.drawImage(imgSceneWordBack, 345, 110, 0);
			CommonTools.drawOneFrame(g, imgSceneWordNum, (byte)rmsCurSceneTemp, 425, 105, SCENE_WORD_W, SCENE_WORD_H);

			g.drawImage(imgSceneSel[curSceneID], sceneSelX, sceneSelY, 0);
			if(isLeftArrowShow)
				CommonTools.drawOneFrame(g, imgArrow, (byte)0, ARROW_X1 - ARROW_OFFSET[curArrowIndex], ARROW_Y, ARROW_W, ARROW_H);
			if(isRightArrowShow)
				CommonTools.drawOneFrame(g, imgArrow, (byte)1, ARROW_X2 + ARROW_OFFSET[curArrowIndex], ARROW_Y, ARROW_W, ARROW_H);
			if(isLeftArrowPressed) {
				CommonTools.drawOneFrame(g, imgArrow, (byte)2, ARROW_X1 - ARROW_OFFSET[curArrowIndex], ARROW_Y, ARROW_W, ARROW_H);
				// Both arrows share curArrowPressedCounter, so a pressed arrow frame stays up for
				// 10 paints before its flag clears.
				if((++curArrowPressedCounter) % 10 == 0) {
					curArrowPressedCounter = 0;
					isLeftArrowPressed = false;
				}
			}
			if(isRightArrowPressed) {
				CommonTools.drawOneFrame(g, imgArrow, (byte)3, ARROW_X2 + ARROW_OFFSET[curArrowIndex], ARROW_Y, ARROW_W, ARROW_H);
				if((++curArrowPressedCounter) % 10 == 0) {
					curArrowPressedCounter = 0;
					isRightArrowPressed = false;
				}
			}
			if((++curArrowIndex) >= ARROW_OFFSET.length) {
				curArrowIndex = 0;
			}
			// locked gate frames for the whole 2x4 grid
			for (byte y = 0; y < 2; y++ ) {
				for(byte x = 0; x < 4; x++) {
					drImg(g, imgRectNo, 
	    					selectLevelStartPos[0] + x * (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT),
	    					selectLevelStartPos[1] + y * (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN));
				}
			}
			// Gates are numbered 0..7 row by row, matching the 2x4 grid.
			byte gateIndex = 0;
			final int gateMax = rmsCurGate;
			
			// unlocked gates with their numbers
			for (byte y = 0; y < 2; y++ ) {
				for(byte x = 0; x < 4; x++) {
					// Scenes before rmsCurScene show all eight gates unlocked; in rmsCurScene only
					// gates 0..rmsCurGate; later scenes none, leaving just the locked frames drawn
					// above.
					if(rmsCurSceneTemp < rmsCurScene) {
						drImg(g, imgRectYes, 
		    					selectLevelStartPos[0] + x * (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT),
		    					selectLevelStartPos[1] + y * (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN));
						CommonTools.drawMulFrameLeft(g, imgSelectLevelNumYes, gateIndex + 1, (gateIndex < 10 ? 9 : 3) +  selectLevelStartPos[0] + 5 + (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT) * x, selectLevelStartPos[1] + 9 + (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN) * y, selectLevelNumWidth, selectLevelNumHeight, true);
					} else if (gateIndex <= gateMax && rmsCurSceneTemp <= rmsCurScene) {

						drImg(g, imgRectYes, 
		    					selectLevelStartPos[0] + x * (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT),
		    					selectLevelStartPos[1] + y * (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN));
						
						CommonTools.drawMulFrameLeft(g, imgSelectLevelNumYes, gateIndex + 1, (gateIndex < 10 ? 9 : 3) +  selectLevelStartPos[0] + 5 + (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT) * x, selectLevelStartPos[1] + 9 + (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN) * y, selectLevelNumWidth, selectLevelNumHeight, true);
						
					}
					gateIndex++;
				}
			}
			if(!isSceneSelected) {
				// The cursor cell is column curSelectLevelGateTemp % 4, row curSelectLevelGateTemp
				// / 4; gate 5 lands in column 1, row 1.
				selLel.draw(g, selectLevelStartPos[0] + (SELECT_LEVEL_WIDTH+ SELECT_LEVEL_SPACE_RIGHT)*(curSelectLevelGateTemp % 4), selectLevelStartPos[1] + (SELECT_LEVEL_SPACE_DOWN + SELECT_LEVEL_HEIGHT)*(curSelectLevelGateTemp/4));
				selLel.update();
			}

			if(isNeedToBreakLock) {
				// It plays only while the shown scene is rmsCurScene; showing another scene
				// cancels it rather than keeping it for later.
				if(curSceneID == rmsCurScene) {
					// The lock animation sits at the centre of cell rmsCurGate: column rmsCurGate
					// % 4, row gateMax / 4. For gate 6 that is column 2, row 1.
					aniBreakLock.draw(g, selectLevelStartPos[0] + (SELECT_LEVEL_WIDTH/2) + (SELECT_LEVEL_WIDTH+ SELECT_LEVEL_SPACE_RIGHT)*(rmsCurGate % 4), selectLevelStartPos[1] + (SELECT_LEVEL_HEIGHT/2) + (SELECT_LEVEL_SPACE_DOWN + SELECT_LEVEL_HEIGHT)*(gateMax/4));
					aniBreakLock.update();
					// Done once currentStep reaches the last frame index.
					if(aniBreakLock.currentStep >= (aniBreakLock.curAd.frameID.length - 1)) {
						// animation finished
						isNeedToBreakLock = false;
					}
				} else {
					isNeedToBreakLock = false;
				}
			}
			// three empty stars per gate, then the earned ones on top
			STAR_SPACE_X_3_3 = 14;
			for(byte ii = 0; ii < 2; ii++) {
				for (byte jj = 0; jj < 4; jj++) {
					for (byte kk = 0; kk < 3; kk++) {
						// Each gate's star row sits under its cell; a block is three stars of
						// STAR_W + 2 plus a 14 px gap.
						drImg(g, imgStar[0], selectLevelStartPos[0] + kk * (STAR_W + 2) + jj * (STAR_SPACE_X_3_3 + (STAR_W + 2) * 3), selectLevelStartPos[1] + (SELECT_LEVEL_HEIGHT + 3) * (1 + ii) + SELECT_LEVEL_SPACE_DOWN * ii);
					}
					// rmsSceneGateStar[scene][gate] holds the earned count for each of the 8
					// gates; since jj is below 4, the index is just ii * 4 + jj.
					for (byte kk = 0; kk < rmsSceneGateStar[rmsCurSceneTemp][ii * 4 + jj % 4]; kk++) {
						// Earned stars start half a cell in, minus half the width of three stars
						// (1.5 * STAR_W + 2). With STAR_W 10 that is SELECT_LEVEL_WIDTH/2 - 17,
						// centring a 34 px row of stars.
						drImg(g, imgStar[1], selectLevelStartPos[0] + (SELECT_LEVEL_WIDTH/2 - (STAR_W + STAR_W/2 + 2)) + kk * (STAR_W + 2) + jj * (STAR_SPACE_X_3_3 + (STAR_W + 2) * 3), selectLevelStartPos[1] + (SELECT_LEVEL_HEIGHT + 3) * (1 + ii) + SELECT_LEVEL_SPACE_DOWN * ii);
					}
				}
			}
			if(isGateLockedTipShow) {
				initGateLockedAni();
				aniGateLocked.draw(g, SCREENWIDTH/2 - aniGateLocked.body.width/2 + 5, SCREENHEIGHT/2 - aniGateLocked.body.height/2);
				aniGateLocked.update();
				if(aniGateLocked.currentStep >= (aniGateLocked.curAd.frameID.length - 1)) {
					isGateLockedTipShow = false;
				}
			}
			// Drawn last so the return confirmation and buy prompt cover the grid.
			drawSureBack(g);
			if(isAskReg) {
				drawBuy(g);
			}
			break;
			
		// in-game menu
		case 1:
			g.drawImage(imgGameMenu[0], 0, 0, 0);
			// Button index 0..3 picks title image 1, 2, 5 or 8.
			switch (gameMenu_btn_index) {
			case 0: g.drawImage(imgGameMenu[1], imgGameMenu_titleX, imgGameMenu_titleY, 0);break;
			case 1: g.drawImage(imgGameMenu[2], imgGameMenu_titleX, imgGameMenu_titleY, 0);break;
			case 2: g.drawImage(imgGameMenu[5], imgGameMenu_titleX, imgGameMenu_titleY, 0);break;
			case 3: g.drawImage(imgGameMenu[8], imgGameMenu_titleX, imgGameMenu_titleY, 0);break;
			default: break;
			}
					// The selected button uses its highlighted image plus the OK marker (image 11)
					// at the btnOK offset.
					if(gameMenu_btn_index != 1)
						g.drawImage(imgGameMenu[3], imgGameMenu_btn1X, imgGameMenu_btn1Y, 0);
						else
							{
							g.drawImage(imgGameMenu[4], imgGameMenu_btn1X, imgGameMenu_btn1Y, 0);
							g.drawImage(imgGameMenu[11], imgGameMenu_btn1X + imgGameMenu_btnOKX, imgGameMenu_btn1Y + imgGameMenu_btnOKY, 0);
							}
					if(gameMenu_btn_index != 2)
						g.drawImage(imgGameMenu[6], imgGameMenu_btn2X, imgGameMenu_btn2Y, 0);
						else
						{
							g.drawImage(imgGameMenu[7], imgGameMenu_btn2X, imgGameMenu_btn2Y, 0);
							g.drawImage(imgGameMenu[11], imgGameMenu_btn2X + imgGameMenu_btnOKX, imgGameMenu_btn2Y + imgGameMenu_btnOKY, 0);
						}
					if(gameMenu_btn_index != 3)
						g.drawImage(imgGameMenu[9], imgGameMenu_btn3X, imgGameMenu_btn3Y, 0);
						else
							{
							g.drawImage(imgGameMenu[10], imgGameMenu_btn3X, imgGameMenu_btn3Y, 0);
							g.drawImage(imgGameMenu[11], imgGameMenu_btn3X + imgGameMenu_btnOKX, imgGameMenu_btn3Y + imgGameMenu_btnOKY, 0);
							}
					g.drawImage(imgMenuRightButton, imgBackX, imgBackY , 0);
			break;
			
		default:
			break;
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
		
	}

	}

	// key left right control
	private void keyLeftRightMenu(int lastKeyCode, int keyCode, int gameAction) {
		if (isDrawLeftMenu) {

			if ((CommonTools.isKeyPressed(keyCode, 6))) {
				// Back first dismisses the return confirmation; only a second back closes the menu
				// and resumes.
				if(isSureToReturn) {
					isSureToReturn = false;
				} else if(isDrawLeftMenu) {
					isDrawLeftMenu = false;
					isGamePaused = false;
				}
				
			} else if (CommonTools.isKeyPressed(keyCode, 4) || CommonTools.isKeyPressed(keyCode, 12)) {
				// The cursor is saved before acting, so the menu reopens on the same entry.
				curMenuIndexTemp[3] = curLeftMenuIndex;
				// LEFTMENU_LINK maps a cursor position to an action code, so the entry order can
				// change without touching this switch.
				switch (LEFTMENU_LINK[curLeftMenuIndex])
				{
				// continue game
				case 0:
					isDrawLeftMenu = false;
					isGamePaused = false;
					break;
				case 1:
						isPaintLocked = true;
						imgMenuBack = null;
						canvasWindow = null;
					    canvasWindow = new InfoWindows((byte) 91,this);
						isPaintLocked = false;
						break;

					case 2:
						isPaintLocked = true;
						imgMenuBack = null;
						canvasWindow = null;
						canvasWindow = new InfoWindows((byte) 0,this);

						isPaintLocked = false;
						break;
			    // music on/off
			    case 3:
                    setMusic();	
                    
			        break;
				// exit to main menu
				case 6:
						// Game resources are released before the menu ones load, so both sets are
						// never held together.
						isPaintLocked = true;
						releaseGamingBackRes();
						isGamePaused = false;
						curMenuType = 0;
						loadMenuRes();
						isDrawLeftMenu = false;
                        isSureToReturn = false;
						curStatus = 3;
						isPaintLocked = false;
						break;
				// sound on/off
				case 8:
					// Sound on goes through initSounds; off only clears the flag.
					if (!isSound) {
							initSounds();
					} else {
						isSound = false;
					}
					break;
				default:
					break;
				}
			} 
		}

		else if(isDrawRightMenu && sc == 2){
			if (CommonTools.isKeyPressed(keyCode, 6)) {
				sc = 3;
				isShowBuy = false;
			
			} else if (CommonTools.isKeyPressed(keyCode, 4) || CommonTools.isKeyPressed(keyCode, 12)) {
				curMenuIndexTemp[4] = curRightMenuIndex;
				// Entries 0..2 open info page 1..3; entry 3 closes the menu and resumes.
				switch (curRightMenuIndex) {
				case 0:
					canvasWindow = new InfoWindows(
							(byte) 2, (byte)1);
					break;
				case 1:
					canvasWindow = new InfoWindows(
							(byte) 2, (byte)2);
					break;
				case 2:
					canvasWindow = new InfoWindows(
							(byte) 2, (byte)3);
					break;
				case 3:
					isDrawRightMenu = false;
					isGamePaused = false;
					break;
				default:
					break;
				}
			}
		} 
	}

	/**
	 * Loads the common back panel. The title path repeats indexTitle, so 1 gives
	 * "menu/commonBack/11". Word images load only for indexTitle 0 (left menu) or 1 (right menu);
	 * for other values imgCommonBackWords stays null.
	 */
	public static void setCommonBackRes(int index, int indexTitle) {
		curCommonBackOffsetY = 0;
		curCommonBackMenuIndex = (byte) index;
		imgCommonBackTitle = null;
		imgCommonBackTitle = CommonTools.getImage("menu/commonBack/" + indexTitle + indexTitle);
		// Old entries are cleared so the previous images are no longer referenced from here.
		if(imgCommonBackWords != null) {
			for(byte i = 0; i < imgCommonBackWords.length; i++) {
				imgCommonBackWords[i] = null;
			}
			imgCommonBackWords = null;
		}
		if(indexTitle < 2) {
			imgCommonBackWords = new Image[index];
			for(byte i = 0; i < index; i++) {
				if(indexTitle == 0) {
				// LEFTMENU_INDEX maps a slot to its image file and needs at least index entries.
				imgCommonBackWords[i] = CommonTools.getImage("leftMenuNormal/" + (int) LEFTMENU_INDEX[i]);
				} else 
					imgCommonBackWords[i] = CommonTools.getImage("menu/rightMenu/" + (int) i);
			}
		}
		isLeftMenu = false;
		if(indexTitle == 0){
			isLeftMenu = true;
			// Only the left menu has the two sound images.
			soundImgs = new Image[2];
			soundImgs[0] = CommonTools.getImage("leftMenuNormal/4");
			soundImgs[1] = CommonTools.getImage("leftMenuNormal/5");
		}
		
		// the left menu has one entry less
		setCommonBackRes(index - ((indexTitle == 0) ? 1 : 0));
	}

	/**
	 * The offset is set after the call, because the two-argument overload resets
	 * curCommonBackOffsetY to 0.
	 */
	public static void setCommonBackRes(int index, int indexTitle, int offset) {
		setCommonBackRes(index, indexTitle);
		curCommonBackOffsetY = offset;
	}

	/**
	 * Here the offset is set first, then the single-argument overload runs.
	 */
	private static void setCommonBackRes(int index, byte offset) {
		curCommonBackOffsetY = offset;
		setCommonBackRes(index);
	}

  private static byte curCommonBackMenuIndex = 0;
  private static int curCommonBackW = 0;
  private static int curCommonBackH = 0;
  private static int curCommonBackStartX = 0;
  private static int curCommonBackStartY = 0;
  private static boolean isCommonBackResLoad = false;
  private static int[][] imgCommonBackWH = null;
    //游戏内各个图片
  private static Image imgPointer = null;
  private static Image[] imgCommonBackWords = null;
  private static Image[] imgCommonBack = null;

  private static int curCommonBackOffsetY = 0;

  private int[] GAME_MENU_OFFSET = null;

  private byte curLeftMenuIndex = 0;
  private byte curRightMenuIndex = 0;

  private byte gameMenuSpeedAdding = 0;

  private static void setCommonBackRes(int index)
  {
    // Index 6 always drops any vertical offset before the layout is computed.
    if (index == 6)
      curCommonBackOffsetY = 0;
    curCommonBackMenuIndex = (byte)index;

    // Images load only once. Later calls only change the row count and recompute size and
    // position.
    if (!isCommonBackResLoad)
    {
      imgPointer = CommonTools.getImage("menu/commonBack/pointer");
      isCommonBackResLoad = true;
      imgCommonBack = new Image[5];
      imgCommonBackWH = new int[5][2];

      for (byte b = 0; b < imgCommonBack.length; b = (byte)(b + 1))
      {
        // Slot 3 reuses imgGameMenuWordsBack2 if it was set before the first load. After that it
        // is never reloaded.
        if ((b == 3) && (imgGameMenuWordsBack2 != null))
          imgCommonBack[3] = imgGameMenuWordsBack2;
        else
          imgCommonBack[b] = CommonTools.getImage("menu/commonBack/" + b);
        // Slot 0 holds four corner frames side by side, slot 4 is a single image, and the rest
        // hold two frames. Each stored width is therefore one frame, not the whole strip.
        imgCommonBackWH[b][0] = (imgCommonBack[b].getWidth() / (b == 0 ? 4 : b == 4 ? 1 : 2));
        imgCommonBackWH[b][1] = imgCommonBack[b].getHeight();
      }
    }

    if (curCommonBackMenuIndex == 3)
    {
      curCommonBackW = (0 + imgCommonBackWH[2][0] * 2 + imgCommonBackWH[1][0]);
    }

    curCommonBackW = (0 + imgCommonBackWH[2][0] * 2 + imgCommonBackWH[1][0]);
    // Height for n rows is 18 plus two corner heights plus n row heights plus n-1 gaps of 7. With
    // corner height 10, row height 20 and n = 3 this gives 18 + 20 + 60 + 14 = 112.
    curCommonBackH = (18 + imgCommonBackWH[0][1] * 2 + imgCommonBackWH[3][1] * curCommonBackMenuIndex + (curCommonBackMenuIndex - 1) * 7);

    // The subtraction binds tighter than the shift, so this is (screen - width) / 2. A 240 screen
    // and a 100 frame give 70.
    curCommonBackStartX = (Run.screenWidth - curCommonBackW >> 1);
    curCommonBackStartY = (Run.screenHeight - curCommonBackH >> 1);
  }

  private void drawCommonBackWords(Graphics g)
  {
    curCommonBackStartY += curCommonBackOffsetY;

    // While the left menu is drawn, the last word image is left out of the loop.
    for (byte b = 0; b < imgCommonBackWords.length - (this.isDrawLeftMenu ? 1 : 0); b = (byte)(b + 1))
    {
      // The row's y is the top corner height plus 9, then one row height plus a 7 gap per row,
      // plus 2.
      int i = curCommonBackStartY + imgCommonBackWH[0][1] + 9 + (imgCommonBackWH[3][1] + 7) * b + 2 + curCommonBackOffsetY;
      g.drawImage(imgCommonBackWords[b], SCREENWIDTH >> 1, i, 16 | 0x40);
      if (((this.isDrawLeftMenu) && (this.curLeftMenuIndex == b)) || ((this.isDrawRightMenu) && (this.curRightMenuIndex == b)))
      {
        // RIGHT|BOTTOM anchoring puts the pointer's bottom-right corner one slot-3 frame width
        // plus 4 left of the screen centre, 2 pixels above the row's mid height.
        g.drawImage(imgPointer, SCREENWIDTH / 2 - imgCommonBackWH[3][0] - 4, i + imgCommonBackWH[3][1] / 2 - 2, 8 | 0x20);
      }

    }

    curCommonBackStartY -= curCommonBackOffsetY;
  }

  private void drawCommonBackWords1(Graphics g, int yy) {
    curCommonBackStartY += curCommonBackOffsetY;

    byte b;
    // Row backgrounds are drawn first so the words are painted over them.
    for (b = 0; b < curCommonBackMenuIndex; b = (byte)(b + 1)) {
      g.drawImage(imgCommonBack[3], SCREENWIDTH >> 1, curCommonBackStartY + yy + imgCommonBackWH[0][1] + 9 + (imgCommonBackWH[3][1] + 7) * b, 16 | 0x40);
    }

    for (b = 0; b < imgCommonBackWords.length - (this.isDrawLeftMenu ? 1 : 0); b = (byte)(b + 1))
    {
      // yy shifts this whole list. The word sits 6 pixels below its row background top.
      int i = curCommonBackStartY + yy + imgCommonBackWH[0][1] + 9 + (imgCommonBackWH[3][1] + 7) * b + 6 + curCommonBackOffsetY;

      // In the left menu, row 3 shows the sound image instead. It uses soundImgs[1] when music is
      // on and [0] when off, so soundImgs needs at least two entries.
      if ((!isLeftMenu) || (b != 3))
      {
        g.drawImage(imgCommonBackWords[b], SCREENWIDTH >> 1, i, 16 | 0x40);
      } else {
        g.drawImage(soundImgs[(isMusic ? 1 : 0)], SCREENWIDTH >> 1, i, 16 | 0x40);
      }

      if (((this.isDrawLeftMenu) && (this.curLeftMenuIndex == b)) || ((this.isDrawRightMenu) && (this.curRightMenuIndex == b)))
      {
        g.drawImage(imgPointer, SCREENWIDTH / 2 - imgCommonBackWH[3][0] - 4, i + imgCommonBackWH[3][1] / 2 - 2, 8 | 0x20);
      }

    }

    curCommonBackStartY -= curCommonBackOffsetY;
  }

  private void drawCommonBackWordsReturnMenu(Graphics g)
  {
    curCommonBackStartY += curCommonBackOffsetY;

    // The last word image goes on row curLeftMenuIndex / 2, using integer division, so indices 2
    // and 3 both give row 1.
    g.drawImage(imgCommonBackWords[(imgCommonBackWords.length - 1)], SCREENWIDTH >> 1, curCommonBackStartY + imgCommonBackWH[0][1] + 9 + this.curLeftMenuIndex / 2 * (imgCommonBackWH[3][1] + 7) + 2, 16 | 0x40);

    curCommonBackStartY -= curCommonBackOffsetY;
  }

  public static void drawCommonMenuBack(Graphics g, int x, int y, int w, int h, boolean isShow)
  {
    // Every draw method shifts the start y by the offset on entry and takes it back on exit. An
    // exception in between leaves the frame shifted for later calls.
    curCommonBackStartY += curCommonBackOffsetY;

    // The clip is kept in static fields until setOldClip restores it. A nested call to any
    // drawCommonMenuBack would overwrite the saved clip.
    clipX = g.getClipX();
    clipY = g.getClipY();
    clipW = g.getClipWidth();
    clipH = g.getClipHeight();
    if ((isShow) && (imgCommonBackTitle != null))
    {
      g.drawImage(imgCommonBackTitle, curCommonBackStartX + x, curCommonBackStartY + y, 2 | 0x4);
    }
    g.setColor(16771536);
    // w and h enlarge the frame beyond the computed size, and x and y shift it.
    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, curCommonBackH + h);

    g.setClip(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, curCommonBackH + h);

    g.setColor(0);
    // Black bands 4 pixels thick form the top, bottom, left and right borders.
    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, 4);

    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y + h + curCommonBackH - 4, curCommonBackW + w, 4);

    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, 4, curCommonBackH + h);

    g.fillRect(curCommonBackStartX + x + w + curCommonBackW - 4, curCommonBackStartY + y, 4, curCommonBackH + h);

    // Corner frames 0 to 3 are top-left, top-right, bottom-left and bottom-right.
    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)0, x + curCommonBackStartX, y + curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)1, curCommonBackStartX + x + w + curCommonBackW - imgCommonBackWH[0][0], y + curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)2, x + curCommonBackStartX, curCommonBackStartY + y + h + curCommonBackH - imgCommonBackWH[0][1], imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    Image image = imgCommonBack[0];
    int i = curCommonBackStartX +x+ w + curCommonBackW - imgCommonBackWH[0][0];

    int j = curCommonBackStartY + y - imgCommonBackWH[0][1] + h;
    CommonTools.drawOneFrame2(g, image, (byte)3, i, curCommonBackH + j, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + 6, curCommonBackStartY + y + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + w + curCommonBackW - 6, curCommonBackStartY + y + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + 6, curCommonBackStartY + y + h + curCommonBackH - 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + w + curCommonBackW - 6, curCommonBackStartY + y + h + curCommonBackH - 6, 32 | 0x40);

    setClip(g);
    // The title is skipped for menu index 6 and for status 4.
    if ((imgCommonBackTitle != null) && (curCommonBackMenuIndex != 6) && (curStatus != 4))
    {
      g.drawImage(imgCommonBackTitle, curCommonBackStartX + x, curCommonBackStartY + y, 2 | 0x4);
    }
    setOldClip(g);
    curCommonBackStartY -= curCommonBackOffsetY;
  }

  public static void drawCommonMenuBack(Graphics g, int x, int y, int w, int h)
  {
    curCommonBackStartY += curCommonBackOffsetY;

    clipX = g.getClipX();
    clipY = g.getClipY();
    clipW = g.getClipWidth();
    clipH = g.getClipHeight();
    if (imgCommonBackTitle != null)
    {
      g.drawImage(imgCommonBackTitle, curCommonBackStartX + x, curCommonBackStartY + y, 2 | 0x4);
    }
    g.setColor(16771536);
    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, curCommonBackH + h);

    g.setClip(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, curCommonBackH + h);

    g.setColor(0);
    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, 4);

    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y + h + curCommonBackH - 4, curCommonBackW + w, 4);

    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, 4, curCommonBackH + h);

    g.fillRect(curCommonBackStartX + x + w + curCommonBackW - 4, curCommonBackStartY + y, 4, curCommonBackH + h);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)0, x + curCommonBackStartX, y + curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)1, curCommonBackStartX + x + w + curCommonBackW - imgCommonBackWH[0][0], y + curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)2, x + curCommonBackStartX, curCommonBackStartY + y + h + curCommonBackH - imgCommonBackWH[0][1], imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    Image image = imgCommonBack[0];
    int i = curCommonBackStartX +x+ w + curCommonBackW - imgCommonBackWH[0][0];

    int j = curCommonBackStartY + y - imgCommonBackWH[0][1] + h;
    CommonTools.drawOneFrame2(g, image, (byte)3, i, curCommonBackH + j, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + 6, curCommonBackStartY + y + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + w + curCommonBackW - 6, curCommonBackStartY + y + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + 6, curCommonBackStartY + y + h + curCommonBackH - 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + w + curCommonBackW - 6, curCommonBackStartY + y + h + curCommonBackH - 6, 32 | 0x40);

    setClip(g);
    if ((imgCommonBackTitle != null) && (curCommonBackMenuIndex != 6) && (curStatus != 4))
    {
      g.drawImage(imgCommonBackTitle, curCommonBackStartX + x, curCommonBackStartY + y, 2 | 0x4);
    }
    setOldClip(g);
    curCommonBackStartY -= curCommonBackOffsetY;
  }

  public static void drawCommonMenuBack(Graphics g)
  {
    curCommonBackStartY += curCommonBackOffsetY;

    clipX = g.getClipX();
    clipY = g.getClipY();
    clipW = g.getClipWidth();
    clipH = g.getClipHeight();
    g.setColor(16771536);
    // The fill is inset by 1 pixel on each side of the frame.
    g.fillRect(curCommonBackStartX + 1, curCommonBackStartY + 1, curCommonBackW - 2, curCommonBackH - 2);

    // This intersects with the caller's clip rather than replacing it, so this variant never draws
    // outside the current clip.
    g.clipRect(curCommonBackStartX, curCommonBackStartY, curCommonBackW, curCommonBackH);

    Image image = imgCommonBack[1];
    int i = curCommonBackStartX;
    CommonTools.drawOneFrame2(g, image, (byte)0, imgCommonBackWH[0][0] + i, curCommonBackStartY, imgCommonBackWH[1][0], imgCommonBackWH[1][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[1], (byte)1, curCommonBackStartX + imgCommonBackWH[0][0], curCommonBackStartY + curCommonBackH - imgCommonBackWH[1][1], imgCommonBackWH[1][0], imgCommonBackWH[1][1]);

    Image image3 = imgCommonBack[2];
    int i2 = curCommonBackStartX;
    int i3 = curCommonBackStartY;
    CommonTools.drawOneFrame2(g, image3, (byte)0, i2, imgCommonBackWH[0][1] + i3, imgCommonBackWH[2][0], imgCommonBackWH[2][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[2], (byte)1, curCommonBackStartX + curCommonBackW - imgCommonBackWH[2][0], curCommonBackStartY + imgCommonBackWH[0][1], imgCommonBackWH[2][0], imgCommonBackWH[2][1]);

    // Corners are drawn after the edge strips so they cover the strip ends.
    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)0, curCommonBackStartX, curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)1, curCommonBackStartX + curCommonBackW - imgCommonBackWH[0][0], curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)2, curCommonBackStartX, curCommonBackStartY + curCommonBackH - imgCommonBackWH[0][1], imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    Image image2 = imgCommonBack[0];
    int j = curCommonBackStartX + curCommonBackW - imgCommonBackWH[0][0];

    int k = curCommonBackStartY - imgCommonBackWH[0][1];
    CommonTools.drawOneFrame2(g, image2, (byte)3, j, curCommonBackH + k, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + 6, curCommonBackStartY + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + curCommonBackW - 6, curCommonBackStartY + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + 6, curCommonBackStartY + curCommonBackH - 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + curCommonBackW - 6, curCommonBackStartY + curCommonBackH - 6, 32 | 0x40);

    setClip(g);
    if ((imgCommonBackTitle != null) && (curCommonBackMenuIndex != 6) && (curStatus != 4))
    {
      g.drawImage(imgCommonBackTitle, curCommonBackStartX, curCommonBackStartY, 2 | 0x4);
    }

    setOldClip(g);
    curCommonBackStartY -= curCommonBackOffsetY;
  }

  private static void setOldClip(Graphics g)
  {
    g.setClip(clipX, clipY, clipW, clipH);
  }

  private void drawCommonBackRect(Graphics g)
  {
    curCommonBackStartY += curCommonBackOffsetY;

    // Draws one background slot per row, using the same row spacing as the word lists.
    for (byte b = 0; b < curCommonBackMenuIndex; b = (byte)(b + 1))
    {
      g.drawImage(imgCommonBack[3], SCREENWIDTH >> 1, curCommonBackStartY + imgCommonBackWH[0][1] + 9 + (imgCommonBackWH[3][1] + 7) * b, 16 | 0x40);
    }

    curCommonBackStartY -= curCommonBackOffsetY;
  }

  private void reSetGameMenuOffset()
  {
    this.gameMenuSpeedAdding = 0;
    this.isDrawGameMenuSel = false;

    this.GAME_MENU_OFFSET = new int[3];

    for (byte b = 0; b < 3; b = (byte)(b + 1))
      this.GAME_MENU_OFFSET[b] = (SCREENWIDTH + b * this.GAME_MENU_BACK_W / 4);
  }

	private void loadMenuRes() {
		if (imgMenuRightButton == null) {
			imgMenuRightButton = CommonTools.getImage("button/back");
		}

		// Menu types: 0 is the main menu, 1 the game menu and 2 level select. Each branch loads
		// only what its screen draws.
		switch (GameLogic.this.curMenuType) {
		case 1:

			gameMenu_btn_index = 0;

			if (imgMenuRightButton == null)
				imgMenuRightButton = CommonTools.getImage("button/back");
			imgBackX = SCREENWIDTH - imgMenuRightButton.getWidth();
			imgBackY = SCREENHEIGHT - imgMenuRightButton.getHeight();
			if (imgGameMenu == null) {
				imgGameMenu = new Image[12];
			}
			// back
			imgGameMenu[0] = CommonTools.getImage("menu/gameMenu/back");
			// buttons
			imgGameMenu[1] = CommonTools.getImage("menu/gameMenu/0-0");
			imgGameMenu[2] = CommonTools.getImage("menu/gameMenu/1-0");
			imgGameMenu[3] = CommonTools.getImage("menu/gameMenu/1-1");
			imgGameMenu[4] = CommonTools.getImage("menu/gameMenu/1-2");
			imgGameMenu[5] = CommonTools.getImage("menu/gameMenu/2-0");
			imgGameMenu[6] = CommonTools.getImage("menu/gameMenu/2-1");
			imgGameMenu[7] = CommonTools.getImage("menu/gameMenu/2-2");
			imgGameMenu[8] = CommonTools.getImage("menu/gameMenu/3-0");
			imgGameMenu[9] = CommonTools.getImage("menu/gameMenu/3-1");
			imgGameMenu[10] = CommonTools.getImage("menu/gameMenu/3-2");
			// ok
			imgGameMenu[11] = CommonTools.getImage("menu/gameMenu/ok");
			// pos
			imgGameMenu_titleX = 360;//标题
			imgGameMenu_titleY = 20;
			imgGameMenu_btn2X = 180;
			imgGameMenu_btn2Y = 90;
			imgGameMenu_btn1X = 380;
			imgGameMenu_btn1Y = 200;
			imgGameMenu_btn3X = 600;
			imgGameMenu_btn3Y = 130;
			
			imgGameMenu_btnOKX = 80;//按钮ok
			imgGameMenu_btnOKY = 80;
			imgGameMenu_btnW = imgGameMenu[3].getWidth();
			imgGameMenu_btnH = imgGameMenu[3].getHeight();
			break;
		case 0://主菜单
			// paopao
			loadPaoPaoRes();
			// Only three scenes exist (imgSceneSel has 3 entries), so a stored scene of 3 or more
			// is clamped to the last one. The temp copy is clamped with it.
			if (rmsCurScene >= 3) {
				rmsCurScene = 2;
				rmsCurSceneTemp = rmsCurScene;
			}
			if (paoPaos == null) {
				paoPaos = new PaoPao[15];
				for (byte i = 0; i < paoPaos.length; i++) {
					paoPaos[i] = new PaoPao();
				}
			}
			// The bubble array is created once, but every bubble is reset each time the main menu
			// loads.
			for (byte i = 0; i < paoPaos.length; i++) {
				paoPaos[i].setPaoPao2();
			}

			// A new achievement dialog replaces the old one on every main-menu load.
			achieve = new DialogAchieve();
			imgMainMenuBack = CommonTools.getImage("menu/mainMenu/mainMenuBack");
			imgMainMenuExtra = CommonTools.getImage("menu/mainMenu/mainMenuExtra");
			imgMainMenuPointer = CommonTools.getImage("menu/mainMenu/pointer");
			// The pointer sheet holds two frames side by side. Sizes stored in byte must stay
			// below 128, or the cast wraps: 200 becomes -56.
			MAIN_MENU_POINTER_W = (byte) (imgMainMenuPointer.getWidth() / 2);
			MAIN_MENU_POINTER_H = (byte) imgMainMenuPointer.getHeight();
			curMainMenuShowIndex3Start = 0;
			curMainMenuShowIndex3End = 2;
			curMainMenuIndex = 0;
			MAIN_MENU_TOTAL_INDEX = (byte) MAINMENU_INDEX.length;
			arrImgMainMenu = new Image[MAIN_MENU_TOTAL_INDEX];
			for (byte i = 0; i < MAIN_MENU_TOTAL_INDEX; i++) {
				arrImgMainMenu[i] = CommonTools.getImage("mainMenuNormal/"
						+ MAINMENU_INDEX[i]);
			}
			MAIN_MENU_W = arrImgMainMenu[0].getWidth();
			MAIN_MENU_H = arrImgMainMenu[0].getHeight();
			MAIN_MENU_HEIGHT = (byte) arrImgMainMenu[0].getHeight();
			break;
		case 2://sel level
			imgselectLevelBack = CommonTools.getImage("menu/selectLevel/back");
			if (imgStar == null) {
				imgStar = new Image[2];
				for (byte i = 0; i < imgStar.length; i++) {
					imgStar[i] = CommonTools
							.getImage("menu/selectLevel/star" + i);
				}
				STAR_W = (byte) imgStar[0].getWidth();
			}
			// The temp scene differing from the stored one means the scene changed since the last
			// visit to this menu.
			if (rmsCurSceneTemp != rmsCurScene) {
				// change scene
				if (curSelectLevelGateTemp == 7) {
					isNeedToSetGate = true;
				}
				isSceneChanged = true;
			}
			curMenuIndexTemp[2] = curSelectLevelGateTemp;
			isLeftArrowShow = true;
			isRightArrowShow = true;
			imgArrow = CommonTools.getImage("menu/selectLevel/arrow");// 箭头
			// The arrow sheet holds four frames side by side.
			ARROW_W = (byte) (imgArrow.getWidth() / 4);
			ARROW_H = (byte) imgArrow.getHeight();
			imgSceneSel = new Image[3];
			imgSceneSel[0] = CommonTools.getImage("menu/selectLevel/scene0");
			imgSceneSel[1] = CommonTools.getImage("menu/selectLevel/scene1");
			imgSceneSel[2] = CommonTools.getImage("menu/selectLevel/scene2");
			// Shift binds looser than minus, so this is (SCREENWIDTH - width) / 2, which centres
			// the image. For example, a screen 800 wide and an image 400 wide give 200.
			sceneSelX = SCREENWIDTH - imgSceneSel[0].getWidth() >> 1;
			sceneSelY = 160;
			selectLevelStartPos[0] = 250;
			selectLevelStartPos[1] = 210;
			SELECT_LEVEL_SPACE_RIGHT = 25;
			SELECT_LEVEL_SPACE_DOWN = 25;
			ARROW_X1 = sceneSelX - ARROW_W - 20;
			// Mirrors the left arrow across the screen. With SCREENWIDTH 800, ARROW_X1 100 and
			// ARROW_W 30, this gives 670.
			ARROW_X2 = SCREENWIDTH - ARROW_X1 - ARROW_W;
			// Same precedence as above: the arrow is centred vertically on the scene image.
			ARROW_Y = sceneSelY + (imgSceneSel[0].getHeight() - ARROW_H >> 1);
			// index indicate The scene id
			curSceneID = rmsCurSceneTemp;
			imgSceneWordBack = CommonTools.getImage("menu/selectLevel/sceneWordBack");
			imgSceneWordNum = CommonTools.getImage("menu/selectLevel/sceneWordNum");
			SCENE_WORD_H = (byte) imgSceneWordNum.getHeight();
			// The scene word strip holds three glyphs side by side.
			SCENE_WORD_W = (byte) (imgSceneWordNum.getWidth() / 3);
			if (imgMenuTitle != null) {
				imgMenuTitle = null;
			}
			imgMenuTitle = CommonTools.getImage("menu/selectLevel/title");
			imgRectYes = CommonTools.getImage("menu/selectLevel/rectYes");// 框
			imgRectNo = CommonTools.getImage("menu/selectLevel/rectNo");
			SELECT_LEVEL_WIDTH = (byte) imgRectYes.getWidth();
			SELECT_LEVEL_HEIGHT = (byte) imgRectYes.getHeight();
			imgSelectLevelNumYes = CommonTools.getImage("menu/selectLevel/numYes");// 数字
			// The digit strip holds the ten digits 0–9 side by side, so one glyph is a tenth of
			// the width.
			selectLevelNumWidth = (byte) (imgSelectLevelNumYes.getWidth() / 10);
			selectLevelNumHeight = (byte) imgSelectLevelNumYes.getHeight();

			setBreakLock();// 锁
			imgSelLel = CommonTools.getImage("menu/selectLevel/selLel");
			crdSelLel = Animation
					.loadCrd("/menu/selectLevel/selLel.crd");

			selLel = new Animation(imgSelLel, crdSelLel);
			selLel.setAnimation(1);
			selLel.playLop = -1;

			// This shares the image and crd data with selLel but plays sequence 0 instead of 1.
			selLelScene = new Animation(imgSelLel, crdSelLel);
			selLelScene.setAnimation(0);
			selLelScene.playLop = -1;

			break;
		
		default:
			break;
		}
	}

	/**
	 * This releases according to curMenuType, so it must run before curMenuType is changed. It
	 * also assumes loadMenuRes ran for that same type.
	 */
	private void releaseMenuRes() {
		switch (GameLogic.this.curMenuType) {
		case 1:
			for (int i = imgGameMenu.length - 1; i >= 0; i--) {
				imgGameMenu[i] = null;
			}
			imgGameMenu = null;
			break;
		case 0://主菜单
			imgMainMenuBack = null;
			imgMainMenuExtra = null;
			imgMainMenuPointer = null;
			for (byte i = 0; i < arrImgMainMenu.length; i++) {
				arrImgMainMenu[i] = null;
			}
			arrImgMainMenu = null;
			break;
		case 2:
			aniBreakLock = null;
			imgselectLevelBack = null;
			imgSceneSel = null;
			imgSceneWordBack = null;
			imgSceneWordNum = null;
			imgArrow = null;
			imgMenuTitle = null;
			imgRectYes = null;
			imgRectNo = null;
			imgSelectLevelNumYes = null;
			aniBreakLock = null;
			selLel = null;
			imgSelLel = null;
			crdSelLel = null;
			selLelScene = null;
			
			break;
		default:
			break; }
		// References are cleared first so that the collector can reclaim the images.
		System.gc();
	}

	/**
	 * Priority order: an open window takes every key. Otherwise an open dialog gets the key, and a
	 * running achievement dialog also gets it. The game state handlers run only when neither of
	 * those is open.
	 */
	@Override
	public void processKey(int keyCode1, int keyCode2, int keyCode3) {
		// keymap
		if (canvasWindow != null) {
			canvasWindow.processKey(keyCode1, keyCode2, keyCode3);
		} else {
			if (canvasDialog != null) {
				canvasDialog.processKey(keyCode1, keyCode2, keyCode3);
			}
			if (achieve != null && achieve.isRun) {
				System.out.println("achieve.isRun "+achieve.isRun);
				achieve.processKey(keyCode1, keyCode2, keyCode3);
			} else {
				if (canvasDialog == null) {
					switch (curStatus) {
					case 1:
						keyGaming(keyCode1, keyCode2, keyCode3);
						break;
					case 2:
						keyPound(keyCode1, keyCode2, keyCode3);
						break;
					case 3:
						keyMenu(keyCode1, keyCode2, keyCode3);
						break;
					case 4:
						keyLesson(keyCode1, keyCode2, keyCode3);
						break;
					case 5:
						keyAct(keyCode1, keyCode2, keyCode3);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	// ************ pound ************

	private void initPoundData() {
		System.out.println("初始化鱼塘资源");
		// The hand starts at screen centre and the pond scroll offset is reset.
		curPoundFishHandX = SCREENWIDTH >> 1;
		curPoundFishHandY = SCREENHEIGHT >> 1;
		curStartDrawPosX = 0;
		curStartDrawPosY = 0;
		// After the first call, arrays and animations are reused and only the fish and animation
		// state are reset.
		if (isPoundCommonDtaInited) {
			System.out.println("已经初始化后 只需初始化数据");
			aniFeeding.setAnimation(0);
			aniFeeding.update();
			initCurPoundFishData();
		} else {
			System.out.println("未初始化过鱼塘资源 需要初始化资源");
			// All per-slot arrays below take this length. They are allocated once and kept across
			// later calls.
			poundFish = new Fish[rmsPoundFishOpen.length];
			aniFeeding = new Animation("/feeding.png", "/feeding.crd");
			aniFeeding.playLop = -1;
			aniFeeding.setAnimation(0);
			curFeedingAniID = 0;
			aniFeeding.update();
			aniHungryStatus = new Animation("/hungry.png",
					"/hungry.crd");
			aniHungryStatus.setAnimation(0);
			aniHungryStatus.playLop = -1;
			aniHungryStatus.update();
			initPropRes();
			initCurPoundFishData();
			poundTimeCounter = new int[poundFish.length];
			isPoundFishNeedFedding = new boolean[poundFish.length];
			isNeedToDrawExpression = new boolean[poundFish.length];
			curPoundFishExpressionIndex = new byte[poundFish.length];
			isNeedToDrawPoundAddProp = new boolean[poundFish.length];
			POUND_ADD_PROP_INDEX = new byte[poundFish.length];
			isPoundCommonDtaInited = true;
			loadPoundBackRes();
		}
		
	}

	private void checkFeedingAni() {
		boolean isOnFish = false;
		if (poundFish != null) {
			for (byte i = 0; i < poundFish.length; i++) {
				if (poundFish[i] == null) {
					break;
				}
				if (isPoundFishNeedFedding[i] == true) {
					// The hit test works in screen space (scroll offset + fish position + body
					// box), with edges counted as inside. Only fish flagged as hungry are tested.
					if (curPoundFishHandX >= curStartDrawPosX
							+ poundFish[i].curPosX + poundFish[i].ani.body.x
							&& curPoundFishHandX <= curStartDrawPosX
									+ poundFish[i].curPosX
									+ poundFish[i].ani.body.x
									+ poundFish[i].ani.body.width
							&& curPoundFishHandY >= curStartDrawPosY
									+ poundFish[i].curPosY
									+ poundFish[i].ani.body.y
							&& curPoundFishHandY <= curStartDrawPosY
									+ poundFish[i].curPosY
									+ poundFish[i].ani.body.y
									+ poundFish[i].ani.body.height) {
						isOnFish = true;
					}
				}
			}
			// Hovering over any hungry fish always forces animation 1. Otherwise, 0 and 2 are kept
			// as they are, and 1 falls back to 0.
			if (isOnFish) {
				aniFeeding.setAnimation(1);
				curFeedingAniID = 1;
			} else if (curFeedingAniID == 0 || curFeedingAniID == 2) {
			} else {
				aniFeeding.setAnimation(0);
				curFeedingAniID = 0;
			}
			// Animation 2 plays once. When it reaches its last frame it goes back to the idle
			// animation 0.
			if (curFeedingAniID == 2) {
				if (aniFeeding.currentStep >= aniFeeding.curAd.frameID.length - 1) {
					aniFeeding.setAnimation(0);
					curFeedingAniID = 0;
				}
			}
		}
	}

	private void initCurPoundFishData() {
		byte iTemp = 0;
		for (byte i = 0; i < rmsPoundFishOpen.length; i++) {
			if (rmsPoundFishOpen[i] > 0) {

				// Rows of POUND_FISH_GIVE_NUM share their index with rmsPoundFishOpen, and column
				// 1 is how many copies of that fish are put in the pound. For example, if only
				// slots 0 and 3 are open, this fills 2 + 2 = 4 slots.
				for (byte j = 0, num = POUND_FISH_GIVE_NUM[i][1]; j < num; j++) {
					// Slots are filled from 0 with no gaps, so the first null slot marks the end.
					// checkFeedingAni and poundFishRun both stop at it.
					poundFish[iTemp++] = new Fish(rmsPoundFishOpen[i], true);
					System.out.println("初始化鱼塘的鱼："+i);
				}
			}
		}
	}

	private void poundFishRun() {
		checkFeedingAni();
		if (poundFish != null) {
			byte i = 0;
			for (i = 0; i < poundFish.length; i++) {
				if (poundFish[i] != null)
				poundFish[i].processRun();
			}

			for (i = 0; i < poundTimeCounter.length; i++) {
				if (poundFish[i] == null) {
					break;
				}
				poundTimeCounter[i]++;
System.out.println(poundTimeCounter[i]);
				// The counter and POUND_FOOD_TIME are indexed by pound slot, not fish type. Once a
				// counter passes its limit, the hungry flag is set every tick and nothing here
				// clears it.
				if (poundTimeCounter[i] > POUND_FOOD_TIME[i]) {
					isPoundFishNeedFedding[i] = true;
					isNeedFeeding = true;
					curPoundFishExpressionIndex[i] = 6;
				}
			}

		}
	}

	private void drawPoundFishExpression(Graphics g, byte i) {
		loadExpressionRes();
		// setAnimation is called only when the sequence actually changes, so the expression is not
		// restarted every frame. 14 faces left, 15 faces right.
		if (poundFish[i].isDirLeft == true
				&& aniExpressions.skillID != 14) {
			aniExpressions.setAnimation(14);
			aniExpressions.update();
		} else if (poundFish[i].isDirLeft == false
				&& aniExpressions.skillID != 15) {
			aniExpressions.setAnimation(15);
			aniExpressions.update();
		}
		int x;
		int y;
		// The bubble is placed half a body width towards the side the fish faces, and half a body
		// height above its centre.
		if(poundFish[i].isDirLeft==true){
			x=curStartDrawPosX+poundFish[i].curPosX-poundFish[i].ani.body.width/2;
			y=curStartDrawPosY+poundFish[i].curPosY-poundFish[i].ani.body.height/2;
		}else{
			x=curStartDrawPosX+poundFish[i].curPosX+poundFish[i].ani.body.width/2;
			y=curStartDrawPosY+poundFish[i].curPosY-poundFish[i].ani.body.height/2;
		}

		aniExpressions.draw(g, x, y);
		aniExpressions.update();
	}

	private void drawPoundFishAfterFeedingExpression(Graphics g, byte i) {
		int x;
		int y;
		if(poundFish[i].isDirLeft==true){
			x=curStartDrawPosX+poundFish[i].curPosX-poundFish[i].ani.body.width/2;
			y=curStartDrawPosY+poundFish[i].curPosY-poundFish[i].ani.body.height/2;
		}else{
			x=curStartDrawPosX+poundFish[i].curPosX+poundFish[i].ani.body.width/2;
			y=curStartDrawPosY+poundFish[i].curPosY-poundFish[i].ani.body.height/2;
		}
		aniPoundExpression.draw(g, x, y);
		aniPoundExpression.update();
		// This is a one-shot expression: the flag is cleared once the last frame has been drawn.
		if (aniPoundExpression.currentStep >= aniPoundExpression.curAd.frameID.length - 1) {
			isNeedToDrawExpression[i] = false;	
		}
	}

	private void setPoundFishAfterFeedingAni(byte i) {
		loadExpressionRes();
		// 36 is the left-facing sequence and 37 the right-facing one. They are set only on a
		// change so a running animation is not reset.
		if (poundFish[i].isDirLeft == true
				&& aniPoundExpression.skillID != 36) {
			aniPoundExpression.setAnimation(36);
			aniPoundExpression.update();
		} else if (poundFish[i].isDirLeft == false
				&& aniPoundExpression.skillID != 37) {
			aniPoundExpression.setAnimation(37);
			aniPoundExpression.update();
		}
	}

	private void loadPoundBackRes() {
		if (pound == null) {
			pound = CommonTools.getImage("scene/pound");
		}
	}

	private void releasePoundRes() {
		// This keeps the slot array and the init flag, so the next initPoundData takes the short
		// path and refills the slots.
		pound = null;
		if (poundFish != null) {
			for (byte i = 0; i < poundFish.length; i++) {
				if (poundFish[i] != null) {
					poundFish[i] = null;
				}
			}
		}
	}

	private boolean isSureToReturn = false;

	private boolean isPaintLocked = false;

	private boolean isPoundOkOn = false;

	private boolean isPoundFishPointerLockOpen = false;

	private boolean isDrawLeftMenu = false;

	private boolean isSceneSelected = false;

	/**
	 当前触屏模式开始时点击处绘制触屏模式 图标，true：绘制
	 */
	private boolean isDrawTouchPad = false;

	private boolean isDrawRightMenu = false;

	private boolean isPointerPressed = false;

    // 成就----------------------------结束--------------------------------------
    // 菜单数据--------------------------开始--------------------------------------
    // 菜单类型
	//当前菜单类型
	private byte curMenuType = 0;

	public int isBuySucess = 0;// 1购买成功

	/**
	 * Layers are drawn in order: fish with hunger marks and props, after-feeding expressions over
	 * all fish, the hunger bar, the feeding hand, then the prop count and back button.
	 */
	private void drawPound(Graphics g) {

		loadPoundBackRes();
		// 背景
		g.drawImage(pound, 0, 0, 0);
		// 1.鱼
		byte i = 0;
		// Fish and the parallel flag arrays share index i; the loop stops at the first null, so
		// fish must be packed from index 0.
		while (i < poundFish.length && poundFish[i] != null) {
			poundFish[i].drawPoundFish(g);
			if (isPoundFishNeedFedding[i]) {
				drawPoundFishExpression(g, i);
			}
			if (isNeedToDrawPoundAddProp[i]) {
				CommonTools.drawOneFrame(g, imgProp, (byte) 1,
						curStartDrawPosX + poundFish[i].curPosX + IMG_PROP_W / 2,
						poundFish[i].curPosY - poundFish[i].ani.body.height
								+ POUND_PROP_MOVE_OFFSET[POUND_ADD_PROP_INDEX[i]]
								+ IMG_PROP_H / 2, IMG_PROP_W, IMG_PROP_H);
				// The float animation advances one offset per paint and stops after
				// POUND_PROP_MOVE_OFFSET.length frames; dealWithFeedingFish resets the index
				// before enabling it.
				POUND_ADD_PROP_INDEX[i]++;
				if (POUND_ADD_PROP_INDEX[i] >= POUND_PROP_MOVE_OFFSET.length) {
					isNeedToDrawPoundAddProp[i] = false;
				}
			}
			i++;
		}
		// 2.鱼的感受绘制
		i = 0;
		while (i < poundFish.length && poundFish[i] != null) {
			if (isNeedToDrawExpression[i]) {
				drawPoundFishAfterFeedingExpression(g, i);
			}
			i++;
		}
		// 3.绘制饥饿条
		if (isNeedFeeding) {
			aniHungryStatus.draw(g, SCREENWIDTH / 2, SCREENHEIGHT
					- aniFeeding.body.height / 2);
			aniHungryStatus.update();
		}
		// 4.鱼食的绘制
		aniFeeding.draw(g, curPoundFishHandX, curPoundFishHandY);
		aniFeeding.update();

		// 5.信息
		CommonTools.drawOneFrame(g, imgProp, (byte) 1,
				SCREENWIDTH / 2 - IMG_PROP_W / 2 - IMG_PROP_W / 2, 0,
				IMG_PROP_W, IMG_PROP_H);
		CommonTools.drawOneFrame(g, imgNumProp, (byte) 10,
				SCREENWIDTH / 2 + IMG_PROP_W / 2, (IMG_PROP_H - PROP_NUM_H) >> 1,
				PROP_NUM_W, PROP_NUM_H);
		CommonTools.drawMulFrameLeft(g, imgNumProp, "" + rmsPropNumber[0],
				SCREENWIDTH / 2 + IMG_PROP_W / 2 + PROP_NUM_W,
				(IMG_PROP_H - PROP_NUM_H) >> 1, PROP_NUM_W, PROP_NUM_H, false);
		// The back button image is loaded on first use.
		if (imgMenuRightButton == null) {
			imgMenuRightButton = CommonTools.getImage("button/back");
		}
		if (CommonTools.isMOTO) {
			CommonTools.drawImgButton(g, imgMenuRightButton, null, 2);
		} else {
			CommonTools.drawImgButton(g, null, imgMenuRightButton, 2);
		}
	}

	private void keyPound(int ken_single, int ken_multiple, int key) {

		if (isPoundFishPointerLockOpen) {
			// Pointer-driven scrolling moves 10 px per call, kept in SCREENWIDTH - POUND_W..0.
			// With an 800 px screen and a 1200 px pound this gives -400..0.
			if (isPoundDirLeftOn) {
				curStartDrawPosX += 10;
				if (curStartDrawPosX > 0) {
					curStartDrawPosX = 0;
				}
			} else if (isPoundDirRightOn) {
				curStartDrawPosX -= 10;
				if (curStartDrawPosX < SCREENWIDTH - POUND_W) {
					curStartDrawPosX = SCREENWIDTH - POUND_W;
				}
			} else if (isPoundOkOn) {
				dealWithFeedingFish();
			}
		} else {
			if (CommonTools.isKeyPressed(ken_single, 2)
					|| CommonTools.isKeyPressed(ken_single, 11)) {
				// The hand moves left until it is 35 px from the edge; only then does the pound
				// scroll.
				if (curPoundFishHandX > 35) {
					curPoundFishHandX -= 10;
				} else {
					if (curStartDrawPosX + 10 >= 0) {
						curStartDrawPosX = 0;
					} else {
						curStartDrawPosX += 10;
					}
				}
			} else if (CommonTools.isKeyPressed(ken_single, 3)
					|| CommonTools.isKeyPressed(ken_single, 13)) {
				// Right both moves the hand, up to 35 px from the edge, and scrolls the pound,
				// clamped to -(POUND_W - SCREENWIDTH).
				if (curPoundFishHandX < SCREENWIDTH - 35) {
					curPoundFishHandX += 10;
				}
				if (curStartDrawPosX - 10 < -(POUND_W - SCREENWIDTH)) {
					curStartDrawPosX = -(POUND_W - SCREENWIDTH);
				} else {
					curStartDrawPosX -= 10;
				}
			} else if (CommonTools.isKeyPressed(ken_single, 0)
					|| CommonTools.isKeyPressed(ken_single, 9)) {
				if (curPoundFishHandY > 35) {
					curPoundFishHandY -= 10;
				}
				if (curPoundFishHandY < 0) {
					curPoundFishHandY = 0;
				}
			} else if (CommonTools.isKeyPressed(ken_single, 1)
					|| CommonTools.isKeyPressed(ken_single, 15)) {
				if (curPoundFishHandY < SCREENHEIGHT - 35) {
					curPoundFishHandY += 10;
				}
				if (curPoundFishHandY > SCREENHEIGHT - 35) {
					curPoundFishHandY = SCREENHEIGHT - 35;
				}
			} else if (CommonTools.isKeyPressed(ken_multiple, 4)
					|| CommonTools.isKeyPressed(ken_multiple, 12)
					|| CommonTools.isKeyPressed(ken_multiple, 5)) {
				dealWithFeedingFish();
			} else if (CommonTools.isKeyPressed(ken_multiple, 6)) {
				// Painting is locked while pound resources are swapped for menu ones; curStatus
				// changes only after the menu is loaded.
				isPaintLocked = true;
				curMenuType = 1;
				// 释放当前资源
				releasePoundRes();

				loadMenuRes();
				curStatus = 3;
				isPaintLocked = false;
			}
		}
	}

	/**
	 * Feeds at most one fish per call: the first hungry fish whose body box, shifted by the scroll
	 * offset, contains the hand. isNeedFeeding ends true only if a hungry fish scanned before that
	 * one was missed, or any hungry fish when none is hit.
	 */
	private void dealWithFeedingFish() {

		isNeedFeeding = false;
		boolean isNeedToSetFeedingAni = false;
		byte i = 0;
		while (i < poundFish.length && poundFish[i] != null) {
			if (isPoundFishNeedFedding[i]) {
				// 接近的鱼的图层位置
				if (curPoundFishHandX >= curStartDrawPosX
						+ poundFish[i].curPosX + poundFish[i].ani.body.x
						&& curPoundFishHandX <= (curStartDrawPosX
								+ poundFish[i].curPosX + poundFish[i].ani.body.x + poundFish[i].ani.body.width)
						&& curPoundFishHandY >= curStartDrawPosY
								+ poundFish[i].curPosY + poundFish[i].ani.body.y
						&& curPoundFishHandY <= (curStartDrawPosY
								+ poundFish[i].curPosY + poundFish[i].ani.body.y + poundFish[i].ani.body.height)) {
					isNeedToSetFeedingAni = true;
					isPoundFishNeedFedding[i] = false;
					isNeedToDrawExpression[i] = true;
					setPoundFishAfterFeedingAni(i);
					poundTimeCounter[i] = 0;
					POUND_ADD_PROP_INDEX[i] = 0;
					// Bonus prop when the remainder falls in 0..19, one time in five when it spans
					// 0..99. The count is saved at once, and the float animation restarts from
					// offset 0.
					if (CommonTools.getRanNum() % 100 < 20) {
						isNeedToDrawPoundAddProp[i] = true;
						rmsPropNumber[0]++;
						savePropNumber();
					}
					break;
				} else {
					isNeedFeeding = true;
				}
			}
			i++;
		}
		if (isNeedToSetFeedingAni) {
			// The animation is only set when it changes, so repeated feeding does not restart it.
			if (curFeedingAniID != 2) {
				aniFeeding.setAnimation(2);
				curFeedingAniID = 2;
			}
		}
	}

	/**
	 * An open window or dialog takes the press and returns at once. The achievement panel sees it
	 * but does not stop it. The result is a key code, -1 for none.
	 */
	@Override
	public int pointerPressed(int x, int y) {
		int key = -1;

		if (canvasWindow != null) {// 窗口
			key = canvasWindow.pointerPressed(x, y);
			return key;
		}

		if (achieve != null) {// 成就
			if (achieve.isRun) {
				key = achieve.pointerPressed(x, y);
			}
		}

		if (canvasDialog != null) {// 对话框
			key = canvasDialog.pointerPressed(x, y);
			return key;
		}

		switch (curStatus) {
		case 1:

			{
				if (isAskReg) {
					// Buy prompt: the bottom 60 px strip holds confirm (left 120 px) and cancel
					// (right 120 px). Confirm sets showBuyIndex to 3, so a second tap cannot start
					// another payment, and cancel is ignored meanwhile.
					if (y > buyImgY + buyImgH - 60
							&& y < buyImgY + buyImgH) {
						if (x > buyImgX && x < buyImgX + 120
								&& showBuyIndex == 0) {
							showBuyIndex = 3;
							Class91 class91 = new Class91();
							if (!class91.isLogin()) {
								class91.initPay(this);
								Class91.state = Class91.jihuoByte;
								class91.login();
							} else {
								class91.initPay(this);
								class91.pay();
							}
						} else if (x > buyImgX + buyImgW - 120
								&& x < buyImgX + buyImgW && showBuyIndex != 3) {
							System.out.println("111111111111111111111111111");
							buyOver();
							// If the purchase did not succeed, the game leaves to the main menu
							// with gate 5 stored.
							if (isBuySucess != 1) {
								curSelectLevelGateTemp = 5;
								rmsCurGate = 5;
								isPaintLocked = true;
								releaseGamingBackRes();
								isGamePaused = false;
								curMenuType = 0;
								loadMenuRes();
								isDrawLeftMenu = false;
								isSureToReturn = false;
								curStatus = 3;
								isPaintLocked = false;
								isBuySucess = 0;
							}
						}
					}
					// While the prompt is shown, every press yields -1, so nothing beneath reacts.
					key = -1;
					break;
				}
				if (isShowBuyLife) {// 购买生命
					if (y > buyImgY + buyImgH - 60
							&& y < buyImgY + buyImgH) {
						if (x > buyImgX && x < buyImgX + 120
								&& showBuyIndex == 0) {
							showBuyIndex = 3;
							System.out.println("忽略了1111111111");
							isShowBuyLife = false;
						} else if (x > buyImgX + buyImgW - 120
								&& x < buyImgX + buyImgW) {
							isShowBuyLife = false;
							buyOver();
						}
					}
					key = -1;
					break;
				}
				// 鱼食/繁殖/主游戏键位 特殊放处理
				byte i;
				if (!pointerProp(x, y)) {
					// The finish button only answers after the pass animation reaches its last
					// frame; earlier presses are dropped.
					if (isGameFinished
							&& aniPass.currentStep >= aniPass.curAd.frameID.length - 1) {
						if (x > 300 && x < 510 && y > 300 && y < 355) {
							key = 5;
						}
						break;// 结束了~~
					}
					if (isDrawLeftMenu) {
						System.out.println("");
						// Left menu is 2 rows by 3 columns, index j * 3 + i in 0..5; row 1, column
						// 2 gives 5.
						for (byte j = 0; j < 2; j++) {
							if (y > sY + (mh + oh) * j
									&& y < sY + (mh + oh) * j + mh) {
								for (i = 0; i < 3; i++) {
									if (x > sX + (mw + ow) * i
											&& x < sX + (mw + ow) * i + mw) {
										curLeftMenuIndex = (byte) (j * 3 + i);
										System.out.println(curLeftMenuIndex);
										key = 4;
									}
								}
							}
						}
					} else if (isDrawRightMenu) {
						System.out.println("aa");
						if (sc == 2) {
							if (isShowBuy) {// 购买页面

								if (y > buyImgY + buyImgH - 60
										&& y < buyImgY + buyImgH) {
									if (x > buyImgX && x < buyImgX + 120
											&& showBuyIndex == 0) {
										showBuyIndex = 3;
										Class91 class91 = new Class91();
										if (!class91.isLogin()) {
											class91.initPay(this);
											Class91.xx = shopIndex;
											Class91.state = Class91.payTimeByte;
											class91.login();
										} else {
											Class91.xx = shopIndex;
											class91.initPay(this);
											class91.goodsBuy();
										}
									} else if (x > buyImgX + buyImgW - 120
											&& x < buyImgX + buyImgW) {
										buyOver();
									}
								}
								break;
							}
							// The buy button at (455, 380), 100 by 70, only opens the page once an
							// item is chosen; shopIndex 0 means none.
							if (shopIndex > 0)
								if (x > 455 && x < 455 + 100) {
									if (y > 380 && y < 380 + 70) {
										isShowBuy = true;
									}
								}
							// pp holds three boxes of four ints each: x, y, width and height; box
							// i selects item i + 1.
							for (i = 0; i < 3; i++) {
								if (x > pp[i * 4 + 0]
										&& x < pp[i * 4 + 0]
												+ pp[i * 4 + 2]) {
									if (y > pp[i * 4 + 1]
											&& y < pp[i * 4 + 1]
													+ pp[i * 4 + 3]) {
										if (i == 0) {
											shopIndex = 1;
										} else if (i == 1) {
											shopIndex = 2;
										} else if (i == 2) {
											shopIndex = 3;
										}
									}
								}
							}
						}
						break;
					} else {
						// Any other press starts the touch pad at the press point with zero
						// offset.
						isDrawTouchPad = true;
						touchPadX = 0;
						touchPadY = 0;
						isPointerPressed = true;
						curPointerX = x;
						curPointerY = y;
						curPointerXTemp = curPointerX;
						curPointerYTemp = curPointerY;
					}
				}
			}
			break;
		// In the pound a press moves the hand and sets the flags that make keyPound call
		// dealWithFeedingFish.
		case 2:
			curPoundFishHandX = x;
			curPoundFishHandY = y;
			isPoundFishPointerLockOpen = true;
			isPoundOkOn = true;
			break;
		case 3:
			byte i;
			switch (curMenuType) {

			case 1:// 选关　主菜单
			{
				// First tap on a button selects it and the second confirms with key 4. Once x
				// falls in a button's column, the buttons after it are not tested.
				if (x > imgGameMenu_btn1X && x < imgGameMenu_btn1X + imgGameMenu_btnW) {
					if (y > imgGameMenu_btn1Y
							&& y < imgGameMenu_btn1Y + imgGameMenu_btnH) {
						if (gameMenu_btn_index == 1) {
							key = 4;
							curGameMenuIndex = 0;
						} else {
							gameMenu_btn_index = 1;
						}
					}
					break;
				}
				if (x > imgGameMenu_btn2X && x < imgGameMenu_btn2X + imgGameMenu_btnW) {
					if (y > imgGameMenu_btn2Y
							&& y < imgGameMenu_btn2Y + imgGameMenu_btnH) {
						if (gameMenu_btn_index == 2) {
							key = 4;
							curGameMenuIndex = 1;
						} else {
							gameMenu_btn_index = 2;
						}
					}
					break;
				}
				if (x > imgGameMenu_btn3X && x < imgGameMenu_btn3X + imgGameMenu_btnW) {
					if (y > imgGameMenu_btn3Y
							&& y < imgGameMenu_btn3Y + imgGameMenu_btnH) {
						if (gameMenu_btn_index == 3) {
							key = 4;
							curGameMenuIndex = 2;
						} else {
							gameMenu_btn_index = 3;
						}
					}
					break;
				}
			}
			break;
			case 0:// 主页面
			{
				if (x < 300 && y > 260) {
					key = 2;
				} else if (x > SCREENWIDTH - 300 && y > 260) {
					key = 3;
				} else {
					if (x > (SCREENWIDTH - MAIN_MENU_W) / 2
							&& x < (SCREENWIDTH + MAIN_MENU_W) / 2) {
						if (y > mainMenuStartPos[0] - MAIN_MENU_H
								&& y < mainMenuStartPos[0] + MAIN_MENU_H) {
							if (curMenuIndexTemp[0] == curMainMenuIndex) {
								key = 4;
							} else {
								curMenuIndexTemp[0] = curMainMenuIndex;
							}
						}
					}
				}
				
				// 分享
				if (x > 40 && x < 141 && y > 20 && y < 130) {
					Class91 class91s = new Class91();
					if (!class91s.isLogin()) {
						class91s.login();
						Class91.state = Class91.shareByte;
					}else{
						class91s.share();
					}
				}
				
				// 邀请
				if (x > 0 && x < 0+102 && y > 140 && y < 140+120) {
					Class91 class91i = new Class91();
					if (!class91i.isLogin()) {
						class91i.login();
						Class91.state = Class91.invateByte;
					}else{
						class91i.inviteFrend();
					}
				}
				
				// 社区
				if (x > 650 && x < 650+130 && y > 40 && y < 40 + 120) {
					Class91 class91 = new Class91();
					if (!class91.isLogin()) {
						class91.login();
						Class91.state = Class91.interCenterByte;
					}else{
						class91.interCenter();
					}
				}
			}
			break;
			case 2:// 选关页
			{
				if (isAskReg) {
					if (y > buyImgY + buyImgH - 60
							&& y < buyImgY + buyImgH) {
						if (x > buyImgX && x < buyImgX + 120
								&& showBuyIndex == 0) {
							showBuyIndex = 3;
							Class91 class91 = new Class91();
							if (!class91.isLogin()) {
								class91.initPay(this);
								Class91.state = Class91.jihuoByte;
								class91.login();
							} else {
								class91.initPay(this);
								class91.pay();
							}
						} else if (x > buyImgX + buyImgW - 120
								&& x < buyImgX + buyImgW && showBuyIndex != 3) {
							buyOver();
						}
					}
					key = -1;
					break;
				}
				if (x >= selectLevelTitleTouch[0][0]
						&& x <= selectLevelTitleTouch[0][1]
						&& y >= selectLevelTitleTouch[0][2]
						&& y <= selectLevelTitleTouch[0][3]) {
					isSceneSelected = true;
					key = 2;
					// 100 matches no gate, so the next tap on a level selects it rather than
					// confirming.
					curMenuIndexTemp[2] = 100;
					break;
				}
				if (x >= selectLevelTitleTouch[1][0]
						&& x <= selectLevelTitleTouch[1][1]
						&& y >= selectLevelTitleTouch[1][2]
						&& y <= selectLevelTitleTouch[1][3]) {
					isSceneSelected = true;
					key = 3;
					curMenuIndexTemp[2] = 100;
					break;
				}
				// Levels form 2 rows by 4 columns, gate i * 4 + k in 0..7; a second tap on the
				// same gate confirms.
				i = 0;
				while (i < 2) {
					for (byte k = 0; k < 4; k++) {
						if (x >= selectLevelStartPos[0]
								+ (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT)
								* k
								&& x <= selectLevelStartPos[0]
										+ (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT)
										* k + SELECT_LEVEL_WIDTH
								&& y >= selectLevelStartPos[1]
										+ (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN)
										* i
								&& y <= selectLevelStartPos[1]
										+ (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN)
										* i + SELECT_LEVEL_HEIGHT) {
							isSceneSelected = false;
							curSelectLevelGateTemp = (byte) (i * 4 + k);
							if (curMenuIndexTemp[2] == curSelectLevelGateTemp) {
								key = 4;
							} else {
								curMenuIndexTemp[2] = curSelectLevelGateTemp;
							}
						}
					}
					i++;
				}
			}
			break;
			}
			break;
		}

		return key;

	}

	@Override
	public int pointerDragged(int x,int y){
		// Always returns -1; the work is done through fields only.
		int keyTemp = -1;
		switch (curStatus)
		{
			// Status 1 follows the finger with the touch pad.
			case (1):
				curPointerX = x;
				curPointerY = y;
				isDrawTouchPad = true;
				drawPadCounter = 0;
				break;
			case (2):
				isPoundDirLeftOn = false;
				isPoundDirRightOn = false;
				initCircleRes();
				break;
			default:
				break;
		}
		return keyTemp;
	}
	
	/**
	 松开触屏时重置触屏状态
	 */
	@Override
	public int pointerReleased(int x,int y){
		int keyTemp = -1;
		switch (curStatus)
		{
			case (1):
				isDrawTouchPad = false;
				// The last pointer spot is kept as the start point for the next touch.
				curPointerXTemp = curPointerX;
				curPointerYTemp = curPointerY;
				isPointerPressed = false;
				pointerH = pointerW = touchPadX = touchPadY = 0;
				break;
			case (2):
				curPointerXTemp = 0;
				isPoundFishPointerLockOpen = false;
				isPoundDirLeftOn = false;
				isPoundDirRightOn = false;
				isPoundOkOn = false;
				break;
			default:
				break;
		}
		return keyTemp;
	}
	
	public static void setDrawExpression(int index,boolean isLeft){
		if(isActAfterGameFinish){
			if(curSelectLevelGateTemp == 7){
				System.out.println("剧情结束 设置 表情 非主角");
			}
		}
		
		// Expression clips come in pairs: the even id faces left and the odd id (+1) faces right,
		// so index must be even. This variant leaves isDrawExpression false, so the player's
		// bubble is not started.
		curExpressionCounter = 0;
		isDrawExpression = false;
		aniExpressions.setAnimation((isLeft ? 0 : 1) + index);
		aniExpressions.update();
		isExpressionDrawOver = false;
		
	}
	
	private void setExpressionExtra(int index,boolean isLeft,int x,int y){
		isDrawExperExtra = true;
		isExpreExtraFaceLeft = isLeft;
		curExpreX = x;
		curExpreY = y;
		
		if(aniExpressionExtra == null){
			// Relies on imgExpression and crdExpression, which stay null until loadExpressionRes
			// has run.
			aniExpressionExtra = new Animation(imgExpression, crdExpression);
			aniExpressionExtra.setAnimation(0);
			aniExpressionExtra.playLop = 0;
		}
		
		curExpressionCounterExtra = 0;
		aniExpressionExtra.setAnimation((isExpreExtraFaceLeft ? 0 : 1) + index);
		aniExpressionExtra.update();
	}

	private void drawExpreExtra(Graphics g){
		if(isDrawExperExtra){
			aniExpressionExtra.draw(g, curExpreX, curExpreY);
			aniExpressionExtra.update();
			curExpressionCounterExtra++;
			// Ends only when the clip is on its last frame and the counter is a multiple of
			// MAX_EXPRESSION_TIME, which therefore must not be 0.
			if((aniExpressionExtra.currentStep >= (aniExpressionExtra.curAd.frameID.length - 1))
					&&( (curExpressionCounterExtra % MAX_EXPRESSION_TIME) == 0)){
				curExpressionCounterExtra = 0;
				isDrawExperExtra = false;
			}
		}
	}
	
	private void setDrawExpression(int index){
		if(isActAfterGameFinish){
			if(curSelectLevelGateTemp == 7){
				System.out.println("剧情结束 设置 表情 主角");
			}
		}
		
		// Same clip pairing as above, but switches on the player's bubble.
		curExpressionCounter = 0;
		isDrawExpression = true;
		aniExpressions.setAnimation((isPlayerFaceLeftSide ? 0 : 1) + index);
		aniExpressions.update();
		isExpressionDrawOver = false;
	}

	private static void loadExpressionRes(){
		// Loads once; aniExpressions doubles as the loaded marker.
		if(aniExpressions == null){
			imgExpression = CommonTools.getImage("aniExpression");
			crdExpression = Animation.loadCrd("/aniExpression.crd");
			crdPoundExpression = Animation.loadCrd("/aniExpression.crd");
			aniExpressions = new Animation(imgExpression, crdExpression);
			aniExpressions.setAnimation(0);
			aniExpressions.playLop = 0;
			
			aniPoundExpression = new Animation(imgExpression, crdPoundExpression);
			aniPoundExpression.setAnimation(36);
			aniPoundExpression.playLop = 0;
		}
		
	}
	
	private void drawExpressionForPlayer(Graphics g){
		if(isDrawExpression){
			// Keeps the clip parity in step with the facing if the player turned while the bubble
			// shows.
			if(isPlayerFaceLeftSide&&((aniExpressions.skillID % 2) != 0)){
				aniExpressions.setAnimation(aniExpressions.skillID - 1);
				aniExpressions.update();
			}else if(!isPlayerFaceLeftSide&&((aniExpressions.skillID % 2) == 0)){
				aniExpressions.setAnimation(aniExpressions.skillID + 1);
				aniExpressions.update();
			}
			
			int expressionDrawX = 0;
			int expressionDrawY = 0;
			// The bubble sits half a body above the player, on the side the player faces.
			if(isPlayerFaceLeftSide){
				expressionDrawX = curPlayerX - aniPlayer.body.width / 2;
				expressionDrawY = curPlayerY - aniPlayer.body.height / 2;
			}else{
				expressionDrawX = curPlayerX + aniPlayer.body.width / 2;
				expressionDrawY = curPlayerY - aniPlayer.body.height / 2;
			}
			isDrawExpression = drawExpression(g,expressionDrawX,expressionDrawY,isPlayerFaceLeftSide);
		}
	}

	/**
	 * Shares aniExpressions and curExpressionCounter with the player bubble, so only one of the
	 * two can play at a time.
	 */
	private void drawExpressionForGirl(Graphics g){
		if(isDrawExpressionForGirl){
			if(isGirlFaceLeft&&((aniExpressions.skillID % 2) != 0)){
				aniExpressions.setAnimation(aniExpressions.skillID - 1);
				aniExpressions.update();
			}else if(!isGirlFaceLeft&&((aniExpressions.skillID % 2) == 0)){
				aniExpressions.setAnimation(aniExpressions.skillID + 1);
				aniExpressions.update();
			}
			int expressionDrawX = 0;
			int expressionDrawY = 0;
			if(isGirlFaceLeft){
				expressionDrawX = curAniActX - aniAct.body.width / 2;
				expressionDrawY = curAniActY - aniAct.body.height / 2;
			}else{
				expressionDrawX = curAniActX + aniAct.body.width / 2;
				expressionDrawY = curAniActY - aniAct.body.height / 2;
			}
			isDrawExpressionForGirl = drawExpression(g,expressionDrawX,expressionDrawY,isGirlFaceLeft);
		}
	}
	
	public static boolean drawExpression(Graphics g,int x,int y,boolean isLeft){
		boolean isDrawing = true;
		
		// Loading here lets callers draw without an earlier setup call.
		loadExpressionRes();
		
		aniExpressions.draw(g, x,y);
		aniExpressions.update();
		curExpressionCounter++;
		// When the clip ends, isExpressionDrawOver is raised and false is returned so callers stop
		// drawing.
		if((aniExpressions.currentStep >= (aniExpressions.curAd.frameID.length - 1))
				&&((curExpressionCounter % MAX_EXPRESSION_TIME) == 0)){
			isDrawing = false;
			curExpressionCounter = 0;
			isExpressionDrawOver = true;
		}
		return isDrawing;
	}
	
	/**
	 成长值超过当前等级上限时升级，达到最高等级时结束关卡
	 */
	private void checkCurGrowUpValue(){
		
		// Gate 7 never levels up or finishes here. The threshold is GROW_UP_NUM[scene][gate][level
		// - 1], so curPlayerLevel must be at least 1, and growth must strictly exceed it.
		if (curSelectLevelGateTemp!= 7 
				&& curGrowUpValue > ( GROW_UP_NUM[rmsCurSceneTemp]
				      [curSelectLevelGateTemp]
				      [curPlayerLevel - 1])) {
			// At level 3 or above the gate is finished instead of levelling up.
			if(curPlayerLevel >= 3){ //达到顶级，启用动画
				// Both flags guard the finish branch, so stars, achievements and gotoNextGate run
				// only once even though this check repeats every call while growth stays above the
				// limit.
				if(!isGameFinished&&!isGameFinishedStart){
					
					// The star count must be computed before it is stored and saved.
					calculateStarNum();
					rmsSceneGateStar[rmsCurSceneTemp][  curSelectLevelGateTemp] =
						 curTimeStage;
					
					saveStar();
					
					//防止重复启动过关动画
					if(!isGameFinishAniSet){
						isGameFinishAniSet = true;

						aniPass.setAnimation(0);
					}

					isGameFinishedStart = true;
					isGameFinished = true;
					curFinishType = 0;
				
					// Scene 0 gates 0 and 3 each open a one-off achievement flag; the == 0 test
					// keeps a repeat finish from recounting it.
					if(rmsCurSceneTemp == 0){
						switch(curSelectLevelGateTemp){
							case 0 :{
								System.out.println("@ 1");
								if(rmsAchieveValues[14] == 0){
									System.out.println("@ 2");
									rmsAchieveValues[14] = 1;
									dealWithAchieve();
									isNeedToSave = true;
								}
							}break;
							case 3:{
								if(rmsAchieveValues[15] == 0){
									rmsAchieveValues[15] = 1;
									dealWithAchieve();
									isNeedToSave = true;
								}
							}break;
							default :
								break;
						}
					}
					
					gotoNextGate();
					
					dealWithGetPoungFish();
				}
				
				// Outside the one-shot block, but isGateSaveLocked still limits this to a single
				// save request per gate.
				if(!isGateSaveLocked){
					isGateSaveLocked = true;
					isNeedToSave = true;
				}
			
			}else{
				
				// Below the top level, growth restarts from 0 for the next level.
				curGrowUpValue = 0;
				setPlayerLevelUp();
			}

		}

		// Runs on every call, whether or not a threshold was crossed.
		calculateTime();
	}
	
	//按成就序号取对应的条件值，达到要求的成就被开启
	public static void dealWithAchieve(){
		System.out.println("\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u6210\u5c31\u5904\u7406\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
		
		Vector vec = new Vector();
		for(int index = 0; index <= CanvasAchieve.ACHIEVES.length - 1 ;index++){
			if(index == CanvasAchieve.ACHIEVES.length - 1)
				System.out.println("");
			
			if(((rmsIsAchieveOpened  >> index) & 1) != 1){
				int rmsAchieveValueIndex = 0;
				// Several achievements read the same counter: 8-11 all use rmsAchieveValues[7],
				// 23-24 use [19], and 0, 1 and any index past 24 fall through to [0].
				switch(index){
						case 2:{
							rmsAchieveValueIndex = 1;
						}break;
						
						case 3:{
							rmsAchieveValueIndex = 2;
						}break;
						
						case 4:{
							rmsAchieveValueIndex = 3;
						}break;
						
						case 5:{
							rmsAchieveValueIndex = 4;
						}break;
						
						case 6:{
							rmsAchieveValueIndex = 5;
						}break;
						
						case 7:{
							rmsAchieveValueIndex = 6;
						}break;
						
						case 8:
						case 9:
						case 10:
						case 11:{
							rmsAchieveValueIndex = 7;
						}break;
						
						case 12:{
							rmsAchieveValueIndex = 8;
						}break;
						
						case 13:{
							rmsAchieveValueIndex = 9;
						}break;
						
						case 14:{
							rmsAchieveValueIndex = 10;
						}break;
						
						case 15:{
							rmsAchieveValueIndex = 11;
						}break;
						
						case 16:{
							rmsAchieveValueIndex = 12;
						}break;
						
						case 17:{
							rmsAchieveValueIndex = 13;
						}break;
						
						case 18:{
							rmsAchieveValueIndex = 14;
						}break;
						
						case 19:{
							rmsAchieveValueIndex = 15;
						}break;
						
						case 20:{
							rmsAchieveValueIndex = 16;
						}break;
						
						case 21:{
							rmsAchieveValueIndex = 17;
						}break;
						
						case 22:{
							rmsAchieveValueIndex = 18;
						}break;
						
						case 23:
						case 24:{
							rmsAchieveValueIndex = 19;
						}break;
						
						default:
							break;
				}
				
				if(rmsAchieveValues[rmsAchieveValueIndex] >= CanvasAchieve.ACHIEVES[index]){
					//提示 成就开启
					rmsIsAchieveOpened|=(long)1 << index;
					vec.addElement(new Integer(index));
					
				}
				
			}

		}
		
		// Copies the collected Integer indexes into a plain array, in ascending achievement order.
		int[] res = new int[vec.size()];
		for(int i= 0; i <= res.length -1 ; i++){
			res[i] = ((Integer)vec.elementAt(i)).intValue();
		}

		// setType is skipped when nothing opened on this pass.
		if(res.length>0){
			achieve.setType( res);
		}
		
	}
	
	private void checkActFishAttack(){
		if(fishAct != null){
			for(byte i = 0;i < fishAct.length;i++){
				for(byte j = 0;j < fishAct.length;j++){
					if(j!=i){
						if(fishAct[i].isNeedToCheckBeEatenByAFish){
							// Fish i is eaten only by a higher-classified fish j that is not
							// dizzy, when i's body box meets j's attack box, both shifted by the
							// current draw origin.
							if(fishAct[i].fishClassification < fishAct[j].fishClassification){
								if(!fishAct[j].isBeenDizzyByDolphin){

									//被吃的鱼取身体框，吃鱼的鱼取攻击框，都基于各自位置偏移
									int basePointX = curStartDrawPosX + fishAct[i].curPosX + fishAct[i].ani.body.x;
									int basePointY = curStartDrawPosY + fishAct[i].curPosY + fishAct[i].ani.body.y;
									short width = fishAct[i].ani.body.width;
									short height = fishAct[i].ani.body.height;
									
									int atkPointX = curStartDrawPosX + fishAct[j].curPosX + fishAct[j].ani.curFd.atkRect.x;
									int atkPointY = curStartDrawPosY + fishAct[j].curPosY + fishAct[j].ani.curFd.atkRect.y;
									boolean isCollide = isCollideWith(basePointX,basePointY,width,height,
											atkPointX,atkPointY,
											fishAct[j].ani.curFd.atkRect.width,fishAct[j].ani.curFd.atkRect.height);
									if(isCollide){
										fishAct[j].setFishEat();
										fishAct[i].isDrawFish = false;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 初始化故事情节专属数据
	 */
	private void initEnteringData(){
		curStartDrawPosX = SCREENWIDTH  - canvasW;
		curStartDrawPosY = SCREENHEIGHT-SCREENHEIGHT;
		
		fishAct = new Fish[8];
		
		//总设置
		byte i = 0;
		int space = 10;
		// Fish 0 is type 17, fish 1-3 type 21 and fish 4-7 type 22.
		for(i = 0;i < fishAct.length;i++){
			if(i == 0)
				fishAct[i] = new Fish(17,false);
			else if(i<=3)
				fishAct[i] = new Fish(21,false);
			else
				fishAct[i] = new Fish(22,false);
			
			fishAct[i].isSwitcherSwimLogicOn = false;
			fishAct[i].ani.setAnimation(0);
			fishAct[i].ani.update();
			fishAct[i].isDirLeft = true;
			fishAct[i].curPosY = SCREENHEIGHT/2 - curStartDrawPosY;
			fishAct[i].isInitAgainClosed = true;
		}	
		//修改单独设置
		int smallIndex = 0;
		int middleIndex = 0;
		for(i = 0;i < fishAct.length;i++){
			if(fishAct[i].curFishType == 22){
				fishAct[i].curPosX = canvasW
						- fishAct[i].ani.body.width/2;
				smallIndex =i;
			}else if(fishAct[i].curFishType == 21){
				middleIndex = i;
				fishAct[i].curPosX =  canvasW
				- fishAct[i].ani.body.width  - space - fishAct[smallIndex].ani.body.width/2 ;
			}else if(fishAct[i].curFishType == 17){
				fishAct[i].curPosX =  canvasW
				- fishAct[i].ani.body.width  - space - fishAct[middleIndex].ani.body.width/2 - fishAct[smallIndex].ani.body.width/2;
			}	
		}
		
		// Fish 1 and 4 are lifted above the centre line and fish 3 and 6 dropped below it by a
		// body height plus the 10 px gap.
		fishAct[1].curPosY = SCREENHEIGHT/2 - fishAct[1].ani.body.height - space - curStartDrawPosY;
		fishAct[3].curPosY = SCREENHEIGHT/2 + fishAct[1].ani.body.height +  space- curStartDrawPosY;
		fishAct[4].curPosY = SCREENHEIGHT/2 - fishAct[4].ani.body.height - space- curStartDrawPosY;
		fishAct[6].curPosY = SCREENHEIGHT/2 +  fishAct[4].ani.body.height + space- curStartDrawPosY;
		
		fishAct[0].curPosX = fishAct[0].curPosX - fishAct[0].ani.body.width/2 - space;
		
		// Fish 7 is placed behind fish 0 and is the only one checked for player attacks.
		fishAct[7].curPosX = fishAct[0].curPosX - fishAct[0].ani.body.width - fishAct[7].ani.body.width  ;
		fishAct[7].isNeedToCheckPlayerAttack = true;

		// The draw origin is reset to 0 after the fish layout, so the player starts 40 px from the
		// left edge, vertically centred.
		curStartDrawPosX = 0;
		System.out.println("initEntering 0");
		curPlayerX  = curStartDrawPosX + 40;
		curPlayerY  = SCREENHEIGHT >> 1;

		curMidPomfretNum = 3;
		curSmallPomfretNum = 3;

	}

	/**
	 * Sets up the cut-scene for actIndex: it resets the bubbles, then either builds the act's cast
	 * or, if the act was shown before, returns to the gate.
	 */
	private void initActRes(int actIndex) {
		// Bubbles are reset on every call, including for acts that are skipped.
		for (byte i = 0; i < paoPaos.length; i++) {
			paoPaos[i].setPaoPao();
		}
		// Bit actIndex of rmsActSave marks an act as already shown. A Java int shift uses only the
		// low five bits, so indexes above 31 would wrap onto lower acts. This switch uses 0 to 11.
		if ((rmsActSave & (1 << actIndex)) == 0) {// act not yet shown

			curWaitActTime = 0;
			isActPlayerEat = false;
			curFishActIndex = (byte) (actIndex);
			loadNesRes();
			if (imgSkip == null) {
				imgSkip = CommonTools.getImage("skip");
			}
			isAfterActShow = true;
			// The act is saved during setup, before it plays, so an act that is skipped with the
			// key still counts as shown.
			saveAct(curFishActIndex);
			System.out.println("------------------------------------------------------------------->  剧情模式: "
					+ actIndex);
			// The camera is reset to the origin only when the act is not tied to the end of a
			// gate. Otherwise the current view is kept, so the cast placed relative to it stays on
			// screen.
			if (!isGameFinished) {
				if (!isActAfterGameFinish) {
					System.out.println("剧情设置画布坐标为0,0");
					curStartDrawPosX = 0;
					curStartDrawPosY = 0;
				}
			}

			isDirRight = true;
			{
				aniPlayer.setAnimation(1);
				curPlayerAniID = 1;
				isPlayerFaceLeftSide = false;
			}
			aniPlayer.update();

			switch (curFishActIndex) {
			case 0:
				fishAct = new Fish[1];
				fishAct[0] = new Fish(9, false);
				fishAct[0].ani.setAnimation(0);
				fishAct[0].isDirLeft = true;
				fishAct[0].isSwitcherSwimLogicOn = false;
				// Positions are world coordinates, which are screen coordinates minus
				// curStartDrawPosX. With SCREENWIDTH 240, a width of 30 and curStartDrawPosX 100,
				// this gives 170, which is 270 on screen, just past the right edge.
				fishAct[0].curPosX = SCREENWIDTH + fishAct[0].ani.body.width - curStartDrawPosX;
				fishAct[0].curPosY = SCREENHEIGHT / 2 - curStartDrawPosY;
				{
					curStatus = 5;
					setPlayerNewGameData();
					curPlayerX = SCREENWIDTH * 2 / 5;
				}
				curStep = 0;
				break;
			case 1:
				aniPlayer.setAnimation(0);
				curPlayerAniID = 0;
				isPlayerFaceLeftSide = true;
				aniPlayer.update();
				fishAct = new Fish[10];
				for (int i = 0; i < fishAct.length; i++) {
					if (i == 0) {
						fishAct[i] = new Fish(17, false);
						fishAct[i].curPosX = SCREENWIDTH + 40 + fishAct[i].ani.body.width - curStartDrawPosX;
						fishAct[i].isDirLeft = true;
						fishAct[i].ani.setAnimation(0);
					} else {
						fishAct[i] = new Fish(9, false);
						fishAct[i].isDirLeft = false;
						fishAct[i].ani.setAnimation(1);
					}
					fishAct[i].isSwitcherOutOfAreaOn = false;
					fishAct[i].isSwitcherSwimLogicOn = false;
					fishAct[i].curPosY = SCREENHEIGHT / 2 - curStartDrawPosY;
				}
				for (int i = 0; i < fishAct.length; i++) {
					if (i != 0) {
						// Unary minus binds before %, so r = 4 gives -4 % 3 = -1. With a width of
						// 20 and curStartDrawPosX 0, the fish starts at -40, left of the screen.
						fishAct[i].curPosX = -CommonTools.getRanNum() % 3 * fishAct[i].ani.body.width
								- fishAct[i].ani.body.width - curStartDrawPosX;
						fishAct[i].isNeedToCheckBeEatenByAFish = true;
						// Each chaser starts up to three body heights above or below the middle
						// line, with the side picked at random.
						fishAct[i].curPosY = SCREENHEIGHT / 2 + (CommonTools.getRanNum() % 4)
								* (CommonTools.getRanNum() % 2 == 0 ? 1 : -1) * fishAct[i].ani.body.height
								- curStartDrawPosY;
						System.out.println("fishAct[i].curPosY " + fishAct[i].curPosY);
					}
				}

				{
					setPlayerNewGameData();
					curStatus = 5;
				}
				curStep = 0;
				break;
			case 2:
				initEnteringData();
				curStep = 0;
				isPlayerFaceLeftSide = false;
				aniPlayer.setAnimation(1);
				curPlayerAniID = 1;
				curStatus = 5;
				break;
			case 3:
				System.out.println("1-8 finish");
				System.out.println("fish[0].curPosX " + fish[0].curPosX);
				System.out.println("fish[0].curPosY " + fish[0].curPosY);
				System.out.println("curStartDrawPosX " + curStartDrawPosX);
				System.out.println("curStartDrawPosY " + curStartDrawPosY);
				fishAct = new Fish[4];
				fishAct[0] = new Fish(17, false);
				fishAct[1] = new Fish(18, false);
				fishAct[2] = new Fish(21, false);
				fishAct[3] = new Fish(22, false);
				for (int i = 0; i < fishAct.length; i++) {
					fishAct[i].isNeedToCheckAttackPlayer = false;
				}
				if (true) {
					System.out.println("第八关结束时获取BOSS的位置及状态 1");
					System.out.println(" curActPomfretX " + curActPomfretX);
					System.out.println(" curActPomfretY " + curActPomfretY);
					fishAct[0].isDirLeft = curActDir;
					fishAct[0].curPosX = curActPomfretX;
					fishAct[0].curPosY = curActPomfretY;
					fishAct[0].ani.setAnimation(curActDir ? 0 : 1);
					fishAct[0].ani.update();
					fishAct[1].curPosY = fishAct[0].curPosY;
					// Keeps the second fish's screen y between one body height from the top and
					// one height from the bottom. The boss fish is moved to the same y so the pair
					// stays level.
					if (fishAct[1].curPosY + curStartDrawPosY < fishAct[1].ani.body.height) {
						fishAct[1].curPosY = fishAct[1].ani.body.height - curStartDrawPosY;
						fishAct[0].curPosY = fishAct[1].curPosY;
					} else if (fishAct[1].curPosY + curStartDrawPosY > SCREENHEIGHT - fishAct[1].ani.body.height
							/ 2) {
						fishAct[1].curPosY = SCREENHEIGHT - fishAct[1].ani.body.height - curStartDrawPosY;
						fishAct[0].curPosY = fishAct[1].curPosY;
					}
					// The second fish enters from the side the boss is facing, half a body width
					// off screen.
					if (fishAct[0].isDirLeft) {
						fishAct[1].curPosX = SCREENWIDTH - curStartDrawPosX + fishAct[1].ani.body.width / 2;
						fishAct[1].ani.setAnimation(0);
						fishAct[1].isDirLeft = true;
					} else {
						fishAct[1].curPosX = -curStartDrawPosX - fishAct[1].ani.body.width / 2;
						fishAct[1].ani.setAnimation(1);
						fishAct[1].isDirLeft = false;
					}
					fishAct[1].ani.update();
				}
				curStep = 0;
				curStatus = 5;
				// Cast positions are computed from the current camera before gotoNextGate runs.
				gotoNextGate();
				dealWithGetPoungFish();
				break;
			case 4:
				aniPlayer.setAnimation(0);
				curPlayerAniID = 0;
				isPlayerFaceLeftSide = true;
				curStep = 0;
				{
					setPlayerNewGameData();
					curStatus = 5;
				}
				break;
			case 5:
				isLightSwitcherOn = true;
				setPlayerLight();
				aniPlayer.setAnimation(1);
				curPlayerAniID = 1;
				isPlayerFaceLeftSide = false;
				{
					setPlayerNewGameData();
				}
				fishAct = new Fish[10];
				for (int i = 0; i < fishAct.length; i++) {
					if (i == 0) {
						fishAct[i] = new Fish(18, false);
					} else {
						fishAct[i] = new Fish(6, false);
					}
				}
				fishAct[0].ani.setAnimation(0);
				fishAct[0].isDirLeft = true;
				fishAct[0].curPosX = SCREENWIDTH - 250 + fishAct[0].ani.body.width / 2 - curStartDrawPosX;
				fishAct[0].curPosY = SCREENHEIGHT / 4 + 90 - curStartDrawPosY;
				for (int i = 1; i < fishAct.length; i++) {
					// The school is spread from the screen's middle toward its right, with a
					// random offset of up to a quarter width and a quarter height.
					fishAct[i].curPosX = SCREENWIDTH / 2 + CommonTools.getRanNum() % (SCREENWIDTH / 4)
							- curStartDrawPosX;
					fishAct[i].curPosY = SCREENHEIGHT / 5 + CommonTools.getRanNum() % (SCREENHEIGHT / 4)
							- curStartDrawPosY;
				}
				curStep = 0;
				curStatus = 5;
				break;
			case 6:
				// This act places its cast in screen coordinates from the origin.
				curStartDrawPosX = 0;
				curStartDrawPosY = 0;
				// keyAct only skips while isPaintLocked is false, so the skip key is ignored while
				// this act is being built.
				isPaintLocked = true;
				setPlayerNewGameData();
				isLightSwitcherOn = true;
				setPlayerLight();
				aniPlayer.setAnimation(1);
				aniPlayer.update();
				curPlayerAniID = 1;
				isPlayerFaceLeftSide = false;
				fishAct = new Fish[2];
				fishAct[0] = new Fish(8, false);
				fishAct[0].isNeedToCheckAttackPlayer = false;
				fishAct[0].isSwitcherFunctionOn = false;
				fishAct[0].ani.setAnimation(0);
				fishAct[0].isDirLeft = true;
				fishAct[0].curPosX = SCREENWIDTH - 423 + fishAct[0].ani.body.width - curStartDrawPosX;
				fishAct[0].curPosY = SCREENHEIGHT / 2 - curStartDrawPosY;
				fishAct[0].ani.update();
				fishAct[1] = new Fish(18, false);
				fishAct[1].ani.setAnimation(0);
				fishAct[1].isDirLeft = true;
				fishAct[1].ani.update();
				fishAct[1].curPosX = SCREENWIDTH - 463 + fishAct[0].ani.body.width + fishAct[1].ani.body.width
						- curStartDrawPosX;
				fishAct[1].curPosY = SCREENHEIGHT / 2 - curStartDrawPosY;
				curStep = 0;
				curStatus = 5;
				isPaintLocked = false;
				break;
			case 7:
				isLightSwitcherOn = false;
				setPlayerLight();
				fishAct = new Fish[2];
				fishAct[0] = new Fish(18, false);
				fishAct[1] = new Fish(19, false);
				if (true) {
					System.out.println("第八关结束时获取BOSS的位置及状态 2");
					fishAct[0].isDirLeft = curActDir;
					fishAct[0].curPosX = curActPomfretX;
					fishAct[0].curPosY = curActPomfretY;
					fishAct[0].ani.setAnimation(curActDir ? 0 : 1);
					fishAct[0].ani.update();
					fishAct[0].isInitAgainClosed = true;
					fishAct[0].isAttackPlayer = false;
					fishAct[0].isNeedToCheckAttackPlayer = false;
					fishAct[0].isSwitcherSwimLogicOn = false;
					fishAct[1].isInitAgainClosed = true;
					fishAct[1].isNeedToCheckAttackPlayer = false;
					fishAct[1].isSwitcherSwimLogicOn = false;
					fishAct[1].isAttackPlayer = false;
					fishAct[1].isDeviateMoveLogicInit = true;
					if (fishAct[0].isDirLeft) {
						fishAct[1].ani.setAnimation(0);
						fishAct[1].isDirLeft = true;
						fishAct[1].curPosX = SCREENWIDTH + fishAct[1].ani.body.width / 2 - curStartDrawPosX;
					} else {
						fishAct[1].ani.setAnimation(1);
						fishAct[1].isDirLeft = false;
						fishAct[1].curPosX = -fishAct[1].ani.body.width / 2 - curStartDrawPosX;
					}
					fishAct[1].ani.update();
					// The second fish is placed at the top or bottom edge, on the half of the
					// screen away from the player.
					if (curPlayerY >= SCREENHEIGHT / 2) {
						fishAct[1].curPosY = fishAct[1].ani.body.height / 2 - curStartDrawPosY;
					} else {
						fishAct[1].curPosY = SCREENHEIGHT - fishAct[1].ani.body.height / 2 - curStartDrawPosY;
					}
					System.out.println("fishAct[1].curPosY " + fishAct[1].curPosY);
				}
				curStep = 0;
				curStatus = 5;
				gotoNextGate();
				dealWithGetPoungFish();
				break;
			case 8:
				aniPlayer.setAnimation(1);
				curPlayerAniID = 1;
				isPlayerFaceLeftSide = false;
				{
					setPlayerNewGameData();
					imgGirl = CommonTools.getImage("fish/girl");
					crdGirl = Animation.loadCrd("/fish/girl.crd");
					aniAct = new Animation(imgGirl, crdGirl);
					aniAct.playLop = -1;
					isGirlFaceLeft = true;
					curAniActX = SCREENWIDTH + aniAct.body.width - curStartDrawPosX;
					curAniActY = SCREENHEIGHT >> 1;
				}
				curStep = 0;
				curStatus = 5;
				break;
			case 9:
				fishAct = new Fish[1];
				fishAct[0] = new Fish(19, false);
				fishAct[0].ani.setAnimation(1);
				fishAct[0].isDirLeft = false;
				{
					imgGirl = CommonTools.getImage("fish/girl");
					crdGirl = Animation.loadCrd("/fish/girl.crd");
					aniAct = new Animation(imgGirl, crdGirl);
					aniAct.setAnimation(1);
					aniAct.playLop = -1;
					isGirlFaceLeft = false;
					fishAct[0].curPosX = -fishAct[0].ani.body.width - aniAct.body.width - curStartDrawPosX;
					fishAct[0].curPosY = SCREENHEIGHT / 4 - curStartDrawPosY;
					curAniActX = -aniAct.body.width - curStartDrawPosX;
					curAniActY = SCREENHEIGHT / 3;
					curPlayerY = SCREENHEIGHT * 3 / 5;
				}
				curStep = 0;
				curStatus = 5;
				break;
			case 10:
				fishAct = new Fish[2];
				fishAct[0] = new Fish(19, false);
				fishAct[0].ani.setAnimation(1);
				fishAct[0].isDirLeft = false;
				fishAct[0].ani.update();

				fishAct[1] = new Fish(9, false);
				fishAct[0].isNeedToCheckAttackPlayer = false;
				fishAct[0].isSwitcherSwimLogicOn = false;
				fishAct[0].isInitAgainClosed = true;
				{
					imgGirl = CommonTools.getImage("fish/girl");
					crdGirl = Animation.loadCrd("/fish/girl.crd");
					aniAct = new Animation(imgGirl, crdGirl);
					aniAct.setAnimation(1);
					aniAct.playLop = -1;
					isGirlFaceLeft = false;
					curPlayerX = (SCREENWIDTH >> 1);
					curPlayerY = SCREENHEIGHT * 3 / 4;
					curAniActX = 0;
					curAniActY = SCREENHEIGHT >> 2;
					fishAct[1].curPosX = SCREENWIDTH * 3 / 4 - curStartDrawPosX;
					fishAct[1].curPosY = SCREENHEIGHT / 4 - curStartDrawPosY;
					fishAct[0].curPosX = -fishAct[0].ani.body.width - curStartDrawPosX;
					fishAct[0].curPosY = fishAct[1].curPosY;
				}
				curStep = 0;
				curStatus = 5;
				break;
			case 11:
				curStartDrawPosX = 0;
				curStartDrawPosY = 0;
				isLastShowNeedToDrawBack = true;
				loadBackSwimmingFish();
				initBackSwimmingFishPos();
				isLastActEffectOn = true;
				{
					aniPlayer = null;
					// The final act rebuilds the player from the player1 resources, whatever
					// animation was loaded before.
					aniPlayer = new Animation("/fish/player" + 1 + ".png", "/fish/player" + 1 + ".crd");
					aniPlayer.setAnimation(1);
					curPlayerAniID = 1;
					isPlayerFaceLeftSide = false;
					aniPlayer.update();
					imgGirl = CommonTools.getImage("fish/girl");
					crdGirl = Animation.loadCrd("/fish/girl.crd");
					aniAct = new Animation(imgGirl, crdGirl);
					aniAct.setAnimation(0);
					aniAct.playLop = -1;
					aniAct.update();
					isGirlFaceLeft = true;
					curPlayerX = SCREENWIDTH / 2 - aniPlayer.body.width * 3 / 2;
					curPlayerY = SCREENHEIGHT >> 2;
					curAniActX = SCREENWIDTH / 2 + aniAct.body.width * 3 / 2;
					curAniActY = curPlayerY;
					curLessonOffsetY = -20;
					// The last LESSON_WORDS entry is split into lines of width 160. The count is
					// stored in a byte, so more than 127 lines would wrap.
					strAct = CommonTools.getStringArray(LESSON_WORDS[LESSON_WORDS.length - 1][0], 160);
					curShowEndWordsLength = (byte) strAct.length;
				}
				curStep = 0;
				curStatus = 5;
				isGameAllOver = true;
				dealWithGetPoungFish();
				break;
			default:
				break;
			}
		} else {
			// An act that was already shown is not replayed: status 1 is set and play goes
			// straight to the gate.
			curStatus = 1;
			gotoSceneGate();
		}
	}

	/**
	 * Handles key 6, which skips the running act. It does nothing while isActAfterGameFinish is
	 * set. isPaintLocked blocks re-entry while the act is being torn down.
	 */
	private void keyAct(int key, int keyRep, int keyReleased) {
		if (CommonTools.isKeyPressed(keyRep, 6)) {
			if (isActAfterGameFinish == false) {
				if (isFadeAwayEffectOn) {
					isFadeAwayEffectOn = false;
				}
				isActTimeRunOut = false;
				isLastShowNeedToDrawBack = false;
				curWaitActTime = 0;
				if (!isPaintLocked) {
					isPaintLocked = true;
					gotoSceneGate();
					releaseActRes();
					// Status 4 is left as it is; any other status returns to 1.
					if (curStatus != 4) {
						curStatus = 1;
					}
					// After act 2 is skipped, the player is pushed at least two body widths from
					// the left edge and made invincible.
					if (curFishActIndex == 2) {
						if (curPlayerX < aniPlayer.body.width * 2) {
							curPlayerX = aniPlayer.body.width * 2;
						}
						isInvincibleOn = true;
					}
					isPaintLocked = false;
				}
			}
		}
	}

	/**
	 * Drops the act's fish and girl animation and clears the end-of-game and act flags, so the
	 * next act starts from a clean state.
	 */
	private void releaseActRes() {
		if (fishAct != null) {
			for (byte i = 0; i < fishAct.length; i++) {
				fishAct[i] = null;
			}
			fishAct = null;
		}
		isActAfterGameFinish = false;
		isDrawExpressionForGirl = false;
		isDrawExpression = false;
		aniAct = null;
		curLessonOffsetY = 0;
		isInActForFishInit = false;
		isGameFinished = false;
	}

	private int curWaitActTime = 0;

	private static boolean isActAfterGameFinish = false;
	 
	private void drawAct(Graphics g) {
		setClip(g);
		if (isFadeAwayEffectOn) {
			// fade the whole screen through the fade colour table
			if (curFadeAwayIndex < curFadeAwayColorArray.length) {
				g.setColor(curFadeAwayColorArray[curFadeAwayIndex][0],
						curFadeAwayColorArray[curFadeAwayIndex][1],
						curFadeAwayColorArray[curFadeAwayIndex][2]);
				g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
			} else {
				isFadeAwayEffectOn = false;
				curFadeAwayIndex = 0;
			}
			counterFadeColor++;

			// Any value % 1 is 0, so the fade index advances on every call and the counter is
			// reset each time.
			if (counterFadeColor % 1 == 0) {
				counterFadeColor = 0;
				curFadeAwayIndex++;
			}
		} else {
			if (isLastActEffectOn) {
				// flash the screen black and white
				if (curLastActCounter % 2 == 0) {
					g.setColor(0x000000);
				} else {
					g.setColor(0xffffff);
				}
				g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
				// The flash ends only after the counter passes MAX_LASTACT_TIME. The counter moves
				// only on twinkling frames.
				if (curLastActCounter > MAX_LASTACT_TIME) {
					curLastActCounter = 0;
					isLastActEffectOn = false;
				}
				if (CommonTools.isTwinkling()) {
					curLastActCounter++;
				}
			}
			if (fishAct != null) {
				for (byte i = 0; i < fishAct.length; i++) {
					fishAct[i].drawMe(g);
				}
			}

			drawLessonWindow(g);

			drawPlayerLight(g);
			// The player and the act animation are hidden while the flash runs.
			if (!isLastActEffectOn) {
				aniPlayer.draw(g, curPlayerX, curPlayerY);
			}
			drawExpressionForPlayer(g);
			
			drawExpressionForGirl(g);
			drawExpreExtra(g);
			if (!isActAfterGameFinish) {
				g.drawImage(imgSkip, SCREENWIDTH, SCREENHEIGHT,
						Graphics.RIGHT | Graphics.VCENTER);
			}
			if (aniAct != null) {
				if (!isLastActEffectOn) {
					aniAct.draw(g, curAniActX, curAniActY);
					aniAct.update();
				}
			}
			if (isShowEndWords) {
				// scroll the end words upwards, one step every other twinkle
				if (CommonTools.isTwinkling()) {
					curLastActCounter++;
					// Clamping keeps the byte counter from wrapping, so the test below still
					// holds.
					if (curLastActCounter >= MAX_LASTACT_WORDS_TIME) {
						curLastActCounter = MAX_LASTACT_WORDS_TIME;
					}
				}
				if (CommonTools.isTwinkling()) {
					curLessonSpeed = -1;
				} else {
					curLessonSpeed = 0;
				}
				curActWordsOffset = CommonTools
						.isDrawClippedWordsOverMinusWordsY(g, strAct,
								0xffffff, 3, LESSON_POS[2]
										+ LESSON_POS[0],
								LESSON_POS[4], LESSON_POS[5], CommonTools.FONT_HEIGHT + 60, curLessonOffsetY+260,
								curLessonSpeed, curActWordsOffset);
				// The words count as scrolled away once the offset passes the block height, e.g. 5
				// lines with FONT_HEIGHT 12 gives -75. They are hidden only once the counter has
				// also reached its maximum.
				if (curActWordsOffset < -curShowEndWordsLength
						* (CommonTools.FONT_HEIGHT + 3)) {
					System.out.println("curLastActCounter" + curLastActCounter);
					if (curLastActCounter >= MAX_LASTACT_WORDS_TIME) {
						isShowEndWords = false;
						curActWordsOffset = 0;
					}
				}
			}
		}

	}

	/**
	 * The flash and the end-words scroll both use this counter.
	 */
	private byte curLastActCounter = 0;

	private void isActTimeRunOut_5() {
		isActTimeRunOut(5);
	}

	private void isActTimeRunOut_10() {
		isActTimeRunOut(10);
	}

	private void isActTimeRunOut_20() {
		isActTimeRunOut(20);
	}

	private void isActTimeRunOut_30() {
		isActTimeRunOut(30);
	}

	private void isActTimeRunOut(int maxTime) {
		if (isActTimeRunOut) {
			resetActTime();
		} else {
			curWaitActTime++;
			// The flag turns true on each multiple of maxTime, e.g. the 5th call for maxTime 5.
			isActTimeRunOut = curWaitActTime % maxTime == 0;
		}
	}

	private void resetActTime() {
		curWaitActTime = 0;
	}

	/**动画执行主函数*/ 
	private void runAct()
	{
		playerRebornLogic();
		updatePlayerAni();//动画中也要呼吸		
		this.checkActFishAttack();//看看玩家要攻击谁吗。
		//处理鱼的移动
		if(fishAct!=null)
		{
			for(byte i=0;i<fishAct.length;i++)
			{
				fishAct[i].processRun();
			}
		}
		switch(curFishActIndex)//不同的鱼剧情
		{
			case 0://教学水母
				switch(curStep)
				{
					case 0:
						if(isPlayerFallenDown)
						{
							isActTimeRunOut_10();			
							if(isActTimeRunOut)
							{
								isActTimeRunOut = false;
								//执行完毕切换到下一个状态
								aniPlayer.setAnimation(3);
								isPlayerFaceLeftSide=true;
								curPlayerAniID=3;
								curStep=5;							
							}					
						}					
						break;
					case 1:									
						// The dash animation starts once the jellyfish is within four player body
						// widths. Skipping it while ID 2 or 1 is already set keeps it from
						// restarting every frame.
						if( curPlayerAniID!=2 &&
								curPlayerAniID!=1 &&
								curPlayerX+(aniPlayer.body.width*4)>fishAct[0].curPosX)//水母距离很近
						{						
							aniPlayer.setAnimation(2);		
							isPlayerFaceLeftSide=false;
							curPlayerAniID=2;
						}						
						// The jellyfish closes in 8 px per frame until it is within 2.5 body
						// widths. For example, with a width of 20 the dash starts at 80 px and the
						// approach stops at 50.
						if(curPlayerX+(aniPlayer.body.width*5)/2<fishAct[0].curPosX)
						{
							fishAct[0].curPosX-=8;//前进
						}else{
							curStep=6;//分支
						}
						
						break;
					case 2://攻击
						if(isActPlayerEat)
						{
							// The flag is cleared before the timer call, so it only reports what
							// isActTimeRunOut_20 set during this frame.
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
							}
							isActTimeRunOut_20();					
							if(isActTimeRunOut)
							{
								isActPlayerEat = false;
								fishAct[0].isDrawExpression=false;
								fishAct[0].isDrawFish = false;
								curStep=3;
								setDrawExpression(16);
								isActTimeRunOut=false;
							}
						}						
						if(!isActPlayerEat)
						{
							//游动一会
							isActTimeRunOut_30();		
							if(isActTimeRunOut && curPlayerX<fishAct[0].curPosX)
							{																						
								curPlayerX+=10;
							}	
						}						
						break;
					case 3:
						if(isExpressionDrawOver)
						{
							isExpressionDrawOver=false;
							isFadeAwayEffectOn=true;//玩家淡出画面
							// 30/3 is folded to 10 at compile time. The fade starts from the scene
							// colour COLOR_GAME[rmsCurSceneTemp] and goes toward 0, so
							// rmsCurSceneTemp must be a valid index into COLOR_GAME. The next step
							// waits for isFadeAwayEffectOn to turn false again.
							curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
							curStep=4;
						}						
						break;
					case 4:
						if(!isFadeAwayEffectOn)
						{
							//切换关卡或装地图
							gotoSceneGate();								
							//动画结束
							releaseActRes();		
						}						
						break;
					// The player animation ID must return to 0 before the swim begins.
					case 5:
						if(curPlayerAniID==0)
						{
							isActTimeRunOut_30();
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								//起步游动
								curStep=1;							
							}	
						}					
						break;
					case 6:
						if(curPlayerAniID==1)
						{
							isActTimeRunOut_10();
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								setDrawExpression(14);//不是吧我都学会游了你让我抓鱼？								
								curStep=7;	
							}						
						}					
						break;
					// isExpressionDrawOver is consumed here so that step 8 does not see the same
					// finished expression.
					case 7:										
						if(isExpressionDrawOver)
						{
							isExpressionDrawOver=false;
							curStep=8;
						}						
						break;
					case 8:
						isActTimeRunOut_10();
						if(isActTimeRunOut)
						{
							//所以那里游的去呢？
							setDrawExpression(12,fishAct[0].isDirLeft);//让水母生气	
							isDrawExpression=false;		
							fishAct[0].isDrawExpression=true;//水母生气
							isActPlayerEat = false;
							isActTimeRunOut=false;
							curStep=9;
						}
						break;
					case 9:									
						if(isExpressionDrawOver)
						{
							setDrawExpression(10);
							curStep=2;
						}
					
						break;
				}	

				break;
			case 1://教学海马
				switch(curStep)
				{
					case 0:
						if(isPlayerFallenDown)
						{
							isActTimeRunOut_20();								
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								setDrawExpression(26);//捂眼								
								curStep=4;
							}							
						}						
					break;
				case 1:
					//马向左逃。玩家向右扑
					for(byte i=0;i<fishAct.length;i++)
					{						
						if(i==0)
						{
							fishAct[i].curPosX-=7;	
						}else
						{
							fishAct[i].curPosX+=5;	
						}	
					}					
					if(isExpressionDrawOver)
					{
						isExpressionDrawOver = false;						
						isFadeAwayEffectOn=true;//玩家淡出画面
						curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
						curStep=2;
					}					
					break;
				case 2:
					if(!isFadeAwayEffectOn)
					{
						//切换关卡或装地图
						gotoSceneGate();						
						//动画结束
						releaseActRes();						
					}				
					break;
				case 3:
					//马向左逃。玩家向右扑
					for(byte i=0;i<fishAct.length;i++)
					{						
						if(i==0)
						{
							fishAct[i].curPosX-=7;	
						}else
						{
							fishAct[i].curPosX+=5;	
						}	
					}					
					isActTimeRunOut_5();	
					if(isActTimeRunOut)
					{
						isActTimeRunOut = false;						
						curStep=5;
					}					
					break;
				case 4:
					isActTimeRunOut_20();
					if(isActTimeRunOut)
					{
						isActTimeRunOut = false;
						curStep=3;	
					}
					break;
				case 5:
					//马向左逃。玩家向右扑
					for(byte i=0;i<fishAct.length;i++)
					{						
						if(i==0)
						{
							fishAct[i].curPosX-=7;	
						}else
						{
							fishAct[i].curPosX+=5;	
						}	
					}
					this.dealWithPlayerFaceSide(fishAct[0].curPosX+curStartDrawPosX);
					if(curPlayerAniID==1 && !isDrawExpression) 
					{
						isActTimeRunOut_10();	
						if(isActTimeRunOut)
						{
							isActTimeRunOut = false;
							setDrawExpression(34);//en就这样
							curStep=6;
						}
					}
					break;
				case 6:
					//马向左逃。玩家向右扑
					for(byte i=0;i<fishAct.length;i++)
					{						
						if(i==0)
						{
							fishAct[i].curPosX-=7;	
						}else
						{
							fishAct[i].curPosX+=5;	
						}	
					}
					this.dealWithPlayerFaceSide(fishAct[0].curPosX+curStartDrawPosX);
					// This compares the seahorse's map x, not its screen x, with a fifth of
					// SCREENWIDTH. The player must also be back on animation 0. Attack checking is
					// turned off before the exit.
					if(fishAct[0].curPosX< SCREENWIDTH/5 && curPlayerAniID==0)
					{
						setDrawExpression(10);//鱼移动开始。
						isNeedToCheckFishAttack=false;
						curStep=1;
					}
					break;
				}
				break;
			case 2://教学小鱼
				switch(curStep)
				{
					case 0:
						// This scrolls the view left 5 px per frame until curStartDrawPosX reaches
						// SCREENWIDTH-canvasW. For example, with SCREENWIDTH 240 and canvasW 480
						// it stops at -240 after 48 frames. The background fish are shifted by the
						// same step.
						if(curStartDrawPosX>SCREENWIDTH-canvasW)
						{				
							curStartDrawPosX-=5;
							reduceBackSwimmingFishX();
							curPlayerX -= 5;					
						}else
						{					
							curStep=1;
						}						
						break;
					case 1:
						if(curStartDrawPosX<0)
						{			
							curStartDrawPosX+=5;	
							this.addBackSwimmingFishX();
							curPlayerX += 5;					
						}else{
							// The 5 px step can overshoot zero (for example, -238 becomes 2), so
							// the offset is clamped back to 0.
							curStartDrawPosX = 0;
							curStep=3;
						}		
						break;
					case 3:
						//玩家进攻	
						if(isActPlayerEat)
						{						
							isActPlayerEat = false;
							curStep=8;
						}else{
							// curPlayerX and curStartDrawPosX move by opposite 8 px steps, so
							// their sum stays fixed while the map scrolls.
							curPlayerX+=8;
							curStartDrawPosX-=8;
							reduceBackSwimmingFishX();	
						}
						break;
					case 4:
							if(isExpressionDrawOver)
							{							
								isExpressionDrawOver = false;
								setDrawExpression(10,fishAct[0].isDirLeft);
								isDrawExpression=false;		
								fishAct[0].isDrawExpression=true;
								curStep=5;
							}						
						break;
					case 5://开始游泳										
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;
								//强迫游着
								aniPlayer.setAnimation(3);		
								aniPlayer.update();//立刻游								
								curPlayerAniID=3;	
								isPlayerFaceLeftSide=true;
							}
							if(curPlayerAniID==0)
							{						
								curStep=9;						
							}
						break;
					case 6://退出关卡
							if(isExpressionDrawOver)
							{
								isActTimeRunOut_20();	
								if(isActTimeRunOut)
								{
									isActTimeRunOut=false;
								
									//把所有鱼都恢复初始状态
									for(byte i=0; i<fish.length; i++)
									{
										if(i < fishAct.length - 1){
											fish[i] = null;
											fish[i] = new Fish(fishAct[i].curFishType, false);
											fish[i].curPosX = fishAct[i].curPosX;
											fish[i].curPosY = fishAct[i].curPosY;
											fish[i].ani.setAnimation(0);
											fish[i].ani.update();
											fish[i].isDirLeft = true;
										}else
										{
											fish[i].initFishData();										
										}
									}
									
									//开始淡出
									isFadeAwayEffectOn=true;//玩家淡出画面
									curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
									curStep=7;
								}
							}						
						break;
					case 7:
							if(!isFadeAwayEffectOn)
							{
								gotoSceneGate();//进入关卡
								
								// The transform animation is chosen by facing: 8 for left, 9 for
								// right. Invincibility is switched on while lockInvincibleOn is
								// cleared.
								if(isPlayerFaceLeftSide)
								{	//变身动画
									aniPlayerChange.setAnimation(8);
									curPlayerAniID_Change=8;
								}else{
									aniPlayerChange.setAnimation(9);
									curPlayerAniID_Change=9;
								}								
								isInvincibleOn=true;
								isShowAniPlayerChange = true;
								this.lockInvincibleOn = false;
							}	
						break;
					case 8:
						isActTimeRunOut_10();	
						if(isActTimeRunOut)
						{
							isActTimeRunOut=false;
							// This step assumes fishAct holds at least eight actors.
							fishAct[7].isDrawFish = false;
							setDrawExpression(12);
							curStep=4;
						}						
						break;
					case 9://调头//回到起始点
						// This scrolls back until the offset is no further left than half the
						// player's body width.
						if(curStartDrawPosX<-aniPlayer.body.width/2)
						{		
							curStartDrawPosX+=5;	
							curPlayerX -= 5;
							addBackSwimmingFishX();
						}else{
							aniPlayer.setAnimation(2);		
							aniPlayer.update();//立刻游								
							curPlayerAniID=2;	
							isPlayerFaceLeftSide=false;
							curStep=10;
						}
						break;		
					case 10:			
						if(curPlayerAniID==1) 
						{
							isActTimeRunOut_10();	
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								setDrawExpression(12);
								curStep=6;
							}																		
						}
						break;
					}				
			break;
			case 3://教学电鳗
					switch(curStep)
					{
						
						case 0://进入教学主动
							if(fishAct[0].isDirLeft)
							{
								fishAct[0].ani.setAnimation(6);
							}else{
								fishAct[0].ani.setAnimation(7);
							}
							fishAct[0].ani.update();						
							this.dealWithPlayerFaceSide(fishAct[0].curPosX+curStartDrawPosX);
							curStep=1;
						break;
					case 1://等待主动小鱼加速动画播放完毕
							// The eel change is done by swapping actors. When the current sprite's
							// animation reaches its last frame, that sprite is hidden and the next
							// one is shown at the same place and facing. The sequence is
							// fishAct[0], then fishAct[2], then fishAct[3].
							if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
							{
								
								fishAct[2].isDrawFish=true;
								fishAct[0].isDrawFish=false;
								//隐藏红鱼显示绿鱼 走位同步
								fishAct[2].curPosX = fishAct[0].curPosX;
								fishAct[2].curPosY = fishAct[0].curPosY;
								fishAct[2].isDirLeft = fishAct[0].isDirLeft;
								//绿鱼方向也同步
								if(fishAct[2].isDirLeft)
								{
									fishAct[2].ani.setAnimation(6);
								}else{
									fishAct[2].ani.setAnimation(7);
								}
								fishAct[2].ani.update();	
								curStep=2;						
							}
						break;
					case 2://等待小绿鱼加速动画播放完毕
							if(fishAct[2].ani.currentStep >= fishAct[2].ani.curAd.frameID.length -1)
							{
								fishAct[2].isDrawFish=false;
								fishAct[3].isDrawFish=true;
								//隐藏绿鱼 显示蓝鱼 走位同步
								fishAct[3].curPosX = fishAct[2].curPosX;
								fishAct[3].curPosY = fishAct[2].curPosY;
								fishAct[3].isDirLeft = fishAct[2].isDirLeft;
								
								if(fishAct[3].isDirLeft)
								{
									fishAct[3].ani.setAnimation(0);
								}else{
									fishAct[3].ani.setAnimation(1);
								}	
								fishAct[3].ani.update();						
								fishAct[3].fishClassification=6;
								// The pattern setDrawExpression, then isDrawExpression=false, then
								// the actor's isDrawExpression=true moves the bubble from the
								// player onto that fish.
								setDrawExpression(20,fishAct[3].isDirLeft);
								isDrawExpression=false;		
								fishAct[3].isDrawExpression=true;
								curStep=3;
							}
						break;
					case 3:
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;
							}
							if(fishAct[3].isDirLeft)
							{
								fishAct[3].curPosX-=5;							
								// The fish turns back only once it is one and a half body widths
								// off screen. For example, with a width of 20 it turns at screen x
								// -30 or at SCREENWIDTH+30.
								if(fishAct[3].curPosX+curStartDrawPosX <-fishAct[3].ani.body.width*3/2)//不让它飞
								{
									fishAct[3].ani.setAnimation(1);//转向	
									fishAct[3].isDirLeft = false;
									fishAct[3].ani.update();
									curStep=6;
								}							
							}else{
								fishAct[3].curPosX+=5;					
								if(fishAct[3].curPosX+curStartDrawPosX>SCREENWIDTH+fishAct[3].ani.body.width*3/2)//不让它飞
								{
									fishAct[3].ani.setAnimation(0);//转向	
									fishAct[3].isDirLeft = true;
									fishAct[3].ani.update();
									curStep=6;
								}				
							}
							this.dealWithPlayerFaceSide(fishAct[3].curPosX+curStartDrawPosX);
							break;
					case 6:
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;
							}
							if(fishAct[3].curPosX<fishAct[1].curPosX)
							{
								fishAct[3].curPosX+=5;
							}
							else
							if(fishAct[0].curPosX>fishAct[1].curPosX)
							{
								fishAct[3].curPosX-=5;
							}
							if(fishAct[1].isDirLeft)
							{
								fishAct[1].curPosX-=3;
							}else{
								fishAct[1].curPosX+=3;
							}
							// The body of the blue fish is tested against the current attack
							// rectangle of fishAct[1]. On a hit, the bite animation is chosen by
							// facing: 4 for left, 5 for right.
							if(Fish.isCollideWith(fishAct[3].curPosX+curStartDrawPosX+fishAct[3].ani.body.x
									,fishAct[3].curPosY+curStartDrawPosY+fishAct[3].ani.body.y	
									,fishAct[3].ani.body.width
									,fishAct[3].ani.body.height	
									,fishAct[1].curPosX+curStartDrawPosX+fishAct[1].ani.curFd.atkRect.x
									,fishAct[1].curPosY+curStartDrawPosY+fishAct[1].ani.curFd.atkRect.y	
									,fishAct[1].ani.curFd.atkRect.width
									,fishAct[1].ani.curFd.atkRect.height))
								{
									
									if(fishAct[1].isDirLeft)
									{
										fishAct[1].ani.setAnimation(4);//咬左边
										
										System.out.println("鲨鱼左吃");
										curStep=7;
									}else{
										fishAct[1].ani.setAnimation(5);//咬右边
										System.out.println("鲨鱼右吃");
										curStep=7;
									}
									//隐藏鱼
									fishAct[3].isDrawFish=false;									
								}
								break;
					case 7:
							// Step 7 waits until the bite animation (4 or 5) reaches its last
							// frame. It then goes back to plain swimming (0 or 1) and gives
							// fishAct[1] the speech bubble.
							if(fishAct[1].ani.skillID == 4 || fishAct[1].ani.skillID == 5)
							{
								if(fishAct[1].ani.currentStep >= fishAct[1].ani.curAd.frameID.length -1)
								{									
									if(fishAct[1].isDirLeft)
									{
										fishAct[1].ani.setAnimation(0);
										
									}else{
										fishAct[1].ani.setAnimation(1);
										
									}
									fishAct[1].ani.update();	
									setDrawExpression(8,fishAct[1].isDirLeft);
									isDrawExpression=false;		
									fishAct[1].isDrawExpression=true;
									curStep=8;
								}
							}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
						break;
					case 8:
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;	
								setDrawExpression(10);//爽完了，看见你了
								isDrawExpression=true;
								curStep=9;
							}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							break;
					case 9:
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;								
								setDrawExpression(12,fishAct[1].isDirLeft);
								isDrawExpression=false;		
								fishAct[1].isDrawExpression=true;
								curStep=10;		
							}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							break;
					case 10:
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;															
									if(fishAct[1].isDirLeft)
									{
										fishAct[1].ani.setAnimation(2);//转向向游	
										fishAct[1].isDirLeft=false;
									}else{
										fishAct[1].ani.setAnimation(3);//转向向游	
										fishAct[1].isDirLeft = true;
									}									
									//开始游动
									fishAct[1].ani.update();									
									curStep=11;
									isDirLeft=false;								
							}		
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							break;
					case 11:
							if(fishAct[1].ani.skillID == 2 || fishAct[1].ani.skillID == 3)
							{
								if(fishAct[1].ani.currentStep >= fishAct[1].ani.curAd.frameID.length -1)
								{	
									if(fishAct[1].isDirLeft)
									{
										fishAct[1].ani.setAnimation(0);
										
									}else{
										fishAct[1].ani.setAnimation(1);
										
									}
									//游动结束	
									fishAct[1].ani.update();
									setDrawExpression(18);//我好困
									curStep=12;									
								}
							}
							if(fishAct[1].isDirLeft)
							{
								if(fishAct[1].curPosX>-fishAct[1].ani.body.width-curStartDrawPosX)
								{
									fishAct[1].curPosX-=5;									
								}
							}else
							{
								if(fishAct[1].curPosX<SCREENWIDTH+fishAct[1].ani.body.width-curStartDrawPosX)
								{
									fishAct[1].curPosX+=5;									
								}
							}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							break;
					case 12:
								if(isExpressionDrawOver)
								{						
									isExpressionDrawOver = false;	
									curStep = 13;
								}						
								//继续游动
								if(fishAct[1].isDirLeft)
								{
									if(fishAct[1].curPosX>-fishAct[1].ani.body.width-curStartDrawPosX)
									{
										fishAct[1].curPosX-=5;									
									}
								}else
								{
									if(fishAct[1].curPosX<SCREENWIDTH+fishAct[1].ani.body.width-curStartDrawPosX)
									{
										fishAct[1].curPosX+=5;									
									}
								}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							break;
					case 13:
							// is stays true only when the fish did not need to move this frame,
							// that is, it is already a full body width past the screen edge.
							boolean is = true;//是否已经游出屏幕
							if(fishAct[1].isDirLeft)
							{
								if(fishAct[1].curPosX>-fishAct[1].ani.body.width-curStartDrawPosX)
								{
									fishAct[1].curPosX-=5;
									is=false;
								}
							}else
							{
								if(fishAct[1].curPosX<SCREENWIDTH+fishAct[1].ani.body.width-curStartDrawPosX)
								{
									fishAct[1].curPosX+=5;
									is=false;
								}
							}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							if(is)
							{
								curStep=14;								
							}							
							break;
					case 14://分离
								if(fishAct[1].isDirLeft)
								{
									curPlayerX-=5;
								}else
								{
									curPlayerX+=5;
								}
								// Step 14 lasts a single frame: it nudges the player once, starts
								// the fade and moves on.
								isFadeAwayEffectOn=true;//玩家淡出画面
								curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
								curStep=15;
							break;
					case 15:
								if(!isFadeAwayEffectOn)
								{										
									//胜利
									//鱼都游开									
									if(fish!= null)
									{
										// The loop stops at the first null entry, so fish beyond a
										// gap are not told to swim away. Callers are expected to
										// fill fish from index 0 without holes.
										for(byte i=0;i<fish.length;i++)
										{
											if(fish[i]!=null)
											{
												fish[i].isSwimAwayOn=true;
											}else{
												break;
											}
										}
									}	
									//进入下个场景										
									isGameFinishedStart=true;//游戏结束																		
									curFinishType = 0;	
									
									releaseActRes();								
									curStatus = 1;		
									
								}
							break;
					}
			break;
			case 4://教学鲨鱼
				switch(curStep)
				{
					case 0:		
							if(isPlayerFallenDown)
							{
								if(curPlayerX>aniPlayer.body.width/2+40)
								{
									curPlayerX-=4;					
								}else{
									setDrawExpression(6);							
									curStep=1;
								}
							}									
						break;
					case 1:		
							if(isExpressionDrawOver)
							{					
								isActTimeRunOut_5();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;
									isExpressionDrawOver=false;
									curStep=2;
								}
							}							
						break;
					case 2:
							if(curPlayerAniID==0)
							{
								aniPlayer.setAnimation(2);		
								aniPlayer.update();								
								curPlayerAniID=2;
								isPlayerFaceLeftSide=false;
								curStep=3;
							}						
						break;
					case 3:
							if(curPlayerAniID==2 && aniPlayer.currentStep >= aniPlayer.curAd.frameID.length -1)//加速动画
							{
								aniPlayer.setAnimation(1);		
								aniPlayer.update();
								curPlayerAniID=1;
								isPlayerFaceLeftSide=false;
								curStep=4;
							}
							//继续执行下面的移动
					case 4:
							if(curPlayerX<SCREENWIDTH/2)//走到屏幕一半
							{
								curPlayerX+=8;								
							}else{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;
	
									setDrawExpression(6);
									curStep=5;
								}
							}							
						break;
					case 5:
						if(isExpressionDrawOver)
						{					
							isFadeAwayEffectOn=true;//玩家淡出画面
							curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
							curStep=6;
						}					
						break;
					case 6:
							if(!isFadeAwayEffectOn)
							{
								//切换关卡或装地图
								gotoSceneGate();									
								//动画结束
								releaseActRes();
							}			
						break;
					}
			break;
			case 5://教学蝠鲼
				switch(curStep)
				{
					case 0:
							if(isPlayerFallenDown)
							{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut=false;
									setDrawExpression(34);									
									curStep=1;
								}
							}							
						break;
					case 1:
							// The manta moves in only while no expression is showing. Once its
							// screen x is no greater than SCREENWIDTH, it speaks.
							if(curStartDrawPosX+fishAct[0].curPosX>SCREENWIDTH)
							{
								if(isExpressionDrawOver)
								{
									fishAct[0].curPosX-=5;
								}
							}else{
								setDrawExpression(14,fishAct[0].isDirLeft);//吸吸吸吸
								isDrawExpression=false;		
								fishAct[0].isDrawExpression=true;
								curStep=2;
							}
						break;
					case 2:
							if(isExpressionDrawOver)
							{
								int x = fishAct[0].curPosX+fishAct[0].ani.curFd.atkRect.x+fishAct[0].ani.curFd.atkRect.width/2;
								int y = fishAct[0].curPosY+fishAct[0].ani.curFd.atkRect.y+fishAct[0].ani.curFd.atkRect.height/2;
								// is stays true only if every small fish has been hidden this
								// frame. The closing timer and the next expression start only
								// then.
								boolean is = true;	
								// Index 0 is the manta itself, so only actors from index 1 are
								// pulled in. Each moves 5 px per axis toward the centre of the
								// manta's attack rectangle. x and y are map coordinates, while the
								// collision test below adds curStartDrawPosX/Y to both sides.
								for(byte i=1;i<fishAct.length;i++)
								{								
									//开始吃								
									if(fishAct[i].curPosX<x)
									{
										fishAct[i].curPosX+=5;
									}else
									if(fishAct[i].curPosX>x)
									{
										fishAct[i].curPosX-=5;
									}
									if(fishAct[i].curPosY<y)
									{
										fishAct[i].curPosY+=5;
									}else
									if(fishAct[i].curPosY>y)
									{
										fishAct[i].curPosY-=5;
									}								
									
									if(Fish.isCollideWith(fishAct[0].curPosX+curStartDrawPosX+fishAct[0].ani.curFd.atkRect.x
											,fishAct[0].curPosY+curStartDrawPosY+fishAct[0].ani.curFd.atkRect.y	
											,fishAct[0].ani.curFd.atkRect.width
											,fishAct[0].ani.curFd.atkRect.height							
											,fishAct[i].curPosX+curStartDrawPosX+fishAct[i].ani.body.x
											,fishAct[i].curPosY+curStartDrawPosY+fishAct[i].ani.body.y
											,fishAct[i].ani.body.width
											,fishAct[i].ani.body.height	))
									{
										fishAct[i].isDrawFish = false;		
										fishAct[i].setDiePosition();
										// The bite animation is started only when it is not
										// already playing, so swallowing several fish does not
										// restart it every frame.
										if(fishAct[0].ani.skillID!=4)
										{
											fishAct[0].ani.setAnimation(4);
											fishAct[0].ani.update();											
										}		
									}
									//对象是否没有画？
									if(fishAct[i].isDrawFish)
									{
										is=false;
									}
								}	
								// Once the bite animation reaches its last frame, the manta
								// returns to animation 0.
								if(fishAct[0].ani.skillID==4)
								{
									if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
									{
										fishAct[0].ani.setAnimation(0);	
										fishAct[0].ani.update();
									}
								}
								if(is)
								{
									isActTimeRunOut_10();
									if(isActTimeRunOut)
									{
										isActTimeRunOut = false;
										isExpressionDrawOver=false;
										curStep=7;
										setDrawExpression(8,fishAct[0].isDirLeft);
										isDrawExpression=false;		
										fishAct[0].isDrawExpression=true;
									}
								}
							}
						break;
					case 3:
						if(isExpressionDrawOver)
						{
							isActTimeRunOut_10();
							if(isActTimeRunOut)
							{
								isActTimeRunOut = false;
								isExpressionDrawOver=false;
								curStep=7;
								setDrawExpression(12,fishAct[0].isDirLeft);
								isDrawExpression=false;		
								fishAct[0].isDrawExpression=true;
							}
						}					
						break;
					case 4:
							if(isExpressionDrawOver)
							{
								setDrawExpression(12,fishAct[0].isDirLeft);
								isDrawExpression=false;		
								fishAct[0].isDrawExpression=true;
								fishAct[0].ani.setAnimation(2);
								fishAct[0].isDirLeft = false;
								fishAct[0].ani.update();
								curStep=5;
							}	
						break;
					case 5:
							// The turn animation 2 gives way to swimming right (1). The manta then
							// moves until it is half a body width past the right edge.
							if(fishAct[0].ani.skillID == 2)
							{
								if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
								{
									fishAct[0].ani.setAnimation(1);
								}	
							}
							if(fishAct[0].ani.skillID == 1)//向右移动
							{
								if(curStartDrawPosX+fishAct[0].curPosX<SCREENWIDTH+fishAct[0].ani.body.width/2)
								{
									fishAct[0].curPosX+=5;
								}else{
									isFadeAwayEffectOn=true;//玩家淡出画面
									curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
									curStep=6;
								}
							}
						break;
					case 6:
							if(!isFadeAwayEffectOn)
							{							
								gotoSceneGate();							
							}	
						break;
					case 7:
							if(isExpressionDrawOver)
							{
								if(fishAct[0].ani.skillID == 4)
								{	
									if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
									{
										fishAct[0].ani.setAnimation(0);	
										fishAct[0].ani.update();
									}
								}
								if(fishAct[0].ani.skillID == 0)
								{									
									setDrawExpression(18);
									curStep=4;
								}
							}
						break;
					}
			break;
			case 6://教学电鳐
					switch(curStep)
					{
						case 0:
							if(isPlayerFallenDown)
							{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									// isOk becomes true only when both actors are in place.
									// fishAct[0] slides to half a body width right of screen
									// centre at 6 px per frame. fishAct[1] only starts moving once
									// fishAct[0] is left of three quarters of the screen. For
									// example, with SCREENWIDTH 240 and a body width of 40,
									// fishAct[0] stops at 140 and fishAct[1] starts once
									// fishAct[0] is below 180.
									boolean isOk = true;
									if(fishAct[0].curPosX>SCREENWIDTH/2+fishAct[0].ani.body.width/2)
									{
										fishAct[0].curPosX-=6;								
										isOk=false;
									}
									if(fishAct[0].curPosX<SCREENWIDTH*3/4 && fishAct[1].curPosX>SCREENWIDTH+fishAct[0].ani.body.width/2)
									{
										fishAct[1].curPosX-=8;							
										isOk=false;
									}
									if(isOk)
									{										
										isActTimeRunOut = false;
										// isPlayerFallenDown is reset so step 0 is not entered
										// again with the fall still flagged.
										isPlayerFallenDown = false;
										curStep=8;	
									}	
								}
							}						
							break;
						case 1:
							if(isExpressionDrawOver)
							{					
								isActTimeRunOut_5();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;	
									curStep=13;
								}
							}							
						break;
						case 2:
							if(isExpressionDrawOver)
							{
								if(!isActPlayerEat)
								{
									curPlayerX+=10;//逼近敌人
								}else{
									isActTimeRunOut_10();	
									if(isActTimeRunOut)
									{
										isActTimeRunOut=false;
										setDrawExpression(16);
										curStep=3;
									}
								}
							}							
							break;
						case 3:
								if(isExpressionDrawOver)
								{						
									isActTimeRunOut_10();
									if(isActTimeRunOut)
									{										
										isActTimeRunOut = false;
										isExpressionDrawOver = false;
										setDrawExpression(18,fishAct[0].isDirLeft);
										isDrawExpression=false;		
										fishAct[1].isDrawExpression=true;
										curStep=5;
									}							
								}
							break;	
						case 4:
								//判断姿势
								if(curPlayerAniID==1)
								{
									isActTimeRunOut_10();
									if(isActTimeRunOut)
									{
										isActTimeRunOut=false;
										setDrawExpression(12);
										curStep=12;
									}
								}
								break;		
						case 5:
							if(isExpressionDrawOver)
							{
								//调头
								aniPlayer.setAnimation(3);		
								aniPlayer.update();
								curPlayerAniID=3;
								isPlayerFaceLeftSide=true;
								curStep=6;
							}								
						break;
						case 6:
							if(curPlayerAniID==0)
							{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;	
									curStep=10;
								}
							}							
							break;	
						case 7:
								if(!isFadeAwayEffectOn)
								{
									gotoSceneGate();
									//动画结束
									releaseActRes();		
								}
							break;
						case 8:
							isActTimeRunOut_10();
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								setDrawExpression(26);
								// The extra expression is placed at fishAct[1]'s body corner in
								// map coordinates.
								setExpressionExtra(26,true,fishAct[1].curPosX+fishAct[1].ani.body.x,fishAct[1].curPosY+fishAct[1].ani.body.y);
								curStep=1;//执行完毕切换到下一个状态
							}							
							break;
						case 10:
							if(curPlayerX>SCREENWIDTH/5)
							{
								curPlayerX-=8;
							}else{								
								aniPlayer.setAnimation(2);		
								aniPlayer.update();
								curPlayerAniID=2;
								isPlayerFaceLeftSide=false;
								curStep=4;
							}
							break;
						case 11:				
							if(isExpressionDrawOver)
							{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;			
									curStep=2;;
								}
							}						
							break;
						case 12:
							if(isExpressionDrawOver)
							{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut=false;
									isFadeAwayEffectOn=true;//玩家淡出画面
									curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
									curStep=7;
								}
							}					
							break;
						case 13:
							isActTimeRunOut_5();
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								fishAct[0].ani.setAnimation(2);	
								fishAct[0].ani.update();
								curStep=14;
							}							
							break;
						case 14:
							// This is a turn-and-swim cycle. Each animation advances to the next
							// when its last frame is reached: 2 to 1 (facing right), 1 to 3, 3 to
							// 0 (facing left). When the ray is on animation 0, the timer runs and
							// then it speaks.
							if(fishAct[0].ani.skillID == 2)
							{
								if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
								{
									fishAct[0].ani.setAnimation(1);
									fishAct[0].isDirLeft=false;
								}
							}else							
							if(fishAct[0].ani.skillID == 1)
							{
								if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
								{
									fishAct[0].ani.setAnimation(3);
									fishAct[0].isDirLeft=true;
								}
							}else							
							if(fishAct[0].ani.skillID == 3)
							{
								if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
								{
									fishAct[0].ani.setAnimation(0);
									fishAct[0].isDirLeft=true;
								}
							}else
							{
								if(fishAct[0].ani.skillID == 0)
								{
									isActTimeRunOut_10();
									if(isActTimeRunOut)
									{
										isActTimeRunOut=false;
										setDrawExpression(24,fishAct[0].isDirLeft);
										fishAct[0].isDrawExpression=true;
											curStep=11;
									}									
								}		
							}
							break;
						}
			break;
			case 7:
					switch(curStep)
					{
						case 0:
							setDrawExpression(20,fishAct[0].isDirLeft);				
							isDrawExpression=false;		
							fishAct[0].isDrawExpression=true;
							curStep=1;
							break;
						case 1:
								if(isExpressionDrawOver)
								{					
									setDrawExpression(16);
								}
							
								if(fishAct[0].isDirLeft)
								{							
									if(fishAct[0].curPosX>-fishAct[0].ani.body.width/2-curStartDrawPosX)
									{
										fishAct[0].curPosX-=4;	
									}else
									{		
										//转身
										fishAct[0].ani.setAnimation(1);	
										fishAct[0].isDirLeft=false;	
										fishAct[0].ani.update();
										// The fish is aligned to fishAct[1]'s y on turning, so the
										// charge in step 2 runs on the same line as the predator.
										fishAct[0].curPosY=fishAct[1].curPosY;	
										curStep=2;	
									}
								}else{
									if(fishAct[0].curPosX<SCREENWIDTH+fishAct[0].ani.body.width/2-curStartDrawPosX)
									{
										fishAct[0].curPosX+=4;							
									}else
									{
										fishAct[0].ani.setAnimation(0);		
										fishAct[0].isDirLeft=true;	
										fishAct[0].ani.update();
										fishAct[0].curPosY=fishAct[1].curPosY;	
										curStep=2;	
									}
								}
							this.dealWithPlayerFaceSide(fishAct[0].curPosX+curStartDrawPosX);
							break;
						case 2:
								// Prey and predator close in on each other at 5 and 7 px per
								// frame, until the attack rectangle of fishAct[1] meets the body
								// of fishAct[0].
								if(fishAct[0].isDirLeft)
								{
									fishAct[0].curPosX-=5;
									fishAct[1].curPosX+=7;
								}else
								{
									fishAct[0].curPosX+=5;
									fishAct[1].curPosX-=7;
								}
								
								// This collision test uses screen positions on both sides: map x
								// plus curStartDrawPosX, plus the rectangle offset.
								if(Fish.isCollideWith(fishAct[1].curPosX+curStartDrawPosX+fishAct[1].ani.curFd.atkRect.x
										,fishAct[1].curPosY+curStartDrawPosY+fishAct[1].ani.curFd.atkRect.y	
										,fishAct[1].ani.curFd.atkRect.width
										,fishAct[1].ani.curFd.atkRect.height	
										
										,fishAct[0].curPosX+curStartDrawPosX+fishAct[0].ani.body.x
										,fishAct[0].curPosY+curStartDrawPosY+fishAct[0].ani.body.y
										,fishAct[0].ani.body.width
										,fishAct[0].ani.body.height	))
									{
										fishAct[0].isDrawFish=false;
										if(fishAct[1].isDirLeft)
										{
											fishAct[1].ani.setAnimation(4);//咬左边
											
										}else{
											fishAct[1].ani.setAnimation(5);//咬右边
											
										}
										fishAct[1].ani.update();								
										curStep=3;								
									}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							break;
						case 3:
								if(fishAct[1].ani.skillID == 4  ||  fishAct[1].ani.skillID == 5)
								{
									if(fishAct[1].ani.currentStep >= fishAct[1].ani.curAd.frameID.length -1)
									{
										//切换方向
										if(fishAct[1].isDirLeft)
										{
											fishAct[1].ani.setAnimation(2);//转向向游								
											fishAct[1].isDirLeft=false;
										}else{
											fishAct[1].ani.setAnimation(3);//转向向游								
											fishAct[1].isDirLeft=true;
										}												
										setDrawExpression(22);//得瑟
										fishAct[1].ani.update();								
										curStep=5;
									}
								}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);							
							break;
						case 5:
								if(fishAct[1].ani.currentStep >= fishAct[1].ani.curAd.frameID.length -1)
								{								
									if(fishAct[1].isDirLeft)//朝左游
									{
										fishAct[1].ani.setAnimation(0);	
										curStep=6;						
									}else							
									{
										fishAct[1].ani.setAnimation(1);	
										curStep=6;
									}
									fishAct[1].ani.update();	
								}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);								
							break;
						case 6:							
								if(fishAct[1].isDirLeft)
								{
									if(fishAct[1].curPosX>-fishAct[1].ani.body.width/2-curStartDrawPosX)
				        			{
										fishAct[1].curPosX-=3;	
				        			}else{
				        				curStep=8;                             
				        			}
								}else{
									if(fishAct[1].curPosX<SCREENWIDTH+fishAct[1].ani.body.width/2-curStartDrawPosX)
				        			{						
										fishAct[1].curPosX+=3;							
				        			}else{
				        				curStep=8;
				        			}
								}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);								
							break;
						case 8:
								if(isExpressionDrawOver)
								{
									isFadeAwayEffectOn=true;//玩家淡出画面
									curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
									curStep=9;
								}
							break;
						case 9:
								if(!isFadeAwayEffectOn)
								{	
									//鱼都游开									
									if(fish!= null)
									{
										for(byte i=0;i<fish.length;i++)
										{
											if(fish[i]!=null)
											{
												fish[i].isSwimAwayOn=true;
											}else{
												break;
											}
										}
									}	
									//进入下个场景
									isGameFinishedStart=true;//游戏结束	
									curFinishType = 0;
									releaseActRes();							
									curStatus = 1;			
								}
						break;	
					}
			break;
			case 8:
					switch(curStep)
					{
						case 0:
								if(isPlayerFallenDown)
								{
									curStep=1;
								}								
								break;
						case 1:
							// The girl slides left 4 px per frame until she is no further right
							// than three quarters of SCREENWIDTH.
							if(curAniActX>SCREENWIDTH*3/4)
							{
								this.curAniActX-=4;
							}else{
								setDrawExpression(26);
							
								curStep=3;//执行完毕切换到下一个状态
							}
							break;		
						case 3:
							if(isExpressionDrawOver)
							{								
								// isDrawExpressionForGirl moves the bubble onto the girl; the
								// player's own flag is cleared.
								setDrawExpression(28,isGirlFaceLeft);//女孩握着双手
								isDrawExpression=false;		
								isDrawExpressionForGirl=true;								
								curStep=4;
							}
							break;
						case 4:
							if(isExpressionDrawOver)
							{	
								aniAct.setAnimation(2);
								curStep=5;
								aniAct.update();
							}
							break;
						case 5:
							if(aniAct.skillID == 2)
							{
								if(aniAct.currentStep >= aniAct.curAd.frameID.length -1)
								{
									aniAct.setAnimation(1);
									aniAct.update();
									isGirlFaceLeft=false;									
									curStep=6;								
								}
							}
							break;
						case 6:
							if(curAniActX<SCREENWIDTH+aniAct.body.width)
							{
								this.curAniActX+=5;
							}else{
								isFadeAwayEffectOn=true;//玩家淡出画面
								curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
								curStep=7;	
							}
							break;
						case 7:
							if(!isFadeAwayEffectOn)
							{
								// The girl's image and data are dropped before releaseActRes and
								// the scene change.
								this.imgGirl = null;	
								this.crdGirl = null;
								aniAct = null;
								releaseActRes();
								gotoSceneGate();
							}
							break;
					}
			break;
			case 9:
				switch(curStep)
				{
					case 0:
							if(this.curAniActX <curPlayerX+aniAct.body.width+aniPlayer.body.width/2)
							{
								this.curAniActX += 4;
							}else{
								aniAct.setAnimation(3);
								aniAct.update();isGirlFaceLeft=true;
								// Clearing the flag here matters because the previous scene may
								// have left it true. Without it, the check in step 1 would fire on
								// the first frame and show the player's line before the girl has
								// turned.
								isExpressionDrawOver=false;
								curStep=1;
							}
							this.dealWithPlayerFaceSide(curAniActX);
						break;
					case 1:	
							if(aniAct.skillID == 3)
							{
								if(aniAct.currentStep >= aniAct.curAd.frameID.length -1)
								{
									this.setDrawExpression(30,isGirlFaceLeft);
									isDrawExpression=false;		
									isDrawExpressionForGirl=true;								
									aniAct.setAnimation(0);
									aniAct.update();
								}
							}										
							if(isExpressionDrawOver)
							{
								isDrawExpressionForGirl=false;
								setDrawExpression(32);
								curStep=2;
							}	
						break;
					case 2:
							if(isExpressionDrawOver)
							{
								setDrawExpression(28,isGirlFaceLeft);//女孩握着双手
								isDrawExpression=false;		
								isDrawExpressionForGirl=true;								
								curStep=3;
							}
						break;
					case 3:
							if(isExpressionDrawOver)
							{
								isDrawExpressionForGirl=false;
								aniAct.setAnimation(2);
								aniAct.update();
								isGirlFaceLeft=false;								
								curStep=4;
							}
						break;
					case 4:
							if(aniAct.skillID == 2)
							{
								if(aniAct.currentStep >= aniAct.curAd.frameID.length -1)
								{
									aniAct.setAnimation(1);
									aniAct.update();				
									curStep=5;								
								}
							}	
						break;
					case 5:
							curAniActX+=5;
							// fishAct[0] starts to swim only after curAniActX passes three
							// quarters of SCREENWIDTH minus curStartDrawPosX.
							if(curAniActX>SCREENWIDTH*3/4-curStartDrawPosX)
							{
								fishAct[0].curPosX+=7;
							}	
							if(fishAct[0].curPosX>SCREENWIDTH+fishAct[0].ani.body.width-curStartDrawPosX)
							{	
								setDrawExpression(34);
								curStep=7;
							}								
							if(curStartDrawPosX+curAniActX>SCREENWIDTH)
							{
								this.dealWithPlayerFaceSide(fishAct[0].curPosX+curStartDrawPosX);
							}	
						break;
					case 6:
								if(!isFadeAwayEffectOn)
								{
									this.imgGirl = null;	
									this.crdGirl = null;
									aniAct = null;
									releaseActRes();
									gotoSceneGate();
								}
						break;
					case 7:
							if(isExpressionDrawOver)
							{
								isFadeAwayEffectOn=true;//玩家淡出画面
								curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
								curStep=6;									
							}
						break;
				}
			break;
			case 10:
				switch(curStep)
				{
					case 0:
						// The girl walks right 3 px per frame until past a quarter of the screen.
						if(curAniActX>SCREENWIDTH/4)
						{
							setDrawExpression(14,isGirlFaceLeft);//摆手								
							isDrawExpression=false;		
							isDrawExpressionForGirl=true;	
							this.dealWithPlayerFaceSide(curAniActX);	
							curStep=5;
						}else{
							curAniActX+=3;
						}					
						break;
					case 1:
						curAniActX+=5;
						fishAct[0].curPosX+=10;
						// aniAct is set to null when the girl is caught, so this guard stops the
						// girl collision test from running again.
						if(aniAct!=null)
						{		
							if(Fish.isCollideWith(fishAct[0].curPosX+curStartDrawPosX+fishAct[0].ani.curFd.atkRect.x
									,fishAct[0].curPosY+curStartDrawPosY+fishAct[0].ani.curFd.atkRect.y	
									,fishAct[0].ani.curFd.atkRect.width
									,fishAct[0].ani.curFd.atkRect.height	
									,curAniActX+aniAct.body.x
									,curAniActY+aniAct.body.y
									,aniAct.body.width
									,aniAct.body.height))
							{
								setDrawExpression(18);
								isDrawExpressionForGirl=false;
								aniAct = null;
								fishAct[0].ani.setAnimation(5);//进攻
								fishAct[0].ani.update();	
								curStep=3;	
							}
						}
						// Any small fish the shark's attack rectangle touches is hidden and moved
						// to its die position. This runs whether or not the girl has been caught.
						if(Fish.isCollideWith(fishAct[0].curPosX+curStartDrawPosX+fishAct[0].ani.curFd.atkRect.x
								,fishAct[0].curPosY+curStartDrawPosY+fishAct[0].ani.curFd.atkRect.y	
								,fishAct[0].ani.curFd.atkRect.width
								,fishAct[0].ani.curFd.atkRect.height	
								
								,fishAct[1].curPosX+curStartDrawPosX+fishAct[1].ani.body.x
								,fishAct[1].curPosY+curStartDrawPosY+fishAct[1].ani.body.y
								,fishAct[1].ani.body.width
								,fishAct[1].ani.body.height	))
						{
							fishAct[1].isDrawFish=false;
							fishAct[1].setDiePosition();
						}
						this.dealWithPlayerFaceSide(curAniActX);
						if(isExpressionDrawOver)
						{							
							isExpressionDrawOver=false;
							isDrawExpressionForGirl=false;													
						}
						break;
					case 2:							
							if(!isFadeAwayEffectOn)
							{
								this.imgGirl = null;	
								this.crdGirl = null;
								aniAct = null;
								releaseActRes();
								gotoSceneGate();
							}				
						break;
					case 3:
								if(fishAct[0].ani.skillID == 5)
								{
									if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
									{
										fishAct[0].ani.setAnimation(1);
										fishAct[0].ani.update();
									}
								}		
								fishAct[0].curPosX+=10;
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;
									curStep=4;
								}
						break;
					case 4:	
								if(fishAct[0].ani.skillID == 5)
								{
									if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
									{
										fishAct[0].ani.setAnimation(1);	
										fishAct[0].ani.update();
									}
								}		
							fishAct[0].curPosX+=10;
							curPlayerX+=5;
							if(fishAct[0].curPosX+curStartDrawPosX>SCREENWIDTH+fishAct[0].ani.body.width/2)
							{
								//开始淡出
								isFadeAwayEffectOn=true;//玩家淡出画面
								curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
								curStep=2;	
							}
							break;	
					case 5:		
							if(isExpressionDrawOver)
							{
								curStep=1;
							}
						break;
				}			
			break;
			case 11:
					switch(curStep)
					{
						case 0:
						// The script waits for the last-scene effect to end before the final
						// lines.
						if(!isLastActEffectOn)
						{
							setDrawExpression(36);
							setExpressionExtra(36,true,curAniActX-aniAct.body.width/2,curAniActY-aniAct.body.height/2);
							curStep=2;
						}
						break;
					case 2:	
							if(isExpressionDrawOver)
							{								
								setDrawExpression(38);
								isDrawExpression=false;		
								isDrawExpressionForGirl=true;								
								curStep=3;
							}
						break;
					case 3:	
						if(isExpressionDrawOver)
						{
							isShowEndWords=true;//大字体 游戏结束
							isLessonBorderShow=true;
							aniAct.setAnimation(2);
							aniAct.update();
							curStep=4;
						}
						break;
					case 4:
						reduceBackSwimmingFishX();
						this.dealWithPosAround();
						if(aniAct.skillID == 2)
						{
							if(aniAct.currentStep >= aniAct.curAd.frameID.length -1)
							{
								aniAct.setAnimation(1);
								aniAct.update();									
							}
						}
						// The next line stays here until something else clears isShowEndWords. The
						// text data is released before the fade.
						if(!isShowEndWords)
						{		
							isLessonBorderShow = false;
							CommonTools.releaseTextData();
							//剧情演示完毕
							isFadeAwayEffectOn=true;//玩家淡出画面
							curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
							curStep=5;			
						}				
						break;
					case 5:	
						if(!isFadeAwayEffectOn)
						{				
							//鱼都游开									
							if(fish!= null)
							{
								for(byte i=0;i<fish.length;i++)
								{
									if(fish[i]!=null)
									{
										fish[i].isSwimAwayOn=true;
									}else{
										break;
									}
								}
							}
							// isPaintLocked stays true while the scene is ended and the background
							// fish images and girl resources are dropped. It is cleared again at
							// the end of this same frame.
							isPaintLocked=true;//没画完背景 不准画出来
							isLastShowNeedToDrawBack=false;

							isGameFinishedStart=true;//游戏结束	
							curFinishType = 0;
							releaseActRes();							
							curStatus = 1;						
							
							// imgBackSwimmingFishs must still be non-null here; it is nulled just
							// below. No step of this scene may call reduceBackSwimmingFishX after
							// this point.
							for(byte i=0;i<imgBackSwimmingFishs.length;i++)
							{
								imgBackSwimmingFishs[i] = null;
							}
							imgBackSwimmingFishs = null;
							
							this.imgGirl = null;	
							this.crdGirl = null;
							aniAct = null;	
							isPaintLocked=false;
							
						}				
						break;		
					}
			break;
		}
	}

	/**
	 * The animation is switched only on a change of direction, so a running animation is not
	 * restarted each frame. An equal x leaves the facing unchanged.
	 */
	private void dealWithPlayerFaceSide(int iDestX) {
		if ((curPlayerX < iDestX) && isPlayerFaceLeftSide) {
			aniPlayer.setAnimation(2);
			curPlayerAniID = 2;
			isPlayerFaceLeftSide = false;
		} else if (curPlayerX > iDestX && !isPlayerFaceLeftSide) {
			aniPlayer.setAnimation(3);
			curPlayerAniID = 3;
			isPlayerFaceLeftSide = true;
		}
	}

	public void dealWithActInitLogic() {
		isInActForFishInit = true;
		setCurLightSwitcher();
		boolean isToGotoSceneGate = true;
		// Each scene (0 to 2) and gate (0, 3 or 7) pair picks act resource scene * 4 + n. Gate 0
		// uses n = 0, gate 3 uses n = 1, and gate 7 uses n = 2, or n = 3 after a game finish. For
		// example, scene 1, gate 7, finished gives 7.
		switch (rmsCurSceneTemp) {
		case 0:
			switch (curSelectLevelGateTemp) {
			case 0:
				isToGotoSceneGate = false;
				initActRes(0);
				break;
			case 3:
				isToGotoSceneGate = false;
				initActRes(1);
				break;

			case 7:
				isToGotoSceneGate = false;
				if (isActInitGameFinishCase) {
					isActAfterGameFinish = true;
					initActRes(3);
				} else
					initActRes(2);
				break;

			default:
				isAfterActShow = false;
				break;
			}
			break;

		case 1:
			switch (curSelectLevelGateTemp) {
			case 0:
				isToGotoSceneGate = false;
				initActRes(4);
				break;
			case 3:
				isToGotoSceneGate = false;
				initActRes(5);
				break;

			case 7:
				isToGotoSceneGate = false;
				if (isActInitGameFinishCase) {
					isActAfterGameFinish = true;
					initActRes(7);
				} else
					initActRes(6);
				break;

			default:
				isAfterActShow = false;
				break;
			}
			break;

		case 2:
			switch (curSelectLevelGateTemp) {
			case 0:
				isToGotoSceneGate = false;
				initActRes(8);
				break;
			case 3:
				isToGotoSceneGate = false;
				initActRes(9);
				break;

			case 7:
				isToGotoSceneGate = false;
				if (isActInitGameFinishCase) {
					isActAfterGameFinish = true;
					initActRes(11);
				} else
					initActRes(10);
				break;

			default:
				isAfterActShow = false;
				break;
			}
			break;

		default:
			break;
		}

		if (isToGotoSceneGate) {
			isInActForFishInit = false;
		}

		// The finish flag is used up on every call, so the next init does not repeat the ending
		// act.
		isActInitGameFinishCase = false;
		// With no act to show, go straight to status 1 and the scene gate.
		if (!isAfterActShow) {
			curStatus = 1;
			gotoSceneGate();
		}

	}

	/**
	 * Toggles music on or off. The player thread is created once and kept.
	 */
	public void setMusic() {
		if (sMusic == null) {
			sMusic = new SoundThread("/music/main.ogg", "audio/midi", true);
			sMusic.setSoundLevel(100);
			sMusic.setLoop(true);
			sMusic.start();
		}

		if (!isMusic) {
			sMusic.setLoop(true);
			sMusic.start();
			isMusic = true;
		}
		else {
			sMusic.stop();
			isMusic = false;
		}
	}

	public void initSounds() {
		isSound = true;
		if (ss == null) {
			ss = new SoundThread[4];

			ss[0] = new SoundThread(
					"/sounds/playereat.ogg", "audio/x-wav", false);
			ss[1] = new SoundThread(
					"/sounds/starpickup.ogg", "audio/x-wav", false);
			ss[2] = new SoundThread(
					"/sounds/playergrow.ogg", "audio/x-wav", false);
			ss[3] = new SoundThread(
					"/sounds/playerdie.ogg", "audio/x-wav", false);
		}
	}

	public void setSounds() {
		if (isSound) {
			isSound = false;
		} else {
			initSounds();
			isSound = true;
		}
	}

	/**
	 * Only acts while music is enabled, so pausing and resuming never change the user's setting.
	 */
	public static void stopMusic() {
		if (isMusic && sMusic != null)
			sMusic.stop();
	}

	public static void startMusic() {
		if (isMusic && sMusic != null) {
			sMusic.setLoop(true);
			sMusic.start();
		}
	}

	/**
	 * Starting at x 800 puts the airship off the right edge. sc 1 means flying in, 2 parked, 3
	 * flying out and 4 gone.
	 */
	public void initShopRes() {
		shopIndex = 0;
		xx = 800;
		speed = 25;
		sc = 1;
		if (shopText == null) {
			shopText = new Image[5];
			for (int i = shopText.length - 1; i >= 0; i--)
				shopText[i] = CommonTools.getImage("menu/rightMenu/" + i);

			shopAirShip1 = CommonTools
					.getImage("menu/rightMenu/airship1");
			shopAirShip2 = new Animation("/menu/rightMenu/airship2.png",
					"/menu/rightMenu/airship2.crd");
		}
		initBuy();
	}

	public void drawShop(Graphics g) {
		// At 25 px per frame, x reaches 75 on frame 29 and is clamped to 90.
		if ((sc == 1) && ((xx -= speed) < 90)) {
			sc = 2;
			xx = 90;
			speed = 35;
			shopAirShip2.setAnimation(1);
		}

		// After leaving the screen, the menu is hidden and the game resumes.
		if ((sc == 3) && ((xx -= speed) < -600)) {
			sc = 4;
			xx = -600;
			isDrawRightMenu = false;
			isGamePaused = false;
		}
		// The second part is drawn 520 px right of the first so both move together.
		shopAirShip2.draw(g, xx + 520, 90);
		shopAirShip2.update();
		g.drawImage(shopAirShip1, xx, 20, 0);
		if (sc == 2) {
			if (isShowBuy)
				drawBuy(g);
			else {
				g.drawImage(shopText[0], 160, 250, 0);
				// shopIndex must be 0 to 3 to stay inside the five text images.
				g.drawImage(shopText[shopIndex + 1], 160, 250, 0);
			}
			g.drawImage(imgMenuRightButton, imgBackX, imgBackY, 0);
		}
	}

	/**
	 * Slot 0 is the panel, 1 to 4 the items by shopIndex + 1, 5 OK, 6 NO, 7 success, 8 fail and 9
	 * buying. Positions are computed once, on first load.
	 */
	public void initBuy() {
		if (buyImgs == null) {
			buyImgs = new Image[10];
			for (int i = 0; i < 5; i++) {
				buyImgs[i] = CommonTools
						.getImage("menu/rightMenu/shop/" + i);
			}
			buyImgs[5] = CommonTools
					.getImage("menu/rightMenu/shop/00");
			buyImgs[6] = CommonTools
					.getImage("menu/rightMenu/shop/01");
			buyImgs[7] = CommonTools
					.getImage("menu/rightMenu/shop/success");
			buyImgs[8] = CommonTools
					.getImage("menu/rightMenu/shop/fail");
			buyImgs[9] = CommonTools
			.getImage("menu/rightMenu/shop/buying");

			buyImgW = buyImgs[0].getWidth();
			buyImgH = buyImgs[0].getHeight();
			buyImgX = (SCREENWIDTH - buyImgW) / 2;
			buyImgY = (SCREENHEIGHT - buyImgH) / 2;

			buyImgOKW = buyImgs[5].getWidth();
			buyImgOKH = buyImgs[5].getHeight();
			buyImgOKX = buyImgX;
			// OK sits at the panel's bottom-left corner. NO uses the same y at the bottom-right.
			buyImgOKY = buyImgY + buyImgH - buyImgOKH;

			buyImgNOX = buyImgX + buyImgW - buyImgOKW;

			buyImgFinishX = (SCREENWIDTH - buyImgs[7].getWidth()) / 2;
			buyImgFinishY = (SCREENHEIGHT - buyImgs[7].getHeight()) / 2;
		}

	}

	public void drawBuy(Graphics g) {
		g.drawImage(buyImgs[0], buyImgX, buyImgY, 0);
		if (showBuyIndex == 0) {
			g.drawImage(buyImgs[shopIndex + 1], buyImgX, buyImgY, 0);
			g.drawImage(buyImgs[5], buyImgOKX, buyImgOKY, 0);
		} else {
			// showBuyIndex 1 shows success, 2 shows fail and 3 shows buying.
			g.drawImage(buyImgs[showBuyIndex + 6], buyImgFinishX, buyImgFinishY,
					0);
		}
		// The NO button is hidden while a purchase is in progress.
		if (showBuyIndex != 3)
			g.drawImage(buyImgs[6], buyImgNOX, buyImgOKY, 0);
	}

	public void drawDemoFish(Graphics g) {
		if (ff == null) {
			ff = new Animation("/fish/player1.png",
					"/fish/player1.crd");
		}
		fs -= 25;
		ff.update();
		ff.draw(g, fs, 50);
		// The fish moves 25 px left per frame and reappears at x 800 once past the left edge.
		if (fs < 0) {
			fs = 800;
		}
	}

	public void initSystemMenu() {
		if (sysMenu == null) {
			sysMenu = new Image[2];
			sysMenu[0] = CommonTools
					.getImage("menu/leftMenu/back");
			sysMenu[1] = CommonTools.getImage("menu/leftMenu/no");

			sysMenuBackX = (SCREENWIDTH - sysMenu[0].getWidth()) >> 1;
			sysMenuBackY = (SCREENHEIGHT - sysMenu[0].getHeight()) >> 1;
			sX = sysMenuBackX; sY = sysMenuBackY;
			mw = sysMenu[0].getWidth() / 3; mh = sysMenu[0].getHeight() / 2;
		}
	}

	public void drawSysMenu(Graphics g) {
		g.drawImage(sysMenu[0], sysMenuBackX, sysMenuBackY, 0);
		// The "no" mark is drawn at fixed positions over the disabled music or sound toggle.
		if (!isMusic)
			g.drawImage(sysMenu[1], 240, 278, 0);

		if (!isSound)
			g.drawImage(sysMenu[1], 370, 278, 0);
	}

	public static void drawCommonMenuBack1(Graphics g, int x, int y, int width,
			int height) {
		int bold1 = 2;
		int bold2 = bold1 - 1;
		// The title image sits directly above the box.
		if (imgCommonBackTitle != null)
			g.drawImage(imgCommonBackTitle, x, y - imgCommonBackTitle.getHeight(), 0);
		g.setColor(0xffe9d0);
		g.fillRect(x, y, width, height);
		g.setColor(0x0);
		g.fillRect(x, y, width, bold1);
		g.fillRect(x, y + height - bold1, width, bold1);
		g.fillRect(x, y, bold1, height);
		g.fillRect(x + width - bold1, y, bold1, height);
		// Loaded on first draw. Slot 3 reuses the game menu image when that is already loaded.
		if (imgCommonBack == null) {
			imgCommonBack = new Image[5];
			for (byte i = 0; i < imgCommonBack.length; i++) {
				if (i == 3 && imgGameMenuWordsBack2 != null)
					imgCommonBack[3] = imgGameMenuWordsBack2;
				else
					imgCommonBack[i] = CommonTools
							.getImage("menu/commonBack/" + i);
			}
		}
		int qw = imgCommonBack[4].getWidth();
		int qh = imgCommonBack[4].getHeight();
		// Corner images are inset 1 px, overlapping the 2 px border by one pixel.
		g.drawImage(imgCommonBack[4], x + bold2, y + bold2, 0);
		g.drawImage(imgCommonBack[4], x + width - qw - bold2, y + bold2, 0);

		g.drawImage(imgCommonBack[4], x + bold2, y + height - qh - bold2, 0);

		g.drawImage(imgCommonBack[4], x + width - qw - bold2,
				y + height - qh - bold2, 0);
	}

	public void initFinish() {
		if (finishImgs == null) {
			finishImgs = new Image[7];
			finishImgs[0] = CommonTools.getImage("aniFinish/back");
			finishImgs[1] = CommonTools.getImage("aniFinish/1");
			finishImgs[2] = CommonTools.getImage("aniFinish/2");
			finishImgs[3] = CommonTools.getImage("aniFinish/3");
			finishImgs[4] = CommonTools.getImage("aniFinish/4");
			finishImgs[5] = CommonTools.getImage("aniFinish/5");
			finishImgs[6] = CommonTools.getImage("aniFinish/6");
			finishBackX = (SCREENWIDTH - finishImgs[0].getWidth()) >> 1;
			finishBackY = (SCREENHEIGHT - finishImgs[0].getHeight()) >> 1;
			finishTitleX = (SCREENWIDTH - finishImgs[1].getWidth()) >> 1;
			finishTitleY = (SCREENHEIGHT - finishImgs[1].getHeight()) >> 1;
			finishDoX = (SCREENWIDTH - finishImgs[3].getWidth()) >> 1;
			finishDoY = (SCREENHEIGHT - finishImgs[3].getHeight()) >> 1;
		}
	}

	@Override
	public void notifySMS(int arg) {
		// \u4e70\u6210\u529f returnValue\u8fd4\u56de1
		isBuySucess = arg;
		if (arg == 1) {
			switch (shopIndex) {
			case 0:
				// This item is set to 1 rather than added to, so buying it again changes nothing.
				rmsPropNumber[4] = 1;
				break;
			case 1:
				rmsPropNumber[0] += 10;
				break;
			case 2:
				rmsPropNumber[3] += 10;
				break;
			case 3:
				rmsPropNumber[2] += 10;
				break;
			default:
				break;
			}
			// Counts are saved before the result screen is chosen.
			savePropNumber();
			showBuyIndex = 1;
			System.out.println("dhjks11111111111111111");
		}
		// 购买失败
		else {
			System.out.println("dhjks22222222222222222222");
			showBuyIndex = 2;
		}
	}

	public void buyOver() {
		isAskReg = false;
		isShowBuy = false;
		showBuyIndex = 0;
	}

	class PaoPao {
		private static final int INIT_POS_H = 5;

		private static final int INIT_POS_W = 2;

		private static final int INIT_TIME_START = 200;

		private static final int LIMIT_RAN_H = 50;
		private static final int LIMIT_W = 15;
		private static final int LIMIT_H = INIT_TIME_START;

		private static final byte PAOPAO_BASE_W = 5;
		private static final byte PAOPAO_RAN_W = 8;

		private int startX, startY;

		private int offsetX, offsetY;

		private int curStartTime;

		private int curRanStartTime;

		private int curRanLimitH;

		private int curLeftRightW;

		private byte indexPaoPao;

		private boolean isPoPaoDirLeft;

		private boolean isReady;

		public void setPaoPao() {
			curStartTime = 0;
			curRanStartTime = CommonTools.getRanNum() % INIT_TIME_START;
			offsetX = offsetY = 0;
			isReady = false;
			isPoPaoDirLeft = CommonTools.getRanNum() % 2 == 0 ? true : false;
			byte temp = (byte) (CommonTools.getRanNum() % 2);
			indexPaoPao = (byte) (CommonTools.getRanNum() % 2);
			// Two emitter points per scene: temp 0 reads columns 11 and 12, temp 1 reads columns
			// 13 and 14. The x jitter is taken % INIT_POS_W (2), and Java's % keeps the sign, so
			// the shift is -1, 0 or 1.
			startX = COLOR_GAME_BACK[rmsCurSceneTemp][temp * 2 + 11]
					+ (CommonTools.getRanNum() == 0 ? -1 : 1)
					* CommonTools.getRanNum() % INIT_POS_W;
			startY = COLOR_GAME_BACK[rmsCurSceneTemp][temp * 2 + 12];
			startY -= CommonTools.getRanNum() % INIT_POS_H;

			curLeftRightW = PAOPAO_BASE_W;
			curRanLimitH = CommonTools.getRanNum() % LIMIT_RAN_H;

		}
		
		public void setPaoPao2() {
			curStartTime = 0;
			curRanStartTime = CommonTools.getRanNum() % INIT_TIME_START;
			offsetX = offsetY = 0;
			isReady = false;
			isPoPaoDirLeft = CommonTools.getRanNum() % 2 == 0 ? true : false;
			byte temp = (byte) (CommonTools.getRanNum() % 2);
			indexPaoPao = (byte) (CommonTools.getRanNum() % 2);
			// Same as setPaoPao, but always uses the emitter points of scene row 1.
			startX = COLOR_GAME_BACK[1][temp * 2 + 11]
					+ (CommonTools.getRanNum() == 0 ? -1 : 1)
					* CommonTools.getRanNum() % INIT_POS_W;
			startY = COLOR_GAME_BACK[1][temp * 2 + 12];
			startY -= CommonTools.getRanNum() % INIT_POS_H;

			curLeftRightW = PAOPAO_BASE_W;
			curRanLimitH = CommonTools.getRanNum() % LIMIT_RAN_H;

		}

		PaoPao() {
			setPaoPao();
		}

		void drawPaoPao(Graphics g) {
			if (rmsCurSceneTemp != 1){
				if (isReady) {					
					int add = 0;
					// In scene 2, frames are offset by 2, except when curStatus is 3.
					if (curStatus != 3)
						if (rmsCurSceneTemp == 2)
							add = 2;
	
					CommonTools.drawOneFrame(g, imgPaoPao, (byte) (indexPaoPao + add),
							curStartDrawPosX + startX + offsetX, curStartDrawPosY
									+ startY - offsetY, PAOPAO_W, PAOPAO_H);
					// The horizontal wobble moves on roughly one frame in three.
					if (CommonTools.getRanNum() % 3 == 0) {
						if (isPoPaoDirLeft) {
							offsetX -= 1;
							if (offsetX <= -curLeftRightW) {
								isPoPaoDirLeft = CommonTools.getRanNum() % 2 == 0 ? true
										: false;
								curLeftRightW = CommonTools.getRanNum()
										% PAOPAO_RAN_W + PAOPAO_BASE_W;
							}
						} else {
							offsetX += 1;
							if (offsetX >= curLeftRightW) {
								isPoPaoDirLeft = CommonTools.getRanNum() % 2 == 0 ? true
										: false;
								curLeftRightW = CommonTools.getRanNum()
										% PAOPAO_RAN_W + PAOPAO_BASE_W;
							}
						}
						// A drift of LIMIT_W (15) px or more re-rolls the direction to pull the
						// bubble back.
						if (GMath.abs(offsetX) >= LIMIT_W) {
							isPoPaoDirLeft = CommonTools.getRanNum() % 2 == 0 ? true : false;
						}
					}
	
					offsetY += 1;
					// The bubble rises 1 px per frame and wraps back to its start after
					// curRanLimitH + LIMIT_H frames, between 200 and 249 when getRanNum is
					// non-negative.
					if (offsetY > curRanLimitH + LIMIT_H) {
						offsetY = 0;
					}
				} else {
					// Checking for zero first avoids a division by zero in the modulo. With zero
					// the bubble is ready at once, otherwise after a random number of frames.
					if (curRanStartTime == 0
							|| ((++curStartTime) % curRanStartTime == 0))
						isReady = true;
				}
			}
		}
	}
}
