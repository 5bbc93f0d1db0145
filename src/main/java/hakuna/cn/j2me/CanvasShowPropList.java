/*
 * Shows the results of one of three small games (turntable, mouse, falling gold) from a six-slot
 * count array: slots 0-3 are item counts, while slots 4 and 5 are scored per mode or, on the
 * turntable, shown as an extra item and a gift row. The constructor records achievement statistics
 * on GameCanvas.instance and saves. draw() then reveals rows frame by frame using the shared
 * counter and showNum, ending with a flashing any-key prompt. processKey moves through the phases
 * (claiming a gift, a second screen listing the gift's items, or flagging returnToSmallGame), and
 * key 6 leaves through changeStatus(3, state) once isDataSaved is set. processRun runs the
 * achievement check once and drives its dialog.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasShowPropList extends XCanvas{
	/**
	 * Count that every slot is set to when the turntable gift is claimed in isTheGift, so slots
	 * 0-3 each add 7 to the tool stock.
	 */
	private static final byte GIFT_NUM = 7;
	/**
	 * MIN_NUM and MAX_NUM bound counterFunction's cycle: counter runs from -4 to 5, so
	 * getFlashSwitcher returns true on 5 of every 10 steps (1 to 5).
	 */
	private static final int MIN_NUM = -4;
	private static final int MAX_NUM = 5;
	/**道具列表*/
	private byte[] propList = null;
	private boolean isDataSaved;

	private final byte PROP_NUM_5=5;

	private Image imgProp = null;
	private Image imgNum = null;
	/**
	 * Horizontal frame counts of the item and number strips; each frame's width is the image width
	 * divided by these.
	 */
	private final byte IMG_PROP_FRAME = 6;
	private final byte IMG_NUM_FRAME = 14;
	/**是否显示任意按键 */
	private boolean showAnyKey;
	private Image imgAnyKey = null;

	/**
	 * Frame 11 of the number strip is drawn between each icon and its count; frame 13 is drawn
	 * before a negative score.
	 */
	private final byte NUM_IMG_X = 11;
	private final byte NUM_IMG_MINUS = 13;

	/**显示道具的效果*/
	private int counter;
	/**控制任意键显示时间*/
	private int pressAnyKeyTime = 10;
	/**当前玩的是哪个游戏*/
	private byte currentGameMode;

	/**大转盘*/
	private final byte GAME_TURNTABLE =1;
	/**老鼠*/
	private final byte GAME_MOUSE =2;
	/**金币*/
	private final byte GAME_FALLINGGOLD =3;

	/**显示道具*/
	private final byte SHOW_PROP_FLY =0;
	private final byte SHOW_PROP_FIRE =1;
	private final byte SHOW_PROP_CLOCK =2;
	private final byte SHOW_PROP_MAGICSTICK =3;
	private final byte SHOW_5_NUM =4;
	private final byte SHOW_6_NUM =5;

	/**老鼠 金币的分数判断  好老鼠-3分 坏老鼠1分  金子3分 铜板1分*/
	private final byte NUM_GOODMOUSE = -3;
	private final byte NUM_BADMOUSE = 1;
	private final byte NUM_GLOD = 3;
	private final byte NUM_COPPER = 1;

	/**接金币时  总分达到TOTAL_MONEY_RANGE中的分数 每种道具增加GIFT_MONEY中对应的数量 */
	private final byte[] GIFT_MONEY = new byte[]{0,1,3,5};
	/**
	 * Tiers are parallel: index i pairs a threshold with a per-item amount, scanned from the top
	 * down to index 1, so index 0 is never used. A gold total of 77 fails 80, meets 75 and gives 3
	 * of each item.
	 */
	private final byte[] TOTAL_MONEY_RANGE = new byte[]{0,70,75,80};

	/**打老鼠时  总分达到TOTAL_SCORE_RANGE中的分数 每种道具增加GIFT_SCORE中对应的数量 */
	private final byte[] TOTAL_SCORE_RANGE =  new byte[]{0,50,55,60};
	/**
	 * Mouse tiers work the same way: a total of 52 meets 50 but not 55, so each item gets 1.
	 */
	private final byte[] GIFT_SCORE =new byte[]{0,1,3,5};

	private final byte SHOW_LAST_TIME = 3;
	/**
	 * Frames between reveal steps; each row or phase change waits until the incremented counter is
	 * a multiple of 3.
	 */
	private final byte SHOW_NEXT_PROP = 3;
	private final byte PROP_IMG_TICKET =4;
	/**分数图片*/
	private Image imgScore = null;
	private Image imgPropList=null;
	private Image imgOk, imgReturn;
	private final byte BUTTON_TYPE_MENU = 0;
	private final byte BUTTON_TYPE_OK = 1;
	private final byte BUTTON_TYPE_ONLY_RETURN = 2;
	private Image imgLastGift = null;

	private final byte IMG_GIFT_1 = 0;
	private final byte IMG_GIFT_2 = 1;

	private final byte SMALL_SPACE = 6;
	/**
	 * Blink period for isGiftTipShow: the tip shows while scoreCounter is 0 to 15 and hides while
	 * it is -5 to -1.
	 */
	private final byte SCORE_COUNTER_TIME = 15;

	/**
	 * Clip box for the tip: only half of the score-hint image's width and 50 pixels of its height
	 * are drawn.
	 */
	private final byte GIFT_CLIPX = 115;
	private final byte GIFT_CLIPY = 50;

	/**
	 * Row layout: icons 100 pixels left of centre starting at y 120, counts right-aligned 100
	 * right of centre, rows SPACE (80) apart.
	 */
	private final int[] START_POS_LEFT = new int[]{SCREENWIDTH / 2 - 100, 120};
	private final int START_POS_RIGHT = SCREENWIDTH / 2 + 100;
	private final byte POS_X = 0;
	private final byte POS_Y = 1;
	private final byte SPACE = 80;
	private final int X_POSX = SCREENWIDTH / 2;

	private int ANY_KEY_HEIGHT = SCREENHEIGHT / 2;
	/**
	 * Set by processKey when the screen should give way to the small game; it is package-visible
	 * and only written here.
	 */
	boolean returnToSmallGame;
	private DialogAchieve achieve = null;
	private byte  imgPropWidth, imgPropHeight, imgNumWidth, imgNumHeight;
	private boolean switchFor2ndPropShow;
	private boolean showPropLast, showPropLast2;
	private boolean showGift;
	private boolean closePropShow;
	/**
	 * Number of slots 0-3 revealed so far, counting up to 4; it is set to -1 before a second
	 * listing, so one extra step passes before the first row appears.
	 */
	private byte showNum;
	private byte scoreCounter;
	private String state;
	/**
	 * Guards dealWithAchieve so achievements are saved and shown at most once.
	 */
	private boolean isDealWithAchieveOver;

	/**
	 * Keeps list itself, not a copy, and changes it in place later; it needs at least six entries
	 * since slots 4 and 5 are always read.
	 */
	CanvasShowPropList(byte[] list, String state, byte gameMode) {
		currentGameMode = gameMode;
		this.state = state;
		achieve = new DialogAchieve();
		isDealWithAchieveOver = false;
		propList = list;
		imgProp = Utils.getImage("smallGames/prop");
		imgNum = Utils.getImage("numXLarge");
		imgScore=Utils.getImage("smallGames/score");
		imgPropList = Utils.getImage("scoreHint");
		// Frame sizes are narrowed to byte, so only sizes up to 127 pixels pass unchanged.
		imgPropWidth = (byte) (imgProp.getWidth() / IMG_PROP_FRAME);
		imgPropHeight = (byte) imgProp.getHeight();

		imgNumWidth = (byte) (imgNum.getWidth() / IMG_NUM_FRAME);
		imgNumHeight = (byte) imgNum.getHeight();

		imgAnyKey = Utils.getImage("anyKey");

		switch (currentGameMode) {
		case GAME_TURNTABLE:
			GameCanvas.instance.ACHIEVE_AMUSECOUNT[ZhaoCha.AMUSE[1]]++;
			// Any slot equal to 1 extends the bad-luck streak and may raise its maximum; otherwise
			// the streak resets to 0.
			if(isBadLuck()) {//检查是否有坏的道具
				GameCanvas.instance.ACHIEVE_TABLEBADCOUNT++;
				if(GameCanvas.instance.ACHIEVE_TABLEBADMAX < GameCanvas.instance.ACHIEVE_TABLEBADCOUNT) {
					GameCanvas.instance.ACHIEVE_TABLEBADMAX = GameCanvas.instance.ACHIEVE_TABLEBADCOUNT;
				}
			}else {
				GameCanvas.instance.ACHIEVE_TABLEBADCOUNT = 0;
			}
			if(propList[SHOW_6_NUM]!=0) {
				GameCanvas.instance.ACHIEVE_TABLEBAGCOUNT++;
			}
			break;
		case GAME_MOUSE:
			GameCanvas.instance.ACHIEVE_AMUSECOUNT[ZhaoCha.AMUSE[2]]++;
			// Mouse score weighs slot 4 by 1 and slot 5 by -3, as getTotalNum does: 40 and 3 give
			// 31. The value can be negative, which the low-score record tracks.
			int highScoreMouse =propList[SHOW_5_NUM] * NUM_BADMOUSE + propList[SHOW_6_NUM] * NUM_GOODMOUSE;
			if(GameCanvas.instance.ACHIEVE_MOUSEHIGHSCORE < highScoreMouse) {
				GameCanvas.instance.ACHIEVE_MOUSEHIGHSCORE = highScoreMouse;
			}
			if(GameCanvas.instance.ACHIEVE_MOUSELOWSCORE > highScoreMouse) {
				GameCanvas.instance.ACHIEVE_MOUSELOWSCORE = highScoreMouse;
			}

			break;
		case GAME_FALLINGGOLD:
			GameCanvas.instance.ACHIEVE_AMUSECOUNT[ZhaoCha.AMUSE[3]]++;
			int glodNum = propList[SHOW_5_NUM]*NUM_GLOD+propList[SHOW_6_NUM]*NUM_COPPER;
			if(GameCanvas.instance.ACHIEVE_GOLDHIGHSCORE < glodNum) {
				GameCanvas.instance.ACHIEVE_GOLDHIGHSCORE = glodNum;
			}

			if(propList[SHOW_5_NUM] == 0 && propList[SHOW_6_NUM] == 0) {
				GameCanvas.instance.ACHIEVE_GOLDEMPTY = true;
			}
			break;
		}
		// Progress is saved before anything is shown; loading gift image 0 here keeps imgLastGift
		// non-null for its first use in draw.
		GameCanvas.instance.saveGame();
		this.setImageGift(SHOW_PROP_FLY);
	}
	/**
	 * Points per count in slot 4: 1 for the mouse game, 3 for falling gold and 0 for the
	 * turntable, so turntable totals are always 0.
	 */
	private byte getNum5Plus() {
		byte num = 0;
		switch (currentGameMode) {
		case GAME_TURNTABLE:
			break;
		case GAME_MOUSE:
			num = 1;
			break;
		case GAME_FALLINGGOLD:
			num = 3;
			break;
		}
		return num;
	}
	/**
	 * Points per count in slot 5: -3 for the mouse game, 1 for falling gold, 0 otherwise.
	 */
	private byte getNum6Plus() {
		byte num = 0;
		switch (currentGameMode) {
		case GAME_TURNTABLE:
			break;
		case GAME_MOUSE:
			num = NUM_GOODMOUSE;
			break;
		case GAME_FALLINGGOLD:
			num = 1;
			break;
		}
		return num;
	}
	/**
	 * Images load on first use; anchor 6 is LEFT|VCENTER and 10 is RIGHT|VCENTER, placing the
	 * buttons in the bottom corners. The menu type draws nothing.
	 */
	public void drawButton(Graphics g, byte type) {
		switch (type) {
		case BUTTON_TYPE_OK:
			if(imgOk==null)
				imgOk = Utils.getImage("button1");
			g.drawImage(imgOk, 5, SCREENHEIGHT-4, 6);
			break;
		case BUTTON_TYPE_ONLY_RETURN:
			if(imgReturn==null)
				imgReturn = Utils.getImage("button3");
			g.drawImage(imgReturn, SCREENWIDTH-5, SCREENHEIGHT-4, 10);
			break;
		default:
			break;
		}
	}
	/**
	 * True as soon as any slot holds exactly 1; zeros and larger counts do not count.
	 */
	private boolean isBadLuck() {
		boolean isBad =false;
		for(byte i =0;i<propList.length;i++) {
			if(propList[i]==1) {
				isBad = true;break;
			}
		}
		return isBad;
	}
	/**
	 * Starting from 0, the counter climbs to 15 (shown), jumps to -5 on reaching 16, and stays
	 * hidden for five calls until it reaches 0 again.
	 */
	private boolean isGiftTipShow() {
		scoreCounter++;
		if(scoreCounter > SCORE_COUNTER_TIME) scoreCounter = -5;
		return (scoreCounter >=0 ? true : false);
	}
	@Override
	public void draw(Graphics g) {
		// The header is drawn only when slots 0-3 hold something, except on the turntable, where
		// it always shows.
		if(this.getTotalPropNum() !=0||currentGameMode==GAME_TURNTABLE ){
			g.drawImage(imgPropList, (SCREENWIDTH - imgPropList.getWidth())>>1, SPACE / 2, 0);
		}
		byte i;
		int p = 0;
		// closePropShow hides this first listing once a gift screen takes over.
		if(!closePropShow) {
		for (i = 0; i < showNum; i++ ) {
			if(propList[i] != 0) {
				Utils.drawOneFrame(g, imgProp, i, START_POS_LEFT[POS_X], START_POS_LEFT[POS_Y] + p * SPACE,
						imgPropWidth, imgPropHeight);
				Utils.drawOneFrame(g, imgNum, NUM_IMG_X, X_POSX,
						START_POS_LEFT[POS_Y] + p * SPACE + SMALL_SPACE, imgNumWidth, imgNumHeight);
				Utils.drawMulFrameRight(g, imgNum, propList[i], START_POS_RIGHT,
						START_POS_LEFT[POS_Y] + p * SPACE + SMALL_SPACE, imgNumWidth, imgNumHeight);
				p++;
			}
		}
		// One more slot is revealed every SHOW_NEXT_PROP frames until all four are visible;
		// counter is cleared so the next phase times from 0.
		if (showNum < 4){
			if (++counter % SHOW_NEXT_PROP ==0){
					counter =0;
					showNum++;
					if(showNum == 4){
						counter = 0;
					}
			}
		}

		}

		switch (currentGameMode) {
		case GAME_TURNTABLE:
			if (!showGift) {
				if(showNum == 4){
					// After all four rows, slot 4 appears three frames later and slot 5 three
					// frames after that.
					if (!showPropLast2) {
						if(++counter % SHOW_NEXT_PROP ==0){
							counter = 0;
							showPropLast2 = true;
						}
					} else {
						if(++counter % SHOW_NEXT_PROP ==0){
							showPropLast = true;
						}
					}
					//第五项和第六项(奖票)
					if(showPropLast2 && propList[4] != 0){
						Utils.drawOneFrame(g, imgProp,SHOW_5_NUM, START_POS_LEFT[POS_X], START_POS_LEFT[POS_Y] + p * SPACE,
								imgPropWidth, imgPropHeight);
						Utils.drawOneFrame(g,imgNum,NUM_IMG_X,X_POSX,START_POS_LEFT[POS_Y]+p*SPACE+SMALL_SPACE,
								imgNumWidth,imgNumHeight);
					  	Utils.drawMulFrameRight(g,imgNum,propList[4],START_POS_RIGHT,START_POS_LEFT[POS_Y]+p*SPACE+SMALL_SPACE,
						  	imgNumWidth, imgNumHeight);
						p++;
					}
					// Slot 5 is drawn with frame 0 of the gift image rather than the item strip.
					if(showPropLast && propList[5] != 0){
						if(imgLastGift==null)
							setImageGift(0);
						Utils.drawOneFrame(g,imgLastGift,(byte)0,START_POS_LEFT[POS_X],START_POS_LEFT[POS_Y]+p*SPACE,
								imgPropWidth,imgPropHeight);
						Utils.drawOneFrame(g,imgNum,NUM_IMG_X,X_POSX,START_POS_LEFT[POS_Y]+p*SPACE+SMALL_SPACE,
								imgNumWidth,imgNumHeight);
						Utils.drawMulFrameRight(g,imgNum,propList[5],START_POS_RIGHT,START_POS_LEFT[POS_Y]+p*SPACE+SMALL_SPACE,
						  	imgNumWidth, imgNumHeight);
					}
					if(showPropLast && !showAnyKey){
						// Because % and / share precedence and apply left to right, this is
						// (counter % 10) / 2, which is 0 whenever the remainder is 0 or 1.
						if(++counter % pressAnyKeyTime / 2 == 0){
							showAnyKey = true;
						}
					}
					if(showAnyKey){
						if(getFlashSwitcher())
							g.drawImage(imgAnyKey, (SCREENWIDTH-imgAnyKey.getWidth())>>1,ANY_KEY_HEIGHT  , 0);
					}
				}
			}else {
				//游戏礼包图片
				Utils.drawOneFrame(g,imgLastGift,(byte)1,(SCREENWIDTH-imgLastGift.getWidth()/2)>>1,START_POS_LEFT[POS_Y],imgPropWidth,imgPropHeight);
				// On the gift screen, the gift image takes the first row and items shift down one
				// row through p + 1. Since isTheGift set showNum to -1, rows reappear one by one.
				for (i = 0, p= 0; i < showNum; i++) {
					if(propList[i] != 0) {
						System.out.println("cccccc");
						Utils.drawOneFrame(g, imgProp, i, START_POS_LEFT[POS_X], START_POS_LEFT[POS_Y] + (p + 1) * SPACE,
								imgPropWidth, imgPropHeight);
						Utils.drawOneFrame(g,imgNum,NUM_IMG_X,X_POSX,START_POS_LEFT[POS_Y]+(p+1)*SPACE+SMALL_SPACE,
								imgNumWidth,imgNumHeight);
					   Utils.drawMulFrameRight(g,imgNum,propList[i],START_POS_RIGHT,START_POS_LEFT[POS_Y]+(p+1)*SPACE+SMALL_SPACE,
							imgNumWidth, imgNumHeight);
						p++;
					}
				}
				if (showNum < 4){
					if (++counter % SHOW_NEXT_PROP ==0){
							counter =0;
							showNum++;
							if(showNum == 4){
								counter = 0;
							}
					}
				}
				if(showNum == 4){
					if(!showAnyKey){
						if(++counter % pressAnyKeyTime == 0){
							showAnyKey = true;
						}
					}
				}
				// This counterFunction call plus the one inside getFlashSwitcher advance counter
				// twice per frame while the prompt flashes.
				if(showAnyKey){
					counterFunction();
					if(getFlashSwitcher())
					 	g.drawImage(imgAnyKey, (SCREENWIDTH-imgAnyKey.getWidth())>>1, ANY_KEY_HEIGHT, 0);
				}
			}
			break;
		case GAME_MOUSE:
		case GAME_FALLINGGOLD:
			if(!switchFor2ndPropShow){
				if(showNum == 4){
					if(!showPropLast){
						if(++counter % SHOW_NEXT_PROP ==0){
							showPropLast = true;
						}
					}
					if(showPropLast){
						// First tier threshold: 50 for the mouse game, 70 for falling gold.
						int minScore = currentGameMode !=GAME_FALLINGGOLD?TOTAL_SCORE_RANGE[1]:TOTAL_MONEY_RANGE[1];
						// Below the threshold, the score line moves 80 pixels right.
						int x_plus = (this.getTotalNum() < minScore?1:0)*SPACE;
						int positionX = 0,positionY = 0;
						/**道具数量为0时分数显示在屏幕中间*/
						if(getTotalPropNum()==0){
							// With no items, the score sits mid-screen, shifted 40 pixels left
							// when negative to make room for the minus sign.
							positionX = (SCREENWIDTH-2*imgScore.getWidth())/2;
							if(getTotalNum()< 0)
								positionX -=SPACE/2;
							positionY = SCREENHEIGHT/2-imgScore.getHeight();
						}else{
							positionX =START_POS_LEFT[POS_X]-SPACE+ x_plus;
							positionY = START_POS_LEFT[POS_Y] + p * SPACE;
						}
						g.drawImage(imgScore,positionX,positionY,0);
						if(getTotalNum()< 0){
							Utils.drawOneFrame(g,imgNum,NUM_IMG_MINUS,positionX+imgScore.getWidth(),positionY+imgNumHeight/3,imgNumWidth,imgNumHeight);
						}
						// The absolute value is drawn right-aligned at an x that adds the digit
						// width times the digit count, plus 80 after a minus sign. The byte cast
						// passes only values up to 127 unchanged.
						int num = Math.abs(getTotalNum());
						 Utils.drawMulFrameRight(g,imgNum,(byte)num,imgScore.getWidth()+positionX+((getTotalNum()<0?1:0)*SPACE)+imgNumWidth*String.valueOf(num).length()+5,positionY+SMALL_SPACE-3,
						imgNumWidth,imgNumHeight);
						// Reaching the first tier blinks a tip with the tier's gift image at the
						// right edge.
						if(getTotalNum()>=minScore){
							if(isGiftTipShow()){
								/**显示tip**/
								x_plus = (this.getTotalNum() < minScore?3:0)*SPACE;
								// The tip's x uses imgLastGift's width before setImageGift reloads
								// it, so the first blink measures the image loaded earlier.
								if(imgPropList!=null)
									Utils.drawOneFrame(g, imgPropList, (byte)0, SCREENWIDTH-(imgLastGift.getWidth()+GIFT_CLIPX),
											START_POS_LEFT[POS_Y] + p * SPACE+x_plus , imgPropList.getWidth()/2, GIFT_CLIPY);
								setImageGift();
								  Utils.drawOneFrame(g,imgLastGift, (byte)0,SCREENWIDTH-imgLastGift.getWidth()+3,START_POS_LEFT[POS_Y] + p*SPACE+x_plus-4
									, imgPropWidth,imgPropHeight);
							}
						}
						// A total below the first tier has no gift to claim, so the return button
						// and the achievement check become available.
						if(getTotalNum()<minScore)
							isDataSaved =true;
						if(!showAnyKey) {
							// Same (counter % 10) / 2 test as the turntable prompt.
							if(++counter % pressAnyKeyTime / 2 == 0) {
								showAnyKey = true;
							}
						}else {
							counterFunction();
							if(getFlashSwitcher())
								g.drawImage(imgAnyKey, (SCREENWIDTH-imgAnyKey.getWidth())>>1, ANY_KEY_HEIGHT, 0);
						}
					}
				}
			}else{
				/**
				 * <p/> 第二次显示礼包中的道具
				 */
				closePropShow = true;
				// Second listing after calculatePropNum has awarded a gift: slots 0-3 now hold the
				// gift amounts, and the score screen is no longer drawn.
				Utils.drawOneFrame(g,imgLastGift,(byte)1,(SCREENWIDTH-imgLastGift.getWidth()/2)>>1,START_POS_LEFT[POS_Y],imgPropWidth,imgPropHeight);
				for(i=0,p=0;i<showNum;i++){
					if(propList[i]!=0){
						Utils.drawOneFrame(g, imgProp, i, START_POS_LEFT[POS_X], START_POS_LEFT[POS_Y] + (p + 1) * SPACE,
								imgPropWidth, imgPropHeight);
						Utils.drawOneFrame(g,imgNum,NUM_IMG_X,X_POSX,START_POS_LEFT[POS_Y]+(p+1)*SPACE+SMALL_SPACE,
								imgNumWidth,imgNumHeight);
					   Utils.drawMulFrameRight(g,imgNum,propList[i],START_POS_RIGHT,START_POS_LEFT[POS_Y]+(p+1)*SPACE+SMALL_SPACE,
							imgNumWidth, imgNumHeight);
						p++;
					}
				}
				if (showNum < 4){
					if (++counter % SHOW_NEXT_PROP ==0){
							counter =0;
							showNum++;
							if(showNum == 4){
								counter = 0;
							}
					}
				}
				// showNum never passes 4, so this waits for the next multiple of 10 while the
				// prompt is hidden. Showing the prompt also sets isDataSaved, so the next key
				// returns.
				if(showNum<=4 && !showAnyKey){
					if(++counter % pressAnyKeyTime == 0){
						showAnyKey = true;
						isDataSaved = true;
					}
				}else{
					counterFunction();
					if(getFlashSwitcher())
						g.drawImage(imgAnyKey, (SCREENWIDTH-imgAnyKey.getWidth()) >> 1, ANY_KEY_HEIGHT, 0);
				}
			}
			break;
		}
		// The return button appears only once leaving through key 6 is allowed.
		if(isDataSaved&&showAnyKey){
			drawButton(g, BUTTON_TYPE_ONLY_RETURN);
		}
		if (achieve.isRun)
			achieve.draw(g);
	}

	/**
	 * Claims the turntable gift when slot 5 is exactly 1: all six slots become 7, the first four
	 * are added to the tool stock and saved, and the listing restarts. Slot 5 then holds 7, so
	 * later calls return false and the gift is granted once.
	 */
	private boolean isTheGift() {
		boolean isGift =false;
		if(propList[5]==1) {
			for (byte i = 0; i < propList.length; i++) {
				propList[i] = GIFT_NUM;//获得的道具数量
			}
			GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[1]] += propList[0];
			GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[2]] += propList[1];
			GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[3]] += propList[2];
			GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[4]] += propList[3];
			GameCanvas.instance.saveGame();
			showAnyKey = false;
			showNum = -1;
			closePropShow = true;
			isGift =true;
			isDataSaved =true;
		}
		return isGift;
	}
	/**
	 * Called on every processRun tick but acts once, after data is saved and the prompt is up; the
	 * dialog starts only if saveAchieve reports entries.
	 */
	private void dealWithAchieve() {
		if (!isDealWithAchieveOver && isDataSaved && showAnyKey) {
			int[] achi = GameCanvas.instance.saveAchieve();
			if (achi.length > 0)
				achieve.setType(achi, SCREENWIDTH/2, SCREENHEIGHT/2 - 40);
			isDealWithAchieveOver = true;
		}
	}
	@Override
	public void processKey(int key1, int key2, int key3) {
		if (achieve.isRun)
			achieve.processKey(key1, key2, key3);
		else{
			switch (currentGameMode) {
			case GAME_TURNTABLE:
				if(showAnyKey){
					// Without a claimable gift there is nothing left to save, so leaving is
					// allowed at once.
					if (propList[5] != 1) {
						isDataSaved = true;
					}
					if (Utils.isKeyPressed(key2, 6)) {
						if (isDataSaved) {
							GameCanvas.instance.changeStatus(3, new String[] { state });
						}
					} else {
						// Any other key either claims the gift and switches to the gift screen, or
						// flags a return to the small game.
						if (key2 != 0) {
							if (!isTheGift()) {
								returnToSmallGame = true;
							} else {
								if (!showGift) {
									showAnyKey = false;
									showGift = true;
								} else {
									returnToSmallGame = true;
								}
							}
						}
					}
				}
				break;
			case GAME_MOUSE:
				if (showAnyKey) {
					int minScore = currentGameMode != GAME_FALLINGGOLD ? TOTAL_SCORE_RANGE[1] : TOTAL_MONEY_RANGE[1];
					if (Utils.isKeyPressed(key2, 6)) {
						if (isDataSaved)
							GameCanvas.instance.changeStatus(3, new String[] { state });
					} else {
						// A first press with a score of 50 or more awards the gift through
						// calculatePropNum and opens the second listing. Below 50, draw has
						// already set isDataSaved, so the press returns.
						if (key2 != 0) {
							if (isDataSaved) {
								switchFor2ndPropShow = false;
								returnToSmallGame = true;
							} else {
								counter = 0;
								showAnyKey = false;
								calculatePropNum();
								showNum = -1;
								if (getTotalNum() >= minScore) {
									switchFor2ndPropShow = true;
								} else {
									returnToSmallGame = true;
								}
							}
						}
					}
				}
				break;
			case GAME_FALLINGGOLD:
				if (showAnyKey) {
					// Same flow as the mouse game, with a first threshold of 70.
					int minScore = currentGameMode != GAME_FALLINGGOLD ? TOTAL_SCORE_RANGE[1] : TOTAL_MONEY_RANGE[1];
					if (Utils.isKeyPressed(key2, 6)) {
						if (isDataSaved)
							GameCanvas.instance.changeStatus(3, new String[] { state });
					} else {
						if (key2 != 0) {
							if (isDataSaved) {
								switchFor2ndPropShow = false;
								returnToSmallGame = true;
							} else {
								counter = 0;
								calculatePropNum();
								showNum = -1;
								showAnyKey = false;
								if (getTotalNum() >= minScore) {
									switchFor2ndPropShow = true;
								} else {
									returnToSmallGame = true;
								}
							}
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * <p/> 根据总分算出礼包中每种道具的数量 并加到道具库存中
	 */
	private void calculatePropNum() {
		// Awards the highest tier the total reaches: slots 0-3 are cleared, each gets that tier's
		// amount, and the amounts are added to the tool stock and saved. A mouse total of 62 meets
		// 60, so gift image 2 loads and each item gets 5.
		byte[] minScoreRange =null;
		byte[] giftMin = null;
		switch (currentGameMode) {
		case GAME_TURNTABLE:
			break;
		case GAME_MOUSE:
			minScoreRange = TOTAL_SCORE_RANGE;
			giftMin = GIFT_SCORE;
			break;
		case GAME_FALLINGGOLD:
			minScoreRange = TOTAL_MONEY_RANGE;
			giftMin = GIFT_MONEY;
			break;
		}
		// Only the mouse game uses 50; any other mode uses 70. minScoreRange stays null on the
		// turntable, so this is reached only from the mouse and gold key handling.
		int minScore =currentGameMode==GAME_MOUSE?TOTAL_SCORE_RANGE[1]:TOTAL_MONEY_RANGE[1];
		int totalNum = getTotalNum();
		if (totalNum >= minScore) {
			byte i;
			/**清空前四项道具的数量*/
			for (i = 0; i < 4; i++) {
				propList[i] =0;
			}
			for (i = (byte) (minScoreRange.length - 1); i > 0; i--) {
				if (totalNum >= minScoreRange[i]) {
					setImageGift(i - 1);
					propList[SHOW_PROP_FLY] += giftMin[i];
					propList[SHOW_PROP_FIRE] += giftMin[i];
					propList[SHOW_PROP_MAGICSTICK] += giftMin[i];
					propList[SHOW_PROP_CLOCK] += giftMin[i];
					GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[1]] += propList[0];
					GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[3]] += propList[2];
					GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[2]] += propList[1];
					GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[4]] += propList[3];
					GameCanvas.instance.saveGame();
					return;
				}
			}
		} else {
			isDataSaved = true;
		}
	}
	/**
	 * <p/> 计算当前获得的总积分
	 *
	 * @return totalNum
	 */
	private int getTotalNum() {
		// Score from slots 4 and 5 using the per-mode weights: a falling-gold result of 20 and 12
		// gives 20*3 + 12*1 = 72.
		byte num5th =propList[4];
		byte num6th =propList[5];
		int totalNum = getNum5Plus() * num5th + getNum6Plus() * num6th;
		return totalNum;
	}
	/**
	 * Sum of item counts in slots 0-3; 0 means no item rows are drawn.
	 */
	private int getTotalPropNum(){
		return propList[2]+propList[1]+propList[0]+propList[3];
	}
	/**
	 * <p/> 载入第type号礼包图片
	 * @param type
	 */
	private void setImageGift(int type) {
		// Loads gift image number type; for example, type 1 loads smallGames/1.
		imgLastGift = Utils.getImage("smallGames/"+type);
	}
	/**
	 * Picks the gift image for the current total without awarding anything and is called on every
	 * frame the tip shows. In the mouse game, a total below 50 also sets isDataSaved.
	 */
	private void setImageGift() {
		byte[] minScoreRange =null;
		switch (currentGameMode) {
		case GAME_TURNTABLE:
			break;
		case GAME_MOUSE:
			minScoreRange = TOTAL_SCORE_RANGE;
			break;
		case GAME_FALLINGGOLD:
			minScoreRange = TOTAL_MONEY_RANGE;
			break;
		}
		int minScore = currentGameMode != GAME_FALLINGGOLD ? TOTAL_SCORE_RANGE[1] : TOTAL_MONEY_RANGE[1];
		int totalNum = getTotalNum();
		if(totalNum >= minScore){for (byte i = (byte) (minScoreRange.length - 1); i > 0; i--) {
			if(totalNum >= minScoreRange[i]){
				setImageGift(i-1);
				return;
			}
		}
		}else{if(currentGameMode==GAME_MOUSE)isDataSaved = true;}
	}

	@Override
	public void processRun() {
		dealWithAchieve();
		if (achieve.isRun)
			achieve.processRun();
	}
	/**
	 * Advances counter and reports whether it is in its positive half, flashing the prompt 5 steps
	 * on and 5 off.
	 */
	private boolean getFlashSwitcher(){
		counterFunction();
		return counter >0?true:false;
	}
	/**
	 * Wraps counter from 6 back to -4. The same counter drives reveal timing, so flashing also
	 * moves it.
	 */
	private void counterFunction(){
		counter++;
		if(counter>MAX_NUM){
			counter = MIN_NUM;
		}
	}
	@Override
	public int pointerPressed(int x, int y) {
		int key = -1;
		if (x < 160 && y > SCREENHEIGHT - 100)
			key = 5;
		else if (x > SCREENWIDTH - 160 && y > SCREENHEIGHT - 100)
			key = 6;

		return key;
	}
}
