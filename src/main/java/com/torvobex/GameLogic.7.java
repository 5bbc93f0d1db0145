package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl{
	
	private static DialogAchieve achieve;
	private static Animation aniPass;
	public static int canvasH;
	public static int canvasW;
	private static byte curPlayerRebornStep;
	public static byte curStatus;
	private static boolean isGameFinishAniSet;
	public static boolean isGameFinished;
	public static boolean isGamePaused;
	public static int[] rmsPropNumber;
	private static Animation aniDizzy = null;
	public static boolean isLightSwitcherOn = false;
	public static Fish[] fish = null;
	private static byte curTimeStage = 0;
	private static boolean isDizzyLoad = false;
	//按键状态
	private boolean isLeftNew = false;
	private boolean isRightNew = false;
	private boolean isUpNew = false;
	private boolean isDownNew = false;
	private boolean isDirLeft = false;
	private boolean isDirRight = false;
	private boolean isDirUp = false;
	private boolean isDirDown = false;
	private long timeAdder = 0;
	//背景
	private Image gameBackGround = null;
	//进度条
	private static int curBarPos = 0;
	private Image imgProgressBar;
	private int PROGRESS_BAR_W;
	private int PROGRESS_BAR_H;
	private final int[] COLOR_GAME;
	private static int curPlayerScore = 0;//当前分数   
	public static int curGrowUpValue = 0;//当前增长值
	public static boolean isInvincibleOn = false;
	public static byte curSmallPomfretNum = 0;
	public static byte curMidPomfretNum = 0;
	public static boolean isPlayerFaceLeftSide = false;
	public static byte curPlayerAniID_Change;
	private static byte counterInvincible = 0;
	private Animation aniPlayerChange ;
	//道具
	private Image imgProp;
	private byte IMG_PROP_W;
	private byte IMG_PROP_H;
	private Image imgNumProp;
	private byte PROP_NUM_W;
	private byte PROP_NUM_H;
	private Image[] imgGrowUpTips;
	private byte GROW_UP_W;
	private byte GROW_UP_H;
	//分数
	private Image imgAddingNumScore;
	private byte IMG_ADDINGSCORE_W;
	private byte IMG_ADDINGSCORE_H;
	private Image imgNumScore;
	private byte IMG_SCORE_W;
	private byte IMG_SCORE_H;
	private byte STAR_W;
	
	//菜单
	private Image imgMenu ;
	private Image imgShop;
	private byte curMenuType;

	private int curFinishCounter;
	private byte curSceneID;
	private byte curStep;
	private boolean isActPlayerEat;
	private boolean isAfterActShow;
	private boolean isGateLockedTipShow;
	private boolean isNeedToShowPlayerExp;
	private boolean isPaintLocked;
	private boolean isShowAniPlayerChange;
		 
	/**
	 * Loaded once. The prop image holds two frames side by side, and the number strip holds 11
	 * equal cells. For example, 220 px wide gives 20 px per digit. Cell sizes must stay below 128
	 * to fit a byte.
	 */
	private void initPropRes() {
		if (imgProp == null) {

			imgProp = CommonTools.getImage("propTimePause");
			IMG_PROP_W = (byte) (imgProp.getWidth() / 2);
			IMG_PROP_H = (byte) (imgProp.getHeight());

			imgNumProp = CommonTools.getImage("numScore");
			PROP_NUM_W = (byte) (imgNumProp.getWidth() / 11);
			PROP_NUM_H = (byte) (imgNumProp.getHeight());
			
			imgProp_growUp = CommonTools.getImage("growUp");
		}
	}
	/**
	 * Built once; the update after setAnimation readies the first frame.
	 */
	private void initAniPlayerChange() {
		
		if(aniPlayerChange == null){
			
			aniPlayerChange = new Animation("/fish/playerChange.png", "/fish/playerChange.crd");
			aniPlayerChange.setAnimation(0);		
			aniPlayerChange.update();
			}
	}		  
	
	private PaoPao[] paoPaos ;
	private int[][] curFadeAwayColorArray;
	
	private boolean isGamingFadeInOn = false;
	
	private boolean isNesResLoaded = false;
	/**
	 * Runs once per gate entry. The first call loads every shared image and animation. Later calls
	 * only reset bubbles, offsets and the background. The fish array is rebuilt every time.
	 */
	private void loadNesRes() {
		//加载一个关卡需要的资源
		CanvasLoader.rePaintCurPos();
		GameLogic.isGamePaused = false;
		getUIcurScoreString();
		speedToNormal();
		
		if (isAfterActShow == false) {
			
			reSetPlayerPos();
			
		}
		if (isNesResLoaded == true) {
			//重载资源
			for(byte i =0 ;i < paoPaos.length;i ++){
				paoPaos[i].setPaoPao();
			}
			setUIOffsetToNormal();
			loadGammingBack();
			System.out.println("reloadPic");
			CanvasLoader.rePaintCurPos();
			
		} else {
			//首次加载
			if (!isDizzyLoad) {

				isDizzyLoad = true;
				aniDizzy = new Animation("/dizzy.png", "/dizzy.crd");
				aniDizzy.setAnimation(0);
				aniDizzy.playLop = -1;
				aniDizzy.update();

			}
			loadExpressionRes();
			curPlayerRebornStep = 3;
			imgProgressBar = CommonTools.getImage("progressBar");
			
			PROGRESS_BAR_W = imgProgressBar.getWidth() ;
			PROGRESS_BAR_H = imgProgressBar.getHeight() ;
			
			initAniPlayerChange();
			System.out.println("#############$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			CanvasLoader.rePaintCurPos();
			isNesResLoaded = true;
			initUIRes();
			CanvasLoader.rePaintCurPos();
			
			imgGrowUpTips = new Image[6];
			CanvasLoader.rePaintCurPos();
			for(byte i = 0;i < imgGrowUpTips.length;i ++ ){
				imgGrowUpTips[i] = CommonTools.getImage("growUpTip/"+i);
			}
			CanvasLoader.rePaintCurPos();
			// Frame size is taken from tip image 4, which holds three frames across.
			GROW_UP_W = (byte) (imgGrowUpTips[4].getWidth() / 3);
			GROW_UP_H = (byte) (imgGrowUpTips[4].getHeight());
			//initialize button
			CanvasLoader.rePaintCurPos();
			imgMenu = CommonTools.getImage("button/menu");
			imgShop = CommonTools.getImage("button/shop");
			// Fixed layout size used for background fish placement.
			canvasW = 1000;
			canvasH = 700;

			loadGammingBack();

			imgAddingNumScore = CommonTools.getImage("numAddingScore");
			IMG_ADDINGSCORE_W = (byte) (imgAddingNumScore.getWidth() / 11);
			IMG_ADDINGSCORE_H = (byte) (imgAddingNumScore.getHeight());
			imgNumScore = CommonTools.getImage("numScore");
			IMG_SCORE_W = (byte) (imgNumScore.getWidth()/ 11);
			IMG_SCORE_H = (byte) (imgNumScore.getHeight()) ;
			
			CanvasLoader.rePaintCurPos();
			loadGameFinishRes();
			CanvasLoader.rePaintCurPos();
			aniPass = new Animation("/pass.png", "/pass.crd");
			aniPass.playLop = 0;
			aniPass.update();
			// Steps the pass animation until its step index runs past the last frame.
			while (true) {
				if (aniPass.currentStep > aniPass.curAd.frameID.length - 1) {
					break;
				}
				aniPass.update();
			}
			
			CanvasLoader.rePaintCurPos();
			if (imgStar == null) {
				imgStar = new Image[2];
				for (byte i = 0; i < imgStar.length; i++) {

					imgStar[i] = CommonTools
							.getImage("menu/selectLevel/star" + i);
				}

				STAR_W = (byte) (imgStar[0].getWidth());

			}
			CanvasLoader.rePaintCurPos();
			initPropRes();
			CanvasLoader.rePaintCurPos();
			
			setUIOffsetToNormal();
			
		}

		loadPlayerAni();
		CanvasLoader.rePaintCurPos();

		System.out.println("\u91ca\u653e\u4e0a\u4e2a\u5173\u5361\u7684\u9c7c\u8d44\u6e90");
		// Drops the previous level's fish. The image for each type is always cleared, but the
		// coordinate data only for types 17, 18 and 19.
		if (fish != null) {
			for (byte i = 0; i < fish.length; i++) {

				if (fish[i].curFishType == 18||fish[i].curFishType == 19||fish[i].curFishType == 17 ) {

					Fish.aniFishCrd[fish[i].curFishType] = null;
				}

				Fish.aniFishImg[fish[i].curFishType] = null;
				fish[i] = null;
			}

		}
		fish = null;

		// Fish count is the sum of the per-type counts for this scene, gate and level. For
		// example, {2, 3, 1} gives 6 fish, built with type 0, 0, 1, 1, 1, 2. curPlayerLevel starts
		// at 1, and the total must stay below 128 to fit the byte.
		byte num = 0;
		for (byte i = 0, length = (byte) (Fish.FISH_GATE_NUM[rmsCurSceneTemp][curSelectLevelGateTemp][curPlayerLevel - 1].length); i < length; i++) {
			num += Fish.FISH_GATE_NUM[rmsCurSceneTemp][curSelectLevelGateTemp][curPlayerLevel - 1][i];

		}
		CanvasLoader.rePaintCurPos();
		fish = new Fish[num];
		System.out.println("\u5f00\u59cb\u521d\u59cb\u5316\u9c7c");
		byte counter = 0;
		for (byte i = 0, length = (byte) Fish.FISH_GATE_NUM[rmsCurSceneTemp][curSelectLevelGateTemp][curPlayerLevel - 1].length; i < length; i++) {

			for (byte j = 0, length1 = (byte) Fish.FISH_GATE_NUM[rmsCurSceneTemp][curSelectLevelGateTemp][curPlayerLevel - 1][i]; j < length1; j++) {
				fish[counter++] = new Fish(i,false);
			}
		}
		if (curSelectLevelGateTemp == 3 && rmsCurSceneTemp == 0) {
			curMidPomfretNum = 3;
			curSmallPomfretNum = 3;
		}
		System.out.println("\u521d\u59cb\u5316\u9c7c\u7ed3\u675f");
		initTouchPadPos();

		CanvasLoader.rePaintCurPos();
		System.gc();
		CanvasLoader.setPosToLast();

	}
	
	public static boolean isNeedToSetGate = false;
	public static byte rmsCurGate;// 当前场景开发的关卡
	public static byte rmsCurScene;// 当前可以选择的场景
	public static byte rmsCurSceneTemp;// 当前已经选择的场景
	private boolean isGateSaveLocked = false;
	public static byte curSelectLevelGateTemp = 0;// 临时 当前已经游戏的关卡
	public static byte curPlayerLevel;// 当前大鱼等级

	public static boolean isNeedToDrawStarTip = false;

	private static byte[][] rmsSceneGateStar;

	private byte curStarNum = 0;

	private boolean isSceneChanged = false;

	private boolean isSwimAwayOn = false;
	public static int curStartDrawPosX = 0;
	public static int curStartDrawPosY = 0;
	

	boolean isAskReg = false;

	private int curSceneChoice = 0;

	private void gotoSceneGate() {
		System.out.println("gotos");
		System.out.println("curSelectLevelGateTemp " + curSelectLevelGateTemp);
		System.out.println("rmsCurGate " + rmsCurGate);
		System.out.println("rmsCurSceneTemp " + rmsCurSceneTemp);
		System.out.println("rmsCurScene " + rmsCurScene);
		boolean isPLocked = false;
		// The lock is released at the end only if this call took it, so a caller that already
		// holds isPaintLocked keeps it.
		if (isPaintLocked) {
			isPLocked = true;
		} else {
			isPaintLocked = true;
		}

		 isGamingFadeInOn = true;
		 
		 curFadeAwayColorArray = CommonTools.getFadeColor(0,
		 COLOR_GAME[rmsCurSceneTemp], (byte) 10);
		if (curStep != 5) {
			GameCanvas.curLoader.reSetLoader();
		}
		setCurLightSwitcher();
		isGateSaveLocked = false;
		isGameFinishAniSet = false;
		// 进入关卡

		isActPlayerEat = false;

		isSwimAwayOn = false;
		curPlayerScore = 0;
		curTimeStage = 0;
		timeAdder = 0;
		curBarPos = 0;

		isGameFinished = false;
		isGamePaused = false;
		isGateLockedTipShow = false;
		isInvincibleOn = false;
		curGrowUpValue = 0;
		curFinishCounter = 0;

		// 所有按钮判定归0
		isLeftNew = false;
		isRightNew = false;
		isUpNew = false;
		isDownNew = false;

		isDirLeft = false;
		isDirRight = false;
		isDirUp = false;
		isDirDown = false;

		// Invincibility is cleared with the other flags above and then switched on for the start
		// of the gate.
		isInvincibleOn = true;
		// The change animation is chosen by facing: 8 for left, 9 for right. It is left alone when
		// one of these is already set.
		if (!(curPlayerAniID_Change == 9 || curPlayerAniID_Change == 8)) {

			initAniPlayerChange();
			if (isPlayerFaceLeftSide == true) {
				aniPlayerChange.setAnimation(8);
				curPlayerAniID_Change = 8;
			} else {
				aniPlayerChange.setAnimation(9);
				curPlayerAniID_Change = 9;
			}

		}

		isShowAniPlayerChange = true;
		
		// On gate 7 the counter is not set, so it keeps its previous value.
		if(curSelectLevelGateTemp != 7 ){
			counterInvincible = 22;
		}
		// 加载图片
		if (isAfterActShow == false) {
			loadNesRes();
			setPlayerNewGameData();
		}else {
			isAfterActShow = false;
		}
		

		for (byte i = 0; i < fish.length; i++) {
			fish[i].isDrawMz = false;
		}
		Fish.initializePropInitRelated();

		// 初始化完毕后归还资源
		releaseActRes();
		// 在这个界面进行初始化值
		dealWithLessonInitLogic();
		// Status 5 becomes 1, while status 4 is left unchanged.
		if (curStatus == 5) {
			System.out.println("gotoScene  game");
			curStatus = 1;
		}
		if (curStatus == 4) {
			System.out.println("gotoScene lesson");
		}

		for(byte i =0 ;i < paoPaos.length;i ++){
			paoPaos[i].setPaoPao();
		}

		
		isNeedToShowPlayerExp =true;
		
		if(curSelectLevelGateTemp == 7 && rmsCurSceneTemp == 0){
			curMidPomfretNum = 3;
			curSmallPomfretNum = 3;
		}
		
		if (!(isPLocked)) {
			isPaintLocked = false;
		}
	}

	private final byte[] SCENE_STAR_NUM;// 进入下一场景所需星数
	private final byte[][] BACK_FISH_NUM;
	private Image[] imgStar;// 小星星
	byte shopIndex;

	/**
	 * Total stars earned over all gates of the given scene.
	 */
	private int getStarNum(byte scene) {

		int num = 0;
		for (byte i = 0, length = (byte) (rmsSceneGateStar[scene].length); i < length; i++) {
			num += (int) rmsSceneGateStar[scene][i];
		}
		return num;
	}

	/**
	 * Advances after a cleared gate. The unlocked gate moves up only when the gate just played is
	 * the furthest unlocked one in the furthest unlocked scene.
	 */
	private void gotoNextGate() {
		// Sets up the purchase prompt when prop slot 4 is not 1 and play has gone past scene 0 or
		// reached gate 5.
		if (rmsPropNumber[4] != 1 && (curSceneID > 0 || curSelectLevelGateTemp >= 5)) {

			isAskReg = true;
			initBuy();
			shopIndex = 0;

		}

		if (rmsCurSceneTemp == rmsCurScene
				&& curSelectLevelGateTemp == rmsCurGate) {
			if (curStatus == 3 && curSelectLevelGateTemp == 7) {
				if (rmsCurScene == 0) {
					curSceneID = 1;
				} else if (rmsCurScene == 1) {

					curSceneID = 2;
				}
			}
			curSelectLevelGateTemp++;
			rmsCurGate++;

		} else {
			curSelectLevelGateTemp++;
		}

		// Gates run 0..7, so 8 means the scene's last gate is done.
		if (curSelectLevelGateTemp >= 8) {
			if (rmsCurSceneTemp < 2) {
				dealWithStar();
			}
			System.out.println("rmsCurSceneTemp go to  "+ rmsCurSceneTemp);
			// Only scenes 0 and 1 can lead on, and the star total must be strictly greater than
			// that scene's threshold.
			if ((rmsCurSceneTemp < 2) && (curStarNum > SCENE_STAR_NUM[rmsCurSceneTemp])) {
				System.out.println("rmsCurSceneTemp go to  11"+ rmsCurSceneTemp);
				rmsCurSceneTemp++;
				if (rmsCurScene < rmsCurSceneTemp) {
				rmsCurScene = rmsCurSceneTemp;
				rmsCurGate = 0;
				}
				isSceneChanged = true;
				curSceneChoice = rmsCurSceneTemp;
				curSelectLevelGateTemp = 0;
				setCurLightSwitcher();
			} else {
				System.out.println("rmsCurSceneTemp go to  22"+ rmsCurSceneTemp);
				isPaintLocked = true;
				// Without enough stars the gate index steps back to 7 and the level menu is shown
				// instead.
				curSelectLevelGateTemp--;
				if (!isNeedToSetGate) {
					rmsCurGate = curSelectLevelGateTemp;
				}
				curMenuType = 2;
				loadMenuRes();
				curStatus = 3;

				if (rmsCurGate == 7 && rmsCurScene == 2) {

					isNeedToDrawStarTip = false;
				} else if (!isNeedToSetGate) {
					isNeedToDrawStarTip = true;
					achieve.m_aniHint.setAnimation(3);
					achieve.m_aniHint.update();
					achieve.isRun = true;
				}

				isPaintLocked = false;

				isNeedToSetGate = false;

			}
		}

		setBreakLock();

		saveGate();

	}
	
	/**
	 * The light switcher is on only in scene 1 and never on its gate 0.
	 */
	private void setCurLightSwitcher() {
		
		if (rmsCurSceneTemp == 1) {
			if (curSelectLevelGateTemp != (byte) 0) {
				isLightSwitcherOn = true;
			} else {
				isLightSwitcherOn = false;
			}
		} else {
			isLightSwitcherOn = false;
		}
	}

	/**
	 * The background is reloaded on every call so it matches the current scene.
	 */
	private void loadGammingBack() {
		gameBackGround = null;
		if (gameBackGround == null) {
			gameBackGround = CommonTools.getImage("scene/back" + rmsCurSceneTemp);
		}
	}

	private void releaseGamingBackRes() {
		gameBackGround = null;
	}

	/**
	 * Picks num distinct column indices in [0, totalIndex), where totalIndex = (canvasW - 40) /
	 * width of fish type index. For example, (1000 - 40) / 60 gives 16 columns. num must not
	 * exceed totalIndex, or the retry loop never finds a free value.
	 */
	private byte[] getRandomByteArray(byte num,byte index) {

		// Slots start at -1 so an unfilled slot never matches a real column index, which is always
		// 0 or more.
		byte[] temp = new byte[num];
		for(byte i = 0;i < temp.length;i ++){
			temp[i] = -1; 
		}
		byte totalIndex =(byte) ( ( canvasW -40 )/ backSwimmingFishW[index]);
		for (byte i = 0, j = 0; i < temp.length; i++) {
			while (true) {
				byte result = (byte) (CommonTools.getRanNum() % totalIndex);
				if (isNotTheSameValueForByteArray(temp, result)) {
					temp[j] = result;
					j = (byte) (j + 1);
					break;

				}

			}

		}

		return temp;
	}

	private boolean isNotTheSameValueForByteArray(byte[] array, byte value) {

		boolean result = true;
		for (byte i = 0; i < array.length; i++) {

			if (value == array[i]) {
				result = false;
				break;
			}

		}

		return result;
	}

	private byte[] backSwimmingFishW;// 背景随机鱼
	private byte[] backSwimmingFishH;// 背景随机鱼
	private int[][] backSwimmingFishPos;// 背景随机鱼
	private Image[] imgBackSwimmingFishs;// 背景随机鱼
	private int curBackSwimmingFishOffsetX = 0;
	private int curBackSwimmingFishOffsetY = 0;

	/**
	 * The offset moves only while the reborn step is 3.
	 */
	private void addBackSwimmingFishX() {
		if(curPlayerRebornStep == 3){
		
		curBackSwimmingFishOffsetX++;
		}

	}

	private void reduceBackSwimmingFishX() {
		if(curPlayerRebornStep == 3){
		curBackSwimmingFishOffsetX--;
		}

	}


	/**
	 * The first call allocates the four slots and forces a load. After that, images reload only
	 * when the scene has changed.
	 */
	private void loadBackSwimmingFish() {

		if (imgBackSwimmingFishs == null) {
			imgBackSwimmingFishs = new Image[4];
			isSceneChanged = true;
			backSwimmingFishW = new byte[4];
			backSwimmingFishH = new byte[4];
		}
		if (isSceneChanged) {

			for (byte i = 0; i < imgBackSwimmingFishs.length; i++) {
				imgBackSwimmingFishs[i] = null;
				imgBackSwimmingFishs[i] = CommonTools.getImage("scene/"
						+ rmsCurSceneTemp + "_" + i);

				backSwimmingFishW[i] = (byte) imgBackSwimmingFishs[i].getWidth();

				backSwimmingFishH[i] = (byte) imgBackSwimmingFishs[i].getHeight();
				
			}

			isSceneChanged = false;
		}
		if (!isAfterActShow) {
			initBackSwimmingFishPos();
		}
		

	}

	private byte getBackSwimmingFishNum() {
		byte num = 0;
		for (byte i = 0; i < BACK_FISH_NUM[rmsCurSceneTemp].length; i++) {
			num += BACK_FISH_NUM[rmsCurSceneTemp][i];

		}
		return num;
	}

	/**
	 * Rebuilds all background fish positions. X places each type on distinct columns of its own
	 * width from curStartDrawPosX. Y is curStartDrawPosY plus a random offset modulo canvasH - 30,
	 * which is 0..669 for a height of 700.
	 */
	private void initBackSwimmingFishPos() {
		System.out.println("\u521d\u59cb\u5316 \u80cc\u666f\u968f\u673a\u4f4d\u7f6e ----------\u68c0\u67e5\u662f\u5426\u5b8c\u6210 "+rmsCurSceneTemp);
		
		reSetStartPos();
		curBackSwimmingFishOffsetX = 0;
		curBackSwimmingFishOffsetY = 0;
		if (backSwimmingFishPos != null) {

			for (byte i = 0; i < backSwimmingFishPos.length; i++)
				backSwimmingFishPos[i] = null;
			backSwimmingFishPos = null;
		}
		// One row per background fish: [0] is X and [1] is Y.
		backSwimmingFishPos = new int[ getBackSwimmingFishNum()][2];

		byte counter = 0;
		for(byte i = 0,  length = (byte) BACK_FISH_NUM[rmsCurSceneTemp].length;i < length;i++){
			byte[] index = new byte[BACK_FISH_NUM[rmsCurSceneTemp][i]];
			index = getRandomByteArray((byte)index.length,i);
			for(byte j = 0;j < index.length;j ++){
				backSwimmingFishPos[counter++][0] =  
				curStartDrawPosX + index[j]*backSwimmingFishW[i];
			}
		}
		
		
		

		for(byte m = 0;m < backSwimmingFishPos.length;m ++){
			backSwimmingFishPos[m][1] = curStartDrawPosY + CommonTools.getRanNum()%(canvasH - 30);
		}
		
		
		// Type 1 fish are re-rolled until their Y clears every earlier entry, from type 0 up to
		// the current one. The band height is the type 0 image height.
		byte critialNum = 0;
		byte endCritialNum = (byte) (BACK_FISH_NUM[rmsCurSceneTemp][0] + BACK_FISH_NUM[rmsCurSceneTemp][1]);
		for(byte j = BACK_FISH_NUM[rmsCurSceneTemp][0];j < endCritialNum;j ++){
			while (true) {
			if (isOverlapped(backSwimmingFishPos[j][1],critialNum,j, backSwimmingFishH[0])) {
				
				break;
			}else{
				backSwimmingFishPos[j][1] = curStartDrawPosY + CommonTools.getRanNum()%(canvasH - 30);	
			}
			}
		}
		
		// Likewise, type 3 fish must clear everything from the first type 2 entry onward, using
		// the type 2 height. Types 0 and 2 are never re-rolled.
		critialNum = endCritialNum;
		endCritialNum =  (byte) (critialNum +BACK_FISH_NUM[rmsCurSceneTemp][2] + BACK_FISH_NUM[rmsCurSceneTemp][3]);
		for(byte j = (byte) (critialNum + BACK_FISH_NUM[rmsCurSceneTemp][2]);j < endCritialNum;j ++){
			while (true) {
			if (isOverlapped(backSwimmingFishPos[j][1],critialNum,j, backSwimmingFishH[2])) {
				break;
			}else{
				backSwimmingFishPos[j][1] = curStartDrawPosY + CommonTools.getRanNum()%(canvasH - 30);
			}
			}
		}
		System.out.println("\u521d\u59cb\u5316 \u80cc\u666f\u968f\u673a\u4f4d\u7f6e ----------\u5df2\u7ecf\u5b8c\u6210\uff01");
	}

	// 返回 true 表示 pos 与 indexA 到 indexB 之间的位置不重叠
	private boolean isOverlapped(int pos, byte indexA, byte indexB,byte GAME_MENU_H) {
		boolean result = true;

		for (byte i = indexA; i < indexB; i++) {
			if (pos > backSwimmingFishPos[i][1]
					&& pos < backSwimmingFishPos[i][1] + GAME_MENU_H ) {
				result = false;
				break;
			}

		}

		return result;
	}
	
	private Image imgProp_growUp;
}
