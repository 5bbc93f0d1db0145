package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl {

	private static DialogAchieve achieve;
	private static Animation aniBossBlood;
	private static int curBarPos;
	private static byte curGetPoundFishIndex;
	private static int curPlayerScore;
	private static byte curTimeStage;
	public static boolean isNeedToDrawStarTip;
	private static int secondAll;
	private static String strScore = "";
	/**
	 * getPoundFishNum sums the second value of each pair.
	 */
	public static final byte[][] POUND_FISH_GIVE_NUM = { { 9, 2 }, { 10, 3 }, { 15, 1 }, { 8, 2 }, { 12, 2 },
			{ 17, 1 }, { 6, 3 }, { 7, 1 }, { 18, 1 }, { 11, 1 }, { 19, 1 } };

	public static byte rmsCurSceneTemp;
	public static byte curSelectLevelGateTemp;
	public static byte curStatus;
	public static boolean isNeedToDrawGetPoundFish;

	private final int[][] POS_DRAW_UI;
	private final int[] GROW_UP_POS;
	public static byte curPlayerLevel;
	public static int curGrowUpValue;
	public static byte curBossBloodRemain;
	public static byte curBossMaxBlood;
	public static int[] rmsPropNumber;
	public static boolean isGameFinished;
	private static final int[][][] GROW_UP_NUM;

	private byte IMG_TIME_W;
	private byte IMG_TIME_H;
	private byte IMG_TIMEWORD_W;
	private byte IMG_GATESCORE_W;
	private byte IMG_GATESCORE_H;
	private byte IMG_WORDGATE_W;
	private byte IMG_SCORE_W;
	private byte IMG_SCORE_H;
	private byte IMG_PROP_W;
	private byte IMG_PROP_H;
	private byte IMG_LIFE_W;
	private byte IMG_LIFE_H;

	private int PROGRESS_BAR_W;
	private int PROGRESS_BAR_H;

	private Image imgTime;
	private Image imgWordTime;
	private Image imgWordGate;
	private Image imgNumGateScore;
	private Image imgNumScore;
	private Image imgProp;
	private Image imgProp_growUp;
	private Image imgLife;
	private Image imgProgressBar;

	private Image[] imgGrowUpTips;
	private byte GROW_UP_H;
	private byte GROW_UP_W;

	private byte counterFadeColor;
	private int curDownUIOffset;
	private int[][] curFadeAwayColorArray;
	private byte curFadeAwayIndex;
	private byte curLessonOffsetIndex;
	private int curLessonOffsetY;
	private byte curStarNeedNum;
	private byte curStarNum;
	private int curUpUIOffset;
	long growUpBegin;
	private boolean isDrawLeftMenu;
	private boolean isDrawRightMenu;
	private boolean isFadeAwayEffectOn;
	private boolean isGamingFadeInOn;
	private boolean isLessonBorderShow;
	private boolean isPaintLocked;
	private boolean isShowEndWords;
	private boolean isSureToReturn;
	private byte lessonStep;
	private long timeAdder;
	private CanvasXCanvas canvasDialog;
	private CanvasXCanvas canvasWindow;
	private String second;
	private String minute;
	private int lifeLineOffset;
	int growUpLine;
	public boolean isShowBuyLife;
	private int[] LESSON_POS;
	private byte[] LESSON_OFFSET;
	boolean isAskReg;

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

	private boolean isBossResLoad;
	private Image[] imgBossBlood;
	public static int BOSS_BLOOD_W, BOSS_BLOOD_H;
	private int[] POS_BOSS_BLOOD;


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
					g.drawImage(imgBossBlood[2], POS_BOSS_BLOOD[0]+2, POS_BOSS_BLOOD[1]+7, 6);
				}else if(curBossBloodRemain == curBossMaxBlood){
					g.drawImage(imgBossBlood[2], POS_BOSS_BLOOD[0]+2 + BOSS_BLOOD_W, POS_BOSS_BLOOD[1]+7, 10);
				}else{
					g.drawImage(imgBossBlood[2], POS_BOSS_BLOOD[0]+2 + curBossBloodRemain*BOSS_BLOOD_W/curBossMaxBlood, POS_BOSS_BLOOD[1]+7, 10);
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
}
