package com.torvobex;
import com.mellerio.Device.SmsImpl;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl {
	public static byte curStatus;
	public static boolean isInvincibleOn;

	public static Animation aniPlayer = null;
	public static int curPlayerX, curPlayerY;
	public static byte curPlayerAniID;

	public static boolean isPlayerFaceLeftSide;
	public static boolean isLightSwitcherOn = false;

	public static int curStartDrawPosX, curStartDrawPosY;
	public static boolean isGameAllOver = false;
	private byte curStep;
	public static Fish[] fish = null;
	private static boolean isActAfterGameFinish;
	public static boolean isGameFinished, isInActForFishInit;
	public static boolean isDrawExpression;

	private Image imgSkip;
	private boolean isFadeAwayEffectOn;
	private int rmsActSave;
	public static int curActPomfretX, curActPomfretY;
	public static boolean curActDir;
	private boolean isDrawExpressionForGirl;
	private int curAniActX, curAniActY;
	private Image imgGirl;
	private CrdFileData4 crdGirl;
	private boolean isGirlFaceLeft;
	private String[] strAct;
	private byte curShowEndWordsLength;
	private int curLessonOffsetY;
	private boolean isLastActEffectOn;
	private boolean isActPlayerEat;
	private boolean isAfterActShow;
	private Animation aniAct;
	private byte curFishActIndex;
	private int curWaitActTime;
	private Fish[] fishAct;
	private boolean isActTimeRunOut;
	private boolean isDirRight;
	private boolean isLastShowNeedToDrawBack;
	private boolean isPaintLocked;
	private PaoPao[] paoPaos;
	private final String[][] LESSON_WORDS;

	/**
	 * Sets up the cut-scene for actIndex: it resets the bubbles, then either builds the act's cast
	 * or, if the act was shown before, returns to the gate.
	 */
	private void initActRes(int actIndex) {
		// Bubbles are reset on every call, including for acts that are skipped.
		for (byte i = 0; i < paoPaos.length; i++) {
			paoPaos[i].setPaoPao();
		}
		// Bit actIndex of rmsActSave marks an act as already shown. A Java int shift uses only the
		// low five bits, so indexes above 31 would wrap onto lower acts. This switch uses 0 to 11.
		if ((rmsActSave & (1 << actIndex)) == 0) {// act not yet shown

			curWaitActTime = 0;
			isActPlayerEat = false;
			curFishActIndex = (byte) (actIndex);
			loadNesRes();
			if (imgSkip == null) {
				imgSkip = CommonTools.getImage("skip");
			}
			isAfterActShow = true;
			// The act is saved during setup, before it plays, so an act that is skipped with the
			// key still counts as shown.
			saveAct(curFishActIndex);
			System.out.println("------------------------------------------------------------------->  剧情模式: "
					+ actIndex);
			// The camera is reset to the origin only when the act is not tied to the end of a
			// gate. Otherwise the current view is kept, so the cast placed relative to it stays on
			// screen.
			if (!isGameFinished) {
				if (!isActAfterGameFinish) {
					System.out.println("剧情设置画布坐标为0,0");
					curStartDrawPosX = 0;
					curStartDrawPosY = 0;
				}
			}

			isDirRight = true;
			{
				aniPlayer.setAnimation(1);
				curPlayerAniID = 1;
				isPlayerFaceLeftSide = false;
			}
			aniPlayer.update();

			switch (curFishActIndex) {
			case 0:
				fishAct = new Fish[1];
				fishAct[0] = new Fish(9, false);
				fishAct[0].ani.setAnimation(0);
				fishAct[0].isDirLeft = true;
				fishAct[0].isSwitcherSwimLogicOn = false;
				// Positions are world coordinates, which are screen coordinates minus
				// curStartDrawPosX. With SCREENWIDTH 240, a width of 30 and curStartDrawPosX 100,
				// this gives 170, which is 270 on screen, just past the right edge.
				fishAct[0].curPosX = SCREENWIDTH + fishAct[0].ani.body.width - curStartDrawPosX;
				fishAct[0].curPosY = SCREENHEIGHT / 2 - curStartDrawPosY;
				{
					curStatus = 5;
					setPlayerNewGameData();
					curPlayerX = SCREENWIDTH * 2 / 5;
				}
				curStep = 0;
				break;
			case 1:
				aniPlayer.setAnimation(0);
				curPlayerAniID = 0;
				isPlayerFaceLeftSide = true;
				aniPlayer.update();
				fishAct = new Fish[10];
				for (int i = 0; i < fishAct.length; i++) {
					if (i == 0) {
						fishAct[i] = new Fish(17, false);
						fishAct[i].curPosX = SCREENWIDTH + 40 + fishAct[i].ani.body.width - curStartDrawPosX;
						fishAct[i].isDirLeft = true;
						fishAct[i].ani.setAnimation(0);
					} else {
						fishAct[i] = new Fish(9, false);
						fishAct[i].isDirLeft = false;
						fishAct[i].ani.setAnimation(1);
					}
					fishAct[i].isSwitcherOutOfAreaOn = false;
					fishAct[i].isSwitcherSwimLogicOn = false;
					fishAct[i].curPosY = SCREENHEIGHT / 2 - curStartDrawPosY;
				}
				for (int i = 0; i < fishAct.length; i++) {
					if (i != 0) {
						// Unary minus binds before %, so r = 4 gives -4 % 3 = -1. With a width of
						// 20 and curStartDrawPosX 0, the fish starts at -40, left of the screen.
						fishAct[i].curPosX = -CommonTools.getRanNum() % 3 * fishAct[i].ani.body.width
								- fishAct[i].ani.body.width - curStartDrawPosX;
						fishAct[i].isNeedToCheckBeEatenByAFish = true;
						// Each chaser starts up to three body heights above or below the middle
						// line, with the side picked at random.
						fishAct[i].curPosY = SCREENHEIGHT / 2 + (CommonTools.getRanNum() % 4)
								* (CommonTools.getRanNum() % 2 == 0 ? 1 : -1) * fishAct[i].ani.body.height
								- curStartDrawPosY;
						System.out.println("fishAct[i].curPosY " + fishAct[i].curPosY);
					}
				}

				{
					setPlayerNewGameData();
					curStatus = 5;
				}
				curStep = 0;
				break;
			case 2:
				initEnteringData();
				curStep = 0;
				isPlayerFaceLeftSide = false;
				aniPlayer.setAnimation(1);
				curPlayerAniID = 1;
				curStatus = 5;
				break;
			case 3:
				System.out.println("1-8 finish");
				System.out.println("fish[0].curPosX " + fish[0].curPosX);
				System.out.println("fish[0].curPosY " + fish[0].curPosY);
				System.out.println("curStartDrawPosX " + curStartDrawPosX);
				System.out.println("curStartDrawPosY " + curStartDrawPosY);
				fishAct = new Fish[4];
				fishAct[0] = new Fish(17, false);
				fishAct[1] = new Fish(18, false);
				fishAct[2] = new Fish(21, false);
				fishAct[3] = new Fish(22, false);
				for (int i = 0; i < fishAct.length; i++) {
					fishAct[i].isNeedToCheckAttackPlayer = false;
				}
				if (true) {
					System.out.println("第八关结束时获取BOSS的位置及状态 1");
					System.out.println(" curActPomfretX " + curActPomfretX);
					System.out.println(" curActPomfretY " + curActPomfretY);
					fishAct[0].isDirLeft = curActDir;
					fishAct[0].curPosX = curActPomfretX;
					fishAct[0].curPosY = curActPomfretY;
					fishAct[0].ani.setAnimation(curActDir ? 0 : 1);
					fishAct[0].ani.update();
					fishAct[1].curPosY = fishAct[0].curPosY;
					// Keeps the second fish's screen y between one body height from the top and
					// one height from the bottom. The boss fish is moved to the same y so the pair
					// stays level.
					if (fishAct[1].curPosY + curStartDrawPosY < fishAct[1].ani.body.height) {
						fishAct[1].curPosY = fishAct[1].ani.body.height - curStartDrawPosY;
						fishAct[0].curPosY = fishAct[1].curPosY;
					} else if (fishAct[1].curPosY + curStartDrawPosY > SCREENHEIGHT - fishAct[1].ani.body.height
							/ 2) {
						fishAct[1].curPosY = SCREENHEIGHT - fishAct[1].ani.body.height - curStartDrawPosY;
						fishAct[0].curPosY = fishAct[1].curPosY;
					}
					// The second fish enters from the side the boss is facing, half a body width
					// off screen.
					if (fishAct[0].isDirLeft) {
						fishAct[1].curPosX = SCREENWIDTH - curStartDrawPosX + fishAct[1].ani.body.width / 2;
						fishAct[1].ani.setAnimation(0);
						fishAct[1].isDirLeft = true;
					} else {
						fishAct[1].curPosX = -curStartDrawPosX - fishAct[1].ani.body.width / 2;
						fishAct[1].ani.setAnimation(1);
						fishAct[1].isDirLeft = false;
					}
					fishAct[1].ani.update();
				}
				curStep = 0;
				curStatus = 5;
				// Cast positions are computed from the current camera before gotoNextGate runs.
				gotoNextGate();
				dealWithGetPoungFish();
				break;
			case 4:
				aniPlayer.setAnimation(0);
				curPlayerAniID = 0;
				isPlayerFaceLeftSide = true;
				curStep = 0;
				{
					setPlayerNewGameData();
					curStatus = 5;
				}
				break;
			case 5:
				isLightSwitcherOn = true;
				setPlayerLight();
				aniPlayer.setAnimation(1);
				curPlayerAniID = 1;
				isPlayerFaceLeftSide = false;
				{
					setPlayerNewGameData();
				}
				fishAct = new Fish[10];
				for (int i = 0; i < fishAct.length; i++) {
					if (i == 0) {
						fishAct[i] = new Fish(18, false);
					} else {
						fishAct[i] = new Fish(6, false);
					}
				}
				fishAct[0].ani.setAnimation(0);
				fishAct[0].isDirLeft = true;
				fishAct[0].curPosX = SCREENWIDTH - 250 + fishAct[0].ani.body.width / 2 - curStartDrawPosX;
				fishAct[0].curPosY = SCREENHEIGHT / 4 + 90 - curStartDrawPosY;
				for (int i = 1; i < fishAct.length; i++) {
					// The school is spread from the screen's middle toward its right, with a
					// random offset of up to a quarter width and a quarter height.
					fishAct[i].curPosX = SCREENWIDTH / 2 + CommonTools.getRanNum() % (SCREENWIDTH / 4)
							- curStartDrawPosX;
					fishAct[i].curPosY = SCREENHEIGHT / 5 + CommonTools.getRanNum() % (SCREENHEIGHT / 4)
							- curStartDrawPosY;
				}
				curStep = 0;
				curStatus = 5;
				break;
			case 6:
				// This act places its cast in screen coordinates from the origin.
				curStartDrawPosX = 0;
				curStartDrawPosY = 0;
				// keyAct only skips while isPaintLocked is false, so the skip key is ignored while
				// this act is being built.
				isPaintLocked = true;
				setPlayerNewGameData();
				isLightSwitcherOn = true;
				setPlayerLight();
				aniPlayer.setAnimation(1);
				aniPlayer.update();
				curPlayerAniID = 1;
				isPlayerFaceLeftSide = false;
				fishAct = new Fish[2];
				fishAct[0] = new Fish(8, false);
				fishAct[0].isNeedToCheckAttackPlayer = false;
				fishAct[0].isSwitcherFunctionOn = false;
				fishAct[0].ani.setAnimation(0);
				fishAct[0].isDirLeft = true;
				fishAct[0].curPosX = SCREENWIDTH - 423 + fishAct[0].ani.body.width - curStartDrawPosX;
				fishAct[0].curPosY = SCREENHEIGHT / 2 - curStartDrawPosY;
				fishAct[0].ani.update();
				fishAct[1] = new Fish(18, false);
				fishAct[1].ani.setAnimation(0);
				fishAct[1].isDirLeft = true;
				fishAct[1].ani.update();
				fishAct[1].curPosX = SCREENWIDTH - 463 + fishAct[0].ani.body.width + fishAct[1].ani.body.width
						- curStartDrawPosX;
				fishAct[1].curPosY = SCREENHEIGHT / 2 - curStartDrawPosY;
				curStep = 0;
				curStatus = 5;
				isPaintLocked = false;
				break;
			case 7:
				isLightSwitcherOn = false;
				setPlayerLight();
				fishAct = new Fish[2];
				fishAct[0] = new Fish(18, false);
				fishAct[1] = new Fish(19, false);
				if (true) {
					System.out.println("第八关结束时获取BOSS的位置及状态 2");
					fishAct[0].isDirLeft = curActDir;
					fishAct[0].curPosX = curActPomfretX;
					fishAct[0].curPosY = curActPomfretY;
					fishAct[0].ani.setAnimation(curActDir ? 0 : 1);
					fishAct[0].ani.update();
					fishAct[0].isInitAgainClosed = true;
					fishAct[0].isAttackPlayer = false;
					fishAct[0].isNeedToCheckAttackPlayer = false;
					fishAct[0].isSwitcherSwimLogicOn = false;
					fishAct[1].isInitAgainClosed = true;
					fishAct[1].isNeedToCheckAttackPlayer = false;
					fishAct[1].isSwitcherSwimLogicOn = false;
					fishAct[1].isAttackPlayer = false;
					fishAct[1].isDeviateMoveLogicInit = true;
					if (fishAct[0].isDirLeft) {
						fishAct[1].ani.setAnimation(0);
						fishAct[1].isDirLeft = true;
						fishAct[1].curPosX = SCREENWIDTH + fishAct[1].ani.body.width / 2 - curStartDrawPosX;
					} else {
						fishAct[1].ani.setAnimation(1);
						fishAct[1].isDirLeft = false;
						fishAct[1].curPosX = -fishAct[1].ani.body.width / 2 - curStartDrawPosX;
					}
					fishAct[1].ani.update();
					// The second fish is placed at the top or bottom edge, on the half of the
					// screen away from the player.
					if (curPlayerY >= SCREENHEIGHT / 2) {
						fishAct[1].curPosY = fishAct[1].ani.body.height / 2 - curStartDrawPosY;
					} else {
						fishAct[1].curPosY = SCREENHEIGHT - fishAct[1].ani.body.height / 2 - curStartDrawPosY;
					}
					System.out.println("fishAct[1].curPosY " + fishAct[1].curPosY);
				}
				curStep = 0;
				curStatus = 5;
				gotoNextGate();
				dealWithGetPoungFish();
				break;
			case 8:
				aniPlayer.setAnimation(1);
				curPlayerAniID = 1;
				isPlayerFaceLeftSide = false;
				{
					setPlayerNewGameData();
					imgGirl = CommonTools.getImage("fish/girl");
					crdGirl = Animation.loadCrd("/fish/girl.crd");
					aniAct = new Animation(imgGirl, crdGirl);
					aniAct.playLop = -1;
					isGirlFaceLeft = true;
					curAniActX = SCREENWIDTH + aniAct.body.width - curStartDrawPosX;
					curAniActY = SCREENHEIGHT >> 1;
				}
				curStep = 0;
				curStatus = 5;
				break;
			case 9:
				fishAct = new Fish[1];
				fishAct[0] = new Fish(19, false);
				fishAct[0].ani.setAnimation(1);
				fishAct[0].isDirLeft = false;
				{
					imgGirl = CommonTools.getImage("fish/girl");
					crdGirl = Animation.loadCrd("/fish/girl.crd");
					aniAct = new Animation(imgGirl, crdGirl);
					aniAct.setAnimation(1);
					aniAct.playLop = -1;
					isGirlFaceLeft = false;
					fishAct[0].curPosX = -fishAct[0].ani.body.width - aniAct.body.width - curStartDrawPosX;
					fishAct[0].curPosY = SCREENHEIGHT / 4 - curStartDrawPosY;
					curAniActX = -aniAct.body.width - curStartDrawPosX;
					curAniActY = SCREENHEIGHT / 3;
					curPlayerY = SCREENHEIGHT * 3 / 5;
				}
				curStep = 0;
				curStatus = 5;
				break;
			case 10:
				fishAct = new Fish[2];
				fishAct[0] = new Fish(19, false);
				fishAct[0].ani.setAnimation(1);
				fishAct[0].isDirLeft = false;
				fishAct[0].ani.update();

				fishAct[1] = new Fish(9, false);
				fishAct[0].isNeedToCheckAttackPlayer = false;
				fishAct[0].isSwitcherSwimLogicOn = false;
				fishAct[0].isInitAgainClosed = true;
				{
					imgGirl = CommonTools.getImage("fish/girl");
					crdGirl = Animation.loadCrd("/fish/girl.crd");
					aniAct = new Animation(imgGirl, crdGirl);
					aniAct.setAnimation(1);
					aniAct.playLop = -1;
					isGirlFaceLeft = false;
					curPlayerX = (SCREENWIDTH >> 1);
					curPlayerY = SCREENHEIGHT * 3 / 4;
					curAniActX = 0;
					curAniActY = SCREENHEIGHT >> 2;
					fishAct[1].curPosX = SCREENWIDTH * 3 / 4 - curStartDrawPosX;
					fishAct[1].curPosY = SCREENHEIGHT / 4 - curStartDrawPosY;
					fishAct[0].curPosX = -fishAct[0].ani.body.width - curStartDrawPosX;
					fishAct[0].curPosY = fishAct[1].curPosY;
				}
				curStep = 0;
				curStatus = 5;
				break;
			case 11:
				curStartDrawPosX = 0;
				curStartDrawPosY = 0;
				isLastShowNeedToDrawBack = true;
				loadBackSwimmingFish();
				initBackSwimmingFishPos();
				isLastActEffectOn = true;
				{
					aniPlayer = null;
					// The final act rebuilds the player from the player1 resources, whatever
					// animation was loaded before.
					aniPlayer = new Animation("/fish/player" + 1 + ".png", "/fish/player" + 1 + ".crd");
					aniPlayer.setAnimation(1);
					curPlayerAniID = 1;
					isPlayerFaceLeftSide = false;
					aniPlayer.update();
					imgGirl = CommonTools.getImage("fish/girl");
					crdGirl = Animation.loadCrd("/fish/girl.crd");
					aniAct = new Animation(imgGirl, crdGirl);
					aniAct.setAnimation(0);
					aniAct.playLop = -1;
					aniAct.update();
					isGirlFaceLeft = true;
					curPlayerX = SCREENWIDTH / 2 - aniPlayer.body.width * 3 / 2;
					curPlayerY = SCREENHEIGHT >> 2;
					curAniActX = SCREENWIDTH / 2 + aniAct.body.width * 3 / 2;
					curAniActY = curPlayerY;
					curLessonOffsetY = -20;
					// The last LESSON_WORDS entry is split into lines of width 160. The count is
					// stored in a byte, so more than 127 lines would wrap.
					strAct = CommonTools.getStringArray(LESSON_WORDS[LESSON_WORDS.length - 1][0], 160);
					curShowEndWordsLength = (byte) strAct.length;
				}
				curStep = 0;
				curStatus = 5;
				isGameAllOver = true;
				dealWithGetPoungFish();
				break;
			default:
				break;
			}
		} else {
			// An act that was already shown is not replayed: status 1 is set and play goes
			// straight to the gate.
			curStatus = 1;
			gotoSceneGate();
		}
	}

	/**
	 * Handles key 6, which skips the running act. It does nothing while isActAfterGameFinish is
	 * set. isPaintLocked blocks re-entry while the act is being torn down.
	 */
	private void keyAct(int key, int keyRep, int keyReleased) {
		if (CommonTools.isKeyPressed(keyRep, 6)) {
			if (isActAfterGameFinish == false) {
				if (isFadeAwayEffectOn) {
					isFadeAwayEffectOn = false;
				}
				isActTimeRunOut = false;
				isLastShowNeedToDrawBack = false;
				curWaitActTime = 0;
				if (!isPaintLocked) {
					isPaintLocked = true;
					gotoSceneGate();
					releaseActRes();
					// Status 4 is left as it is; any other status returns to 1.
					if (curStatus != 4) {
						curStatus = 1;
					}
					// After act 2 is skipped, the player is pushed at least two body widths from
					// the left edge and made invincible.
					if (curFishActIndex == 2) {
						if (curPlayerX < aniPlayer.body.width * 2) {
							curPlayerX = aniPlayer.body.width * 2;
						}
						isInvincibleOn = true;
					}
					isPaintLocked = false;
				}
			}
		}
	}

	/**
	 * Drops the act's fish and girl animation and clears the end-of-game and act flags, so the
	 * next act starts from a clean state.
	 */
	private void releaseActRes() {
		if (fishAct != null) {
			for (byte i = 0; i < fishAct.length; i++) {
				fishAct[i] = null;
			}
			fishAct = null;
		}
		isActAfterGameFinish = false;
		isDrawExpressionForGirl = false;
		isDrawExpression = false;
		aniAct = null;
		curLessonOffsetY = 0;
		isInActForFishInit = false;
		isGameFinished = false;
	}

}
