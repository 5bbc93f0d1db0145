package com.torvobex;
import com.mellerio.Device.SmsImpl;
import javax.microedition.lcdui.Image;

/**
 * Game canvas holding the menu, lesson, win-screen and HUD drawing data. Constructing it registers
 * the instance in gLogic, reads the save, and opens the main menu.
 */
public class GameLogic extends CanvasXCanvas implements SmsImpl
{
	//--------------------------------------------------------------------------------------------------------------------------
	//绘图相关
	public static GameLogic gLogic;
	
	/**
	 * 记录当前状态的byte
	 */
	public static byte curStatus;
	
	
	/*********************************************************************************************************************
	 *  开场动画 
	 */
	private final int NORMAL_START_POSX = (short) 0;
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
	
	private final int CIRCLE_ADD_R=30;
	
	private final byte MAX_PLAYER_SPEED_CHANGE_TIME=50;
	 /*********************************************************************************************************************
	  * 成员变量屏幕绘制
	  */
	private CanvasXCanvas canvasDialog=null;
	private CanvasXCanvas canvasWindow = null;
	private Image imgMenu = null;
	private Image imgShop = null;
	
	private final byte BUTTON_OFFSET_4=2;
	private final byte INDEX_PLUS=10;
	private final int[] GROW_UP_POS={1,2,110,13,205,2,1,47};
	/*******************************************************************************
	 * 场景绘制属性
	 */
	private final short CURTAIN_W=1000,CURTAIN_H=700;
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
	private Image imgMenuRightButton=null;
	private final int[][] MENU_POS={
									{315,50},
									{0,48},
									};
	private final byte MENU_POS_TITLE=0;
	private byte[] POINTER_OFFSET={2,3,4,5,6,2};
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

}
