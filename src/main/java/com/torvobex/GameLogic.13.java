package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameLogic extends CanvasXCanvas implements SmsImpl {

	/*main menu begin*/
	public static byte MAIN_MENU_POINTER_H;
	public static byte MAIN_MENU_POINTER_W;
	public static Image imgMainMenuPointer;
	private Image imgMainMenuBack;
	private Image imgMainMenuExtra;
	private Image[] arrImgMainMenu;
	private int[] mainMenuStartPos;
	private byte curMainMenuIndex;
	private byte curMainMenuPointerIndex;
	private byte[] POINTER_OFFSET;
	private PaoPao[] paoPaos;
	/*main menu end*/

	private byte curMenuType;
	// remembered cursor per menu: [3] left menu, [4] right menu
	private byte[] curMenuIndexTemp;
	private byte curLeftMenuIndex;
	private byte curRightMenuIndex;
	private static byte[] LEFTMENU_INDEX;
	private byte[] LEFTMENU_LINK;

	/*level menu begin*/
	private Image imgSelectLevelNumYes;
	private Image imgselectLevelBack;
	private Image imgMenuTitle;
	private Image imgMenuRightButton;
	private Image imgSceneWordBack;
	private Image imgSceneWordNum;
	private static byte[][] rmsSceneGateStar;
	public static byte rmsCurScene;
	public static byte rmsCurGate;
	public static byte rmsCurSceneTemp;
	public static byte curSelectLevelGateTemp;
	private byte curSceneID;
	private byte selectLevelNumHeight;
	private byte selectLevelNumWidth;
	private int[] selectLevelStartPos;
	private byte SELECT_LEVEL_HEIGHT;
	private byte SELECT_LEVEL_WIDTH;
	private byte SELECT_LEVEL_SPACE_RIGHT;
	private byte SELECT_LEVEL_SPACE_DOWN;

	private boolean isLeftArrowShow;
	private boolean isRightArrowShow;
	private boolean isLeftArrowPressed;
	private boolean isRightArrowPressed;
	private byte curArrowPressedCounter;
	private byte curArrowIndex;
	private Image imgArrow;
	private int ARROW_X1;
	private int ARROW_X2;
	private int ARROW_Y;
	private byte ARROW_W;
	private byte ARROW_H;

	private final byte[] ARROW_OFFSET;
	/*level menu end*/

	/*game menu begin*/
	private Image[] imgGameMenu;
	private int gameMenu_btn_index;
	private int imgGameMenu_btn1X;
	private int imgGameMenu_btn1Y;
	private int imgGameMenu_btn2X;
	private int imgGameMenu_btn2Y;
	private int imgGameMenu_btn3X;
	private int imgGameMenu_btn3Y;
	private int imgGameMenu_btnOKX;
	private int imgGameMenu_btnOKY;
	private int imgGameMenu_titleX;
	private int imgGameMenu_titleY;
	/*game menu end*/

	private Image[] imgSceneSel;
	private Image imgRectYes;
	private Image imgRectNo;

	private static Image imgCommonBackTitle;

	private static Image[] imgCommonBackWords;

	private static byte curCommonBackMenuIndex;
	public static byte curStatus;

	private CanvasXCanvas canvasWindow;

	public static boolean isGamePaused;

	/*pause menu begin*/
	private int imgBackX;
	private int imgBackY;
	private static int curCommonBackOffsetY;
	public static boolean isSound;
	private static Image[] soundImgs;
	private static boolean isLeftMenu;
	public static Image imgMenuBack = null;
	private boolean isDrawLeftMenu;
	private boolean isDrawRightMenu;
	/*pause menu end*/

	private boolean isSceneSelected;
	private boolean isPaintLocked;

	private int sceneSelX;
	private int sceneSelY;

	private byte SCENE_WORD_W;
	private byte SCENE_WORD_H;
	private byte STAR_W;
	private byte STAR_SPACE_X_3_3;
	private Image[] imgStar;

	private boolean isNeedToBreakLock;
	private Animation aniBreakLock;

	private Animation aniGateLocked;
	private boolean isGateLockedTipShow;
	private boolean isSureToReturn;
	private Animation selLel;

	byte sc;
	boolean isShowBuy;
	boolean isAskReg;

	/**
	 * Paints the menu picked by curMenuType: 0 main, 2 scene and gate selection, 1 in-game.
	 * Animation counters advance on each call, so their speed follows the paint rate. An exception
	 * is printed and the frame ends early.
	 */
	private void drawMenu(Graphics g) {
		try
	{
		switch (curMenuType) {
		
		// main menu
		case 0:
			drImg(g, imgMainMenuBack, 0, 0);
			
			drImg(g, imgMainMenuExtra, mainMenuStartPos[1], mainMenuStartPos[2]);
			
			for(byte i = 0; i < paoPaos.length; i++) {
				paoPaos[i].drawPaoPao(g);
			}
			
			g.drawImage(arrImgMainMenu[curMainMenuIndex],
					SCREENWIDTH >> 1, mainMenuStartPos[0],
					80);
			CommonTools.drawOneFrame(g, imgMainMenuPointer, (byte)0, mainMenuStartPos[3] - POINTER_OFFSET[curMainMenuPointerIndex]
			                                        	     , mainMenuStartPos[0], MAIN_MENU_POINTER_W, MAIN_MENU_POINTER_H);
						
			CommonTools.drawOneFrame(g, imgMainMenuPointer, (byte) 1, mainMenuStartPos[4] + POINTER_OFFSET[curMainMenuPointerIndex]
                                             	     , mainMenuStartPos[0], MAIN_MENU_POINTER_W, MAIN_MENU_POINTER_H);
			// The pointer offset advances once per paint and wraps to 0, so the two pointers pulse
			// apart and back in mirror image.
			if((++curMainMenuPointerIndex) >= POINTER_OFFSET.length) {
				curMainMenuPointerIndex = 0;
			}
			
			break;
		// scene and gate selection
		case 2:
			
			g.drawImage(imgselectLevelBack, 0, 0, 0);
			
			g.drawImage(imgMenuTitle, 315, 50, 0);
			g.drawImage(imgSceneWordBack, 345, 110, 0);
			CommonTools.drawOneFrame(g, imgSceneWordNum, (byte)rmsCurSceneTemp, 425, 105, SCENE_WORD_W, SCENE_WORD_H);
			
			
			g.drawImage(imgSceneSel[curSceneID], sceneSelX, sceneSelY, 0);
			if(isLeftArrowShow)
				CommonTools.drawOneFrame(g, imgArrow, (byte)0, ARROW_X1 - ARROW_OFFSET[curArrowIndex], ARROW_Y, ARROW_W, ARROW_H);
			if(isRightArrowShow)
				CommonTools.drawOneFrame(g, imgArrow, (byte)1, ARROW_X2 + ARROW_OFFSET[curArrowIndex], ARROW_Y, ARROW_W, ARROW_H);
			if(isLeftArrowPressed) {
				CommonTools.drawOneFrame(g, imgArrow, (byte)2, ARROW_X1 - ARROW_OFFSET[curArrowIndex], ARROW_Y, ARROW_W, ARROW_H);
				// Both arrows share curArrowPressedCounter, so a pressed arrow frame stays up for
				// 10 paints before its flag clears.
				if((++curArrowPressedCounter) % 10 == 0) {
					curArrowPressedCounter = 0;
					isLeftArrowPressed = false;
				}
			}
			if(isRightArrowPressed) {
				CommonTools.drawOneFrame(g, imgArrow, (byte)3, ARROW_X2 + ARROW_OFFSET[curArrowIndex], ARROW_Y, ARROW_W, ARROW_H);
				if((++curArrowPressedCounter) % 10 == 0) {
					curArrowPressedCounter = 0;
					isRightArrowPressed = false;
				}
			}
			if((++curArrowIndex) >= ARROW_OFFSET.length) {
				curArrowIndex = 0;
			}
			// locked gate frames for the whole 2x4 grid
			for (byte y = 0; y < 2; y++ ) {
				for(byte x = 0; x < 4; x++) {
					drImg(g, imgRectNo, 
	    					selectLevelStartPos[0] + x * (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT),
	    					selectLevelStartPos[1] + y * (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN));
				}
			}
			// Gates are numbered 0..7 row by row, matching the 2x4 grid.
			byte gateIndex = 0;
			final int gateMax = rmsCurGate;
			
			// unlocked gates with their numbers
			for (byte y = 0; y < 2; y++ ) {
				for(byte x = 0; x < 4; x++) {
					// Scenes before rmsCurScene show all eight gates unlocked; in rmsCurScene only
					// gates 0..rmsCurGate; later scenes none, leaving just the locked frames drawn
					// above.
					if(rmsCurSceneTemp < rmsCurScene) {
						drImg(g, imgRectYes, 
		    					selectLevelStartPos[0] + x * (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT),
		    					selectLevelStartPos[1] + y * (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN));
						CommonTools.drawMulFrameLeft(g, imgSelectLevelNumYes, gateIndex + 1, (gateIndex < 10 ? 9 : 3) +  selectLevelStartPos[0] + 5 + (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT) * x, selectLevelStartPos[1] + 9 + (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN) * y, selectLevelNumWidth, selectLevelNumHeight, true);
					} else if (gateIndex <= gateMax && rmsCurSceneTemp <= rmsCurScene) {

						drImg(g, imgRectYes, 
		    					selectLevelStartPos[0] + x * (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT),
		    					selectLevelStartPos[1] + y * (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN));
						
						CommonTools.drawMulFrameLeft(g, imgSelectLevelNumYes, gateIndex + 1, (gateIndex < 10 ? 9 : 3) +  selectLevelStartPos[0] + 5 + (SELECT_LEVEL_WIDTH + SELECT_LEVEL_SPACE_RIGHT) * x, selectLevelStartPos[1] + 9 + (SELECT_LEVEL_HEIGHT + SELECT_LEVEL_SPACE_DOWN) * y, selectLevelNumWidth, selectLevelNumHeight, true);
						
					}
					gateIndex++;
				}
			}
			if(!isSceneSelected) {
				// The cursor cell is column curSelectLevelGateTemp % 4, row curSelectLevelGateTemp
				// / 4; gate 5 lands in column 1, row 1.
				selLel.draw(g, selectLevelStartPos[0] + (SELECT_LEVEL_WIDTH+ SELECT_LEVEL_SPACE_RIGHT)*(curSelectLevelGateTemp % 4), selectLevelStartPos[1] + (SELECT_LEVEL_SPACE_DOWN + SELECT_LEVEL_HEIGHT)*(curSelectLevelGateTemp/4));
				selLel.update();
			}
			
			
			if(isNeedToBreakLock) {
				// It plays only while the shown scene is rmsCurScene; showing another scene
				// cancels it rather than keeping it for later.
				if(curSceneID == rmsCurScene) {
					// The lock animation sits at the centre of cell rmsCurGate: column rmsCurGate
					// % 4, row gateMax / 4. For gate 6 that is column 2, row 1.
					aniBreakLock.draw(g, selectLevelStartPos[0] + (SELECT_LEVEL_WIDTH/2) + (SELECT_LEVEL_WIDTH+ SELECT_LEVEL_SPACE_RIGHT)*(rmsCurGate % 4), selectLevelStartPos[1] + (SELECT_LEVEL_HEIGHT/2) + (SELECT_LEVEL_SPACE_DOWN + SELECT_LEVEL_HEIGHT)*(gateMax/4));
					aniBreakLock.update();
					// Done once currentStep reaches the last frame index.
					if(aniBreakLock.currentStep >= (aniBreakLock.curAd.frameID.length - 1)) {
						// animation finished
						isNeedToBreakLock = false;
					}
				} else {
					isNeedToBreakLock = false;
				}
			}
			// three empty stars per gate, then the earned ones on top
			STAR_SPACE_X_3_3 = 14;
			for(byte ii = 0; ii < 2; ii++) {
				for (byte jj = 0; jj < 4; jj++) {
					for (byte kk = 0; kk < 3; kk++) {
						// Each gate's star row sits under its cell; a block is three stars of
						// STAR_W + 2 plus a 14 px gap.
						drImg(g, imgStar[0], selectLevelStartPos[0] + kk * (STAR_W + 2) + jj * (STAR_SPACE_X_3_3 + (STAR_W + 2) * 3), selectLevelStartPos[1] + (SELECT_LEVEL_HEIGHT + 3) * (1 + ii) + SELECT_LEVEL_SPACE_DOWN * ii);
					}
					// rmsSceneGateStar[scene][gate] holds the earned count for each of the 8
					// gates; since jj is below 4, the index is just ii * 4 + jj.
					for (byte kk = 0; kk < rmsSceneGateStar[rmsCurSceneTemp][ii * 4 + jj % 4]; kk++) {
						// Earned stars start half a cell in, minus half the width of three stars
						// (1.5 * STAR_W + 2). With STAR_W 10 that is SELECT_LEVEL_WIDTH/2 - 17,
						// centring a 34 px row of stars.
						drImg(g, imgStar[1], selectLevelStartPos[0] + (SELECT_LEVEL_WIDTH/2 - (STAR_W + STAR_W/2 + 2)) + kk * (STAR_W + 2) + jj * (STAR_SPACE_X_3_3 + (STAR_W + 2) * 3), selectLevelStartPos[1] + (SELECT_LEVEL_HEIGHT + 3) * (1 + ii) + SELECT_LEVEL_SPACE_DOWN * ii);
					}
				}
			}
			if(isGateLockedTipShow) {
				initGateLockedAni();
				aniGateLocked.draw(g, SCREENWIDTH/2 - aniGateLocked.body.width/2 + 5, SCREENHEIGHT/2 - aniGateLocked.body.height/2);
				aniGateLocked.update();
				if(aniGateLocked.currentStep >= (aniGateLocked.curAd.frameID.length - 1)) {
					isGateLockedTipShow = false;
				}
			}
			// Drawn last so the return confirmation and buy prompt cover the grid.
			drawSureBack(g);
			if(isAskReg) {
				drawBuy(g);
			}
			break;
			
		// in-game menu
		case 1:
			g.drawImage(imgGameMenu[0], 0, 0, 0);
			// Button index 0..3 picks title image 1, 2, 5 or 8.
			switch (gameMenu_btn_index) {
			case 0: g.drawImage(imgGameMenu[1], imgGameMenu_titleX, imgGameMenu_titleY, 0);break;
			case 1: g.drawImage(imgGameMenu[2], imgGameMenu_titleX, imgGameMenu_titleY, 0);break;
			case 2: g.drawImage(imgGameMenu[5], imgGameMenu_titleX, imgGameMenu_titleY, 0);break;
			case 3: g.drawImage(imgGameMenu[8], imgGameMenu_titleX, imgGameMenu_titleY, 0);break;
			default: break;
			}
					// The selected button uses its highlighted image plus the OK marker (image 11)
					// at the btnOK offset.
					if(gameMenu_btn_index != 1)
						g.drawImage(imgGameMenu[3], imgGameMenu_btn1X, imgGameMenu_btn1Y, 0);
						else
							{
							g.drawImage(imgGameMenu[4], imgGameMenu_btn1X, imgGameMenu_btn1Y, 0);
							g.drawImage(imgGameMenu[11], imgGameMenu_btn1X + imgGameMenu_btnOKX, imgGameMenu_btn1Y + imgGameMenu_btnOKY, 0);
							}
					if(gameMenu_btn_index != 2)
						g.drawImage(imgGameMenu[6], imgGameMenu_btn2X, imgGameMenu_btn2Y, 0);
						else
						{
							g.drawImage(imgGameMenu[7], imgGameMenu_btn2X, imgGameMenu_btn2Y, 0);
							g.drawImage(imgGameMenu[11], imgGameMenu_btn2X + imgGameMenu_btnOKX, imgGameMenu_btn2Y + imgGameMenu_btnOKY, 0);
						}
					if(gameMenu_btn_index != 3)
						g.drawImage(imgGameMenu[9], imgGameMenu_btn3X, imgGameMenu_btn3Y, 0);
						else
							{
							g.drawImage(imgGameMenu[10], imgGameMenu_btn3X, imgGameMenu_btn3Y, 0);
							g.drawImage(imgGameMenu[11], imgGameMenu_btn3X + imgGameMenu_btnOKX, imgGameMenu_btn3Y + imgGameMenu_btnOKY, 0);
							}
					g.drawImage(imgMenuRightButton, imgBackX, imgBackY , 0);
			break;
			
		default:
			break;
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
		
	}

	}

	// key left right control
	private void keyLeftRightMenu(int lastKeyCode, int keyCode, int gameAction) {
		if (isDrawLeftMenu) {

			if ((CommonTools.isKeyPressed(keyCode, 6))) {
				// Back first dismisses the return confirmation; only a second back closes the menu
				// and resumes.
				if(isSureToReturn) {
					isSureToReturn = false;
				} else if(isDrawLeftMenu) {
					isDrawLeftMenu = false;
					isGamePaused = false;
				}
				
			} else if (CommonTools.isKeyPressed(keyCode, 4) || CommonTools.isKeyPressed(keyCode, 12)) {
				// The cursor is saved before acting, so the menu reopens on the same entry.
				curMenuIndexTemp[3] = curLeftMenuIndex;
				// LEFTMENU_LINK maps a cursor position to an action code, so the entry order can
				// change without touching this switch.
				switch (LEFTMENU_LINK[curLeftMenuIndex])
				{
				// continue game
				case 0:
					isDrawLeftMenu = false;
					isGamePaused = false;
					break;
				case 1:
						isPaintLocked = true;
						imgMenuBack = null;
						canvasWindow = null;
					    canvasWindow = new InfoWindows((byte) 91,this);
						isPaintLocked = false;
						break;

					case 2:
						isPaintLocked = true;
						imgMenuBack = null;
						canvasWindow = null;
						canvasWindow = new InfoWindows((byte) 0,this);

						isPaintLocked = false;
						break;
			    // music on/off
			    case 3:
                    setMusic();	
                    
			        break;
				// exit to main menu
				case 6:
						// Game resources are released before the menu ones load, so both sets are
						// never held together.
						isPaintLocked = true;
						releaseGamingBackRes();
						isGamePaused = false;
						curMenuType = 0;
						loadMenuRes();
						isDrawLeftMenu = false;
                        isSureToReturn = false;
						curStatus = 3;
						isPaintLocked = false;
						break;
				// sound on/off
				case 8:
					// Sound on goes through initSounds; off only clears the flag.
					if (!isSound) {
							initSounds();
					} else {
						isSound = false;
					}
					break;
				default:
					break;
				}
			} 
		}

		else if(isDrawRightMenu && sc == 2){
			if (CommonTools.isKeyPressed(keyCode, 6)) {
				sc = 3;
				isShowBuy = false;
			
			} else if (CommonTools.isKeyPressed(keyCode, 4) || CommonTools.isKeyPressed(keyCode, 12)) {
				curMenuIndexTemp[4] = curRightMenuIndex;
				// Entries 0..2 open info page 1..3; entry 3 closes the menu and resumes.
				switch (curRightMenuIndex) {
				case 0:
					canvasWindow = new InfoWindows(
							(byte) 2, (byte)1);
					break;
				case 1:
					canvasWindow = new InfoWindows(
							(byte) 2, (byte)2);
					break;
				case 2:
					canvasWindow = new InfoWindows(
							(byte) 2, (byte)3);
					break;
				case 3:
					isDrawRightMenu = false;
					isGamePaused = false;
					break;
				default:
					break;
				}
			}
		} 
	}

	/**
	 * Loads the common back panel. The title path repeats indexTitle, so 1 gives
	 * "menu/commonBack/11". Word images load only for indexTitle 0 (left menu) or 1 (right menu);
	 * for other values imgCommonBackWords stays null.
	 */
	public static void setCommonBackRes(int index, int indexTitle) {
		curCommonBackOffsetY = 0;
		curCommonBackMenuIndex = (byte) index;
		imgCommonBackTitle = null;
		imgCommonBackTitle = CommonTools.getImage("menu/commonBack/" + indexTitle + indexTitle);
		// Old entries are cleared so the previous images are no longer referenced from here.
		if(imgCommonBackWords != null) {
			for(byte i = 0; i < imgCommonBackWords.length; i++) {
				imgCommonBackWords[i] = null;
			}
			imgCommonBackWords = null;
		}
		if(indexTitle < 2) {
			imgCommonBackWords = new Image[index];
			for(byte i = 0; i < index; i++) {
				if(indexTitle == 0) {
				// LEFTMENU_INDEX maps a slot to its image file and needs at least index entries.
				imgCommonBackWords[i] = CommonTools.getImage("leftMenuNormal/" + (int) LEFTMENU_INDEX[i]);
				} else 
					imgCommonBackWords[i] = CommonTools.getImage("menu/rightMenu/" + (int) i);
			}
		}
		isLeftMenu = false;
		if(indexTitle == 0){
			isLeftMenu = true;
			// Only the left menu has the two sound images.
			soundImgs = new Image[2];
			soundImgs[0] = CommonTools.getImage("leftMenuNormal/4");
			soundImgs[1] = CommonTools.getImage("leftMenuNormal/5");
		}
		
		// the left menu has one entry less
		setCommonBackRes(index - ((indexTitle == 0) ? 1 : 0));
	}

	/**
	 * The offset is set after the call, because the two-argument overload resets
	 * curCommonBackOffsetY to 0.
	 */
	public static void setCommonBackRes(int index, int indexTitle, int offset) {
		setCommonBackRes(index, indexTitle);
		curCommonBackOffsetY = offset;
	}

	/**
	 * Here the offset is set first, then the single-argument overload runs.
	 */
	private static void setCommonBackRes(int index, byte offset) {
		curCommonBackOffsetY = offset;
		setCommonBackRes(index);
	}

}
