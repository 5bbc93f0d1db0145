package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏主逻辑
 */
public class GameLogic extends CanvasXCanvas implements SmsImpl {
	/*----------------------------变量------------------------------*/
	public static GameLogic gLogic;
	//音效开关
	public static boolean isSound;
	public static SoundThread[] ss;
	public static byte scoreMULTIPLICATOR;

	//当前游戏状态
	public static byte curStatus;
	public static int curPlayerScoreTemp;
	public static int curPlayerX;
	public static int curPlayerY;
	public static int curStartDrawPosX;
	public static int curStartDrawPosY;
	private int curRightSpeed;
	private int curUpSpeed;
	private int curDownSpeed;

	public static boolean isBarAddSwitcherOn;
	public static boolean isPlayerFaceLeftSide;
	public static boolean isInvincibleOn;
	public static boolean isLevelChangeStart;
	public static byte curPlayerAniID;
	public static byte curPlayerAniID_Change;
	public static byte curPlayerLevel;
	//记录游戏结束的类型 0:过关 1:失败
	public static byte curFinishType;
	//当前选择的关卡
	public static byte curSelectLevelGateTemp;
	//相关用于道具显示的数据
	private byte IMG_ADDINGSCORE_W;
	private byte IMG_ADDINGSCORE_H;
	private static int[] curPlayerScoreShow;//	得分值

	private static int[] scorePosX;
	private static int[] scorePosY;

	private static boolean[] isDrawFlyScoreOn;
	private static byte[] curIndexScoreOffset;
	private static boolean isScoreMoreOn;
	private boolean isShowAniPlayerChange;
	
	public static int[] indexPropShow;
	
	public static byte rmsCurSceneTemp;
	public static int[] rmsPropNumber;
	private static byte[][] rmsSceneGateStar;
	private byte curRebornSpeed;
	private boolean isPlayerFallenDown;
	public static boolean isBeenDizzy;
	public static boolean isBeenElectrified;
	private int curLeftSpeed;
	private static int curBarPos;
	private int PROGRESS_BAR_W;
	private byte scoreAddCounter;
	private static int curPlayerScore;
	private static byte curTimeStage;
	private static boolean isActAfterGameFinish;
	private static boolean isLogicLastStep;
	private static boolean isNeedToSave;
	private static boolean isSetLevelDown;
	private static boolean isSetLevelUp;
	private boolean isGamingFadeInOn;
	private Image imgAddingNumScore;
	/*----------动画----------*/
	private static Animation aniDizzy = null;
	public static Animation aniPlayer = null;
	private static Animation aniPass;
	private Animation aniDouble;
	private Animation aniPropShow;
	private Animation aniPlayerChange;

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
	private Image imgScoreMoreBack;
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

	private byte counterBeenElectrified;
	/**
	 * 		处理被电的打击
	 */
	private void dealWithElectrified() {
		if (isBeenElectrified) {
			if (counterBeenElectrified++ % 50 == 0) {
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
	private static byte counterInvincible;
	public static boolean isBeenProtected;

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

	private boolean isActPlayerEat;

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
	public static Animation aniLight = null;
	public static boolean isLightSwitcherOn = false;
	private static byte playerLightLevelCounter;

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

	private static byte curPlayerLightLevel;
	private static boolean isNeedToReSetAni;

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

	private static Animation aniProtect;
	private static CrdFileData4 crdProtected;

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
	
	private final byte SCORE_POSY_OFFSET [];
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

	public static boolean isInDieStatus;
	public static boolean isSetRebornLocked;
	//1:开始变身返回  2:开始下游
	private static byte curPlayerRebornStep;
	private static boolean isNeedToSetChangeAni;
	private byte curOffsetStep;
	private static byte curDieCounter;
	public static boolean isGameFinished;
	private static boolean isGameFinishAniSet;
	private byte curFishActIndex;
	private boolean isAfterActShow;
	private final byte REBORN_SPEED;
	private boolean lockInvincibleOn;
	private static boolean isNeedToCheckPlayerAniChange;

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

}
