package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl {
	
	/**
	 * This is half the screen width, and the right margin equals it. On a 240-wide screen both are
	 * 120, so the box drawn in drawTestRect is 2 pixels wide.
	 */
	public static final int BACKOFF_LEFT2 = Run.screenWidth >> 1;
	public static final int BACKOFF_RIGHT2 = BACKOFF_LEFT2;
	private final int BACKOFF_UP2;
	private final int BACKOFF_DOWN2;

 	public static boolean isPlayerFaceLeftSide;
	public static byte speedAdd;
	private static byte counterPlayerSpeed;
	public static boolean isBeenTrapped;
	public static boolean isBeenElectrified;
	public static boolean isBeenProtected;
	private byte counterPlayerBeenDizzy;
	public static boolean isBeenDizzy;
	public static boolean isInvincibleOn;
	public static boolean isDrawExpression;
	/**
	 * These are half-extents of the warning box, indexed by curPlayerLevel, which starts at 1. Row
	 * 1 is {50, 40} because 80 * 5 / 8 = 50, and row 2 is {70, 70}.
	 */
	public static int[][] PLAYER_WARN_W_H = {
		{ 80 * 5 / 8, 40 },
		{ 65, 60 },
		{ 140 / 2, 140 / 2 }, 
	};
	public static int[] rmsPropNumber;
	/** 主角动画文件，临时动画文件,炫光动画 */
	public static Animation aniPlayer = null, aniPlayerTemp = null, aniLight = null;

	/** 主角等级、临时等级、主角x、y坐标 */
	public static byte curPlayerLevel, curSelectLevelGateTemp;
	private static byte curPlayerLightLevel;
	public static byte rmsCurSceneTemp;
	public static int curPlayerX;
	public static int curPlayerY;

	public static int curStartDrawPosX, curStartDrawPosY;
	
	/** 时间评价阶段，决定评价星数 */
	private static byte curTimeStage;
	/** 音效开关 */ 
	public static boolean isSound;
 
	/** 降一级 */
	private static boolean isSetLevelDown;
	private static boolean isSetLevelUp;
  
	public static byte curAddLifeNum;
	
	public static byte curPlayerAniID, curPlayerAniID_Change;
	private Animation aniPlayerChange;
	private static boolean isNeedToCheckPlayerAniChange;
	private boolean isShowAniPlayerChange;
   
	private boolean lockInvincibleOn;
	private boolean isPaintLocked;
  
	private static boolean isPaoPaoInit;
	public static Image imgPaoPao;
	public static byte PAOPAO_W;
	public static byte PAOPAO_H;
	public static SoundThread[] ss;
	public static boolean isGameAllOver = false;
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

	private static Animation aniPass;
	private boolean isGameFinishWorldBackLoad;
	private PaoPao[] paoPaos;
	private static int secondAll;
	private static int curPlayerScore;
	private static byte curCommonBackMenuIndex;
	public static byte curFinishType;

	public static int curGrowUpValue;
	public static boolean isLevelChangeStart;

	private byte GAME_CONTENT_H;
	private byte GAME_FINISH_NUM_H;
	private byte GAME_FINISH_NUM_W;
	private byte IMG_TIME_H;
	private byte IMG_TIME_W;
	private byte STAR_W;
	private final int[][] GAME_FINISH_POS;
	private int[] gameFinishNum;
	private Image imgGameFinishNum;
	private Image[] imgGameFinishWordBack;
	private Image imgTime;
	private Image[] imgStar;
	private Image[] finishImgs;
	int finishBackX;
	int finishBackY;
	int finishDoX;
	int finishDoY;
	int finishTitleX;
	int finishTitleY;
	boolean isAskReg;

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

	public static boolean isGameFinished;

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

	private Image touchBack;
	private int touchPadX;
	private int touchPadY;
	private Image touchSmallCircle;
	private int curPointerX, curPointerY;
	private int curPointerXTemp, curPointerYTemp;
	private int pointerW, pointerH;
	private boolean isRightNew;
	private boolean isLeftNew;
	private boolean isUpNew;
	private boolean isDownNew;
	private boolean isDirLeft;
	private boolean isDirRight;
	private boolean isDirUp;
	private boolean isDirDown;
	private boolean isPointerPressed;
	private byte drawPadCounter;

	private boolean isDrawTouchPad;
	private boolean isCircleResInit;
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

	private Image gameBackGround;
	private boolean isLastShowNeedToDrawBack;
	private final int[] COLOR_GAME;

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

	public static boolean isDrawSpeedUpAni;
	private Animation aniSpeedUp;
	private CrdFileData4 crdSpeedUp;
	private final int[] ANI_SPEEDUP_POS;
	private boolean isNeedToCheckFishAttack;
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
						curPointerYTemp, 96);
				g.drawImage(touchSmallCircle, curPointerXTemp + touchPadX,
						curPointerYTemp + touchPadY, 96);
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


	public static boolean isLightSwitcherOn = false;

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

	private static boolean isNeedToDealWithPlayerSpeed;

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

}
