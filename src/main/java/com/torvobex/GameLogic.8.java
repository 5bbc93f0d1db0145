package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl {
	
	private static Animation aniDizzy = null;
	
	private byte[] BACK_FISH_SPEED;
	
	private final byte[] SCENE_STAR_NUM;

	public static Animation aniPlayer = null;
	
	public static boolean isGameAllOver = false; 
	public static boolean isPlayerFaceLeftSide;
	
	private int curUpUIOffset;
	private int curDownUIOffset;
	private byte curUIOffsetSpeed;
	private byte IMG_SCORE_H;
	private byte IMG_TIME_H;
	private byte IMG_TIME_W;
	private byte IMG_GATESCORE_H;
	private byte IMG_GATESCORE_W;
	private byte IMG_WORDGATE_W;
	private byte IMG_LIFE_W;
	private byte IMG_LIFE_H;
	private byte IMG_TIMEWORD_W;
	private int MAX_UP_OFFSET;
	private int MAX_DOWN_OFFSET;
	private final int[][] POS_DRAW_UI;
	
	private boolean isDrawLeftMenu;
	private boolean isDrawRightMenu;
	
	private Image imgMenu;
	private Image imgShop;
	private Image imgTime;
	private Image imgWordTime;
	private Image imgWordGate;
	private Image imgNumGateScore;
	private Image imgLife;
	
	public static Fish[] fish = null;
	public static byte curPlayerAniID;
	public static byte curPlayerAniID_Change;
	
	private Animation aniPlayerChange;
	private CrdFileData4 crdSlowDown;
	private Animation aniSlowDown;
	
	// The end of the game
	public static boolean isGameFinished;
	public static byte curFinishType;
	private int curFinishCounter;
	public static byte curPlayerLevel;
	
	public static byte rmsCurSceneTemp;
	public static byte curSelectLevelGateTemp;
	public static byte speedAdd;
	public static int curStartDrawPosX;
	public static int curStartDrawPosY;

	private byte curStarNum;
	private final byte[][] BACK_FISH_NUM;

	private byte curStarNeedNum;
	
	private int[][] backSwimmingFishPos;
	private int curBackSwimmingFishOffsetX;
	private int curBackSwimmingFishOffsetY;
	private Image[] imgBackSwimmingFishs;
	
	private boolean isShowAniPlayerChange;
	private boolean isNeedToShowPlayerExp;
	private static byte curPlayerRebornStep;
	private long timeAdder;
	
	public static boolean isBeenDizzy;
	public static boolean isBeenElectrified;
	public static boolean isBeenProtected;
	private boolean isNeedToCheckFishAttack;
	
	private static Animation aniProtect;
	private static Animation aniBossBlood;
	private static Animation aniPass;
	private static DialogAchieve achieve;
	public static byte curStatus;
	
	public static int curPlayerX;
	public static int curPlayerY;
	public static int canvasW;
	public static int canvasH;
	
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
					index++;
				} else if ((backSwimmingFishPos[index][0] + speedX) > (curStartDrawPosX + canvasW + 40)) {
					backSwimmingFishPos[index][0] = curStartDrawPosX - 40;
					index++;
				}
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
						if (rmsCurSceneTemp == 3 && fish[i].curFishType == 1 &&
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
	
}
