package com.torvobex;

import com.mellerio.Device.SmsImpl;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameLogic
extends CanvasXCanvas
implements SmsImpl{

	/** 玩家动画 */
	public static Animation aniPlayer = null;

	/** （主要） 当前游戏的状态 */
	public static byte curStatus;
	
	/** （主要） 当前玩家的等级 */
	public static byte curPlayerLevel;
	/** （主要） 当前玩家成长属性值 */
	public static int curGrowUpValue;
	
	/** （次要） 游戏结束状态 */
	public static boolean isGameFinished = false;
	public static boolean isGameFinishedStart;
	
	/** （次要） 防止重复启动过关动画 */
	private static boolean isGameFinishAniSet;
	
    private static boolean isActAfterGameFinish;
	
	/** （次要）绘制起点的横坐标 */
	public static int curStartDrawPosX;
	/** （次要）绘制起点的纵坐标 */
	public static int curStartDrawPosY;
	
	/** （次要）当前玩家是否面向左侧 */
	public static boolean isPlayerFaceLeftSide;
	
	
	/**（次要）表情动画播放完后判断结束所用的循环周期 */
	private static byte MAX_EXPRESSION_TIME;
	
	/**
	 玩家横坐标的绘制点
	 */
	public static int curPlayerX;
	

	/**
	 玩家纵坐标的绘制点
	 */
	public static int curPlayerY;
	/**
	 当前触屏模式坐标点的纵坐标
	 */
	private int curPointerY;
	
	
	/**
	 当前触屏模式坐标点的横坐标
	 */
	private int curPointerX;
	
	/**
	 当前触屏模式的X坐标保存点
	 */
	private int curPointerXTemp;
	
	/**
	 当前触屏模式的Y坐标保存点
	 */
	private int curPointerYTemp;
	
	/**
	 额外表情动画的X坐标
	 */
	private int curExpreX;
	
	/**
	 额外表情动画的Y坐标
	 */
	private int curExpreY;
	
	public static byte curMidPomfretNum;
	
	public static byte curSmallPomfretNum;
	
	/**
	 画布宽度
	 */
	public static int canvasW;
	
	public static int[] rmsAchieveValues;

	private static DialogAchieve achieve;
	
	private byte drawPadCounter;
	
	private boolean isPointerPressed;
	
	/**
	 当前触屏模式开始时点击处绘制触屏模式 图标，true：绘制
	 */
	private boolean isDrawTouchPad;
	
	private int pointerW;
	
	private int pointerH;
	
	/**
	 当前触屏模式触屏模式图标的X坐标
	 */
	private int touchPadX;
	
	/**
	 当前触屏模式触屏模式图标的Y坐标
	 */
	private int touchPadY;
	
	/**
	 表情动画的播放计数
	 */
	private static byte curExpressionCounter;

	private boolean isDrawExpressionForGirl;
	
	public static boolean isDrawExpression;
	public static Animation aniExpressions;
	private static Image imgExpression;
	private static CrdFileData4 crdExpression;
	private static CrdFileData4 crdPoundExpression;
	private static Animation aniPoundExpression;
	private boolean isPoundFishPointerLockOpen;
	private static Animation aniPass;
	public static byte curFinishType;
	private static boolean isExpressionDrawOver;
	public static int rmsIsAchieveOpened = 0;
	public static byte rmsCurSceneTemp;
	public static byte curSelectLevelGateTemp;
	private static byte[][] rmsSceneGateStar;
	
	private boolean isPoundDirLeftOn;
	
	private boolean isPoundDirRightOn;
	
	private boolean isPoundOkOn;
	
	/** 剧情动作动画 */
	private Animation aniAct;
	private int curAniActX;
	private int curAniActY;
	
	/** 剧情动作是否朝左 */
	private boolean isGirlFaceLeft;
	
	/** 剧情中的鱼 */
	private Fish[] fishAct;
	
	
	/** 保存为当前关卡星级的值 */
	private static byte curTimeStage;
	
	private boolean isGateSaveLocked;
	
	private static boolean isNeedToSave;
	
	private static final int[][][] GROW_UP_NUM;

	@Override
	public int pointerDragged(int x,int y){
		// Always returns -1; the work is done through fields only.
		int keyTemp = -1;
		switch (curStatus)
		{
			// Status 1 follows the finger with the touch pad.
			case (1):
				curPointerX = x;
				curPointerY = y;
				isDrawTouchPad = true;
				drawPadCounter = 0;
				break;
			case (2):
				isPoundDirLeftOn = false;
				isPoundDirRightOn = false;
				initCircleRes();
				break;
			default:
				break;
		}
		return keyTemp;
	}
	
	/**
	 松开触屏时重置触屏状态
	 */
	@Override
	public int pointerReleased(int x,int y){
		int keyTemp = -1;
		switch (curStatus)
		{
			case (1):
				isDrawTouchPad = false;
				// The last pointer spot is kept as the start point for the next touch.
				curPointerXTemp = curPointerX;
				curPointerYTemp = curPointerY;
				isPointerPressed = false;
				pointerH = pointerW = touchPadX = touchPadY = 0;
				break;
			case (2):
				curPointerXTemp = 0;
				isPoundFishPointerLockOpen = false;
				isPoundDirLeftOn = false;
				isPoundDirRightOn = false;
				isPoundOkOn = false;
				break;
			default:
				break;
		}
		return keyTemp;
	}
	
	public static void setDrawExpression(int index,boolean isLeft){
		if(isActAfterGameFinish){
			if(curSelectLevelGateTemp == 7){
				System.out.println("剧情结束 设置 表情 非主角");
			}
		}
		
		// Expression clips come in pairs: the even id faces left and the odd id (+1) faces right,
		// so index must be even. This variant leaves isDrawExpression false, so the player's
		// bubble is not started.
		curExpressionCounter = 0;
		isDrawExpression = false;
		aniExpressions.setAnimation((isLeft ? 0 : 1) + index);
		aniExpressions.update();
		isExpressionDrawOver = false;
		
	}
	
	private void setExpressionExtra(int index,boolean isLeft,int x,int y){
		isDrawExperExtra = true;
		isExpreExtraFaceLeft = isLeft;
		curExpreX = x;
		curExpreY = y;
		
		if(aniExpressionExtra == null){
			// Relies on imgExpression and crdExpression, which stay null until loadExpressionRes
			// has run.
			aniExpressionExtra = new Animation(imgExpression, crdExpression);
			aniExpressionExtra.setAnimation(0);
			aniExpressionExtra.playLop = 0;
		}
		
		curExpressionCounterExtra = 0;
		aniExpressionExtra.setAnimation((isExpreExtraFaceLeft ? 0 : 1) + index);
		aniExpressionExtra.update();
	}
	
	private Animation aniExpressionExtra;
	private boolean isDrawExperExtra;
	private int curExpressionCounterExtra;
	private boolean isExpreExtraFaceLeft;
	
	private void drawExpreExtra(Graphics g){
		if(isDrawExperExtra){
			aniExpressionExtra.draw(g, curExpreX, curExpreY);
			aniExpressionExtra.update();
			curExpressionCounterExtra++;
			// Ends only when the clip is on its last frame and the counter is a multiple of
			// MAX_EXPRESSION_TIME, which therefore must not be 0.
			if((aniExpressionExtra.currentStep >= (aniExpressionExtra.curAd.frameID.length - 1))
					&&( (curExpressionCounterExtra % MAX_EXPRESSION_TIME) == 0)){
				curExpressionCounterExtra = 0;
				isDrawExperExtra = false;
			}
		}
	}
	
	private void setDrawExpression(int index){
		if(isActAfterGameFinish){
			if(curSelectLevelGateTemp == 7){
				System.out.println("剧情结束 设置 表情 主角");
			}
		}
		
		// Same clip pairing as above, but switches on the player's bubble.
		curExpressionCounter = 0;
		isDrawExpression = true;
		aniExpressions.setAnimation((isPlayerFaceLeftSide ? 0 : 1) + index);
		aniExpressions.update();
		isExpressionDrawOver = false;
	}
	
	
	
	private static void loadExpressionRes(){
		// Loads once; aniExpressions doubles as the loaded marker.
		if(aniExpressions == null){
			imgExpression = CommonTools.getImage("aniExpression");
			crdExpression = Animation.loadCrd("/aniExpression.crd");
			crdPoundExpression = Animation.loadCrd("/aniExpression.crd");
			aniExpressions = new Animation(imgExpression, crdExpression);
			aniExpressions.setAnimation(0);
			aniExpressions.playLop = 0;
			
			aniPoundExpression = new Animation(imgExpression, crdPoundExpression);
			aniPoundExpression.setAnimation(36);
			aniPoundExpression.playLop = 0;
		}
		
	}
	
	private void drawExpressionForPlayer(Graphics g){
		if(isDrawExpression){
			// Keeps the clip parity in step with the facing if the player turned while the bubble
			// shows.
			if(isPlayerFaceLeftSide&&((aniExpressions.skillID % 2) != 0)){
				aniExpressions.setAnimation(aniExpressions.skillID - 1);
				aniExpressions.update();
			}else if(!isPlayerFaceLeftSide&&((aniExpressions.skillID % 2) == 0)){
				aniExpressions.setAnimation(aniExpressions.skillID + 1);
				aniExpressions.update();
			}
			
			int expressionDrawX = 0;
			int expressionDrawY = 0;
			// The bubble sits half a body above the player, on the side the player faces.
			if(isPlayerFaceLeftSide){
				expressionDrawX = curPlayerX - aniPlayer.body.width / 2;
				expressionDrawY = curPlayerY - aniPlayer.body.height / 2;
			}else{
				expressionDrawX = curPlayerX + aniPlayer.body.width / 2;
				expressionDrawY = curPlayerY - aniPlayer.body.height / 2;
			}
			isDrawExpression = drawExpression(g,expressionDrawX,expressionDrawY,isPlayerFaceLeftSide);
		}
	}
	
	
	
	/**
	 * Shares aniExpressions and curExpressionCounter with the player bubble, so only one of the
	 * two can play at a time.
	 */
	private void drawExpressionForGirl(Graphics g){
		if(isDrawExpressionForGirl){
			if(isGirlFaceLeft&&((aniExpressions.skillID % 2) != 0)){
				aniExpressions.setAnimation(aniExpressions.skillID - 1);
				aniExpressions.update();
			}else if(!isGirlFaceLeft&&((aniExpressions.skillID % 2) == 0)){
				aniExpressions.setAnimation(aniExpressions.skillID + 1);
				aniExpressions.update();
			}
			int expressionDrawX = 0;
			int expressionDrawY = 0;
			if(isGirlFaceLeft){
				expressionDrawX = curAniActX - aniAct.body.width / 2;
				expressionDrawY = curAniActY - aniAct.body.height / 2;
			}else{
				expressionDrawX = curAniActX + aniAct.body.width / 2;
				expressionDrawY = curAniActY - aniAct.body.height / 2;
			}
			isDrawExpressionForGirl = drawExpression(g,expressionDrawX,expressionDrawY,isGirlFaceLeft);
		}
	}
	
	public static boolean drawExpression(Graphics g,int x,int y,boolean isLeft){
		boolean isDrawing = true;
		
		// Loading here lets callers draw without an earlier setup call.
		loadExpressionRes();
		
		aniExpressions.draw(g, x,y);
		aniExpressions.update();
		curExpressionCounter++;
		// When the clip ends, isExpressionDrawOver is raised and false is returned so callers stop
		// drawing.
		if((aniExpressions.currentStep >= (aniExpressions.curAd.frameID.length - 1))
				&&((curExpressionCounter % MAX_EXPRESSION_TIME) == 0)){
			isDrawing = false;
			curExpressionCounter = 0;
			isExpressionDrawOver = true;
		}
		return isDrawing;
	}
	
	/**
	 成长值超过当前等级上限时升级，达到最高等级时结束关卡
	 */
	private void checkCurGrowUpValue(){
		
		// Gate 7 never levels up or finishes here. The threshold is GROW_UP_NUM[scene][gate][level
		// - 1], so curPlayerLevel must be at least 1, and growth must strictly exceed it.
		if (curSelectLevelGateTemp!= 7 
				&& curGrowUpValue > ( GROW_UP_NUM[rmsCurSceneTemp]
				      [curSelectLevelGateTemp]
				      [curPlayerLevel - 1])) {
			// At level 3 or above the gate is finished instead of levelling up.
			if(curPlayerLevel >= 3){ //达到顶级，启用动画
				// Both flags guard the finish branch, so stars, achievements and gotoNextGate run
				// only once even though this check repeats every call while growth stays above the
				// limit.
				if(!isGameFinished&&!isGameFinishedStart){
					
					// The star count must be computed before it is stored and saved.
					calculateStarNum();
					rmsSceneGateStar[rmsCurSceneTemp][  curSelectLevelGateTemp] =
						 curTimeStage;
					
					saveStar();
					
					//防止重复启动过关动画
					if(!isGameFinishAniSet){
						isGameFinishAniSet = true;
						
						
						aniPass.setAnimation(0);
					}
					
					
					
					isGameFinishedStart = true;
					isGameFinished = true;
					curFinishType = 0;
				
					// Scene 0 gates 0 and 3 each open a one-off achievement flag; the == 0 test
					// keeps a repeat finish from recounting it.
					if(rmsCurSceneTemp == 0){
						switch(curSelectLevelGateTemp){
							case 0 :{
								System.out.println("@ 1");
								if(rmsAchieveValues[14] == 0){
									System.out.println("@ 2");
									rmsAchieveValues[14] = 1;
									dealWithAchieve();
									isNeedToSave = true;
								}
							}break;
							case 3:{
								if(rmsAchieveValues[15] == 0){
									rmsAchieveValues[15] = 1;
									dealWithAchieve();
									isNeedToSave = true;
								}
							}break;
							default :
								break;
						}
					}
					
					gotoNextGate();
					
					dealWithGetPoungFish();
				}
				
				// Outside the one-shot block, but isGateSaveLocked still limits this to a single
				// save request per gate.
				if(!isGateSaveLocked){
					isGateSaveLocked = true;
					isNeedToSave = true;
				}
			
			}else{
				
				// Below the top level, growth restarts from 0 for the next level.
				curGrowUpValue = 0;
				setPlayerLevelUp();
			}
			
			
		}
		
		
		// Runs on every call, whether or not a threshold was crossed.
		calculateTime();
	}
	
	//按成就序号取对应的条件值，达到要求的成就被开启
	public static void dealWithAchieve(){
		System.out.println("\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u6210\u5c31\u5904\u7406\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
		
		Vector vec = new Vector();
		for(int index = 0; index <= CanvasAchieve.ACHIEVES.length - 1 ;index++){
			if(index == CanvasAchieve.ACHIEVES.length - 1)
				System.out.println("");
			
			if(((rmsIsAchieveOpened  >> index) & 1) != 1){
				int rmsAchieveValueIndex = 0;
				// Several achievements read the same counter: 8-11 all use rmsAchieveValues[7],
				// 23-24 use [19], and 0, 1 and any index past 24 fall through to [0].
				switch(index){
						case 2:{
							rmsAchieveValueIndex = 1;
						}break;
						
						case 3:{
							rmsAchieveValueIndex = 2;
						}break;
						
						case 4:{
							rmsAchieveValueIndex = 3;
						}break;
						
						case 5:{
							rmsAchieveValueIndex = 4;
						}break;
						
						case 6:{
							rmsAchieveValueIndex = 5;
						}break;
						
						case 7:{
							rmsAchieveValueIndex = 6;
						}break;
						
						case 8:
						case 9:
						case 10:
						case 11:{
							rmsAchieveValueIndex = 7;
						}break;
						
						case 12:{
							rmsAchieveValueIndex = 8;
						}break;
						
						case 13:{
							rmsAchieveValueIndex = 9;
						}break;
						
						case 14:{
							rmsAchieveValueIndex = 10;
						}break;
						
						case 15:{
							rmsAchieveValueIndex = 11;
						}break;
						
						case 16:{
							rmsAchieveValueIndex = 12;
						}break;
						
						case 17:{
							rmsAchieveValueIndex = 13;
						}break;
						
						case 18:{
							rmsAchieveValueIndex = 14;
						}break;
						
						case 19:{
							rmsAchieveValueIndex = 15;
						}break;
						
						case 20:{
							rmsAchieveValueIndex = 16;
						}break;
						
						case 21:{
							rmsAchieveValueIndex = 17;
						}break;
						
						case 22:{
							rmsAchieveValueIndex = 18;
						}break;
						
						case 23:
						case 24:{
							rmsAchieveValueIndex = 19;
						}break;
						
						default:
							break;
				}
				
				if(rmsAchieveValues[rmsAchieveValueIndex] >= CanvasAchieve.ACHIEVES[index]){
					//提示 成就开启
					rmsIsAchieveOpened|=(long)1 << index;
					vec.addElement(new Integer(index));
					
				}
				
			}
			
			
		}
		
		// Copies the collected Integer indexes into a plain array, in ascending achievement order.
		int[] res = new int[vec.size()];
		for(int i= 0; i <= res.length -1 ; i++){
			res[i] = ((Integer)vec.elementAt(i)).intValue();
		}
		
		
		// setType is skipped when nothing opened on this pass.
		if(res.length>0){
			achieve.setType( res);
		}
		
	}
	
	private void checkActFishAttack(){
		if(fishAct != null){
			for(byte i = 0;i < fishAct.length;i++){
				for(byte j = 0;j < fishAct.length;j++){
					if(j!=i){
						if(fishAct[i].isNeedToCheckBeEatenByAFish){
							// Fish i is eaten only by a higher-classified fish j that is not
							// dizzy, when i's body box meets j's attack box, both shifted by the
							// current draw origin.
							if(fishAct[i].fishClassification < fishAct[j].fishClassification){
								if(!fishAct[j].isBeenDizzyByDolphin){

									//被吃的鱼取身体框，吃鱼的鱼取攻击框，都基于各自位置偏移
									int basePointX = curStartDrawPosX + fishAct[i].curPosX + fishAct[i].ani.body.x;
									int basePointY = curStartDrawPosY + fishAct[i].curPosY + fishAct[i].ani.body.y;
									short width = fishAct[i].ani.body.width;
									short height = fishAct[i].ani.body.height;
									
									int atkPointX = curStartDrawPosX + fishAct[j].curPosX + fishAct[j].ani.curFd.atkRect.x;
									int atkPointY = curStartDrawPosY + fishAct[j].curPosY + fishAct[j].ani.curFd.atkRect.y;
									boolean isCollide = isCollideWith(basePointX,basePointY,width,height,
											atkPointX,atkPointY,
											fishAct[j].ani.curFd.atkRect.width,fishAct[j].ani.curFd.atkRect.height);
									if(isCollide){
										fishAct[j].setFishEat();
										fishAct[i].isDrawFish = false;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 初始化故事情节专属数据
	 */
	private void initEnteringData(){
		curStartDrawPosX = SCREENWIDTH  - canvasW;
		curStartDrawPosY = SCREENHEIGHT-SCREENHEIGHT;
		
		fishAct = new Fish[8];
		
		//总设置
		byte i = 0;
		int space = 10;
		// Fish 0 is type 17, fish 1-3 type 21 and fish 4-7 type 22.
		for(i = 0;i < fishAct.length;i++){
			if(i == 0)
				fishAct[i] = new Fish(17,false);
			else if(i<=3)
				fishAct[i] = new Fish(21,false);
			else
				fishAct[i] = new Fish(22,false);
			
			fishAct[i].isSwitcherSwimLogicOn = false;
			fishAct[i].ani.setAnimation(0);
			fishAct[i].ani.update();
			fishAct[i].isDirLeft = true;
			fishAct[i].curPosY = SCREENHEIGHT/2 - curStartDrawPosY;
			fishAct[i].isInitAgainClosed = true;
		}	
		//修改单独设置
		int smallIndex = 0;
		int middleIndex = 0;
		for(i = 0;i < fishAct.length;i++){
			if(fishAct[i].curFishType == 22){
				fishAct[i].curPosX = canvasW
						- fishAct[i].ani.body.width/2;
				smallIndex =i;
			}else if(fishAct[i].curFishType == 21){
				middleIndex = i;
				fishAct[i].curPosX =  canvasW
				- fishAct[i].ani.body.width  - space - fishAct[smallIndex].ani.body.width/2 ;
			}else if(fishAct[i].curFishType == 17){
				fishAct[i].curPosX =  canvasW
				- fishAct[i].ani.body.width  - space - fishAct[middleIndex].ani.body.width/2 - fishAct[smallIndex].ani.body.width/2;
			}	
		}
		
		// Fish 1 and 4 are lifted above the centre line and fish 3 and 6 dropped below it by a
		// body height plus the 10 px gap.
		fishAct[1].curPosY = SCREENHEIGHT/2 - fishAct[1].ani.body.height - space - curStartDrawPosY;
		fishAct[3].curPosY = SCREENHEIGHT/2 + fishAct[1].ani.body.height +  space- curStartDrawPosY;
		fishAct[4].curPosY = SCREENHEIGHT/2 - fishAct[4].ani.body.height - space- curStartDrawPosY;
		fishAct[6].curPosY = SCREENHEIGHT/2 +  fishAct[4].ani.body.height + space- curStartDrawPosY;
		
		fishAct[0].curPosX = fishAct[0].curPosX - fishAct[0].ani.body.width/2 - space;
		
		// Fish 7 is placed behind fish 0 and is the only one checked for player attacks.
		fishAct[7].curPosX = fishAct[0].curPosX - fishAct[0].ani.body.width - fishAct[7].ani.body.width  ;
		fishAct[7].isNeedToCheckPlayerAttack = true;
		
		
		
		// The draw origin is reset to 0 after the fish layout, so the player starts 40 px from the
		// left edge, vertically centred.
		curStartDrawPosX = 0;
		System.out.println("initEntering 0");
		curPlayerX  = curStartDrawPosX + 40;
		curPlayerY  = SCREENHEIGHT >> 1;
		
		
		curMidPomfretNum = 3;
		curSmallPomfretNum = 3;

	}
}
