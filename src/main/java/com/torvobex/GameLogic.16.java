package com.torvobex;

import com.mellerio.Device.Class91;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl {

	private static DialogAchieve achieve = null;

	public static byte curStatus;

	private boolean isSureToReturn = false;

	private boolean isPaintLocked = false;

	private CanvasXCanvas canvasWindow = null;

	private CanvasXCanvas canvasDialog = null;

	public static boolean isGamePaused = false;

	private Image pound;

	private Image imgProp;

	private Image imgNumProp;

	private byte IMG_PROP_W;

	private byte IMG_PROP_H;

	// 水族箱
	public static int POUND_W;

	public static int curStartDrawPosX = 0;

	public static int curStartDrawPosY = 0;

	private boolean isPoundOkOn = false;

	private boolean isPoundDirLeftOn;

	private boolean isPoundDirRightOn;

	private int curPoundFishHandX;

	private int curPoundFishHandY;

	private Animation aniFeeding;

	private Animation aniHungryStatus;

	private boolean isNeedFeeding;

	private boolean isPoundFishPointerLockOpen = false;

	private Fish[] poundFish;

	private boolean[] isNeedToDrawPoundAddProp;

	private byte[] POUND_ADD_PROP_INDEX;

	private final byte[] POUND_PROP_MOVE_OFFSET;

	public static byte curSelectLevelGateTemp;
	
	// Poundtimer
	public static int[] poundTimeCounter;

	private byte curFeedingAniID;

	private boolean[] isPoundFishNeedFedding;

	private boolean[] isNeedToDrawExpression;

	private byte PROP_NUM_W;

	private byte PROP_NUM_H;

	// 主游戏
	public static boolean isGameFinished = false;

	private static Animation aniPass;

	private boolean isDrawLeftMenu = false;

	private byte curLeftMenuIndex;

	private int MAIN_MENU_W;

	private int MAIN_MENU_H;

	private Image imgMenuRightButton;

	private byte curMainMenuIndex;

	private int[] mainMenuStartPos;

	private byte curMenuIndexTemp[];

	private int gameMenu_btn_index;

	private int[][] selectLevelTitleTouch;

	private int[] selectLevelStartPos;

	private byte SELECT_LEVEL_WIDTH;

	private byte SELECT_LEVEL_HEIGHT;

	private byte SELECT_LEVEL_SPACE_DOWN;

	private byte SELECT_LEVEL_SPACE_RIGHT;

	private boolean isSceneSelected = false;

	private boolean isDrawTouchPad = false;

	private boolean isDrawRightMenu = false;

	private boolean isPointerPressed = false;

	private byte curMenuType = 0;

	private int curPointerX;

	private int curPointerY;

	private int curPointerXTemp;

	private int curPointerYTemp;

	private int touchPadX;

	private int touchPadY;

	private byte curGameMenuIndex;

	private int imgGameMenu_btn1X;

	private int imgGameMenu_btn1Y;

	private int imgGameMenu_btn2X;

	private int imgGameMenu_btn2Y;

	private int imgGameMenu_btn3X;

	private int imgGameMenu_btn3Y;

	private int imgGameMenu_btnW;

	private int imgGameMenu_btnH;
	
	public static int[] rmsPropNumber;
	
	public static byte rmsCurGate;

	int buyImgW, buyImgH, buyImgX, buyImgY;
	public boolean isShowBuyLife = false;// 生命是否购买

	byte shopIndex;
	byte sc;
	boolean isShowBuy;
	int[] pp;
	byte showBuyIndex;
	int sX, sY, mw, mh, ow, oh;

	public int isBuySucess = 0;// 1购买成功

	boolean isAskReg;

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

}
