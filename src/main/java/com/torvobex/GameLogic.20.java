package com.torvobex;

import com.mellerio.Device.SmsImpl;
import javax.microedition.lcdui.Image;

/**
 * Game state is kept in static and instance fields. runAct plays the scripted teaching and story
 * scenes, one tick per call.
 */
public class GameLogic extends CanvasXCanvas implements SmsImpl
{
	public static int canvasW;
	public static byte curFinishType;
	/*玩家主动动画ID表*/
	public static byte curPlayerAniID;
	public static byte curPlayerAniID_Change;
	public static int curPlayerX;
	public static int curStartDrawPosX;
	public static int curStartDrawPosY;
	public static byte curStatus;
	public static boolean isDrawExpression;
	private static boolean isExpressionDrawOver;
	public static boolean isGameFinishedStart;
	public static boolean isInvincibleOn;
	public static boolean isPlayerFaceLeftSide;
	public static byte rmsCurSceneTemp;
	public static Animation aniPlayer = null;
	public static Fish[] fish = null;
	private Animation aniAct;
	private Animation aniPlayerChange;
	private CrdFileData4 crdGirl;
	private int curAniActX;									//动画当前播放的x坐标位置
	private int curAniActY;									//动画当前播放的y坐标位置
	private int[][] curFadeAwayColorArray;					//淡出画面的图片颜色值数组（黑色）
	private byte curFishActIndex;
	private byte curStep;
	private Fish[] fishAct;
	private Image[] imgBackSwimmingFishs;
	private Image imgGirl;
	private boolean isActPlayerEat;
	private boolean isActTimeRunOut;
	/**标识面向左边还是右边 true为向左边，false为向右边*/
	private boolean isDirLeft;
	private boolean isDrawExpressionForGirl;				//对方的手绘表情开关量（对方手绘表情由这里单独控制）
	private boolean isFadeAwayEffectOn;
	private boolean isGirlFaceLeft;						//动画场景中女孩的朝向
	private boolean isLastActEffectOn;									//最后关卡独特效果开关。
	private boolean isLastShowNeedToDrawBack;	//终点用于画背景的标识。
	private boolean isLessonBorderShow;
	private boolean isNeedToCheckFishAttack;
	private boolean isPaintLocked;
	private boolean isPlayerFallenDown;
	private boolean isShowAniPlayerChange;
	private boolean isShowEndWords;
	private boolean lockInvincibleOn;
	private final int[] COLOR_GAME;

	/**动画执行主函数*/ 
	private void runAct()
	{
		playerRebornLogic();
		updatePlayerAni();//动画中也要呼吸		
		this.checkActFishAttack();//看看玩家要攻击谁吗。
		//处理鱼的移动
		if(fishAct!=null)
		{
			for(byte i=0;i<fishAct.length;i++)
			{
				fishAct[i].processRun();
			}
		}
		switch(curFishActIndex)//不同的鱼剧情
		{
			case 0://教学水母
				switch(curStep)
				{
					case 0:
						if(isPlayerFallenDown)
						{
							isActTimeRunOut_10();			
							if(isActTimeRunOut)
							{
								isActTimeRunOut = false;
								//执行完毕切换到下一个状态
								aniPlayer.setAnimation(3);
								isPlayerFaceLeftSide=true;
								curPlayerAniID=3;
								curStep=5;							
							}					
						}					
						break;
					case 1:									
						// The dash animation starts once the jellyfish is within four player body
						// widths. Skipping it while ID 2 or 1 is already set keeps it from
						// restarting every frame.
						if( curPlayerAniID!=2 &&
								curPlayerAniID!=1 &&
								curPlayerX+(aniPlayer.body.width*4)>fishAct[0].curPosX)//水母距离很近
						{						
							aniPlayer.setAnimation(2);		
							isPlayerFaceLeftSide=false;
							curPlayerAniID=2;
						}						
						// The jellyfish closes in 8 px per frame until it is within 2.5 body
						// widths. For example, with a width of 20 the dash starts at 80 px and the
						// approach stops at 50.
						if(curPlayerX+(aniPlayer.body.width*5)/2<fishAct[0].curPosX)
						{
							fishAct[0].curPosX-=8;//前进
						}else{
							curStep=6;//分支
						}
						
						break;
					case 2://攻击
						if(isActPlayerEat)
						{
							// The flag is cleared before the timer call, so it only reports what
							// isActTimeRunOut_20 set during this frame.
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
							}
							isActTimeRunOut_20();					
							if(isActTimeRunOut)
							{
								isActPlayerEat = false;
								fishAct[0].isDrawExpression=false;
								fishAct[0].isDrawFish = false;
								curStep=3;
								setDrawExpression(16);
								isActTimeRunOut=false;
							}
						}						
						if(!isActPlayerEat)
						{
							//游动一会
							isActTimeRunOut_30();		
							if(isActTimeRunOut && curPlayerX<fishAct[0].curPosX)
							{																						
								curPlayerX+=10;
							}	
						}						
						break;
					case 3:
						if(isExpressionDrawOver)
						{
							isExpressionDrawOver=false;
							isFadeAwayEffectOn=true;//玩家淡出画面
							// 30/3 is folded to 10 at compile time. The fade starts from the scene
							// colour COLOR_GAME[rmsCurSceneTemp] and goes toward 0, so
							// rmsCurSceneTemp must be a valid index into COLOR_GAME. The next step
							// waits for isFadeAwayEffectOn to turn false again.
							curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
							curStep=4;
						}						
						break;
					case 4:
						if(!isFadeAwayEffectOn)
						{
							//切换关卡或装地图
							gotoSceneGate();								
							//动画结束
							releaseActRes();		
						}						
						break;
					// The player animation ID must return to 0 before the swim begins.
					case 5:
						if(curPlayerAniID==0)
						{
							isActTimeRunOut_30();
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								//起步游动
								curStep=1;							
							}	
						}					
						break;
					case 6:
						if(curPlayerAniID==1)
						{
							isActTimeRunOut_10();
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								setDrawExpression(14);//不是吧我都学会游了你让我抓鱼？								
								curStep=7;	
							}						
						}					
						break;
					// isExpressionDrawOver is consumed here so that step 8 does not see the same
					// finished expression.
					case 7:										
						if(isExpressionDrawOver)
						{
							isExpressionDrawOver=false;
							curStep=8;
						}						
						break;
					case 8:
						isActTimeRunOut_10();
						if(isActTimeRunOut)
						{
							//所以那里游的去呢？
							setDrawExpression(12,fishAct[0].isDirLeft);//让水母生气	
							isDrawExpression=false;		
							fishAct[0].isDrawExpression=true;//水母生气
							isActPlayerEat = false;
							isActTimeRunOut=false;
							curStep=9;
						}
						break;
					case 9:									
						if(isExpressionDrawOver)
						{
							setDrawExpression(10);
							curStep=2;
						}
					
						break;
				}	
				
				
				break;
			case 1://教学海马
				switch(curStep)
				{
					case 0:
						if(isPlayerFallenDown)
						{
							isActTimeRunOut_20();								
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								setDrawExpression(26);//捂眼								
								curStep=4;
							}							
						}						
					break;
				case 1:
					//马向左逃。玩家向右扑
					for(byte i=0;i<fishAct.length;i++)
					{						
						if(i==0)
						{
							fishAct[i].curPosX-=7;	
						}else
						{
							fishAct[i].curPosX+=5;	
						}	
					}					
					if(isExpressionDrawOver)
					{
						isExpressionDrawOver = false;						
						isFadeAwayEffectOn=true;//玩家淡出画面
						curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
						curStep=2;
					}					
					break;
				case 2:
					if(!isFadeAwayEffectOn)
					{
						//切换关卡或装地图
						gotoSceneGate();						
						//动画结束
						releaseActRes();						
					}				
					break;
				case 3:
					//马向左逃。玩家向右扑
					for(byte i=0;i<fishAct.length;i++)
					{						
						if(i==0)
						{
							fishAct[i].curPosX-=7;	
						}else
						{
							fishAct[i].curPosX+=5;	
						}	
					}					
					isActTimeRunOut_5();	
					if(isActTimeRunOut)
					{
						isActTimeRunOut = false;						
						curStep=5;
					}					
					break;
				case 4:
					isActTimeRunOut_20();
					if(isActTimeRunOut)
					{
						isActTimeRunOut = false;
						curStep=3;	
					}
					break;
				case 5:
					//马向左逃。玩家向右扑
					for(byte i=0;i<fishAct.length;i++)
					{						
						if(i==0)
						{
							fishAct[i].curPosX-=7;	
						}else
						{
							fishAct[i].curPosX+=5;	
						}	
					}
					this.dealWithPlayerFaceSide(fishAct[0].curPosX+curStartDrawPosX);
					if(curPlayerAniID==1 && !isDrawExpression) 
					{
						isActTimeRunOut_10();	
						if(isActTimeRunOut)
						{
							isActTimeRunOut = false;
							setDrawExpression(34);//en就这样
							curStep=6;
						}
					}
					break;
				case 6:
					//马向左逃。玩家向右扑
					for(byte i=0;i<fishAct.length;i++)
					{						
						if(i==0)
						{
							fishAct[i].curPosX-=7;	
						}else
						{
							fishAct[i].curPosX+=5;	
						}	
					}
					this.dealWithPlayerFaceSide(fishAct[0].curPosX+curStartDrawPosX);
					// This compares the seahorse's map x, not its screen x, with a fifth of
					// SCREENWIDTH. The player must also be back on animation 0. Attack checking is
					// turned off before the exit.
					if(fishAct[0].curPosX< SCREENWIDTH/5 && curPlayerAniID==0)
					{
						setDrawExpression(10);//鱼移动开始。
						isNeedToCheckFishAttack=false;
						curStep=1;
					}
					break;
				}
				break;
			case 2://教学小鱼
				switch(curStep)
				{
					case 0:
						// This scrolls the view left 5 px per frame until curStartDrawPosX reaches
						// SCREENWIDTH-canvasW. For example, with SCREENWIDTH 240 and canvasW 480
						// it stops at -240 after 48 frames. The background fish are shifted by the
						// same step.
						if(curStartDrawPosX>SCREENWIDTH-canvasW)
						{				
							curStartDrawPosX-=5;
							reduceBackSwimmingFishX();
							curPlayerX -= 5;					
						}else
						{					
							curStep=1;
						}						
						break;
					case 1:
						if(curStartDrawPosX<0)
						{			
							curStartDrawPosX+=5;	
							this.addBackSwimmingFishX();
							curPlayerX += 5;					
						}else{
							// The 5 px step can overshoot zero (for example, -238 becomes 2), so
							// the offset is clamped back to 0.
							curStartDrawPosX = 0;
							curStep=3;
						}		
						break;
					case 3:
						//玩家进攻	
						if(isActPlayerEat)
						{						
							isActPlayerEat = false;
							curStep=8;
						}else{
							// curPlayerX and curStartDrawPosX move by opposite 8 px steps, so
							// their sum stays fixed while the map scrolls.
							curPlayerX+=8;
							curStartDrawPosX-=8;
							reduceBackSwimmingFishX();	
						}
						break;
					case 4:
							if(isExpressionDrawOver)
							{							
								isExpressionDrawOver = false;
								setDrawExpression(10,fishAct[0].isDirLeft);
								isDrawExpression=false;		
								fishAct[0].isDrawExpression=true;
								curStep=5;
							}						
						break;
					case 5://开始游泳										
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;
								//强迫游着
								aniPlayer.setAnimation(3);		
								aniPlayer.update();//立刻游								
								curPlayerAniID=3;	
								isPlayerFaceLeftSide=true;
							}
							if(curPlayerAniID==0)
							{						
								curStep=9;						
							}
						break;
					case 6://退出关卡
							if(isExpressionDrawOver)
							{
								isActTimeRunOut_20();	
								if(isActTimeRunOut)
								{
									isActTimeRunOut=false;
								
									//把所有鱼都恢复初始状态
									for(byte i=0; i<fish.length; i++)
									{
										if(i < fishAct.length - 1){
											fish[i] = null;
											fish[i] = new Fish(fishAct[i].curFishType, false);
											fish[i].curPosX = fishAct[i].curPosX;
											fish[i].curPosY = fishAct[i].curPosY;
											fish[i].ani.setAnimation(0);
											fish[i].ani.update();
											fish[i].isDirLeft = true;
										}else
										{
											fish[i].initFishData();										
										}
									}
									
									//开始淡出
									isFadeAwayEffectOn=true;//玩家淡出画面
									curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
									curStep=7;
								}
							}						
						break;
					case 7:
							if(!isFadeAwayEffectOn)
							{
								gotoSceneGate();//进入关卡
								
								// The transform animation is chosen by facing: 8 for left, 9 for
								// right. Invincibility is switched on while lockInvincibleOn is
								// cleared.
								if(isPlayerFaceLeftSide)
								{	//变身动画
									aniPlayerChange.setAnimation(8);
									curPlayerAniID_Change=8;
								}else{
									aniPlayerChange.setAnimation(9);
									curPlayerAniID_Change=9;
								}								
								isInvincibleOn=true;
								isShowAniPlayerChange = true;
								this.lockInvincibleOn = false;
							}	
						break;
					case 8:
						isActTimeRunOut_10();	
						if(isActTimeRunOut)
						{
							isActTimeRunOut=false;
							// This step assumes fishAct holds at least eight actors.
							fishAct[7].isDrawFish = false;
							setDrawExpression(12);
							curStep=4;
						}						
						break;
					case 9://调头//回到起始点
						// This scrolls back until the offset is no further left than half the
						// player's body width.
						if(curStartDrawPosX<-aniPlayer.body.width/2)
						{		
							curStartDrawPosX+=5;	
							curPlayerX -= 5;
							addBackSwimmingFishX();
						}else{
							aniPlayer.setAnimation(2);		
							aniPlayer.update();//立刻游								
							curPlayerAniID=2;	
							isPlayerFaceLeftSide=false;
							curStep=10;
						}
						break;		
					case 10:			
						if(curPlayerAniID==1) 
						{
							isActTimeRunOut_10();	
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								setDrawExpression(12);
								curStep=6;
							}																		
						}
						break;
					}				
			break;
			case 3://教学电鳗
					switch(curStep)
					{
						
						case 0://进入教学主动
							if(fishAct[0].isDirLeft)
							{
								fishAct[0].ani.setAnimation(6);
							}else{
								fishAct[0].ani.setAnimation(7);
							}
							fishAct[0].ani.update();						
							this.dealWithPlayerFaceSide(fishAct[0].curPosX+curStartDrawPosX);
							curStep=1;
						break;
					case 1://等待主动小鱼加速动画播放完毕
							// The eel change is done by swapping actors. When the current sprite's
							// animation reaches its last frame, that sprite is hidden and the next
							// one is shown at the same place and facing. The sequence is
							// fishAct[0], then fishAct[2], then fishAct[3].
							if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
							{
								
								fishAct[2].isDrawFish=true;
								fishAct[0].isDrawFish=false;
								//隐藏红鱼显示绿鱼 走位同步
								fishAct[2].curPosX = fishAct[0].curPosX;
								fishAct[2].curPosY = fishAct[0].curPosY;
								fishAct[2].isDirLeft = fishAct[0].isDirLeft;
								//绿鱼方向也同步
								if(fishAct[2].isDirLeft)
								{
									fishAct[2].ani.setAnimation(6);
								}else{
									fishAct[2].ani.setAnimation(7);
								}
								fishAct[2].ani.update();	
								curStep=2;						
							}
						break;
					case 2://等待小绿鱼加速动画播放完毕
							if(fishAct[2].ani.currentStep >= fishAct[2].ani.curAd.frameID.length -1)
							{
								fishAct[2].isDrawFish=false;
								fishAct[3].isDrawFish=true;
								//隐藏绿鱼 显示蓝鱼 走位同步
								fishAct[3].curPosX = fishAct[2].curPosX;
								fishAct[3].curPosY = fishAct[2].curPosY;
								fishAct[3].isDirLeft = fishAct[2].isDirLeft;
								
								if(fishAct[3].isDirLeft)
								{
									fishAct[3].ani.setAnimation(0);
								}else{
									fishAct[3].ani.setAnimation(1);
								}	
								fishAct[3].ani.update();						
								fishAct[3].fishClassification=6;
								// The pattern setDrawExpression, then isDrawExpression=false, then
								// the actor's isDrawExpression=true moves the bubble from the
								// player onto that fish.
								setDrawExpression(20,fishAct[3].isDirLeft);
								isDrawExpression=false;		
								fishAct[3].isDrawExpression=true;
								curStep=3;
							}
						break;
					case 3:
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;
							}
							if(fishAct[3].isDirLeft)
							{
								fishAct[3].curPosX-=5;							
								// The fish turns back only once it is one and a half body widths
								// off screen. For example, with a width of 20 it turns at screen x
								// -30 or at SCREENWIDTH+30.
								if(fishAct[3].curPosX+curStartDrawPosX <-fishAct[3].ani.body.width*3/2)//不让它飞
								{
									fishAct[3].ani.setAnimation(1);//转向	
									fishAct[3].isDirLeft = false;
									fishAct[3].ani.update();
									curStep=6;
								}							
							}else{
								fishAct[3].curPosX+=5;					
								if(fishAct[3].curPosX+curStartDrawPosX>SCREENWIDTH+fishAct[3].ani.body.width*3/2)//不让它飞
								{
									fishAct[3].ani.setAnimation(0);//转向	
									fishAct[3].isDirLeft = true;
									fishAct[3].ani.update();
									curStep=6;
								}				
							}
							this.dealWithPlayerFaceSide(fishAct[3].curPosX+curStartDrawPosX);
							break;
					case 6:
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;
							}
							if(fishAct[3].curPosX<fishAct[1].curPosX)
							{
								fishAct[3].curPosX+=5;
							}
							else
							if(fishAct[0].curPosX>fishAct[1].curPosX)
							{
								fishAct[3].curPosX-=5;
							}
							if(fishAct[1].isDirLeft)
							{
								fishAct[1].curPosX-=3;
							}else{
								fishAct[1].curPosX+=3;
							}
							// The body of the blue fish is tested against the current attack
							// rectangle of fishAct[1]. On a hit, the bite animation is chosen by
							// facing: 4 for left, 5 for right.
							if(Fish.isCollideWith(fishAct[3].curPosX+curStartDrawPosX+fishAct[3].ani.body.x
									,fishAct[3].curPosY+curStartDrawPosY+fishAct[3].ani.body.y	
									,fishAct[3].ani.body.width
									,fishAct[3].ani.body.height	
									,fishAct[1].curPosX+curStartDrawPosX+fishAct[1].ani.curFd.atkRect.x
									,fishAct[1].curPosY+curStartDrawPosY+fishAct[1].ani.curFd.atkRect.y	
									,fishAct[1].ani.curFd.atkRect.width
									,fishAct[1].ani.curFd.atkRect.height))
								{
									
									if(fishAct[1].isDirLeft)
									{
										fishAct[1].ani.setAnimation(4);//咬左边
										
										System.out.println("鲨鱼左吃");
										curStep=7;
									}else{
										fishAct[1].ani.setAnimation(5);//咬右边
										System.out.println("鲨鱼右吃");
										curStep=7;
									}
									//隐藏鱼
									fishAct[3].isDrawFish=false;									
								}
								break;
					case 7:
							// Step 7 waits until the bite animation (4 or 5) reaches its last
							// frame. It then goes back to plain swimming (0 or 1) and gives
							// fishAct[1] the speech bubble.
							if(fishAct[1].ani.skillID == 4 || fishAct[1].ani.skillID == 5)
							{
								if(fishAct[1].ani.currentStep >= fishAct[1].ani.curAd.frameID.length -1)
								{									
									if(fishAct[1].isDirLeft)
									{
										fishAct[1].ani.setAnimation(0);
										
									}else{
										fishAct[1].ani.setAnimation(1);
										
									}
									fishAct[1].ani.update();	
									setDrawExpression(8,fishAct[1].isDirLeft);
									isDrawExpression=false;		
									fishAct[1].isDrawExpression=true;
									curStep=8;
								}
							}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
						break;
					case 8:
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;	
								setDrawExpression(10);//爽完了，看见你了
								isDrawExpression=true;
								curStep=9;
							}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							break;
					case 9:
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;								
								setDrawExpression(12,fishAct[1].isDirLeft);
								isDrawExpression=false;		
								fishAct[1].isDrawExpression=true;
								curStep=10;		
							}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							break;
					case 10:
							if(isExpressionDrawOver)
							{						
								isExpressionDrawOver = false;															
									if(fishAct[1].isDirLeft)
									{
										fishAct[1].ani.setAnimation(2);//转向向游	
										fishAct[1].isDirLeft=false;
									}else{
										fishAct[1].ani.setAnimation(3);//转向向游	
										fishAct[1].isDirLeft = true;
									}									
									//开始游动
									fishAct[1].ani.update();									
									curStep=11;
									isDirLeft=false;								
							}		
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							break;
					case 11:
							if(fishAct[1].ani.skillID == 2 || fishAct[1].ani.skillID == 3)
							{
								if(fishAct[1].ani.currentStep >= fishAct[1].ani.curAd.frameID.length -1)
								{	
									if(fishAct[1].isDirLeft)
									{
										fishAct[1].ani.setAnimation(0);
										
									}else{
										fishAct[1].ani.setAnimation(1);
										
									}
									//游动结束	
									fishAct[1].ani.update();
									setDrawExpression(18);//我好困
									curStep=12;									
								}
							}
							if(fishAct[1].isDirLeft)
							{
								if(fishAct[1].curPosX>-fishAct[1].ani.body.width-curStartDrawPosX)
								{
									fishAct[1].curPosX-=5;									
								}
							}else
							{
								if(fishAct[1].curPosX<SCREENWIDTH+fishAct[1].ani.body.width-curStartDrawPosX)
								{
									fishAct[1].curPosX+=5;									
								}
							}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							break;
					case 12:
								if(isExpressionDrawOver)
								{						
									isExpressionDrawOver = false;	
									curStep = 13;
								}						
								//继续游动
								if(fishAct[1].isDirLeft)
								{
									if(fishAct[1].curPosX>-fishAct[1].ani.body.width-curStartDrawPosX)
									{
										fishAct[1].curPosX-=5;									
									}
								}else
								{
									if(fishAct[1].curPosX<SCREENWIDTH+fishAct[1].ani.body.width-curStartDrawPosX)
									{
										fishAct[1].curPosX+=5;									
									}
								}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							break;
					case 13:
							// is stays true only when the fish did not need to move this frame,
							// that is, it is already a full body width past the screen edge.
							boolean is = true;//是否已经游出屏幕
							if(fishAct[1].isDirLeft)
							{
								if(fishAct[1].curPosX>-fishAct[1].ani.body.width-curStartDrawPosX)
								{
									fishAct[1].curPosX-=5;
									is=false;
								}
							}else
							{
								if(fishAct[1].curPosX<SCREENWIDTH+fishAct[1].ani.body.width-curStartDrawPosX)
								{
									fishAct[1].curPosX+=5;
									is=false;
								}
							}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);
							if(is)
							{
								curStep=14;								
							}							
							break;
					case 14://分离
								if(fishAct[1].isDirLeft)
								{
									curPlayerX-=5;
								}else
								{
									curPlayerX+=5;
								}
								// Step 14 lasts a single frame: it nudges the player once, starts
								// the fade and moves on.
								isFadeAwayEffectOn=true;//玩家淡出画面
								curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
								curStep=15;
							break;
					case 15:
								if(!isFadeAwayEffectOn)
								{										
									//胜利
									//鱼都游开									
									if(fish!= null)
									{
										// The loop stops at the first null entry, so fish beyond a
										// gap are not told to swim away. Callers are expected to
										// fill fish from index 0 without holes.
										for(byte i=0;i<fish.length;i++)
										{
											if(fish[i]!=null)
											{
												fish[i].isSwimAwayOn=true;
											}else{
												break;
											}
										}
									}	
									//进入下个场景										
									isGameFinishedStart=true;//游戏结束																		
									curFinishType = 0;	
									
									releaseActRes();								
									curStatus = 1;		
									
								}
							break;
					}
			break;
			case 4://教学鲨鱼
				switch(curStep)
				{
					case 0:		
							if(isPlayerFallenDown)
							{
								if(curPlayerX>aniPlayer.body.width/2+40)
								{
									curPlayerX-=4;					
								}else{
									setDrawExpression(6);							
									curStep=1;
								}
							}									
						break;
					case 1:		
							if(isExpressionDrawOver)
							{					
								isActTimeRunOut_5();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;
									isExpressionDrawOver=false;
									curStep=2;
								}
							}							
						break;
					case 2:
							if(curPlayerAniID==0)
							{
								aniPlayer.setAnimation(2);		
								aniPlayer.update();								
								curPlayerAniID=2;
								isPlayerFaceLeftSide=false;
								curStep=3;
							}						
						break;
					case 3:
							if(curPlayerAniID==2 && aniPlayer.currentStep >= aniPlayer.curAd.frameID.length -1)//加速动画
							{
								aniPlayer.setAnimation(1);		
								aniPlayer.update();
								curPlayerAniID=1;
								isPlayerFaceLeftSide=false;
								curStep=4;
							}
							//继续执行下面的移动
					case 4:
							if(curPlayerX<SCREENWIDTH/2)//走到屏幕一半
							{
								curPlayerX+=8;								
							}else{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;
	
									setDrawExpression(6);
									curStep=5;
								}
							}							
						break;
					case 5:
						if(isExpressionDrawOver)
						{					
							isFadeAwayEffectOn=true;//玩家淡出画面
							curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
							curStep=6;
						}					
						break;
					case 6:
							if(!isFadeAwayEffectOn)
							{
								//切换关卡或装地图
								gotoSceneGate();									
								//动画结束
								releaseActRes();
							}			
						break;
					}
			break;
			case 5://教学蝠鲼
				switch(curStep)
				{
					case 0:
							if(isPlayerFallenDown)
							{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut=false;
									setDrawExpression(34);									
									curStep=1;
								}
							}							
						break;
					case 1:
							// The manta moves in only while no expression is showing. Once its
							// screen x is no greater than SCREENWIDTH, it speaks.
							if(curStartDrawPosX+fishAct[0].curPosX>SCREENWIDTH)
							{
								if(isExpressionDrawOver)
								{
									fishAct[0].curPosX-=5;
								}
							}else{
								setDrawExpression(14,fishAct[0].isDirLeft);//吸吸吸吸
								isDrawExpression=false;		
								fishAct[0].isDrawExpression=true;
								curStep=2;
							}
						break;
					case 2:
							if(isExpressionDrawOver)
							{
								int x = fishAct[0].curPosX+fishAct[0].ani.curFd.atkRect.x+fishAct[0].ani.curFd.atkRect.width/2;
								int y = fishAct[0].curPosY+fishAct[0].ani.curFd.atkRect.y+fishAct[0].ani.curFd.atkRect.height/2;
								// is stays true only if every small fish has been hidden this
								// frame. The closing timer and the next expression start only
								// then.
								boolean is = true;	
								// Index 0 is the manta itself, so only actors from index 1 are
								// pulled in. Each moves 5 px per axis toward the centre of the
								// manta's attack rectangle. x and y are map coordinates, while the
								// collision test below adds curStartDrawPosX/Y to both sides.
								for(byte i=1;i<fishAct.length;i++)
								{								
									//开始吃								
									if(fishAct[i].curPosX<x)
									{
										fishAct[i].curPosX+=5;
									}else
									if(fishAct[i].curPosX>x)
									{
										fishAct[i].curPosX-=5;
									}
									if(fishAct[i].curPosY<y)
									{
										fishAct[i].curPosY+=5;
									}else
									if(fishAct[i].curPosY>y)
									{
										fishAct[i].curPosY-=5;
									}								
									
									if(Fish.isCollideWith(fishAct[0].curPosX+curStartDrawPosX+fishAct[0].ani.curFd.atkRect.x
											,fishAct[0].curPosY+curStartDrawPosY+fishAct[0].ani.curFd.atkRect.y	
											,fishAct[0].ani.curFd.atkRect.width
											,fishAct[0].ani.curFd.atkRect.height							
											,fishAct[i].curPosX+curStartDrawPosX+fishAct[i].ani.body.x
											,fishAct[i].curPosY+curStartDrawPosY+fishAct[i].ani.body.y
											,fishAct[i].ani.body.width
											,fishAct[i].ani.body.height	))
									{
										fishAct[i].isDrawFish = false;		
										fishAct[i].setDiePosition();
										// The bite animation is started only when it is not
										// already playing, so swallowing several fish does not
										// restart it every frame.
										if(fishAct[0].ani.skillID!=4)
										{
											fishAct[0].ani.setAnimation(4);
											fishAct[0].ani.update();											
										}		
									}
									//对象是否没有画？
									if(fishAct[i].isDrawFish)
									{
										is=false;
									}
								}	
								// Once the bite animation reaches its last frame, the manta
								// returns to animation 0.
								if(fishAct[0].ani.skillID==4)
								{
									if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
									{
										fishAct[0].ani.setAnimation(0);	
										fishAct[0].ani.update();
									}
								}
								if(is)
								{
									isActTimeRunOut_10();
									if(isActTimeRunOut)
									{
										isActTimeRunOut = false;
										isExpressionDrawOver=false;
										curStep=7;
										setDrawExpression(8,fishAct[0].isDirLeft);
										isDrawExpression=false;		
										fishAct[0].isDrawExpression=true;
									}
								}
							}
						break;
					case 3:
						if(isExpressionDrawOver)
						{
							isActTimeRunOut_10();
							if(isActTimeRunOut)
							{
								isActTimeRunOut = false;
								isExpressionDrawOver=false;
								curStep=7;
								setDrawExpression(12,fishAct[0].isDirLeft);
								isDrawExpression=false;		
								fishAct[0].isDrawExpression=true;
							}
						}					
						break;
					case 4:
							if(isExpressionDrawOver)
							{
								setDrawExpression(12,fishAct[0].isDirLeft);
								isDrawExpression=false;		
								fishAct[0].isDrawExpression=true;
								fishAct[0].ani.setAnimation(2);
								fishAct[0].isDirLeft = false;
								fishAct[0].ani.update();
								curStep=5;
							}	
						break;
					case 5:
							// The turn animation 2 gives way to swimming right (1). The manta then
							// moves until it is half a body width past the right edge.
							if(fishAct[0].ani.skillID == 2)
							{
								if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
								{
									fishAct[0].ani.setAnimation(1);
								}	
							}
							if(fishAct[0].ani.skillID == 1)//向右移动
							{
								if(curStartDrawPosX+fishAct[0].curPosX<SCREENWIDTH+fishAct[0].ani.body.width/2)
								{
									fishAct[0].curPosX+=5;
								}else{
									isFadeAwayEffectOn=true;//玩家淡出画面
									curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
									curStep=6;
								}
							}
						break;
					case 6:
							if(!isFadeAwayEffectOn)
							{							
								gotoSceneGate();							
							}	
						break;
					case 7:
							if(isExpressionDrawOver)
							{
								if(fishAct[0].ani.skillID == 4)
								{	
									if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
									{
										fishAct[0].ani.setAnimation(0);	
										fishAct[0].ani.update();
									}
								}
								if(fishAct[0].ani.skillID == 0)
								{									
									setDrawExpression(18);
									curStep=4;
								}
							}
						break;
					}
			break;
			case 6://教学电鳐
					switch(curStep)
					{
						case 0:
							if(isPlayerFallenDown)
							{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									// isOk becomes true only when both actors are in place.
									// fishAct[0] slides to half a body width right of screen
									// centre at 6 px per frame. fishAct[1] only starts moving once
									// fishAct[0] is left of three quarters of the screen. For
									// example, with SCREENWIDTH 240 and a body width of 40,
									// fishAct[0] stops at 140 and fishAct[1] starts once
									// fishAct[0] is below 180.
									boolean isOk = true;
									if(fishAct[0].curPosX>SCREENWIDTH/2+fishAct[0].ani.body.width/2)
									{
										fishAct[0].curPosX-=6;								
										isOk=false;
									}
									if(fishAct[0].curPosX<SCREENWIDTH*3/4 && fishAct[1].curPosX>SCREENWIDTH+fishAct[0].ani.body.width/2)
									{
										fishAct[1].curPosX-=8;							
										isOk=false;
									}
									if(isOk)
									{										
										isActTimeRunOut = false;
										// isPlayerFallenDown is reset so step 0 is not entered
										// again with the fall still flagged.
										isPlayerFallenDown = false;
										curStep=8;	
									}	
								}
							}						
							break;
						case 1:
							if(isExpressionDrawOver)
							{					
								isActTimeRunOut_5();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;	
									curStep=13;
								}
							}							
						break;
						case 2:
							if(isExpressionDrawOver)
							{
								if(!isActPlayerEat)
								{
									curPlayerX+=10;//逼近敌人
								}else{
									isActTimeRunOut_10();	
									if(isActTimeRunOut)
									{
										isActTimeRunOut=false;
										setDrawExpression(16);
										curStep=3;
									}
								}
							}							
							break;
						case 3:
								if(isExpressionDrawOver)
								{						
									isActTimeRunOut_10();
									if(isActTimeRunOut)
									{										
										isActTimeRunOut = false;
										isExpressionDrawOver = false;
										setDrawExpression(18,fishAct[0].isDirLeft);
										isDrawExpression=false;		
										fishAct[1].isDrawExpression=true;
										curStep=5;
									}							
								}
							break;	
						case 4:
								//判断姿势
								if(curPlayerAniID==1)
								{
									isActTimeRunOut_10();
									if(isActTimeRunOut)
									{
										isActTimeRunOut=false;
										setDrawExpression(12);
										curStep=12;
									}
								}
								break;		
						case 5:
							if(isExpressionDrawOver)
							{
								//调头
								aniPlayer.setAnimation(3);		
								aniPlayer.update();
								curPlayerAniID=3;
								isPlayerFaceLeftSide=true;
								curStep=6;
							}								
						break;
						case 6:
							if(curPlayerAniID==0)
							{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;	
									curStep=10;
								}
							}							
							break;	
						case 7:
								if(!isFadeAwayEffectOn)
								{
									gotoSceneGate();
									//动画结束
									releaseActRes();		
								}
							break;
						case 8:
							isActTimeRunOut_10();
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								setDrawExpression(26);
								// The extra expression is placed at fishAct[1]'s body corner in
								// map coordinates.
								setExpressionExtra(26,true,fishAct[1].curPosX+fishAct[1].ani.body.x,fishAct[1].curPosY+fishAct[1].ani.body.y);
								curStep=1;//执行完毕切换到下一个状态
							}							
							break;
						case 10:
							if(curPlayerX>SCREENWIDTH/5)
							{
								curPlayerX-=8;
							}else{								
								aniPlayer.setAnimation(2);		
								aniPlayer.update();
								curPlayerAniID=2;
								isPlayerFaceLeftSide=false;
								curStep=4;
							}
							break;
						case 11:				
							if(isExpressionDrawOver)
							{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;			
									curStep=2;;
								}
							}						
							break;
						case 12:
							if(isExpressionDrawOver)
							{
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut=false;
									isFadeAwayEffectOn=true;//玩家淡出画面
									curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
									curStep=7;
								}
							}					
							break;
						case 13:
							isActTimeRunOut_5();
							if(isActTimeRunOut)
							{
								isActTimeRunOut=false;
								fishAct[0].ani.setAnimation(2);	
								fishAct[0].ani.update();
								curStep=14;
							}							
							break;
						case 14:
							// This is a turn-and-swim cycle. Each animation advances to the next
							// when its last frame is reached: 2 to 1 (facing right), 1 to 3, 3 to
							// 0 (facing left). When the ray is on animation 0, the timer runs and
							// then it speaks.
							if(fishAct[0].ani.skillID == 2)
							{
								if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
								{
									fishAct[0].ani.setAnimation(1);
									fishAct[0].isDirLeft=false;
								}
							}else							
							if(fishAct[0].ani.skillID == 1)
							{
								if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
								{
									fishAct[0].ani.setAnimation(3);
									fishAct[0].isDirLeft=true;
								}
							}else							
							if(fishAct[0].ani.skillID == 3)
							{
								if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
								{
									fishAct[0].ani.setAnimation(0);
									fishAct[0].isDirLeft=true;
								}
							}else
							{
								if(fishAct[0].ani.skillID == 0)
								{
									isActTimeRunOut_10();
									if(isActTimeRunOut)
									{
										isActTimeRunOut=false;
										setDrawExpression(24,fishAct[0].isDirLeft);
										fishAct[0].isDrawExpression=true;
											curStep=11;
									}									
								}		
							}
							break;
						}
			break;
			case 7:
					switch(curStep)
					{
						case 0:
							setDrawExpression(20,fishAct[0].isDirLeft);				
							isDrawExpression=false;		
							fishAct[0].isDrawExpression=true;
							curStep=1;
							break;
						case 1:
								if(isExpressionDrawOver)
								{					
									setDrawExpression(16);
								}
							
								if(fishAct[0].isDirLeft)
								{							
									if(fishAct[0].curPosX>-fishAct[0].ani.body.width/2-curStartDrawPosX)
									{
										fishAct[0].curPosX-=4;	
									}else
									{		
										//转身
										fishAct[0].ani.setAnimation(1);	
										fishAct[0].isDirLeft=false;	
										fishAct[0].ani.update();
										// The fish is aligned to fishAct[1]'s y on turning, so the
										// charge in step 2 runs on the same line as the predator.
										fishAct[0].curPosY=fishAct[1].curPosY;	
										curStep=2;	
									}
								}else{
									if(fishAct[0].curPosX<SCREENWIDTH+fishAct[0].ani.body.width/2-curStartDrawPosX)
									{
										fishAct[0].curPosX+=4;							
									}else
									{
										fishAct[0].ani.setAnimation(0);		
										fishAct[0].isDirLeft=true;	
										fishAct[0].ani.update();
										fishAct[0].curPosY=fishAct[1].curPosY;	
										curStep=2;	
									}
								}
							this.dealWithPlayerFaceSide(fishAct[0].curPosX+curStartDrawPosX);
							break;
						case 2:
								// Prey and predator close in on each other at 5 and 7 px per
								// frame, until the attack rectangle of fishAct[1] meets the body
								// of fishAct[0].
								if(fishAct[0].isDirLeft)
								{
									fishAct[0].curPosX-=5;
									fishAct[1].curPosX+=7;
								}else
								{
									fishAct[0].curPosX+=5;
									fishAct[1].curPosX-=7;
								}
								
								// This collision test uses screen positions on both sides: map x
								// plus curStartDrawPosX, plus the rectangle offset.
								if(Fish.isCollideWith(fishAct[1].curPosX+curStartDrawPosX+fishAct[1].ani.curFd.atkRect.x
										,fishAct[1].curPosY+curStartDrawPosY+fishAct[1].ani.curFd.atkRect.y	
										,fishAct[1].ani.curFd.atkRect.width
										,fishAct[1].ani.curFd.atkRect.height	
										
										,fishAct[0].curPosX+curStartDrawPosX+fishAct[0].ani.body.x
										,fishAct[0].curPosY+curStartDrawPosY+fishAct[0].ani.body.y
										,fishAct[0].ani.body.width
										,fishAct[0].ani.body.height	))
									{
										fishAct[0].isDrawFish=false;
										if(fishAct[1].isDirLeft)
										{
											fishAct[1].ani.setAnimation(4);//咬左边
											
										}else{
											fishAct[1].ani.setAnimation(5);//咬右边
											
										}
										fishAct[1].ani.update();								
										curStep=3;								
									}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX);													
							break;
						case 3:
								if(fishAct[1].ani.skillID == 4  ||  fishAct[1].ani.skillID == 5)
								{
									if(fishAct[1].ani.currentStep >= fishAct[1].ani.curAd.frameID.length -1)
									{
										//切换方向
										if(fishAct[1].isDirLeft)
										{
											fishAct[1].ani.setAnimation(2);//转向向游								
											fishAct[1].isDirLeft=false;
										}else{
											fishAct[1].ani.setAnimation(3);//转向向游								
											fishAct[1].isDirLeft=true;
										}												
										setDrawExpression(22);//得瑟
										fishAct[1].ani.update();								
										curStep=5;
									}
								}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);							
							break;
						case 5:
								if(fishAct[1].ani.currentStep >= fishAct[1].ani.curAd.frameID.length -1)
								{								
									if(fishAct[1].isDirLeft)//朝左游
									{
										fishAct[1].ani.setAnimation(0);	
										curStep=6;						
									}else							
									{
										fishAct[1].ani.setAnimation(1);	
										curStep=6;
									}
									fishAct[1].ani.update();	
								}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);								
							break;
						case 6:							
								if(fishAct[1].isDirLeft)
								{
									if(fishAct[1].curPosX>-fishAct[1].ani.body.width/2-curStartDrawPosX)
				        			{
										fishAct[1].curPosX-=3;	
				        			}else{
				        				curStep=8;                             
				        			}
								}else{
									if(fishAct[1].curPosX<SCREENWIDTH+fishAct[1].ani.body.width/2-curStartDrawPosX)
				        			{						
										fishAct[1].curPosX+=3;							
				        			}else{
				        				curStep=8;
				        			}
								}
							this.dealWithPlayerFaceSide(fishAct[1].curPosX+curStartDrawPosX);								
							break;
						case 8:
								if(isExpressionDrawOver)
								{
									isFadeAwayEffectOn=true;//玩家淡出画面
									curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
									curStep=9;
								}
							break;
						case 9:
								if(!isFadeAwayEffectOn)
								{	
									//鱼都游开									
									if(fish!= null)
									{
										for(byte i=0;i<fish.length;i++)
										{
											if(fish[i]!=null)
											{
												fish[i].isSwimAwayOn=true;
											}else{
												break;
											}
										}
									}	
									//进入下个场景
									isGameFinishedStart=true;//游戏结束	
									curFinishType = 0;
									releaseActRes();							
									curStatus = 1;			
								}
						break;	
					}
			break;
			case 8:
					switch(curStep)
					{
						case 0:
								if(isPlayerFallenDown)
								{
									curStep=1;
								}								
								break;
						case 1:
							// The girl slides left 4 px per frame until she is no further right
							// than three quarters of SCREENWIDTH.
							if(curAniActX>SCREENWIDTH*3/4)
							{
								this.curAniActX-=4;
							}else{
								setDrawExpression(26);
							
								curStep=3;//执行完毕切换到下一个状态
							}
							break;		
						case 3:
							if(isExpressionDrawOver)
							{								
								// isDrawExpressionForGirl moves the bubble onto the girl; the
								// player's own flag is cleared.
								setDrawExpression(28,isGirlFaceLeft);//女孩握着双手
								isDrawExpression=false;		
								isDrawExpressionForGirl=true;								
								curStep=4;
							}
							break;
						case 4:
							if(isExpressionDrawOver)
							{	
								aniAct.setAnimation(2);
								curStep=5;
								aniAct.update();
							}
							break;
						case 5:
							if(aniAct.skillID == 2)
							{
								if(aniAct.currentStep >= aniAct.curAd.frameID.length -1)
								{
									aniAct.setAnimation(1);
									aniAct.update();
									isGirlFaceLeft=false;									
									curStep=6;								
								}
							}
							break;
						case 6:
							if(curAniActX<SCREENWIDTH+aniAct.body.width)
							{
								this.curAniActX+=5;
							}else{
								isFadeAwayEffectOn=true;//玩家淡出画面
								curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
								curStep=7;	
							}
							break;
						case 7:
							if(!isFadeAwayEffectOn)
							{
								// The girl's image and data are dropped before releaseActRes and
								// the scene change.
								this.imgGirl = null;	
								this.crdGirl = null;
								aniAct = null;
								releaseActRes();
								gotoSceneGate();
							}
							break;
					}
			break;
			case 9:
				switch(curStep)
				{
					case 0:
							if(this.curAniActX <curPlayerX+aniAct.body.width+aniPlayer.body.width/2)
							{
								this.curAniActX += 4;
							}else{
								aniAct.setAnimation(3);
								aniAct.update();isGirlFaceLeft=true;
								// Clearing the flag here matters because the previous scene may
								// have left it true. Without it, the check in step 1 would fire on
								// the first frame and show the player's line before the girl has
								// turned.
								isExpressionDrawOver=false;
								curStep=1;
							}
							this.dealWithPlayerFaceSide(curAniActX);
						break;
					case 1:	
							if(aniAct.skillID == 3)
							{
								if(aniAct.currentStep >= aniAct.curAd.frameID.length -1)
								{
									this.setDrawExpression(30,isGirlFaceLeft);
									isDrawExpression=false;		
									isDrawExpressionForGirl=true;								
									aniAct.setAnimation(0);
									aniAct.update();
								}
							}										
							if(isExpressionDrawOver)
							{
								isDrawExpressionForGirl=false;
								setDrawExpression(32);
								curStep=2;
							}	
						break;
					case 2:
							if(isExpressionDrawOver)
							{
								setDrawExpression(28,isGirlFaceLeft);//女孩握着双手
								isDrawExpression=false;		
								isDrawExpressionForGirl=true;								
								curStep=3;
							}
						break;
					case 3:
							if(isExpressionDrawOver)
							{
								isDrawExpressionForGirl=false;
								aniAct.setAnimation(2);
								aniAct.update();
								isGirlFaceLeft=false;								
								curStep=4;
							}
						break;
					case 4:
							if(aniAct.skillID == 2)
							{
								if(aniAct.currentStep >= aniAct.curAd.frameID.length -1)
								{
									aniAct.setAnimation(1);
									aniAct.update();				
									curStep=5;								
								}
							}	
						break;
					case 5:
							curAniActX+=5;
							// fishAct[0] starts to swim only after curAniActX passes three
							// quarters of SCREENWIDTH minus curStartDrawPosX.
							if(curAniActX>SCREENWIDTH*3/4-curStartDrawPosX)
							{
								fishAct[0].curPosX+=7;
							}	
							if(fishAct[0].curPosX>SCREENWIDTH+fishAct[0].ani.body.width-curStartDrawPosX)
							{	
								setDrawExpression(34);
								curStep=7;
							}								
							if(curStartDrawPosX+curAniActX>SCREENWIDTH)
							{
								this.dealWithPlayerFaceSide(fishAct[0].curPosX+curStartDrawPosX);
							}	
						break;
					case 6:
								if(!isFadeAwayEffectOn)
								{
									this.imgGirl = null;	
									this.crdGirl = null;
									aniAct = null;
									releaseActRes();
									gotoSceneGate();
								}
						break;
					case 7:
							if(isExpressionDrawOver)
							{
								isFadeAwayEffectOn=true;//玩家淡出画面
								curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
								curStep=6;									
							}
						break;
				}
			break;
			case 10:
				switch(curStep)
				{
					case 0:
						// The girl walks right 3 px per frame until past a quarter of the screen.
						if(curAniActX>SCREENWIDTH/4)
						{
							setDrawExpression(14,isGirlFaceLeft);//摆手								
							isDrawExpression=false;		
							isDrawExpressionForGirl=true;	
							this.dealWithPlayerFaceSide(curAniActX);	
							curStep=5;
						}else{
							curAniActX+=3;
						}					
						break;
					case 1:
						curAniActX+=5;
						fishAct[0].curPosX+=10;
						// aniAct is set to null when the girl is caught, so this guard stops the
						// girl collision test from running again.
						if(aniAct!=null)
						{		
							if(Fish.isCollideWith(fishAct[0].curPosX+curStartDrawPosX+fishAct[0].ani.curFd.atkRect.x
									,fishAct[0].curPosY+curStartDrawPosY+fishAct[0].ani.curFd.atkRect.y	
									,fishAct[0].ani.curFd.atkRect.width
									,fishAct[0].ani.curFd.atkRect.height	
									,curAniActX+aniAct.body.x
									,curAniActY+aniAct.body.y
									,aniAct.body.width
									,aniAct.body.height))
							{
								setDrawExpression(18);
								isDrawExpressionForGirl=false;
								aniAct = null;
								fishAct[0].ani.setAnimation(5);//进攻
								fishAct[0].ani.update();	
								curStep=3;	
							}
						}
						// Any small fish the shark's attack rectangle touches is hidden and moved
						// to its die position. This runs whether or not the girl has been caught.
						if(Fish.isCollideWith(fishAct[0].curPosX+curStartDrawPosX+fishAct[0].ani.curFd.atkRect.x
								,fishAct[0].curPosY+curStartDrawPosY+fishAct[0].ani.curFd.atkRect.y	
								,fishAct[0].ani.curFd.atkRect.width
								,fishAct[0].ani.curFd.atkRect.height	
								
								,fishAct[1].curPosX+curStartDrawPosX+fishAct[1].ani.body.x
								,fishAct[1].curPosY+curStartDrawPosY+fishAct[1].ani.body.y
								,fishAct[1].ani.body.width
								,fishAct[1].ani.body.height	))
						{
							fishAct[1].isDrawFish=false;
							fishAct[1].setDiePosition();
						}
						this.dealWithPlayerFaceSide(curAniActX);
						if(isExpressionDrawOver)
						{							
							isExpressionDrawOver=false;
							isDrawExpressionForGirl=false;													
						}
						break;
					case 2:							
							if(!isFadeAwayEffectOn)
							{
								this.imgGirl = null;	
								this.crdGirl = null;
								aniAct = null;
								releaseActRes();
								gotoSceneGate();
							}				
						break;
					case 3:
								if(fishAct[0].ani.skillID == 5)
								{
									if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
									{
										fishAct[0].ani.setAnimation(1);
										fishAct[0].ani.update();
									}
								}		
								fishAct[0].curPosX+=10;
								isActTimeRunOut_10();
								if(isActTimeRunOut)
								{
									isActTimeRunOut = false;
									curStep=4;
								}
						break;
					case 4:	
								if(fishAct[0].ani.skillID == 5)
								{
									if(fishAct[0].ani.currentStep >= fishAct[0].ani.curAd.frameID.length -1)
									{
										fishAct[0].ani.setAnimation(1);	
										fishAct[0].ani.update();
									}
								}		
							fishAct[0].curPosX+=10;
							curPlayerX+=5;
							if(fishAct[0].curPosX+curStartDrawPosX>SCREENWIDTH+fishAct[0].ani.body.width/2)
							{
								//开始淡出
								isFadeAwayEffectOn=true;//玩家淡出画面
								curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
								curStep=2;	
							}
							break;	
					case 5:		
							if(isExpressionDrawOver)
							{
								curStep=1;
							}
						break;
				}			
			break;
			case 11:
					switch(curStep)
					{
						case 0:
						// The script waits for the last-scene effect to end before the final
						// lines.
						if(!isLastActEffectOn)
						{
							setDrawExpression(36);
							setExpressionExtra(36,true,curAniActX-aniAct.body.width/2,curAniActY-aniAct.body.height/2);
							curStep=2;
						}
						break;
					case 2:	
							if(isExpressionDrawOver)
							{								
								setDrawExpression(38);
								isDrawExpression=false;		
								isDrawExpressionForGirl=true;								
								curStep=3;
							}
						break;
					case 3:	
						if(isExpressionDrawOver)
						{
							isShowEndWords=true;//大字体 游戏结束
							isLessonBorderShow=true;
							aniAct.setAnimation(2);
							aniAct.update();
							curStep=4;
						}
						break;
					case 4:
						reduceBackSwimmingFishX();
						this.dealWithPosAround();
						if(aniAct.skillID == 2)
						{
							if(aniAct.currentStep >= aniAct.curAd.frameID.length -1)
							{
								aniAct.setAnimation(1);
								aniAct.update();									
							}
						}
						// The next line stays here until something else clears isShowEndWords. The
						// text data is released before the fade.
						if(!isShowEndWords)
						{		
							isLessonBorderShow = false;
							CommonTools.releaseTextData();
							//剧情演示完毕
							isFadeAwayEffectOn=true;//玩家淡出画面
							curFadeAwayColorArray= CommonTools.getFadeColor(COLOR_GAME[rmsCurSceneTemp], 0, (byte)(30/3));
							curStep=5;			
						}				
						break;
					case 5:	
						if(!isFadeAwayEffectOn)
						{				
							//鱼都游开									
							if(fish!= null)
							{
								for(byte i=0;i<fish.length;i++)
								{
									if(fish[i]!=null)
									{
										fish[i].isSwimAwayOn=true;
									}else{
										break;
									}
								}
							}
							// isPaintLocked stays true while the scene is ended and the background
							// fish images and girl resources are dropped. It is cleared again at
							// the end of this same frame.
							isPaintLocked=true;//没画完背景 不准画出来
							isLastShowNeedToDrawBack=false;
							

							isGameFinishedStart=true;//游戏结束	
							curFinishType = 0;
							releaseActRes();							
							curStatus = 1;						
							
							// imgBackSwimmingFishs must still be non-null here; it is nulled just
							// below. No step of this scene may call reduceBackSwimmingFishX after
							// this point.
							for(byte i=0;i<imgBackSwimmingFishs.length;i++)
							{
								imgBackSwimmingFishs[i] = null;
							}
							imgBackSwimmingFishs = null;
							
							this.imgGirl = null;	
							this.crdGirl = null;
							aniAct = null;	
							isPaintLocked=false;
							
						}				
						break;		
					}
			break;
		}
	}
}
