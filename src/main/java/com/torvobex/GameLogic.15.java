package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl {
	/*** variables ***/
	private CanvasXCanvas canvasWindow;
	private CanvasXCanvas canvasDialog;
	private static DialogAchieve achieve;

	public static byte curStatus;
	// main menu 主菜单
	public static Image imgMainMenuPointer;
	public static byte MAIN_MENU_POINTER_W;
	public static byte MAIN_MENU_POINTER_H;
	private Image imgMainMenuBack, imgMainMenuExtra;
	private byte curMainMenuShowIndex3Start;
	private byte curMainMenuShowIndex3End;
	private byte curMainMenuIndex;
	private byte MAIN_MENU_TOTAL_INDEX;
	private Image[] arrImgMainMenu;
	private int MAIN_MENU_W;
	private int MAIN_MENU_H;
	private byte MAIN_MENU_HEIGHT;

	// game menu 游戏菜单
	private Image[] imgGameMenu;
	private int gameMenu_btn_index;
	private int imgGameMenu_titleX , imgGameMenu_titleY ;// 标题

	private int imgGameMenu_btn2X , imgGameMenu_btn2Y ;
	private int imgGameMenu_btn1X , imgGameMenu_btn1Y ;
	private int imgGameMenu_btn3X , imgGameMenu_btn3Y ;

	private int imgGameMenu_btnOKX , imgGameMenu_btnOKY ;// 按钮ok
	private int imgGameMenu_btnW, imgGameMenu_btnH;

	// back to menu 返回主菜单
	private int imgBackX;
	private int imgBackY;
	private Image imgMenuRightButton;
	private Image imgMenuTitle;
	private byte[] curMenuIndexTemp;
	// select level 选择关卡
	private int sceneSelX;
	private int sceneSelY;
	private int ARROW_X1;
	private int ARROW_X2;
	private int ARROW_Y;
	private byte ARROW_W;
	private byte ARROW_H;
	private byte selectLevelNumWidth;
	private byte selectLevelNumHeight;
	private byte SELECT_LEVEL_WIDTH;
	private byte SELECT_LEVEL_HEIGHT;
	private byte SELECT_LEVEL_SPACE_RIGHT;
	private byte SELECT_LEVEL_SPACE_DOWN;
	private int[] selectLevelStartPos;
	private Image imgselectLevelBack;
	private Image[] imgSceneSel;
	private Image imgSelectLevelNumYes;
	public static byte curSelectLevelGateTemp;
	private byte curSceneID;
	private boolean isLeftArrowShow;
	private boolean isRightArrowShow;
	private Image imgSceneWordBack;
	private Image imgSceneWordNum;
	private byte SCENE_WORD_W;
	private byte SCENE_WORD_H;
	private Image imgRectYes, imgRectNo;
	private Image[] imgStar;
	private byte STAR_W;// 小星星的宽度
	private Image imgArrow;
	private Animation aniBreakLock;
	private CrdFileData4 crdSelLel;
	private Animation selLel;
	private Animation selLelScene;
	private Image imgSelLel;
	// remember scene and gate
	public static byte rmsCurScene;
	private boolean isSceneChanged;
	public static byte rmsCurSceneTemp;

	// PaoPao
	private PaoPao[] paoPaos;
	
	
	public static final byte[][] POUND_FISH_GIVE_NUM = {
		{9,2}, {10,3}, {15,1}, {8,2}, {12,2}, {17,1}, {6,3}, {7,1}, {18,1}, {11,1},{19,1},
		};

	private int curPoundFishHandX, curPoundFishHandY;
	private Image pound;
	public static Animation aniExpressions;
	private byte[] MAINMENU_INDEX;
	public static int curStartDrawPosY, curStartDrawPosX;// 鱼塘绘制偏移
	public static boolean isNeedToSetGate;

	// pound feeding
	private Fish[] poundFish;
	private boolean[] isPoundFishNeedFedding;
	private boolean[] isNeedToDrawExpression;
	private byte curFeedingAniID;
	private Animation aniFeeding;
	private Animation aniHungryStatus;
	private static Animation aniPoundExpression;
	private boolean[] isNeedToDrawPoundAddProp;
	private byte[] POUND_ADD_PROP_INDEX;
	private boolean isPoundCommonDtaInited;
	public static int[] poundTimeCounter;
	private boolean isNeedFeeding;
	private byte[] curPoundFishExpressionIndex;
	private static int[] rmsPoundFishOpen;
	
	private byte curMenuType;//当前菜单类型
	
	private final int[] POUND_FOOD_TIME;
	
	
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
	
}
