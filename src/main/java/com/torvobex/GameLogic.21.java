package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl {

	public static boolean isInActForFishInit;

	private boolean isActInitGameFinishCase;

	private static boolean isActAfterGameFinish;

	public static byte rmsCurSceneTemp;

	public static byte curSelectLevelGateTemp;

	public static byte curStatus;

	public static boolean isGamePaused;

	public static byte curPlayerAniID;

	public static int curStartDrawPosX;

	public static int curStartDrawPosY;

	public static boolean isPlayerFaceLeftSide;

	public static Animation aniPlayer = null;

	public static int curPlayerX;

	public static boolean isMusic;

	public static boolean isSound;

	public static SoundThread sMusic;

	public static SoundThread[] ss;

	public static Image imgPaoPao;

	public static byte PAOPAO_W;
	public static byte PAOPAO_H;

	private final int[][] COLOR_GAME_BACK;

	/** 菜单，右边按钮 */
	private Image imgMenuRightButton;
	
	Image[] sysMenu;

	private int imgBackX, imgBackY;
	
	int sysMenuBackX, sysMenuBackY;

	private Image[] finishImgs;
	int finishBackX, finishBackY;
	int finishTitleX, finishTitleY;
	int finishDoX, finishDoY;

	private static Image imgGameMenuWordsBack2;

	private static Image imgCommonBackTitle;

	private static Image[] imgCommonBack;

	private boolean isAfterActShow;

	public static int[] rmsPropNumber;

	private boolean isDrawRightMenu;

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

	byte shopIndex;
	Image shopAirShip1;
	Animation shopAirShip2;
	Image[] shopText;
	int xx;
	int speed;

	byte sc;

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

	Image[] buyImgs;
	int buyImgX;
	int buyImgY;
	int buyImgW;
	int buyImgH;
	int buyImgOKX;
	int buyImgOKY;
	int buyImgOKW;
	int buyImgOKH;
	int buyImgNOX;
	int buyImgFinishX;
	int buyImgFinishY;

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

	int fs;
	Animation ff;
	boolean isAskReg;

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

	public int isBuySucess;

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

	boolean isShowBuy;
	byte showBuyIndex;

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
							if (GMath.abs(offsetX) <= curLeftRightW) {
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
