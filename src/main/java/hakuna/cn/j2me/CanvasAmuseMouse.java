/*
 * Runs a timed whack-a-mole style mini game on a 3x3 grid of holes. Random objects pop up, a
 * number key or a tap on a hole hits them, and each hit is tallied by object type in the static
 * score array. processRun drives one tick at a time: it adds 100 to timeCounter, derives whole
 * seconds, spawns objects, steps each hole's frame state, animates the hammer and ends the round
 * after 60 seconds. draw renders the same per-hole state, and play starts only once the four-frame
 * countdown drawn there has finished. When time is up the tallies go into the saved tool counts
 * and a CanvasShowPropList takes over until it asks init4ReGame to start a new round.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 *@desc 游戏地鼠
 */
public class CanvasAmuseMouse extends XCanvas {
	private final byte TOTAL_HOLE_NUM = 9;
	private final byte TOTAL_PROP_NUM = 6;
	private final byte TOTAL_NUM_INDEX = 14;
	private final byte STATE_PLAYING = 1;
	private final byte STATE_SCORE = 2;
	private byte currentState;
	static byte[] score;
	/**
	 * Cumulative thresholds on a roll of 1..100 used by getRandomShrew: the first threshold the
	 * roll is below gives types 0 to 4, and a roll of 72 or more gives type 5.
	 */
	private final byte[] RATE_OF_APPEARANCE = new byte[]{3, 6, 9, 12, 72, 100};
	private final byte SHOW_PROP_FLY = 0, SHOW_PROP_FIRE = 1, SHOW_PROP_CLOCK = 2, SHOW_PROP_MAGICSTICK = 3;
	private final byte SHOW_BAD_SHREW = 4, SHOW_GOOD_SHREW = 5;
	/**
	 * Bounds on remaining seconds for getTimeStage: above 40 is stage 0, above 20 is stage 1,
	 * otherwise stage 2.
	 */
	private final byte[] TIME_STAGE = new byte[]{40, 20};
	private final byte TIME_STAGE_1 = 0, TIME_STAGE_2 = 1, TIME_STAGE_3 = 2;
	private final byte HOLE_NUM = 3;
	/**
	 * Ticks an object stays at step 2, indexed by time stage.
	 */
	private final byte[] MID_FRAME_PAUSE_TIME = new byte[]{10, 20, 20};
	/**
	 * Read at index step-1 for steps 1, 3 and 6, each giving a 2-tick pause.
	 */
	private final byte[] FRAME_PAUSE_TIME = new byte[]{2, 0, 2, 0, 0, 2, 0};
	private Animation[] animation = null;
	private Animation aniHammer = null;
	private Image imgBackGround = null;

	private final byte BE_HIT_TIME = 10;
	/**
	 * True while hole i holds an object; getEmptyHoleNum counts the false entries as free holes.
	 */
	private boolean[] isHoleEmpty;
	private boolean[] isAppeared;
	private boolean[] isBeenHit;
	private byte[] thingsInTheHole;
	/**
	 * Per-hole step: 1 to 3 for a normal showing, 5 and 6 after a hit; reaching 4 or 7 frees the
	 * hole and sets the step back to 1.
	 */
	private byte[] currentStep = new byte[TOTAL_HOLE_NUM];
	private byte[] animationPauseTimeCounter;
	private byte[] animationMidFramePauseTime;
	/**
	 * Which of the six animations each hole draws, equal to its object type, or -1 for nothing.
	 */
	private byte[] eachAnimationIndex;
	private byte showHoleIndex;
	/**
	 * Last hole filled and, in oldHoleIndex2, last hole freed; getRandomHole rejects both, so
	 * neither can be refilled on the next pick.
	 */
	private byte oldHoleIndex;
	private byte oldHoleIndex2;
	private byte finalShowAmount;
	private boolean setNewShrewOver;
	private boolean isGameStart, leaveGame, showHint;
	private boolean inComingCall;
	/**
	 * timeCounter grows by 100 per playing tick; playTime is timeCounter/1000, showCountDownTime
	 * is 60 minus that, and oldTime holds the playTime of the last spawn round.
	 */
	private int timeCounter, playTime, showCountDownTime, oldTime;
	private boolean aniHammerShowSwitcher;
	/**
	 * 1-based hole number, equal to the key value of the last hole key.
	 */
	private int hitHoleIndex;
	private byte hitKey;
	/* 地鼠大战*/
	private int pressedKey;
	private final byte[] KEY_VALUE = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
	private final byte KEY_1 = 0, KEY_2 = 1, KEY_3 = 2, KEY_4 = 3, KEY_5 = 4, KEY_6 = 5, KEY_7 = 6, KEY_8 = 7, KEY_9 = 8;
	private final byte FRAME_1 = 0, FRAME_2 = 1, FRAME_3 = 2, FRAME_4 = 3, FRAME_5 = 4, FRAME_6 = 5, FRAME_7 = 6;
	private final byte HAMMER_PAUSE_TIME = 5;
	private CanvasShowPropList canvasShowPropList = null;

	/**
	 * Reports loader progress between steps; dataInit also starts the first round through
	 * init4ReGame.
	 */
	CanvasAmuseMouse() {//地鼠大战
		CanvasLoader.setPos(30);
		gameState = "0104" + "02";
		dgm = new DialogGameMenu();
		CanvasLoader.setPos(60);
		loli = new DialogLoli();
		CanvasLoader.setPos(70);
		dataInit();
		CanvasLoader.setPos(90);
		if (((GameCanvas.instance.LOLI_OPENED >> 32) & 1) != 1) loli.setType((byte) 32);
		CanvasLoader.setPos(100);
	}

	private byte aniIndex;
	private byte countDownCounter;
	private Animation ani;
	private final byte COUNT_DOWN_RANGE = 13;

	// 倒数; returns true while the countdown is still running
	private boolean drawCountDownLast3Seconds(Graphics g) {//倒数
		if (ani == null) {
			ani = new Animation(Run.resPath + "/countDown.png", Run.resPath + "/countDown.crd");
			ani.setAnimation(0);
			ani.update();
			ani.playLop = -1;
		}
		// Each frame 0..3 is drawn only for the first 10 of every 13 ticks, so it blinks; once
		// aniIndex reaches 4 nothing is drawn and false is returned, after 4 * 13 = 52 calls.
		if (aniIndex <= 3 && countDownCounter < 10) ani.draw(g, aniPosX, aniPosY);
		if (++countDownCounter % COUNT_DOWN_RANGE == 0) {
			countDownCounter = 0;
			if (++aniIndex <= 3) ani.setAnimation(aniIndex);
			ani.update();
		}
		return aniIndex <= 3;
	}

	private Image imgTimeNum;
	private Image imgClock;
	private byte imgTimeNumWidth, imgTimeNumHeight;
	private final byte IMG_NUM_INDEX = 14, TOTAL_PLAY_TIME = 60;
	final private int DIS_TIMELEFTPOS[] = new int[]{15, 2,};

	private void showTimeCountDown(Graphics g, byte num) {//显示倒数
		// getTimeNumImg is the first argument, so it is evaluated before imgClock.getWidth() and
		// its lazy load fills imgClock in time.
		Utils.drawMulFrameRight(g, getTimeNumImg(), num, DIS_TIMELEFTPOS[0] + imgClock.getWidth() * 2, DIS_TIMELEFTPOS[1], imgTimeNumWidth, imgTimeNumHeight);
		g.drawImage(imgClock, DIS_TIMELEFTPOS[0], DIS_TIMELEFTPOS[1], 0);
		g.drawImage(imgScore, DIS_SCOREPOS[0], DIS_SCOREPOS[1], 0);
		int score = getTotalScore();
		// The number's right edge sits one glyph per character of the score string plus half a
		// glyph past the label; for -12, "-12" has 3 characters, leaving room for the minus frame
		// drawn before it.
		int offSetX = imgTimeNumWidth / 2 * 1;
		if (score < 0) Utils.drawOneFrame(g, getTimeNumImg(), (byte) (IMG_NUM_INDEX - 1), DIS_SCOREPOS[0] + imgScore.getWidth() + 2, DIS_SCOREPOS[1], imgTimeNumWidth, imgTimeNumHeight);
		Utils.drawMulFrameRight(g, getTimeNumImg(), Math.abs(score), DIS_SCOREPOS[0] + imgScore.getWidth() + imgTimeNumWidth * ("" + score).length() + offSetX, DIS_SCOREPOS[1], imgTimeNumWidth, imgTimeNumHeight);
	}

	private int getTotalScore() {
		// Score slots are object types: each type-4 hit counts +1 and each type-5 hit -3, so 10
		// and 2 hits give 10 - 6 = 4.
		return score[CanvasAmuseMouse.this.KEY_5] * NUM_PLUS + score[CanvasAmuseMouse.this.KEY_6] * NUM_MINUS;
	}

	private Image getTimeNumImg() {
		if (imgTimeNum == null) {
			imgTimeNum = Utils.getImage("numXLarge");
			imgClock = Utils.getImage("tableClock");
			// The digit sheet holds 14 equal frames; frame 13 is the minus sign used above.
			imgTimeNumWidth = (byte) (imgTimeNum.getWidth() / TOTAL_NUM_INDEX);
			imgTimeNumHeight = (byte) imgTimeNum.getHeight();
		}
		return imgTimeNum;
	}

	@Override
	public void draw(Graphics g) {
		g.setColor(0xff0000);
		g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
		g.drawImage(table, 0, 0, 0);
		g.drawImage(imgBackGround, IMG_BACK_POSX, IMG_BACK_POSY, 0);//地鼠表层背景
		switch (currentState) {
			case STATE_PLAYING:
				// Hole i is drawn in column i%3 and row i/3; hole 5 lands at x = 73 + 260 = 333
				// and y = 285 + 80 = 365.
				for (byte i = 0; i < TOTAL_HOLE_NUM; i++) {
					if (isHoleEmpty[i] && eachAnimationIndex[i] != -1) {
						// Holes showing the same type share one Animation, so it is rewound and
						// replayed to this hole's step before each draw.
						setAnimation(animation[eachAnimationIndex[i]], currentStep[i]);
						animation[eachAnimationIndex[i]].draw(g, ANIMATION_POSX + holeImgWidth[i % HOLE_NUM], ANIMATION_POSY + i / HOLE_NUM * holeImgHeight);
					}
				}
				if (aniHammerShowSwitcher) {
					// hitHoleIndex is 1-based, hence the -1; the hammer sits a quarter hole right
					// and half a hole above that hole.
					aniHammer.draw(g, ANIMATION_POSX + holeImgWidth[(hitHoleIndex - 1) % HOLE_NUM] + holeImgHeight / 4, ANIMATION_POSY + (hitHoleIndex - 1) / HOLE_NUM * holeImgHeight - holeImgHeight / 2);
				}
				if (showHitResult) {
					drawHitResult(g, SCREENWIDTH >> 1, SCREENHEIGHT >> 1);
					// showHitSwitch returns true on the sixth call, so a hit result stays for six
					// frames.
					if (showHitSwitch()) showHitResult = false;
				}
				drawButton(g, BUTTON_TYPE_MENU);
				if (!(loli.isRun)) showTimeCountDown(g, (byte) showCountDownTime);
				break;
			case STATE_SCORE:
				if (canvasShowPropList != null) canvasShowPropList.draw(g);
				break;
		}
		if (!loli.isRun) {
			// The countdown advances only while no loli dialog runs; when it reports done,
			// processRun begins the game logic.
			if (!isGameStart && !drawCountDownLast3Seconds(g)) isGameStart = true;
		}
		drawHint(g);
		if (dgm.isRun) dgm.draw(g);
		else if (loli.isRun) loli.draw(g);
	}

	public void drawButton(Graphics g, byte mode) {
		switch (mode) {
			case BUTTON_TYPE_MENU:
				if (imgMenu == null) imgMenu = Utils.getImage("tableMenu");
				g.drawImage(imgMenu, 5, SCREENHEIGHT - 100, 0);
				if (Configs.hasGameMenuShop) {
					if (imgShop == null) imgShop = Utils.getImage("tableShop");
					g.drawImage(imgShop, 179, 284, 0);
				}
				break;
			case BUTTON_TYPE_OK:
				if (imgOk == null) imgOk = Utils.getImage("button1");
				g.drawImage(imgOk, 5, SCREENHEIGHT - 100, 0);
				g.drawImage(imgReturn, SCREENWIDTH - 100, SCREENHEIGHT - 100, 0);
				break;
			case BUTTON_TYPE_ONLY_RETURN:
				if (imgReturn == null) imgReturn = Utils.getImage("button3");
				g.drawImage(imgReturn, SCREENWIDTH - imgReturn.getWidth(), SCREENHEIGHT - imgReturn.getHeight(), 0);
				break;
		}
	}

	final private byte BUTTON_TYPE_MENU = 0, BUTTON_TYPE_OK = 1, BUTTON_TYPE_ONLY_RETURN = 2;
	private Image imgOk = null, imgReturn = null, imgMenu = null, imgShop = null;
	private byte showHitCounter;

	private boolean showHitSwitch() {
		boolean show = false;
		// Counter resets on the call that returns true, making the cycle SHOW_HIT_TIME + 1 calls
		// long.
		if (++showHitCounter > SHOW_HIT_TIME) {
			show = true;
			showHitCounter = 0;
		}
		return show;
	}

	private void drawHint(Graphics g) {
		if (showHint) {
			g.drawImage(imgHint, (SCREENWIDTH - imgHint.getWidth()) >> 1, (SCREENHEIGHT - imgHint.getHeight()) >> 1, 0);
			g.drawImage(imgHintWord2, (SCREENWIDTH - imgHintWord2.getWidth()) >> 1, (SCREENHEIGHT - imgHintWord2.getHeight()) >> 1, 0);
			// After the hint has been drawn three times, leaveGame makes processRun leave to
			// status 3.
			if (++hintCounter % 3 == 0) leaveGame = true;
		}
	}

	private byte hintCounter;

	private void init4ReGame() {
		leaveGame = false;
		hintCounter = 0;
		showHint = false;
		// Each round uses one unit of TOOL_TOOLCOUNT[5]; with none left the hint is shown and the
		// player is sent back instead.
		if (GameCanvas.instance.TOOL_TOOLCOUNT[5] > 0) GameCanvas.instance.TOOL_TOOLCOUNT[5]--;
		else {
			if (imgHint == null) imgHint = Utils.getImage("hint");
			if (imgHintWord2 == null) imgHintWord2 = Utils.getImage("hintWord2");
			showHint = true;
		}
		isGameStart = false;
		aniIndex = 0;
		countDownCounter = 0;
		ani = null;
		playTime = 0;
		timeCounter = 0;
		showCountDownTime = TOTAL_PLAY_TIME;
		currentState = STATE_PLAYING;
		setNewShrewOver = false;
		isHoleEmpty = null;
		// Fresh arrays start every hole free, un-hit and every tally at zero for the new round.
		isHoleEmpty = new boolean[TOTAL_HOLE_NUM];
		thingsInTheHole = null;
		thingsInTheHole = new byte[TOTAL_HOLE_NUM];
		isAppeared = null;
		isAppeared = new boolean[TOTAL_HOLE_NUM];
		animationMidFramePauseTime = null;
		animationMidFramePauseTime = new byte[TOTAL_HOLE_NUM];
		animationPauseTimeCounter = null;
		animationPauseTimeCounter = new byte[TOTAL_HOLE_NUM];
		isBeenHit = null;
		isBeenHit = new boolean[TOTAL_HOLE_NUM];
		score = null;
		score = new byte[TOTAL_PROP_NUM];
		aniHammerShowSwitcher = false;
		hammerTimeCounter = 0;
		// Every hole starts at step 1 with nothing to draw.
		for (byte i = 0; i < currentStep.length; i++) {
			currentStep[i] = FRAME_2;
			eachAnimationIndex[i] = -1;
		}
	}

	final private byte CHAR_PLUS = 12, CHAR_MINUS = 13;

	private void dataInit() {
		imgScore = Utils.getImage("smallGames/score");
		table = Utils.getImage("table2");
		imgProp = Utils.getImage("smallGames/prop");
		imgNum = Utils.getImage("numXLarge");
		// The prop sheet holds six equal frames; drawHitResult also draws a hit prop's frame from
		// it by object type.
		imgPropWidth = (byte) (imgProp.getWidth() / TOTAL_PROP_NUM);
		imgPropHeight = (byte) (imgProp.getHeight());
		imgNumWidth = (byte) (imgNum.getWidth() / TOTAL_NUM_INDEX);
		imgNumHeight = (byte) (imgNum.getHeight());
		imgBackGround = Utils.getImage("smallGames/shrew/backGround");
		animation = new Animation[6];
		eachAnimationIndex = new byte[TOTAL_HOLE_NUM];
		aniHammer = new Animation(Run.resPath + "/smallGames/shrew/hammer.png", Run.resPath + "/smallGames/shrew/hammer.crd");
		aniHammer.setAnimation(0);
		aniHammer.update();
		for (byte i = 0; i < animation.length; i++) {
			// Animations 0 to 3 take frames from the shared prop sheet and 4 and 5 load their own
			// images.
			if (i < 4) animation[i] = new Animation(imgProp, Run.resPath + "/smallGames/shrew/shrew/" + i + ".crd");
			else
				animation[i] = new Animation(Run.resPath + "/smallGames/shrew/shrew/" + i + ".png", Run.resPath + "/smallGames/shrew/shrew/" + i + ".crd");
			animation[i].setAnimation(0);
		}
		init4ReGame();
	}

	private boolean showHitResult;
	private final byte NUM_PLUS = 1, NUM_MINUS = -3, SHOW_HIT_TIME = 5;

	private void backToGame() {
		if (canvasShowPropList != null) {
			if (canvasShowPropList.returnToSmallGame) {
				// Restarts when the score list asks; clearing the reference stops the key, run and
				// draw forwarding to it.
				init4ReGame();
				canvasShowPropList.returnToSmallGame = false;
				canvasShowPropList = null;
			}
		}
	}

	@Override
	public void processKey(int onKey, int upKey, int downKeyVector) {
		if (canvasShowPropList != null) canvasShowPropList.processKey(onKey, upKey, downKeyVector);
		if (loli.isRun) loli.processKey(onKey, upKey, downKeyVector);
		else {
			if (dgm.isRun) dgm.processKey(onKey, upKey, downKeyVector);
			else {
				switch (currentState) {
					case STATE_PLAYING:
						// Key codes 8..16 map to holes 1..9 in reading order; codes 5 and 6 open
						// the game menu with two different types.
						if (Utils.isKeyPressed(upKey, 8)) pressedKey = KEY_VALUE[KEY_1];
						else if (Utils.isKeyPressed(upKey, 9))
							pressedKey = KEY_VALUE[KEY_2];
						else if (Utils.isKeyPressed(upKey, 10))
							pressedKey = KEY_VALUE[KEY_3];
						else if (Utils.isKeyPressed(upKey, 11))
							pressedKey = KEY_VALUE[KEY_4];
						else if (Utils.isKeyPressed(upKey, 12))
							pressedKey = KEY_VALUE[KEY_5];
						else if (Utils.isKeyPressed(upKey, 13))
							pressedKey = KEY_VALUE[KEY_6];
						else if (Utils.isKeyPressed(upKey, 14))
							pressedKey = KEY_VALUE[KEY_7];
						else if (Utils.isKeyPressed(upKey, 15))
							pressedKey = KEY_VALUE[KEY_8];
						else if (Utils.isKeyPressed(upKey, 16))
							pressedKey = KEY_VALUE[KEY_9];
						else if (Utils.isKeyPressed(upKey, 5)) {
							dgm.setType("0101");
						} else if (Utils.isKeyPressed(upKey, 6)) {
							dgm.setType("0201");
						}
						// Menu keys leave pressedKey at 0, so only hole keys strike.
						if (pressedKey != 0) {
							hitHoleIndex = pressedKey;
							dealWithKeyPressed();
						}
						break;
					case STATE_SCORE:
						break;
				}
			}
		}
	}

	/**
	 * X positions for the icon, the sign and the number of a hit result, 80 pixels apart around
	 * the centre.
	 */
	private int[] HIT_RESULT_POS = new int[]{SCREENWIDTH / 2 - 80, SCREENWIDTH / 2, SCREENWIDTH / 2 + 80};

	private void drawHitResult(Graphics g, int sx, int sy) {
		// Types 4 and 5 draw no icon; the sign is minus and the amount 3 only for type 5, matching
		// the weights in getTotalScore.
		if (thingsInTheHole[hitKey] != 5 && thingsInTheHole[hitKey] != 4) {
			System.out.println(hitKey + "   thingsInTheHole[hitKey]==" + thingsInTheHole[hitKey]);
			Utils.drawOneFrame(g, imgProp, thingsInTheHole[hitKey], HIT_RESULT_POS[HIT_PROP_POS], showHitPosY - 5, imgPropWidth, imgPropHeight);
		}
		Utils.drawOneFrame(g, imgNum, thingsInTheHole[hitKey] == 5 ? CHAR_MINUS : CHAR_PLUS, HIT_RESULT_POS[HIT_X_POS], showHitPosY, imgNumWidth, imgNumHeight);
		Utils.drawMulFrameRight(g, imgNum, thingsInTheHole[hitKey] == 5 ? NUM_3 : NUM_1, HIT_RESULT_POS[HIT_NUM_POS], showHitPosY, imgNumWidth, imgNumHeight);
	}

	private Image imgProp = null;
	private final byte NUM_1 = 1, NUM_3 = 3, GAME_MOUSE = 2;
	private int IMG_BACK_POSX = 40, IMG_BACK_POSY = 125, ANIMATION_POSX = 73, ANIMATION_POSY = 285, holeImgHeight = 80;
	private int[] holeImgWidth = new int[]{0, 130, 260};
	private final byte HIT_PROP_POS = 0, HIT_X_POS = 1, HIT_NUM_POS = 2;
	private int showHitPosY = SCREENHEIGHT >> 2, aniPosX = SCREENWIDTH / 2, aniPosY = SCREENHEIGHT / 2 - 50;
	private Image imgNum, imgScore;
	private byte imgNumWidth, imgNumHeight, imgPropWidth, imgPropHeight;
	private Image table;
	private final byte AMOUNT_OF_SHREW[] = new byte[]{2, 3, 4};
	private int[] APPEARANCE_SECOND = new int[]{500, 400, 300};
	final private int[] DIS_SCOREPOS = new int[]{SCREENWIDTH / 2, 0};

	private void savePropNum() {
		// Each tally score[k] for types 0..3 is added to TOOL_TOOLCOUNT at GAMETOOL[k+1] before
		// saving.
		GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[1]] += score[KEY_1];
		GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[3]] += score[KEY_3];
		GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[2]] += score[KEY_2];
		GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[4]] += score[KEY_4];
		GameCanvas.instance.saveGame();
	}

	private void isTimesUp() {
		// Runs once: after the switch to STATE_SCORE processRun no longer calls it.
		if (playTime >= TOTAL_PLAY_TIME) {
			savePropNum();
			for (byte i = 0; i < score.length; i++) {
				System.out.println(i + ": " + score[i]);
			}
			canvasShowPropList = new CanvasShowPropList(score, gameState, GAME_MOUSE);
			currentState = STATE_SCORE;
		}
	}

	private DialogGameMenu dgm = null;

	@Override
	public void processRun() {
		// While hidden nothing advances, so the play timer freezes.
		if (!inComingCall) {
			if (canvasShowPropList != null) canvasShowPropList.processRun();
			if (dgm.isRun) {
				dgm.processRun();
			} else if (dgm.rtnCode == 1) {
				GameCanvas.instance.changeStatus(3, new String[]{"0101"});
			} else if (loli.isRun) {
				loli.processRun();
			} else {
				// Keys are unlocked only on ticks when no dialog runs.
				GameCanvas.instance.keyUnLock();
				if (leaveGame) {
					imgHint = null;
					imgHintWord2 = null;
					GameCanvas.instance.changeStatus(3, new String[]{gameState});
				}
				switch (currentState) {
					case STATE_PLAYING:
						if (isGameStart) {
							// Time is advanced first so spawning and stage choice see this tick's
							// seconds; the end check runs last.
							timeCounter += 100;
							getCountDownTime();
							setNewShrew();
							animationLogic();
							dealWithHammer();
							isTimesUp();
						}
						break;
					case STATE_SCORE:
						if (canvasShowPropList != null) {
							backToGame();
						}
						break;
				}
			}
		}
	}

	private Image imgHint = null, imgHintWord2 = null;

	@Override
	public void notifyHide() {
		inComingCall = true;
	}

	@Override
	public void notifyShow() {
		inComingCall = false;
	}

	private void dealWithHammer() {
		if (aniHammerShowSwitcher) {
			// The hammer hides on every fourth tick unless a hit result shows; at step 2 it
			// advances every second tick, and at step 3 on a multiple of 5 it advances, hides and
			// rewinds.
			hammerTimeCounter++;
			if (!showHitResult && hammerTimeCounter % 4 == 0) aniHammerShowSwitcher = false;
			if (aniHammer.currentStep == 2 && hammerTimeCounter % 2 == 0) aniHammer.update();
			else if (aniHammer.currentStep == 3 && hammerTimeCounter % 5 == 0) {
				aniHammer.update();
				aniHammerShowSwitcher = false;
				aniHammer.setAnimation(0);
				aniHammer.update();
				hammerTimeCounter = 0;
			}
		}
	}

	private void setAnimation(Animation aniToSet, int step) {
		// Rewinds, then advances step times; a step of 0 leaves the first frame.
		aniToSet.setAnimation(0);
		for (byte i = 0; i < step; i++) {
			aniToSet.update();
		}
	}

	private int hammerTimeCounter;

	private void dealWithKeyPressed() {
		// Every press first rewinds the hammer one frame in and hides it; only a first hit on an
		// occupied hole or a swing at a free hole shows it again.
		aniHammer.setAnimation(0);
		aniHammer.update();
		hammerTimeCounter = 0;
		aniHammerShowSwitcher = false;
		// An occupied, not yet hit hole: tally its type and jump to step 5 with a fresh pause
		// count.
		if (isHoleEmpty[pressedKey - 1]) {
			if (isAppeared[pressedKey - 1] && !isBeenHit[pressedKey - 1]) {
				hitKey = (byte) (pressedKey - 1);
				score[thingsInTheHole[hitKey]]++;
				aniHammer.update();
				aniHammerShowSwitcher = true;
				currentStep[hitKey] = 5;
				showHitResult = true;
				animationPauseTimeCounter[hitKey] = 0;
				isBeenHit[hitKey] = true;
			}
		} else aniHammerShowSwitcher = true;
		pressedKey = 0;
	}

	private void animationLogic() {
		for (byte i = 0; i < TOTAL_HOLE_NUM; i++) {
			// The counter rises before each test and resets on each advance, so a pause of n fires
			// when it reaches n; a stage 0 showing lasts 2 + 10 + 2 = 14 ticks.
			animationPauseTimeCounter[i]++;
			if (isHoleEmpty[i]) {
				if (currentStep[i] == 1) {
					if (animationPauseTimeCounter[i] % FRAME_PAUSE_TIME[FRAME_1] == 0) {
						animationPauseTimeCounter[i] = 0;
						currentStep[i]++;
					}
				} else if (currentStep[i] == 2) {
					// Never zero here: setNewShrew sets it before marking the hole occupied, and
					// it is zeroed only when the hole is freed.
					if (animationPauseTimeCounter[i] % animationMidFramePauseTime[i] == 0) {
						animationPauseTimeCounter[i] = 0;
						currentStep[i]++;
					}
				} else if (currentStep[i] == 3) {
					if (animationPauseTimeCounter[i] % FRAME_PAUSE_TIME[FRAME_3] == 0) {
						animationPauseTimeCounter[i] = 0;
						currentStep[i]++;
					}
				} else if (currentStep[i] == 4) {
					animationPauseTimeCounter[i] = 0;
				} else if (currentStep[i] == 5) {
					if (animationPauseTimeCounter[i] % BE_HIT_TIME == 0) {
						animationPauseTimeCounter[i] = 0;
						currentStep[i]++;
					}
				} else if (currentStep[i] == 6) {
					if (animationPauseTimeCounter[i] % FRAME_PAUSE_TIME[FRAME_6] == 0) {
						animationPauseTimeCounter[i] = 0;
						currentStep[i]++;
					}
				}
				// Step 4 is freed on the tick it is reached, step 7 ends a hit; freeing records
				// the hole in oldHoleIndex2.
				if (currentStep[i] == 4 || currentStep[i] == 7) {
					eachAnimationIndex[i] = -1;
					oldHoleIndex2 = i;
					animationPauseTimeCounter[i] = 0;
					animationMidFramePauseTime[i] = 0;
					isHoleEmpty[i] = false;
					isAppeared[i] = false;
					isBeenHit[i] = false;
					currentStep[i] = FRAME_2;
				}
			}
		}
	}

	private void setNewShrew() {
		// oldTime != playTime allows one spawn round per whole second; in stage 1 at 20000 both
		// tests pass, at 20400 the second is unchanged, at 21200 it passes again.
		if (oldTime != playTime && readyToShowUp() && !setNewShrewOver) {
			finalShowAmount = getFinalShowUpAmount();
			// getRandomHole may return -1, so fewer objects than finalShowAmount can appear; a
			// placed hole is marked occupied and stored in oldHoleIndex, so it is never picked
			// twice.
			for (byte i = 0; i < finalShowAmount; i++) {
				showHoleIndex = getRandomHole();
				if (showHoleIndex != -1) {
					thingsInTheHole[showHoleIndex] = getRandomShrew();
					eachAnimationIndex[showHoleIndex] = thingsInTheHole[showHoleIndex];
					animationMidFramePauseTime[showHoleIndex] = MID_FRAME_PAUSE_TIME[getTimeStage()];
					animationPauseTimeCounter[showHoleIndex] = 0;
					oldHoleIndex = showHoleIndex;
					currentStep[showHoleIndex] = FRAME_2;
					isHoleEmpty[showHoleIndex] = true;
					isAppeared[showHoleIndex] = true;
					isBeenHit[showHoleIndex] = false;
				}
			}
			setNewShrewOver = true;
			oldTime = playTime;
		} else {
			setNewShrewOver = false;
		}
	}

	private byte getRandomShrew() {
		byte index;
		// For a non-negative random value the roll is 1..100: 1-2 give type 0, 3-5 type 1, 6-8
		// type 2, 9-11 type 3, 12-71 type 4 and 72-100 type 5.
		index = (byte) (Utils.getRanNum() % 100 + 1);
		return (index < RATE_OF_APPEARANCE[0] ? SHOW_PROP_FLY : (index < RATE_OF_APPEARANCE[1] ? SHOW_PROP_FIRE : (index < RATE_OF_APPEARANCE[2] ? SHOW_PROP_CLOCK : (index < RATE_OF_APPEARANCE[3] ? SHOW_PROP_MAGICSTICK : (index < RATE_OF_APPEARANCE[4] ? SHOW_BAD_SHREW : SHOW_GOOD_SHREW)))));
	}

	private byte getRandomHole() {
		byte index;
		index = (byte) (Utils.getRanNum() % 9);
		// One draw with no retry; a rejected hole yields -1.
		return (index != oldHoleIndex && index != oldHoleIndex2 && !isHoleEmpty[index]) ? index : (byte) -1;
	}

	private byte getFinalShowUpAmount() {
		byte getAmount = getAmount();
		byte getEmptyHoleNum = getEmptyHoleNum();
		// The smaller of the stage amount and the free holes; stage 2 wants 4, so with 3 free
		// holes 3 are tried.
		return (getAmount < getEmptyHoleNum ? getAmount : getEmptyHoleNum);
	}

	private boolean readyToShowUp() {
		// The first second always spawns; after that timeCounter must be a multiple of the stage
		// interval.
		return playTime == 1 ? true : (timeCounter % APPEARANCE_SECOND[getTimeStage()] == 0 ? true : false);
	}

	private byte getEmptyHoleNum() {
		byte num = 0;
		for (byte i = 0; i < isHoleEmpty.length; i++) {
			if (!isHoleEmpty[i]) {
				num++;
			}
		}
		return num;
	}

	private byte getTimeStage() {
		// With 35 seconds left, 35 is not above 40 but above 20, giving stage 1.
		return (byte) (showCountDownTime > TIME_STAGE[TIME_STAGE_1] ? 0 : (showCountDownTime > TIME_STAGE[TIME_STAGE_2] ? 1 : 2));
	}

	private byte getAmount() {
		return AMOUNT_OF_SHREW[getTimeStage()];
	}

	private void getCountDownTime() {
		getPlaySeconds();
		showCountDownTime = TOTAL_PLAY_TIME - playTime;
	}

	private void getPlaySeconds() {
		playTime = timeCounter / 1000;
	}

	@Override
	public int pointerPressed(int x, int y) {
		int key = -1;
		if (currentState == STATE_PLAYING) {
			// Taps on a hole return the same codes processKey tests; outside the grid the bottom
			// corners return 5 and 6, anything else -1.
			if (x >= 54 && x <= 163 && y >= 242 && y <= 325) key = 8;
			else if (x > 183 && x <= 296 && y >= 242 && y <= 325) key = 9;
			else if (x > 316 && x <= 422 && y >= 242 && y <= 325) key = 10;
			else if (x >= 54 && x <= 163 && y > 338 && y <= 408) key = 11;
			else if (x > 183 && x <= 296 && y > 338 && y <= 408) key = 12;
			else if (x > 316 && x <= 422 && y > 338 && y <= 408) key = 13;
			else if (x >= 54 && x <= 163 && y > 416 && y <= 489) key = 14;
			else if (x > 183 && x <= 296 && y > 416 && y <= 489) key = 15;
			else if (x > 316 && x <= 422 && y > 416 && y <= 489) key = 16;
			else {
				if (x < 160 && y > SCREENHEIGHT - 100) key = 5;
				else if (x > SCREENWIDTH - 160 && y > SCREENHEIGHT - 100) key = 6;
			}
		} else if (canvasShowPropList != null) {
			key = canvasShowPropList.pointerPressed(x, y);
		}
		// Open dialogs override the result in this order, so the menu dialog wins.
		if (loli.isRun) key = loli.pointerPressed(x, y);
		if (dgm.isRun) {
			key = dgm.pointerPressed(x, y);
		}
		return key;
	}

	private String gameState;
	private DialogLoli loli;
}
