package com.torvobex;

import com.mellerio.Device.Class91;
import com.mellerio.Device.SmsImpl;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl {
	public static byte curStatus;

	private boolean isSceneChanged; // 场景改变

	public static byte rmsCurScene; // 当前场景
	public static byte rmsIsGate1Passed;
	public static byte rmsIsGate2Passed;
	public static byte rmsCurGate; // 当前关卡
	public static byte rmsCurSceneTemp; // 被选择的场景
	public static byte curSelectLevelGateTemp; // 被选择的关卡ID

	private static DialogAchieve achieve;

	public static boolean isNeedToDrawStarTip;

	public static int[] rmsPropNumber;

	private int curSceneChoice; // 被选择的场景ID
	private byte curSceneID;

	private final byte[] SCENE_STAR_NUM; // 每个场景所需星星数
	private boolean isGateLockedTipShow; // 显示关卡锁定提示

	private boolean isRightArrowPressed;
	private boolean isLeftArrowPressed;
	private byte curArrowPressedCounter;
	private boolean isRightArrowShow;
	private boolean isLeftArrowShow;
	public static Image imgMenuBack = null;
	// 以下为mainMenu 数据项
	private Image[] arrImgMainMenu;
	private byte[] curMenuIndexTemp;
	private byte[] MAINMENU_LINK;

	private Animation aniGateLocked;
	private boolean isPaintLocked;
	private boolean isSceneSelected;

	private CanvasXCanvas canvasWindow;
	private byte curMainMenuIndex;

	private int MAIN_MENU_W;

	private int MAIN_MENU_H;

	private byte curMenuType;

	private byte curStarNum;

	private byte MAIN_MENU_TOTAL_INDEX;
	private byte curMainMenuShowIndex3Start; // 显示前区间
	private byte curMainMenuShowIndex3End; // 显示后区间
	byte shopIndex;
	private byte curGameMenuIndex;
	private boolean isNeedToBreakLock; // 是否需要时候解除封锁，默认是false
	boolean isAskReg;

	private void keyMenu(int keyDown, int keyUp, int keyHold) {
		switch (curMenuType) {
		case 0:// 主菜单页面
			if (CommonTools.isKeyPressed(keyUp, 11)
					|| CommonTools.isKeyPressed(keyUp, 2)) {
				curMainMenuIndex--;
				// Wrapping to the last entry shows it as the bottom row of the three-row window.
				// With 6 entries the window becomes 3..5.
				if (curMainMenuIndex < 0) {// 循环
					curMainMenuIndex = (byte) (MAIN_MENU_TOTAL_INDEX - 1);
					curMainMenuShowIndex3End = curMainMenuIndex;
					curMainMenuShowIndex3Start = (byte) (curMainMenuShowIndex3End
							- 3 + 1);
				}
				// Moving above the window slides it so the selection becomes the top row.
				if (curMainMenuIndex < curMainMenuShowIndex3Start) {
					curMainMenuShowIndex3Start = curMainMenuIndex;
					curMainMenuShowIndex3End = (byte) (curMainMenuShowIndex3Start
							+ 3 - 1);
				}

				curMenuIndexTemp[0] = curMainMenuIndex;
				// The size is reread after every move because each entry has its own image. The
				// index must be within arrImgMainMenu.
				MAIN_MENU_W = arrImgMainMenu[curMainMenuIndex].getWidth();
				MAIN_MENU_H = arrImgMainMenu[curMainMenuIndex].getHeight();
			} else if (CommonTools.isKeyPressed(keyUp, 3)
					|| CommonTools.isKeyPressed(keyUp, 13)) {
				// 向下移动就是当前索引+1
				curMainMenuIndex++;
				// Wrapping to entry 0 resets the window to 0..2.
				if (curMainMenuIndex >= MAIN_MENU_TOTAL_INDEX) {
					// 循环
					curMainMenuIndex = 0;
					curMainMenuShowIndex3Start = curMainMenuIndex;
					curMainMenuShowIndex3End = (byte) (curMainMenuShowIndex3Start
							+ 3 - 1);
				}

				// Moving below the window slides it so the selection becomes the bottom row.
				if (curMainMenuIndex > curMainMenuShowIndex3End) {
					curMainMenuShowIndex3End = curMainMenuIndex;
					curMainMenuShowIndex3Start = (byte) (curMainMenuShowIndex3End
							- 3 + 1);
				}

				curMenuIndexTemp[0] = curMainMenuIndex;
				MAIN_MENU_W = arrImgMainMenu[curMainMenuIndex].getWidth();
				MAIN_MENU_H = arrImgMainMenu[curMainMenuIndex].getHeight();
			} else if (CommonTools.isKeyPressed(keyUp, 4)
					|| CommonTools.isKeyPressed(keyUp, 12)) {
				// 获取当前菜单选择情况
				curMenuIndexTemp[0] = curMainMenuIndex;

				// MAINMENU_LINK maps the row to an action, so reordering the menu means editing
				// that table rather than these case labels.
				switch (MAINMENU_LINK[curMainMenuIndex]) {
				case 0: // 触发游戏其他事件。这里是进入关卡选择
					// Painting and keys stay locked while the old page's resources are released
					// and the new page's are loaded. curMenuType changes between release and load.
					isPaintLocked = true;
					keyLockOn();
					releaseMenuRes();
					curMenuType = 1;
					loadMenuRes();
					keyLockOff();
					isPaintLocked = false;
					break;
				case 3: // 帮助()
					canvasWindow = null;
					canvasWindow = new InfoWindows((byte) 3, this);
					break;
				case 5: // 关于()
					canvasWindow = null;
					canvasWindow = new InfoWindows((byte) 0, this);
					break;
				case 6: // 游戏推荐()
					canvasWindow = null;
					canvasWindow = new InfoWindows((byte) 1, this);
					break;
				case 8: // 分享
					Class91 class91 = new Class91();
					// Class91.state is set only on the login path. When already logged in, the
					// action runs at once.
					if (!class91.isLogin()) {
						class91.login();
						Class91.state = Class91.shareByte;
					} else {
						class91.share();
					}
					break;
				case 7: // 邀请好友
					Class91 class91_invite = new Class91();
					if (!class91_invite.isLogin()) {
						class91_invite.login();
						Class91.state = Class91.invateByte;
					} else {
						class91_invite.inviteFrend();
					}
					break;
				case 9: // 更多游戏
					// The ids, titles and images are parallel arrays of eight. The text array has
					// a ninth row that no game is paired with. Images are loaded only when
					// Run.index is at least 3; otherwise null is passed.
					canvasWindow = new InfoWindows(new String[]{
						"MA2010100800003",
						"MA2010082700013",
						"MA2010111200006",
						"MA2010080300076",
						"MA2010101400006",
						"MA2010110200002",
						"MA2010102800214",
						"MA2010090200006"}, new String[]{
				        "黄金矿工-索马里海盗",
						"疯狂吞食鱼",
						"3D玩具飞行棋",
						"星辰变-四九天劫",
				     	"哥是传说-小宝外传",
						"快男音乐狂潮",
						"功夫足球-精武英雄",
						"苍魔幻世录"}, 0xff0000, Run.index >= 3 ? new Image[]{
				     	 CommonTools.getImage("QQ/moreCoolGames/0"),
					     CommonTools.getImage("QQ/moreCoolGames/1"),
					     CommonTools.getImage("QQ/moreCoolGames/2"),
					     CommonTools.getImage("QQ/moreCoolGames/3"),
					     CommonTools.getImage("QQ/moreCoolGames/4"),
					     CommonTools.getImage("QQ/moreCoolGames/5"),
					     CommonTools.getImage("QQ/moreCoolGames/6"),
					     CommonTools.getImage("QQ/moreCoolGames/7")  } : null, new String[][]{
					    	 new String[]{"在美轮美奂的场景中尽情的攫取各种金银财宝，成为富甲一方的大海盗吧！"},
					    	 new String[]{"这是一个弱肉强食的世界，拿出你的勇气，登上食物链的顶端吧！"},
					    	 new String[]{"驾驶四种飞行器来争夺空中之王的头衔，带您回味童年的乐趣。"},
					    	 new String[]{"小说与游戏的完美结合，让您随主角秦羽一起大战3界，上天入地，自由翱翔！"},
					    	 new String[]{"一位平凡少年偶然间得到了一件价值连城的宝贝，由此开启了一段充满传奇色彩的人生旅程！"},
					    	 new String[]{"精选历届大赛的顶级作品，快男超女一网打尽，史无前例的劲爆音乐游戏！"},
					    	 new String[]{"在南非世界杯上过关斩将，与强队一决雌雄，体会万夫莫敌的爽快感觉！"},
					    	 new String[]{"精美的画面,丰富的关卡,繁多的武器装备,还有超多可控制的角色!来创造属于自己的战争篇章吧！"},
					    	 new String[]{"免费下载（不含通信费），游戏过程中会收取部分功能费具体资费游戏中会提示确认！"}
					    }, 5, CommonTools.FONT_HEIGHT + 10, 8, 4, SCREENWIDTH - CommonTools.FONT_WIDTH * 2, 0xffffff, 160);
					break;
				case 10: // 退出游戏
					Run.exit();
					break;
				default:
					break;
				}
			} else if (CommonTools.isKeyPressed(keyUp, 6)
					&& CommonTools.isShowMovePicShow
					&& !CommonTools.isKeyPressed(keyUp, 2)) {
				CommonTools.isKeyPressed(keyUp, 3);
			}
			break;

		case 1:// 章节选择页面
			if (CommonTools.isKeyPressed(keyUp, 4)
					|| CommonTools.isKeyPressed(keyUp, 12)) {
				keyLockOn();
				// 获取当前菜单选择情况
				curMenuIndexTemp[1] = curGameMenuIndex;
				switch (curGameMenuIndex) {
				case 0: // START GAME
					System.out.println("game Menu 1");
					System.out.println("rmsCurGate " + rmsCurGate);
					System.out.println("curSelectLevelGateTemp "
							+ curSelectLevelGateTemp);
					System.out.println("rmsCurScene " + rmsCurScene);
					System.out.println("rmsCurSceneTemp " + rmsCurSceneTemp);

					// Progress is capped at scene 2, the last one, and the selected scene follows
					// it.
					if (rmsCurScene >= 3) {
						rmsCurScene = 2;
						rmsCurSceneTemp = rmsCurScene;
					}
					isPaintLocked = true;

					releaseMenuRes();

					// The star recount runs only below the last scene and with gate 7 selected.
					// Scene 0 reads rmsIsGate1Passed and any other scene reads rmsIsGate2Passed.
					// The star count must strictly exceed SCENE_STAR_NUM.
					if (rmsCurScene < 2) {
						if (curSelectLevelGateTemp == 7) {
							dealWithStar();
							System.out
									.println("rmsIsGate1Passed "
											+ rmsIsGate1Passed);
							System.out
									.println("rmsIsGate2Passed "
											+ rmsIsGate2Passed);
							if ((rmsCurSceneTemp == 0 ? rmsIsGate1Passed
									: rmsIsGate2Passed) == 1) {
								if (curStarNum > SCENE_STAR_NUM[rmsCurSceneTemp]) {
									isSceneChanged = true;
									setCurLightSwitcher();
								}
							}
						}
					}
					saveGate();
					curMenuType = 2;
					loadMenuRes();

					curStatus = 3;
					// In the scene of current progress, the selected gate is pulled back to no
					// further than rmsCurGate. For example, with rmsCurGate 3 a selection of 6
					// becomes 3.
					if (curSceneID == rmsCurScene) {
						if (rmsCurGate < curSelectLevelGateTemp) {
							curSelectLevelGateTemp = rmsCurGate;
						}
					}
					setBreakLock();
					isPaintLocked = false;
					System.out.println("game menu 2");
					System.out.println("rmsCurGate " + rmsCurGate);
					System.out.println("curSelectLevelGateTemp "
							+ curSelectLevelGateTemp);
					System.out.println("rmsCurScene " + rmsCurScene);
					System.out.println("rmsCurSceneTemp " + rmsCurSceneTemp);
					break;
				case 1: // 查看排行()
					isPaintLocked = true;
					releaseMenuRes();
					initPoundData();
					curStatus = 2;
					isPaintLocked = false;
					break;
				case 2: // 成就大厅
					reSetGameMenuOffset();
					isPaintLocked = true;
					imgMenuBack = null;
					canvasWindow = new CanvasAchieve();
					isPaintLocked = false;
					break;
				default:
					break;
				}
			} else if (CommonTools.isKeyPressed(keyUp, 6)) {// 返回
				isPaintLocked = true;
				imgMenuBack = null;
				releaseMenuRes();
				curMenuType = 0;
				loadMenuRes();
				isPaintLocked = false;
			}
			// This runs for every key on this page, including keys that never called keyLockOn.
			keyLockOff();
			break;
		case 2:// 关卡地图选择
			// While this flag is set, every key on the map page is ignored.
			if (isNeedToBreakLock) {
				break;
			}
			if (CommonTools.isKeyPressed(keyUp, 0)
					|| CommonTools.isKeyPressed(keyUp, 9)) {
				if (!isSceneSelected) {
					// Gates are two rows of four: 0-3 on top, 4-7 below. Up from the top row moves
					// focus to the scene selector; up from the bottom row moves to the gate above
					// it (6 becomes 2).
					if (curSelectLevelGateTemp < 4) {// 如果选择在上区间切换到下区间
						isSceneSelected = true;

					} else if (curSelectLevelGateTemp >= 4) {
						curSelectLevelGateTemp -= 4;
					}
				}
			} else if (CommonTools.isKeyPressed(keyUp, 1)
					|| CommonTools.isKeyPressed(keyUp, 15)) {
				if (!isSceneSelected) {
					if (curSelectLevelGateTemp < 4) {// 如果选择在上区间
						curSelectLevelGateTemp += 4;
					}
				} else {
					isSceneSelected = false;
				}
			} else if (CommonTools.isKeyPressed(keyUp, 2)
					|| CommonTools.isKeyPressed(keyUp, 11)) {
				if (!isSceneSelected) {// 区间选择
					// Left and right wrap within a row, 0↔3 and 4↔7, never crossing rows.
					if (curSelectLevelGateTemp == 0) {// 循环
						curSelectLevelGateTemp = 3;
					} else if (curSelectLevelGateTemp == 4) {// 循环
						curSelectLevelGateTemp = 7;
					} else {
						curSelectLevelGateTemp--;
					}
				} else {
					isLeftArrowPressed = true;
					isRightArrowPressed = false;
					// Left cycles scenes 0→2→1→0. On the wrap rmsCurSceneTemp is set outright,
					// otherwise it is decremented, so it stays equal to curSceneID only if the two
					// already match.
					switch (curSceneID) {
					case 0:
						isSceneChanged = true;
						curSceneID = 2;// 到场景3
						rmsCurSceneTemp = 2;
						curArrowPressedCounter = 0;
						isRightArrowShow = true;
						isLeftArrowShow = true;
						break;
					case 1:
						isSceneChanged = true;
						curSceneID = 0;// 到场景1
						rmsCurSceneTemp--;
						curArrowPressedCounter = 0;
						isRightArrowShow = true;
						isLeftArrowShow = true;
						break;
					case 2:
						isSceneChanged = true;
						curSceneID = 1;// 到场景2
						rmsCurSceneTemp--;
						curArrowPressedCounter = 0;
						isRightArrowShow = true;
						isLeftArrowShow = true;
						break;
					default:
						break;
					}
				}
			} else if (CommonTools.isKeyPressed(keyUp, 3)
					|| CommonTools.isKeyPressed(keyUp, 13)) {
				System.out.println("right  1");
				System.out.println("rmsCurGate " + rmsCurGate);
				System.out.println("curSelectLevelGateTemp "
						+ curSelectLevelGateTemp);
				System.out.println("rmsCurScene " + rmsCurScene);
				System.out.println("rmsCurSceneTemp " + rmsCurSceneTemp);

				if (!isSceneSelected) {
					if (curSelectLevelGateTemp == 3) {// 循环
						curSelectLevelGateTemp = 0;
					} else if (curSelectLevelGateTemp == 7) {// 循环
						curSelectLevelGateTemp = 4;
					} else {
						curSelectLevelGateTemp++;
					}
				} else {// 选择场景
					isLeftArrowPressed = false;
					isRightArrowPressed = true;
					// Right cycles 0→1→2→0, with the same rule: increments keep rmsCurSceneTemp in
					// step with curSceneID only while they match.
					switch (curSceneID) {
					case 0:
						isSceneChanged = true;
						curSceneID = 1;// 到场景2
						rmsCurSceneTemp++;
						curArrowPressedCounter = 0;
						isRightArrowShow = true;
						isLeftArrowShow = true;
						break;
					case 1:
						isSceneChanged = true;
						curSceneID = 2;// 到场景3
						rmsCurSceneTemp++;
						curArrowPressedCounter = 0;
						isRightArrowShow = true;
						isLeftArrowShow = true;
						break;
					case 2:
						isSceneChanged = true;
						curSceneID = 0;// 到场景1
						rmsCurSceneTemp = 0;
						curArrowPressedCounter = 0;
						isLeftArrowShow = true;
						isRightArrowShow = true;
						break;
					default:
						break;
					}
				}
				System.out.println("right  2");
				System.out.println("rmsCurGate " + rmsCurGate);
				System.out.println("curSelectLevelGateTemp "
						+ curSelectLevelGateTemp);
				System.out.println("rmsCurScene " + rmsCurScene);
				System.out.println("rmsCurSceneTemp " + rmsCurSceneTemp);
			} else if (CommonTools.isKeyPressed(keyUp, 4)
					|| CommonTools.isKeyPressed(keyUp, 12)) {
				keyLockOn();
				if (!isSceneSelected) {
					// A gate can be entered without buying only when rmsPropNumber[4] is 1, or in
					// scene 0 at gates 0-5. Otherwise the purchase flow starts, and the break
					// skips the keyLockOff below, so the key lock stays on.
					if (rmsPropNumber[4] == 1
							|| curSceneID <= 0 && curSelectLevelGateTemp <= 5) {
						if (rmsPropNumber[2] == 0) {
							rmsPropNumber[2] = 1;
						}
						if (rmsPropNumber[2] == 0) {
							canvasWindow = new InfoWindows((byte) 2, (byte) 3);
						} else {
							// Reached only when the target scene lies beyond progress, so
							// rmsCurSceneTemp - 1 is at least rmsCurScene. The stars are checked
							// against the previous scene's threshold.
							if (rmsCurScene < rmsCurSceneTemp && rmsCurGate == 7) {
								dealWithStar2();
								if (curStarNum < SCENE_STAR_NUM[rmsCurSceneTemp - 1]) { // 提示去收集星星
									isNeedToDrawStarTip = true;
									achieve.m_aniHint
											.setAnimation(3);
									achieve.m_aniHint.update();
									achieve.isRun = true;
								}
							}
							if (CommonTools.isShowLogoOrLoading) {
								// Entry is refused when the target scene is ahead of progress, or
								// when it is the same scene but the gate is beyond rmsCurGate. The
								// break leaves with keys unlocked and nothing loaded.
								if (rmsCurSceneTemp >= rmsCurScene) {
									if (rmsCurSceneTemp != rmsCurScene
											|| curSelectLevelGateTemp > rmsCurGate) {

										if (isNeedToDrawStarTip) {
											if (achieve.isRun) {
												System.out
														.println("isNeedToDrawStarTip 需要判定是否置为false ");
												isNeedToDrawStarTip = false;
												achieve.isRun = false;
											}
										}

										if (!isNeedToDrawStarTip) {
											isGateLockedTipShow = true;
										}

										initGateLockedAni();
										aniGateLocked
												.setAnimation(2);
										keyLockOff();
										break;
									}
								}
								// isSceneChanged is raised only when the entered scene differs
								// from the one entered last time.
								if (curSceneChoice != rmsCurSceneTemp) {
									isSceneChanged = true;
								}
								curSceneChoice = rmsCurSceneTemp;
								isPaintLocked = true;
								imgMenuBack = null;
								releaseMenuRes();
								dealWithActInitLogic();
								isPaintLocked = false;
							} else {
								if (curSceneChoice != rmsCurSceneTemp) {
									isSceneChanged = true;
								}
								curSceneChoice = rmsCurSceneTemp;
								isPaintLocked = true;
								imgMenuBack = null;
								releaseMenuRes();
								dealWithActInitLogic();
								isPaintLocked = false;
							}
						}
					} else {
						isAskReg = true;
						initBuy();
						shopIndex = 0;
						break;
					}
				}

				keyLockOff();

			} else if (CommonTools.isKeyPressed(keyUp, 6)) {// 返回
				isPaintLocked = true;
				releaseMenuRes();
				curMenuType = 1;
				loadMenuRes();
				isPaintLocked = false;
			}
			break;
		default:
			break;
		}
	}

}
