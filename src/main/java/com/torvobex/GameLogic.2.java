package com.torvobex;

import com.mellerio.Device.SmsImpl;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl

{

	/**
	 * Static, so one pause flag is shared by every GameLogic instance and can be read without a
	 * reference to the canvas.
	 */
	public static boolean isGamePaused;//游戏暂停

	private final int BACKOFF_DOWN2;

	private final byte SCORE_ADDER;
	private final byte BAR_MINUS_SPEED;
	private final byte SCORE_ADDER_TIME;

	private final byte BAR_ADDSPEED;

	private final int[][] POS_DRAW_UI;
	private final byte MAX_BEEN_ELECTRIFIED;
	private final byte PLAYER_LIGHT_LEVEL_REDUCE_TIME;
	private final byte[] SCORE_POSY_OFFSET;
	private final byte STEP_LOGIC;
	private final byte REBORN_SPEED;
	private final byte MAX_DIE_NUM;
	private final byte STEP_OFFSET_1;
	private final byte STEP_OFFSET_2;
	private final int FINISH_X_20;
	private final int FINISH_Y_20;
	private final int FINISH_W_200;
	private final int FINISH_H_250;
	private final byte FINISH_SPEED_10;
	private Image[] imgGameFinishContent;
	private Image[] imgGameFinishWord;
	private final int[][] GAME_FINISH_POS;
	private final String ANI_PLAYER_RES_LOAD;
	private final byte DRAW_PAD_COUNTER_MAX;
	private final int[] ANI_SPEEDUP_POS;
	private final int[] COLOR_GAME;
	private Image gameBackGround;
	private final int[][] COLOR_GAME_BACK;
	private final int CIRCLE_ADD_R;//加速环的半径

	private final byte MAX_PLAYER_SPEED_CHANGE_TIME;

	private CanvasXCanvas canvasDialog;
	private CanvasXCanvas canvasWindow;
	//shop
	private Image imgMenu,imgShop;
	private final byte BUTTON_OFFSET_4;
	private final byte INDEX_PLUS;
	private final int[] GROW_UP_POS;
	private final short CURTAIN_W;
	private final short CURTAIN_H;
	//scene star number
	private final byte[] SCENE_STAR_NUM;

	private byte[] BACK_FISH_SPEED;
	private final byte[][] BACK_FISH_NUM;
	private String second,minute;
	private int[] POS_BOSS_BLOOD;

	private int lifeLineOffset;
	int growUpLine;
	//生命不足
	public boolean isShowBuyLife;

	private byte[] LESSON_OFFSET;
	private final byte LESSON_STEP_UP;
	private final byte LESSON_STEP_SHAKE;
	//文字
	private final String[][] LESSON_WORDS;

	private int[] LESSON_COLOR;
	private int[] LESSON_POS;
	private byte[] LESSON_RECT_ANGEL;

	private final byte LESSON_SHOW_SPEEDY;
	private final int lESSON_Y;
	private final int LESSON_W;
	private final int LESSON_H;
	private final int LESSON_COLOR_TEXT;
	private final byte LESSON_SPACE;

	private final int[] POS_LESSON_FISH;
	/**
	 * Static and mutable, so a change made from one place alters the width for all readers.
	 */
	public static int POUND_W=800;

	private final byte MAX_TIME_PAUSE_TIME;

	//menu
	private final byte STATUS_POUND;
	private final byte STATUS_MENU;

	private final byte TYPE_MAIN_MENU;
	private final byte TYPE_GAME_MENU;
	private final byte TYPE_SELECT_LEVEL;

	private Image imgMenuTitle,imgMenuRightButton;
	private final int[][] MENU_POS;
	private final byte MENU_POS_TITLE;
	private byte[] POINTER_OFFSET;

	private Image[] arrImgMainMenu;
	private final byte MAIN_MENU_SHOW_TOTAL_INDEX;
	private int[] mainMenuStartPos;
	private final byte MAIN_MENU_SPACE;

	private final byte MAINMENU_CASE_NEW;
	private final byte MAINMENU_CASE_CONTINUE;
	private final byte MAINMENU_CASE_MORE;
	private final byte MAINMENU_CASE_OPTION;
	private final byte MAINMENU_CASE_NET_MATCH;
	private final byte MAINMENU_CASE_HELP;
	private final byte MAINMENU_CASE_ABOUT;

	private final byte MAINMENU_CASE_QQ_RANK;
	private final byte MAINMENU_CASE_QQCENTER;
	private final byte MAINMENU_CASE_COOLGAMES;
	private final byte MAINMENU_CASE_EXIT;

	private byte[] MAINMENU_LINK;
	private byte[] MAINMENU_INDEX;
	/**
	 * Identity map of eight slots, 0 to 7. It is static and not final, so a reordering made
	 * through it is seen by every instance.
	 */
	private static byte[] LEFTMENU_INDEX ={0,1,2,3,4,5,6,7};
	private byte[] LEFTMENU_LINK;

	private Image[] arrImgGameMenu;
	private final byte GAME_MENU_TOTAL_INDEX;
	private int gameMenu_btn_index;
	private int[] GAMEMENU_TITLE_ANIPOS;

	private int[] GAME_MENU_H;
	private int[] GAME_MENU_WORDS;

	private final byte GAME_MENU_LEFTMOVE_SPEED;

	private int[][] selectLevelTitleTouch;

	private final byte MAX_ARROW_PRESSED_TIME;

	//图片
	private Image imgRectYes,imgRectNo;

	private int[] selectLevelStartPos;
	private final byte SCENE_1,SCENE_2,SCENE_3;

	private Image imgArrow;
	private final byte[] ARROW_OFFSET;
	private Image[] imgStar;

	private final byte STAR_SPACE_X_1_1;
	private byte STAR_SPACE_X_3_3;
	private final byte STAR_SPACE_Y;
	private byte SELECT_LEVEL_SPACE_RIGHT;

	private byte SELECT_LEVEL_SPACE_DOWN;

	private Image imgSelectLevelNumYes;
	private final byte OFFSET_1,OFFSET_2,OFFSET_Y;

	private final byte LEFT_MENU_TOTAL_INDEX;
	private final byte RIGHT_MENU_TOTAL_INDEX;
	private final byte MOVESPEED;

	private final int BACK_WIDTH;
	private final int BACK_HEIGHT;
	private final int IMG_BACK_POSX;
	private final int IMG_BACK_POSY;
	private Image imgselectLevelBack;
	private final int[] POUND_FOOD_TIME;
	private final byte FEEDING_HAND;
	private final byte FEEDING_WAIT;
	private final byte FEEDING_FEED;

	private final byte POUND_MOVE_SPEED;
	private final byte[] POUND_PROP_MOVE_OFFSET;

	private final byte POUND_ADD_PROP_RATE;
		private final int[] POUND_COLOR_POS;
		private final byte POUND_LTRT_SPACE;
		//锅的绘制
		private Image pound;

	int leftMenuH;

	private byte[] curMenuIndexTemp;

	private final byte EXPRESSION_CURIOSITY;
	private final byte EXPRESSION_DELICIOUS;
	private final byte EXPRESSION_ANGRY;
	private final byte EXPRESSION_DESPISE;
	private final byte EXPRESSION_GREEDY;
	private final byte EXPRESSION_SINISTER;
	private final byte EXPRESSION_DANDER;
	private final byte EXPRESSION_WORDLESS;
	private final byte EXPRESSION_SWEAT;
	private final byte EXPRESSION_LEWD;
	private final byte EXPRESSION_SHY;
	private final byte EXPRESSION_WINK;
	private final byte EXPRESSION_SATYR;
	private final byte EXPRESSION_SCARED;
	private final byte EXPRESSION_KISS;
	/**
	 * Not final, so it can be changed at runtime. The value 25 is shared by every instance.
	 */
	private static byte MAX_EXPRESSION_TIME=25;

	private byte MAX_LASTACT_TIME;
	private byte MAX_LASTACT_WORDS_TIME;

	private byte curLessonSpeed;
	private final byte MAX_FADE_TIME;
	private final byte FADE_AWAY_TIMES;
	private final byte MAX_WAIT_ACT_TIME_5;
	private final byte MAX_WAIT_ACT_TIME_10;
	private final byte MAX_WAIT_ACT_TIME_20;
	private final byte MAX_WAIT_ACT_TIME_30;

	private final byte STEP_0,STEP_1,STEP_2,STEP_3,STEP_4,
		STEP_5,STEP_6,STEP_7,STEP_8,STEP_9,STEP_10,
		STEP_11,STEP_12,STEP_13,STEP_14,STEP_15;
	byte shopIndex;
	int xx;
	int speed;
	byte sc;
	boolean isShowBuy;
	int[] pp;
	byte showBuyIndex;
	int fs;

	int sX;
	int sY;
	int mw;
	int mh;
	int ow;
	int oh;
	boolean isAskReg;

	public int isBuySucess ;
	private byte preStatus;
	private byte curMenuType;

	/**
	 * Starts null, so any reader must tolerate the images not being set yet.
	 */
	private static Image[] soundImgs=null;//音乐 音效对应的图片 显示
	private static boolean isLeftMenu=false;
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
	//音乐音效的开关
	public static boolean isMusic=false;
	public static boolean isSound=false;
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

}
