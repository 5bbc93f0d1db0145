package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl{
	private Animation aniAct;
	private byte MAX_LASTACT_TIME;
	
	private Fish[] fishAct;
	private int curActWordsOffset;
	public static int curPlayerY;
	public static int curPlayerX;
	private int curAniActX;
	private int curAniActY;
	private byte MAX_LASTACT_WORDS_TIME;
	private byte curLessonSpeed;
	
	private boolean isActTimeRunOut;
	private int curWaitActTime = 0;
	public static Animation aniPlayer = null;
	
	private byte curFadeAwayIndex;
	private boolean isFadeAwayEffectOn;
	private int[][] curFadeAwayColorArray;
	private byte counterFadeColor;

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

	private Image imgSkip;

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

	private int[] LESSON_POS;
	private String[] strAct;
	private int curLessonOffsetY;
	private byte curShowEndWordsLength;
	private boolean isShowEndWords;
	private boolean isLastActEffectOn;
	
}
