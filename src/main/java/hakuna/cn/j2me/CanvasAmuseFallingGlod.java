/*
 * Runs a timed catching game: a sprite moves back and forth across the play area and drops props,
 * and the player moves a character left and right to catch them before the round ends. Each
 * processRun tick adds 100 to timeCounter, where 1000 counts as one second. A tick picks the speed
 * stage from the time left, moves the dropper, moves falling props and checks catches, spawns new
 * props, and ends the round at 60 seconds by switching to a score screen. Falling props live in
 * vec as int arrays {prop index, x, y}, and caught props are counted per index in scoreList. Input
 * and drawing go first to the menu dialog, then the helper dialog, then the play controls or the
 * score screen.
 */
package hakuna.cn.j2me;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class CanvasAmuseFallingGlod extends XCanvas{
	
	
	/**
	 * Set when a brick is caught while the move speed is already at or below MID_SPEED; while it
	 * is set, the running animations switch to their RUN2 variants.
	 */
	private boolean brickDown;//精灵砖块下落标记
	private boolean showCollidWith;
	private byte showCollidWithCounter;
	private boolean isDrawSantaMirror;
	private int GAMER_POSY;
	private boolean santaMoveDirection;
	private final byte PROP_FLY = 0;
	private final byte PROP_FIRE = 1;
	private final byte PROP_CLOCK = 2;
	private final byte PROP_MAGICSTICK = 3;
	private final byte PROP_BRICK = 6;//金砖
	private final byte TOTAL_PROP_NUM = 7;//道具总数量
	/**
	 * Equals 3: indices 0 to 3 are frames of imgPropNormal, and larger indices are frame index - 4
	 * of imgPropExtra, so the brick (6) is extra frame 2.
	 */
	private final byte PROP_INDEX_SEPRATER = PROP_FLY + 3;//道具编号,大于的为额外道具
	private final byte EXTRA_PROP_NUM = 3;
	private Image imgPropNormal = null;
	private Image imgPropExtra = null;
	private int imgPropWidth;
	private int imgPropHeight;
	private boolean isGameStart;
	private final byte STATE_PLAYING = 0;
	private final byte STATE_SCORE = 1;
	private final int APPEARANCE_MINI_SECOND = 400;
	private byte currentStage;
	/**
	 * Thresholds on the seconds left: above 60 is stage 0, above 20 is stage 1, otherwise stage 2.
	 * Because a round starts at 60, stage 1 applies until 20 seconds remain.
	 */
	private final byte[] TIME_STAGE = new byte[]{60,20};
	private final byte TIME_STAGE_1= 0;
	private final byte TIME_STAGE_2= TIME_STAGE_1 + 1;
	private final byte TIME_STAGE_3= TIME_STAGE_2 + 1;
	private byte currentState;
	private Vector vec = new Vector();
  private boolean leaveGame;
	/**
	 * Percent weights by prop index that getPropIndex walks from the last entry down;
	 * 3+3+3+3+25+30+33 makes 100.
	 */
	private final byte[] APPEARANCE_RATE = new byte[]{3,3,3,3,25,30,33};//道具出现概率，总计应该等于100
	private final byte PROP_IMG_INDEX = 0;
	private byte[] propList;
	private final int SPACE = 5;
	private byte[] scoreList = null;
	
	private final byte DIR_LEFT = 0;
	private final byte DIR_RIGHT = DIR_LEFT + 1;
	
	
	private final byte SPEED_MINUS = 1;
	private final byte MIN_SPEED = 2;
	private final byte MAX_SPEED = 12;
	private final byte MID_SPEED = 9;
	
	private CanvasShowPropList canvasShowPropList = null;
	
	private final byte GLOD_VALUE = 3;
	private final byte COPPER_VALUE = 1;
	private final byte GAME_FALINGGLOD = 3;
	
	private Image table = null;
	private Image imgSanta = null;
	private byte imgSantaWidth;
	private byte imgSantaHeight;
	/**
	 * Pixels per tick, indexed by currentStage; the next array does the same for the falling speed
	 * of props.
	 */
	private final byte[] SANTA_CHANGING_SPEED = new byte[]{10,12,15};
	private final byte[] FALL_DOWN_SPEED = new byte[]{10,12,15};
	
	private Image imgBack = null;
	
	private Image imgNum = null;
	/**
	 * imgNum and imgTimeNum are both split into 14 equal-width frames; CHAR_PLUS is frame 12 and
	 * CHAR_1 is frame 1.
	 */
	private final byte TOTAL_NUM_INDEX = 14;
	private final byte CHAR_PLUS = TOTAL_NUM_INDEX - 2;
	private final byte CHAR_1 = TOTAL_NUM_INDEX - 13;
	private final byte SHOW_COLLID_TIME = 5;

	private byte imgNumWidth;
	private byte imgNumHeight;
	
	private Animation ani = null;
	private Animation aniBoy = null;
	private int aniPosx;
	private final byte ANI_LEFT_RUN = 0;
	private final byte ANI_RIGHT_RUN = ANI_LEFT_RUN + 1;
	private final byte ANI_LEFT_STAND = ANI_RIGHT_RUN + 1;
	private final byte ANI_RIGHT_STAND = ANI_LEFT_STAND + 1;
	private final byte ANI_LEFT_RUN2 = ANI_RIGHT_STAND + 1;
	private final byte ANI_RIGHT_RUN2 = ANI_LEFT_RUN2 + 1;
	
	
	private int gammerPosX;
	private int gammerWidth;
	
	private Animation aniTime = null;
	private byte countDownCounter;
	private byte aniIndex;
	private final byte COUNT_DOWN_RANGE = 13;
	private int playTime;
	
	
	private Image imgTimeNum = null;
	private Image imgClock = null;
	private byte imgTimeNumWidth;
	private byte imgTimeNumHeight;
	private int timeCounter;
	private int showCountDownTime;
	private final int[] DIS_TIMELEFTPOS = new int[]{15,2};
	private final int[] DIS_SCOREPOS = new int[]{SCREENWIDTH / 2,0};
	private Image imgScore = null;
	private int timeCounter4Santa;
	
	
	private boolean showHint;
	private final byte IMG_NUM_INDEX = TOTAL_NUM_INDEX;
	
	
	private Image imgOk = null;
	private Image imgReturn = null;
	private Image imgMenu = null;
	private Image imgShop = null;
	
	private final byte BUTTON_TYPE_MENU = 0;
	private final byte BUTTON_TYPE_OK = 1;
	private final byte BUTTON_TYPE_ONLY_RETURN = 2;
	
	private DialogLoli loli = null;
	private boolean inComingCall;
	private int aniPosX = SCREENWIDTH / 2;
	private int aniPosY = SCREENHEIGHT / 2 - 50;
	private final int GAME_WIDTH = 390;
	private final int GAME_HEIGHT = 424;
	private final byte SANTA_SPACE = 10;
	/**
	 * X positions of the catch popup's three parts, picked by HIT_PROP_POS, HIT_X_POS and
	 * HIT_NUM_POS: the prop icon, the plus sign and the count.
	 */
	private final int[] COLLID_POSX = new int[]{SCREENWIDTH / 2 - 80,SCREENWIDTH / 2,SCREENWIDTH / 2 + 80};
	private final byte HIT_PROP_POS = 0;
	private final byte HIT_X_POS = 1;
	private final byte HIT_NUM_POS = 2;
	
	private final int GAME_START_POSX = 40;
	private final int GAME_START_POSY = 125;
	private final int SANTA_POSY = 130;
	private final byte PROP_POSX = 1;
	private final byte PROP_POSY = 2;
	private final byte TOTAL_PLAY_TIME = 60;
	private DialogGameMenu dgm = null;
	private Image imgHint = null;
	private Image imgHintWord2 = null;
	private String gameState;
	/**
	 * Reports load progress between steps. dataInit already starts the first round, which uses up
	 * one entry play. Unless the value of LOLI_OPENED shifted right by 33 has its low bit set, the
	 * helper dialog gets type 33 and starts open.
	 */
	public CanvasAmuseFallingGlod() {
		super();
		CanvasLoader.setPos(30);
		gameState = "010403";
		dataInit();
		CanvasLoader.setPos(60);
		loli = new DialogLoli();
		CanvasLoader.setPos(80);
		dgm = new DialogGameMenu();
		CanvasLoader.setPos(90);
		if((GameCanvas.instance.LOLI_OPENED >> 33 & 1) != 1){
			loli.setType((byte)33);
		}
		CanvasLoader.setPos(100);
	}
	
	/**
	 * Loads lazily. Every 13 calls the counter wraps and aniIndex steps on, and the frame is drawn
	 * only in the first 10 calls of each 13, so it blinks. Once aniIndex passes 3, after 52 calls,
	 * this returns false and draw sets isGameStart.
	 */
	private boolean drawCountDownLast3Seconds(Graphics g){
		if(aniTime == null){
			aniTime = new Animation(Run.resPath + "/countDown.png",Run.resPath + "/countDown.crd");
			aniTime.setAnimation(0);
			aniTime.update();
			aniTime.playLop = -1;
		}
		
		
		if(aniIndex <= 3 && countDownCounter < 10){
			aniTime.draw(g,aniPosX,aniPosY);	
		}
		
		
		if(++countDownCounter % COUNT_DOWN_RANGE == 0){
			countDownCounter = 0;
			if(++aniIndex <= 3) aniTime.setAnimation(aniIndex);
			aniTime.update();
		}	
		return aniIndex <= 3;
	}
	
	/**
	 * getTimeNumImg must run before imgClock is drawn, because it is the call that loads imgClock.
	 * The score's anchor moves right by one digit width per digit plus one: a score of 27 anchors
	 * at DIS_SCOREPOS[0] + score image width + 3 digit widths.
	 */
	private void drawTimeCountDown(Graphics g,int seconds){
			Image img = getTimeNumImg();
			int clockX = DIS_TIMELEFTPOS[0];
			Utils.drawMulFrameRight(g, img, seconds
					,clockX + imgClock.getWidth() * 2 , DIS_TIMELEFTPOS[1],imgTimeNumWidth, imgTimeNumHeight);
			g.drawImage(imgClock, DIS_TIMELEFTPOS[0], DIS_TIMELEFTPOS[1], 0);
			g.drawImage(imgScore, DIS_SCOREPOS[0], DIS_SCOREPOS[1], 0);
			int score = getTotalScore();
			img = getTimeNumImg();
			Utils.drawMulFrameRight(g, img, score
					,DIS_SCOREPOS[0] + imgScore.getWidth() + imgTimeNumWidth * (("" + score).length() + 1), DIS_SCOREPOS[1],imgTimeNumWidth, imgTimeNumHeight);
		
	}
	
	/**
	 * Only indices 4 and 5 count, weighted 3 and 1, so bricks and the four tool props add nothing.
	 * For example, 5 at index 4 and 2 at index 5 give 17.
	 */
	private int getTotalScore() {
		return scoreList[4] * GLOD_VALUE
				+ scoreList[5] * COPPER_VALUE;
	}
	
	private Image getTimeNumImg(){
		if(imgTimeNum == null){
			imgTimeNum = Utils.getImage("numXLarge");
			imgClock = Utils.getImage("tableClock");
			imgTimeNumWidth = (byte)(imgTimeNum.getWidth() / TOTAL_NUM_INDEX);
			imgTimeNumHeight = (byte)imgTimeNum.getHeight();
		}
		return imgTimeNum;
	}
	
	/**
	 * Uses the same index-to-sheet mapping as draw. The plus sign and a fixed "1" sit 10 pixels
	 * lower than the icon. The star animation then plays at aniPosx, which is set when the catch
	 * happens.
	 */
	private void drawCollidWith(Graphics g){
		Image img = showCollidWithIndex > PROP_INDEX_SEPRATER ? imgPropExtra : imgPropNormal;
		byte propIndex = (byte)(showCollidWithIndex > PROP_INDEX_SEPRATER ? (showCollidWithIndex - PROP_INDEX_SEPRATER) - 1 : showCollidWithIndex);
		Utils.drawOneFrame(g, img, propIndex, COLLID_POSX[HIT_PROP_POS], SCREENHEIGHT >> 2, imgPropWidth, imgPropHeight);
		Utils.drawOneFrame(g, imgNum, CHAR_PLUS, COLLID_POSX[HIT_X_POS], (SCREENHEIGHT >> 2) + 10, imgNumWidth, imgNumHeight);
		Utils.drawMulFrameRight(g, imgNum, 1, COLLID_POSX[HIT_NUM_POS], (SCREENHEIGHT >> 2) + 10, imgNumWidth, imgNumHeight);
		ani.draw(g, aniPosx,GAMER_POSY);
		ani.update();
	}
	
	
	/**
	 * The timer hides while the helper dialog runs, and the start countdown waits for it to close.
	 * Dialogs are drawn last so they cover the game, and the menu dialog wins over the helper.
	 */
	@Override
	public void draw(Graphics g) {
		g.drawImage(table, 0, 0, 0);
		g.drawImage(imgBack, GAME_START_POSX, GAME_START_POSY, 0);
		switch(currentState){
		case STATE_PLAYING:
			if(isDrawSantaMirror){
				g.drawRegion(imgSanta, 0, 0, imgSantaWidth,imgSantaHeight,Sprite.TRANS_MIRROR,imgSantaPosX,SANTA_POSY,0);
			}else{
				g.drawImage(imgSanta, imgSantaPosX, SANTA_POSY, 0);
			}
			int index;
			int x;
			int y;
			for(byte i = 0;i < vec.size();i++){
				index = ((int[])vec.elementAt(i))[PROP_IMG_INDEX];
				x = ((int[])vec.elementAt(i))[PROP_POSX];
				y = ((int[])vec.elementAt(i))[PROP_POSY];
				Utils.drawOneFrame(g, index > PROP_INDEX_SEPRATER ? imgPropExtra : imgPropNormal, (byte)(index > PROP_INDEX_SEPRATER ? index - 1 - PROP_INDEX_SEPRATER : index), x, y, imgPropWidth, imgPropHeight);
			}
			// The character is drawn offset by its own width and height; dealWithPropPosY uses the
			// same width offset in its hit test.
			aniBoy.draw(g, gammerPosX + aniBoy.width, GAMER_POSY + aniBoy.height);
			aniBoy.update();
			if(showCollidWith){
				drawCollidWith(g);
				// Keeps the catch popup on screen for 5 frames.
				if(++showCollidWithCounter % SHOW_COLLID_TIME == 0){
					showCollidWithCounter = 0;
					showCollidWith = false;
				}
			}
			drawButton(g,BUTTON_TYPE_MENU);
			if(!loli.isRun) drawTimeCountDown(g, showCountDownTime);
			break;
		case STATE_SCORE:
			canvasShowPropList.draw(g);
			break;
		}
		if(!loli.isRun){
			if(!isGameStart){
				if(!drawCountDownLast3Seconds(g)){
					isGameStart = true;
				}
			}
		}
		drawHint(g);
		
		if(dgm.isRun){
			dgm.draw(g);
		}else if(loli.isRun){
			loli.draw(g);
	    }
		
	}
	
	
	/**
	 * Loads each button image on first use. Only BUTTON_TYPE_MENU is drawn from this class.
	 */
	public void drawButton(Graphics g,byte type){
		switch(type){
		case BUTTON_TYPE_MENU:
			if(imgMenu == null) imgMenu = Utils.getImage("tableMenu");
			g.drawImage(imgMenu, 5, SCREENHEIGHT - 100, 0);
			if(Configs.hasGameMenuShop){
				if(imgShop == null) imgShop = Utils.getImage("tableShop");
				g.drawImage(imgShop, 179, 284, 0);
			}
			break;
		case BUTTON_TYPE_OK:
			if(imgOk == null) imgOk = Utils.getImage("button1");
			g.drawImage(imgOk, 5, 284, 0);
			g.drawImage(imgReturn, 179, 284, 0);
			break;
		case BUTTON_TYPE_ONLY_RETURN:
			if(imgReturn == null) imgReturn = Utils.getImage("button3");
			g.drawImage(imgReturn, 179, 284, 0);
			break;
		}	
	}
	
	
	/**
	 * Prop frame size comes from the extra sheet split into 3 and is used for both sheets. The
	 * byte casts keep sizes intact only up to 127.
	 */
	private void dataInit(){
		imgScore = Utils.getImage("smallGames/score");
		table = Utils.getImage("table2");
		imgPropNormal = Utils.getImage("smallGames/prop");
		imgPropExtra = Utils.getImage("smallGames/fallingGold/prop");
		imgPropWidth = (byte)(imgPropExtra.getWidth() / EXTRA_PROP_NUM);
		imgPropHeight = (byte)imgPropExtra.getHeight();
		imgSanta = Utils.getImage("smallGames/fallingGold/santa");
		
		imgSantaWidth = (byte)imgSanta.getWidth();
		imgSantaHeight = (byte)imgSanta.getHeight();
		imgBack = Utils.getImage("smallGames/fallingGold/back");
		imgNum = Utils.getImage("numXLarge");
		imgNumWidth = (byte)(imgNum.getWidth() / TOTAL_NUM_INDEX);
		imgNumHeight = (byte)imgNum.getHeight();
		ani = new Animation(Run.resPath + "/star.png",Run.resPath + "/star.crd");
		ani.setAnimation(0);
		ani.update();
		aniBoy = new Animation(Run.resPath + "/smallGames/fallingGold/boy.png",Run.resPath + "/smallGames/fallingGold/boy.crd");
		gammerWidth = aniBoy.width;
		aniBoy.setAnimation(ANI_LEFT_RUN);
		aniBoy.playLop = -1;
		init4ReGame();
	}
		        
	
	//道具掉落移动与游戏角色的碰撞检测
	private void dealWithPropPosY(){
		byte index;
		int x;
		int y;
		for(byte i = 0;i < vec.size();i++){
			((int[])vec.elementAt(i))[PROP_POSY] += FALL_DOWN_SPEED[currentStage];
			y = ((int[])vec.elementAt(i))[PROP_POSY];
			if(((y) >= (GAMER_POSY - aniBoy.height + aniBoy.body.height))){
				x = ((int[])vec.elementAt(i))[PROP_POSX];
				if((gammerPosX + aniBoy.body.x + aniBoy.width + aniBoy.body.width) > x 
						&& !((gammerPosX + aniBoy.body.x + aniBoy.width - x - (imgPropWidth)) >= 0)){
					index = (byte)((int[])vec.elementAt(i))[PROP_IMG_INDEX];
					
					// Records what was caught for the popup and restarts the star animation at the
					// character's centre.
					showCollidWithIndex = index;
					showCollidWith = true;
					ani.setAnimation(0);
					ani.update();
					aniPosx = gammerPosX + aniBoy.width / 2;
					// Speed starts at 12 and drops 1 per brick, so the check against 9 first
					// passes on the fourth brick: before each catch it is 12, 11, 10, then 9.
					if(((int[])vec.elementAt(i))[PROP_IMG_INDEX] == PROP_BRICK){
						if(gammerMoveSpeed <= MID_SPEED){
							brickDown = true;
						}
						brickNumber = (byte)(brickNumber + 1);
						scoreList[((int[])vec.elementAt(i))[PROP_IMG_INDEX]] = (byte)(scoreList[((int[])vec.elementAt(i))[PROP_IMG_INDEX]] + 1);
						slowDown();
					}else{
						scoreList[((int[])vec.elementAt(i))[PROP_IMG_INDEX]] = (byte)(scoreList[((int[])vec.elementAt(i))[PROP_IMG_INDEX]] + 1);
					}
					vec.removeElementAt(i);
					// Stepping the index back keeps the element that shifted into slot i from
					// being skipped.
					i--;
					continue;
				}
			}
            
			if(y > GAMER_POSY + 5){
				vec.removeElementAt(i);
				i--;
				continue;
			}
		}
	}
	

	/**
	 * Clamps at MIN_SPEED, so from the eleventh brick on the speed stays at 2.
	 */
	private void slowDown() {
		gammerMoveSpeed = (byte)(gammerMoveSpeed - SPEED_MINUS);
		if(gammerMoveSpeed < MIN_SPEED) gammerMoveSpeed = MIN_SPEED;
	}
	
	private byte showCollidWithIndex;
	
	
	private byte brickNumber;
	/**
	 * Does nothing until the score screen asks to return. Restarting then uses up another entry
	 * play, or shows the hint if none is left.
	 */
	private void backToGame(){
		if(canvasShowPropList == null || !canvasShowPropList.returnToSmallGame){
			return;
		}
		init4ReGame();
		canvasShowPropList = null;
	}
	
	
    private byte hintCounter;
	/**
	 * Subtraction binds tighter than >>, so each image is centred as (screen size - image size) /
	 * 2. On the third draw it sets leaveGame, and processRun then exits the game.
	 */
	private void drawHint(Graphics g){
		if(showHint){
			g.drawImage(imgHint, SCREENWIDTH - imgHint.getWidth() >> 1,SCREENHEIGHT - imgHint.getHeight() >> 1, 0);
			g.drawImage(imgHintWord2, SCREENWIDTH - imgHintWord2.getWidth()  >> 1,SCREENHEIGHT - imgHintWord2.getHeight()  >> 1, 0);
			if(++hintCounter % 3 == 0){
				leaveGame = true;
			}
		}
	}
	
	
	/**
	 * Resets all round state. Each round takes one from TOOL_TOOLCOUNT[5], and if the count is
	 * zero the hint is shown instead. The dropper and the character both start centred in the
	 * 390-pixel-wide area offset by 40.
	 */
	private void init4ReGame(){
		leaveGame = false;
		hintCounter  = 0;
		showHint = false;
		//每局消耗一个道具，没有道具时显示提示并离开
		if(GameCanvas.instance.TOOL_TOOLCOUNT[5] > 0){
			GameCanvas.instance.TOOL_TOOLCOUNT[5]--;
		}else{
			if(imgHint == null) imgHint = Utils.getImage("hint");
			if(imgHintWord2 == null) imgHintWord2 = Utils.getImage("hintWord2");
			showHint = true;
		}
		gammerMoveSpeed = MAX_SPEED;
		brickDown = false;
		brickNumber = 0;
		playTime = 0;
		timeCounter = 0;
		showCountDownTime = TOTAL_PLAY_TIME;
		currentState = STATE_PLAYING;
		propList = null;
		propList = new byte[PROP_INDEX_SEPRATER + 1];
		scoreList = null;
		scoreList = new byte[TOTAL_PROP_NUM];
		
		santaMoveDirection = false;
		currentStage = TIME_STAGE_1;
		
		imgSantaPosX = (GAME_WIDTH - imgSantaWidth) / 2 + GAME_START_POSX;
		
		timeCounter4Santa = 0;
		vec = null;
		vec = new Vector();
		gammerPosX = (GAME_WIDTH - gammerWidth) / 2 + GAME_START_POSX;
		GAMER_POSY = GAME_HEIGHT + GAME_START_POSY - gammerWidth;
		
		showCollidWith = false;
		showCollidWithCounter = 0;
	}
	
	/**
	 * Fires once 60 whole seconds have passed, 600 running ticks. After the switch to STATE_SCORE,
	 * processRun only drives the score screen and backToGame.
	 */
	private void isTimesUp(){
		if(playTime >= TOTAL_PLAY_TIME){
			
			for(byte i = 0;i < scoreList.length;i++){
				System.out.println("scoreList : " + i + " " + scoreList[i]);
			}
			savePropNum();
			canvasShowPropList = new CanvasShowPropList(scoreList,gameState,GAME_FALINGGLOD);
			currentState = STATE_SCORE;
		}
		
	}
	
	/**
	 * The four tool props (indices 0 to 3) are added to inventory slots mapped through
	 * ZhaoCha.GAMETOOL[1..4]. ACHIEVE_GOLDSTONECOUNT keeps the best brick count of any round, and
	 * the result is then saved.
	 */
	private void savePropNum(){
		GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[1]] += scoreList[PROP_FLY];
		GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[2]] += scoreList[PROP_FIRE];
		GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[3]] += scoreList[PROP_CLOCK];
		GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[4]] += scoreList[PROP_MAGICSTICK];
		if(GameCanvas.instance.ACHIEVE_GOLDSTONECOUNT < brickNumber){
			GameCanvas.instance.ACHIEVE_GOLDSTONECOUNT = brickNumber;
		}
		GameCanvas.instance.saveGame();
	}
	
	private int imgSantaPosX;
	/**
	 * Flips direction once the sprite is within SANTA_SPACE of either edge, then moves it by the
	 * stage speed: right and mirrored when the flag is false, left otherwise.
	 */
	private void changeSantaPosition(){
		if(imgSantaPosX + SANTA_SPACE >= GAME_WIDTH + GAME_START_POSX - imgSantaWidth 
				 || (imgSantaPosX <= (GAME_START_POSX + SANTA_SPACE))){
			 santaMoveDirection = !santaMoveDirection;
		}
		byte speed = 0;
		if(!santaMoveDirection){
			isDrawSantaMirror = true;
			speed = SANTA_CHANGING_SPEED[currentStage];
			imgSantaPosX += speed;
		}else{
			isDrawSantaMirror = false;
			speed = SANTA_CHANGING_SPEED[currentStage];
			imgSantaPosX -= speed;
		}
		
		
	}
	
	private void getTimeStage(){
		if(showCountDownTime > TIME_STAGE[TIME_STAGE_1]){
			currentStage = TIME_STAGE_1;
		}else if(showCountDownTime > TIME_STAGE[TIME_STAGE_2]){
			currentStage = TIME_STAGE_2;
		}else{
			currentStage = TIME_STAGE_3;
		}
	}
	
	
	/**
	 * Whole seconds by integer division: timeCounter 1500 gives playTime 1 and 59 seconds shown.
	 */
	private void getCountDownTime(){
		getPlaySeconds();
		showCountDownTime = (TOTAL_PLAY_TIME - playTime);
	}
	
	private void getPlaySeconds(){
		playTime = timeCounter / 1000;
	}
	
	private byte gammerMoveSpeed;
	private int pressedKeyDir;
	
	@Override
	public void processKey(int keyCode1, int keyCode2, int keyCode3) {
		if(dgm.isRun){
			dgm.processKey(keyCode1, keyCode2, keyCode3);
			return;
		}else if(loli.isRun){
			loli.processKey(keyCode1, keyCode2, keyCode3);
			return;
		}else if(currentState == STATE_PLAYING){
			if(Utils.isKeyPressed(keyCode2, 5)){
				dgm.setType("0101");
			}else if(Utils.isKeyPressed(keyCode2, 6)){
				dgm.setType("0201");
			}
			
			if(Utils.isKeyPressed(keyCode1,11) || Utils.isKeyPressed(keyCode1,2)){
				pressedKeyDir = DIR_LEFT;
			}else if(Utils.isKeyPressed(keyCode1,13) || Utils.isKeyPressed(keyCode1,3)){
				pressedKeyDir = DIR_RIGHT;
			}
			
			if(Utils.isKeyPressed(keyCode1,11) || Utils.isKeyPressed(keyCode1,2)){
				if(brickDown){
					if(aniBoy.skillID != ANI_LEFT_RUN2)
					aniBoy.setAnimation(ANI_LEFT_RUN2);
				}else if(aniBoy.skillID != ANI_LEFT_RUN){
					aniBoy.setAnimation(ANI_LEFT_RUN);
				}
			}else if(Utils.isKeyPressed(keyCode1,13) || Utils.isKeyPressed(keyCode1,3)){
				if(brickDown){
					if(aniBoy.skillID != ANI_RIGHT_RUN2)
					aniBoy.setAnimation(ANI_RIGHT_RUN2);
				}else if(aniBoy.skillID != ANI_RIGHT_RUN){
					aniBoy.setAnimation(ANI_RIGHT_RUN);
				}
			}else{
				switch(pressedKeyDir){
					case DIR_LEFT:
						if(aniBoy.skillID != ANI_LEFT_STAND){
							System.out.println(aniBoy.skillID);
							aniBoy.setAnimation(ANI_LEFT_STAND);
						}
						break;
					case DIR_RIGHT:
						if(aniBoy.skillID != ANI_RIGHT_STAND){
							aniBoy.setAnimation(ANI_RIGHT_STAND);
						}
						break;
				}
			}
			
			dealWithKeyPressed(keyCode1, keyCode2);
			return;
		}else if(canvasShowPropList != null){
			canvasShowPropList.processKey(keyCode1, keyCode2, keyCode3);
		}
	}

	/**
	 * Moves by the current speed. The left clamp only acts once gammerPosX + 5 drops below 40:
	 * from 44 at speed 12 the position becomes 32 and is snapped to 40, but from 50 it stays at
	 * 38. The right clamp keeps the whole width inside the area.
	 */
	private void dealWithKeyPressed(int keyCode1, int keyCode2) {
		if(Utils.isKeyPressed(keyCode1,11) || Utils.isKeyPressed(keyCode1,2)){
			gammerPosX -= gammerMoveSpeed;
			if(gammerPosX + SPACE < GAME_START_POSX) gammerPosX = GAME_START_POSX;
		}else if(Utils.isKeyPressed(keyCode1,13) || Utils.isKeyPressed(keyCode1,3)){
			gammerPosX += gammerMoveSpeed;
			if(gammerPosX + gammerWidth > GAME_START_POSX + GAME_WIDTH) gammerPosX = GAME_START_POSX + GAME_WIDTH - gammerWidth;
		}
	}
	
	/**
	 * rnd runs from 1 to 100. Walking down from the last weight, index 6 takes 67 to 100, index 5
	 * takes 37 to 66, index 4 takes 12 to 36, and indices 3, 2 and 1 each take three values. For
	 * example, rnd 50 fails 67, meets 37 and gives index 5.
	 */
	private byte getPropIndex(){
		byte index = 0;
		byte rate = 100;
		int rnd = (Utils.getRanNum() % 100) + 1;
		for(byte i = (byte)(APPEARANCE_RATE.length - 1);i >= 0;i--){
			rate = (byte)(rate - APPEARANCE_RATE[i]);
			if(rnd >= rate){
				index = (byte)i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * The counter must be above 400, so the earliest drop is the fifth tick after the previous
	 * one, and even then a drop happens only when the random value mod 100 is 30 or less. Props
	 * start at the dropper's current position.
	 */
	private void dealWithPropAppearance(){
		if(timeCounter4Santa > APPEARANCE_MINI_SECOND && (Utils.getRanNum() % 100 <= 30)){
			timeCounter4Santa = 0;
			vec.addElement(new int[]{getPropIndex(),imgSantaPosX,SANTA_POSY});
		}
		
	}
	
	/**
	 * Nothing advances while notifyHide is in effect. During play, the stage is set before the
	 * dropper and props move so both use this tick's speed. Props move before spawning, so a new
	 * prop stays at its start for one tick. The countdown updates before the time-up check. Ticks
	 * count only after draw has finished the start countdown.
	 */
	@Override
	public void processRun() {//处理时间流中的动画
		if(!inComingCall){
			if(canvasShowPropList != null){
				canvasShowPropList.processRun();
			}
			if(leaveGame){
				imgHint = null;
				imgHintWord2 = null;
				leaveGame = false;
				GameCanvas.instance.changeStatus(3,new String[]{gameState});
			}
			if(dgm.isRun){
				dgm.processRun();
			}else if(dgm.rtnCode == 1){
				GameCanvas.instance.changeStatus(3,new String[]{"0101"});
				return;
			}else if(loli.isRun){
				loli.processRun();
			}else if(currentState == STATE_PLAYING){
				if(isGameStart){
					timeCounter += 100;
					getTimeStage();
					changeSantaPosition();
					dealWithPropPosY();
					timeCounter4Santa += 100;
					dealWithPropAppearance();
					getCountDownTime();
					isTimesUp();
				}
			}else backToGame();
		}
	}

	@Override
	public void notifyHide() {
		inComingCall = true;
	}

	@Override
	public void notifyShow() {
		inComingCall = false;
	}

	@Override
	public int pointerReleased(int x, int y) {
		int rs = -1;
		if(currentState == STATE_PLAYING){
			if((x >= 0 && x <= SCREENWIDTH) && (y >= 100 && y <= 550)){
				// Releases inside the play band during play return -1000; all other releases
				// return -1.
				return -1000;
			}
		}
		return rs;
	}
	
	
	@Override
	public int pointerPressed(int x, int y) {
		int rs = -1;
		if(dgm.isRun){
			return dgm.pointerPressed(x, y);
		}else if(loli.isRun){
			return loli.pointerPressed(x, y);
		}else if(currentState == STATE_PLAYING){
			if(Configs.hasGameMenuShop && (x >= 175 && x <= 240) && (y >= 275 && y <= 320)){
				return 6;
			}else if((x >= 0 && x <= SCREENWIDTH >> 1) && (y >= 40 && y <= 550)){
				return 2;
			}else if((x > SCREENWIDTH >> 1 && x <= SCREENWIDTH) && (y >= 40 && y <= 550)){
				return 3;
			}else if(x < 160 && (y > SCREENHEIGHT - 100)){
				return 5;
			}
		}else if(canvasShowPropList != null){
			return canvasShowPropList.pointerPressed(x, y);
		}
		
		return rs;
	}
}
