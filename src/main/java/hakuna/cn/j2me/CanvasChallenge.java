/*
 * Shows the brain-score challenge screen: five horizontal bars for the current category values and
 * a scrollable line chart of the score history, with two dialogs drawn over them. The constructor
 * loads images and reports its progress through CanvasLoader.setPos. draw renders one frame and
 * also advances the slide and glow counters. processKey and pointerPressed turn input into
 * scrolling or screen changes, and processRun is a small state machine that decides which dialog
 * to open. All scores are read from GameCanvas.instance, which processRun also updates and saves;
 * while a dialog runs, it alone receives key input.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasChallenge extends XCanvas {
	/**
	 * Values of m_status: DEFAULT decides whether a dialog is due, while LOLI and ACHIEVE wait for
	 * their dialog to close before returning to DEFAULT.
	 */
	private final int			STATUS_DEFAULT		= 0;
	private final int			STATUS_LOLI			= 1;
	private final int			STATUS_ACHIEVE		= 2;

	private final int			MAXVISIBLE			= 8;											// 横坐标最大显示数

	private final int[]			COORDPOS			= { 80, SCREENHEIGHT - 150 };					// 坐标原点坐标
	private final int[]			COORDOFFSET			= { 35, 90 };									// 坐标每格之间的像素差（x,y）
	/**
	 * Per-frame x shift of the chart while it slides, row 0 after scrolling left and row 1 after
	 * scrolling right; m_index changes at once, and these offsets start the points up to 25 px
	 * from their new place and ease them in. The final 0 is the resting state, which m_moveIndex
	 * holds when no slide is running.
	 */
	private final int[][]		COORDOFFSETMOVING	= { { -25, -17, -9, -4, -1, 0 }, { 25, 17, 9, 4, 1, 0 } };	// 坐标移动的偏移量
	private final int[][]		POINTPOS			= { { 8, SCREENHEIGHT - 160 }, { SCREENWIDTH - 20, SCREENHEIGHT - 160 } };// 光效位置
	/**
	 * Cycled one entry per drawn frame so the two glow images wobble by up to 2 px.
	 */
	private final int[]			POINTOFFSET			= { 0, 1, 2, 1 };								// 光效偏移

	private final int			BGBRAINTOP			= 60;											// 背景大脑的y坐标
	private final int[][]		BGSTARPOS			= { { SCREENWIDTH / 2 - 120, 60 }, { SCREENWIDTH / 2 + 120, 60 } };// 背景星星
	private final int[]			NUMSIZE				= { 10, 14 };									// 数字图片的宽度和高度

	private int					m_status			= STATUS_DEFAULT;

	private Image				m_imgBG;																// 背景图
	private Image				m_imgBGStar;															// 背景星图
	private Image				m_imgBGBrain;															// 背景大脑图
	private Image				m_imgCoordPoint;														// 坐标线端点
	private Image[]				m_imgBrain;																// 大脑图
	private Image				m_imgPoint;																// 点点光效
	private Image				m_imgNum;																// 数字
	private Image				m_imgBtn1;																// 按钮2
	private Image				m_imgBtn2;																// 按钮3
	private Animation			m_coord;																// 坐标线

	private int					m_index;																// 坐标系对应的下标
	private int					m_moveIndex;															// 移动左右时数组对应的下标
	private int					m_moveDirection;														// 移动方向。0向左,1向右
	private int					m_pointIndex;															// 点点光效对应的下标

	private DialogLoli			m_dlgLoli;																// 萝莉对话框
	private DialogAchieve		m_dlgAchieve;															// 成就对话框

	/**
	 * The percentages passed to CanvasLoader.setPos move the loading bar as images load; the final
	 * 100 is what lets the loader reach full width and report completion.
	 */
	public CanvasChallenge() {
		CanvasLoader.setPos(5);
		m_imgBG = Utils.getImage("challengeBG");
		m_imgBGStar = Utils.getImage("challengeStar");
		m_imgBGBrain = Utils.getImage("challengeBrain");
		m_imgCoordPoint = Utils.getImage("coordinatePoint");

		CanvasLoader.setPos(10);
		m_imgBrain = new Image[5];
		m_imgBrain[0] = Utils.getImage("brain1");
		m_imgBrain[1] = Utils.getImage("brain2");
		m_imgBrain[2] = Utils.getImage("brain3");
		m_imgBrain[3] = Utils.getImage("brain4");
		m_imgBrain[4] = Utils.getImage("brain5");

		CanvasLoader.setPos(25);
		m_imgPoint = Utils.getImage("challengePoint");

		m_imgNum = Utils.getImage("numXXSmall");

		CanvasLoader.setPos(50);
		m_imgBtn1 = Utils.getImage("button2");
		m_imgBtn2 = Utils.getImage("button3");

		CanvasLoader.setPos(60);
		m_coord = new Animation(Run.resPath + "/coordinate.png", Run.resPath + "/coordinate.crd");
		m_coord.playLop = 0;
		m_coord.setAnimation(0);

		CanvasLoader.setPos(70);
		// 初始化变量
		m_index = 0;
		// Start scrolled to the end so the newest MAXVISIBLE scores show; e.g. 12 entries give
		// m_index 4, showing entries 4 to 11.
		if (GameCanvas.instance.SCORE_BRAINHISTORY.size() <= MAXVISIBLE) {
			m_index = 0;
		} else {
			m_index = GameCanvas.instance.SCORE_BRAINHISTORY.size() - MAXVISIBLE;
		}
		// Last offset index, so the chart starts at rest with no slide.
		m_moveIndex = COORDOFFSETMOVING[0].length - 1;
		m_moveDirection = 0;
		m_pointIndex = 0;

		CanvasLoader.setPos(80);
		m_dlgLoli = new DialogLoli();
		CanvasLoader.setPos(90);
		m_dlgAchieve = new DialogAchieve();
		CanvasLoader.setPos(100);
	}

	@Override
	public void processKey(int index, int key1, int key2) {
		// The achievement dialog takes precedence over the loli dialog when both run.
		if (m_dlgAchieve.isRun) { // 有成就对话框则只处理成就对话框的按键事件
			m_dlgAchieve.processKey(index, key1, key2);
		} else if (m_dlgLoli.isRun) { // 有萝莉对话框则只处理萝莉对话框的按键事件
			m_dlgLoli.processKey(index, key1, key2);
		} else {
			// 只处理其他事件按下的键值
			if (Utils.isKeyPressed(key1, 5)) {
				// 退出
				GameCanvas.instance.changeStatus(4, new Integer[] { new Integer(1), new Integer(0) }); // 指定要从第几关开始继续游戏
			} else if (Utils.isKeyPressed(key1, 6)) {
				// 打开菜单页。直接跳转到游览广场页
				GameCanvas.instance.changeStatus(3, new String[] { "0102" });
			} else {
				// Scroll one entry back; at 0 nothing moves and no slide starts, otherwise a
				// leftward slide restarts from its first offset.
				if (Utils.isKeyPressed(key1, 2)) {
					m_index--;
					if (m_index < 0) {
						m_index = 0;
					} else {
						m_moveDirection = 0;
						m_moveIndex = 0;
					}
				} // if
				if (Utils.isKeyPressed(key1, 3)) {
					m_index++;
					// The upper bound is size - MAXVISIBLE; e.g. 12 entries cap m_index at 4, so a
					// press at 4 does nothing. With MAXVISIBLE or fewer entries the bound is 0 or
					// negative, and m_index is held at 0.
					if (m_index > GameCanvas.instance.SCORE_BRAINHISTORY.size() - MAXVISIBLE) {
						m_index = GameCanvas.instance.SCORE_BRAINHISTORY.size() - MAXVISIBLE;
						if (m_index < 0) {
							m_index = 0;
						}
					} else {
						m_moveDirection = 1;
						m_moveIndex = 0;
					}
				} // if
			} // if
		} // if
	}// processKey

	@Override
	public void draw(Graphics g) {
		g.drawImage(m_imgBG, 0, 0, 20);
		g.drawImage(m_imgBGBrain, SCREENWIDTH / 2, BGBRAINTOP, 96);
		g.drawImage(m_imgBGStar, BGSTARPOS[0][0], BGSTARPOS[0][1], 36);
		g.drawImage(m_imgBGStar, BGSTARPOS[1][0], BGSTARPOS[1][1], 40);

		// 大脑排行
		byte i;
		for (i = 0; i < 5; i++) {
			g.drawImage(m_imgBrain[i], 60, 100 + i * 55, 20);
		} // for
			// 大脑排行棒状图
		g.setColor(0x000000);
		for (i = 0; i < 5; i++) {
			g.fillRoundRect(185, 112 + i * 55, 244, 15, 15, 15);
		} // for
		g.setColor(0xFFF000);
		// Bar width is value * 4.8 px by integer math, e.g. 50 gives 240 px inside the 244 px
		// track. The digits are then written right to left, each ending at tpos and stepping one
		// digit width left, so the number ends at the bar's tip; a value of 0 draws no digits. The
		// other four categories repeat this with their own color and row.
		g.fillRoundRect(187, 113, GameCanvas.instance.SCORE_BRAINVALUE[0] * 4800 / 1000, 13, 7, 7);
		int tnum = GameCanvas.instance.SCORE_BRAINVALUE[0];
		int tpos = 185 + GameCanvas.instance.SCORE_BRAINVALUE[0] * 4800 / 1000;
		while (tnum != 0) {
			g.drawRegion(m_imgNum, NUMSIZE[0] * (tnum % 10), 0, NUMSIZE[0], NUMSIZE[1], 0, tpos, 102, 10);
			tnum = tnum / 10;
			tpos = tpos - NUMSIZE[0];
		} // while
		g.setColor(0xFA466E);
		g.fillRoundRect(187, 168, GameCanvas.instance.SCORE_BRAINVALUE[1] * 4800 / 1000, 13, 7, 7);
		tnum = GameCanvas.instance.SCORE_BRAINVALUE[1];
		tpos = 185 + GameCanvas.instance.SCORE_BRAINVALUE[1] * 4800 / 1000;
		while (tnum != 0) {
			g.drawRegion(m_imgNum, NUMSIZE[0] * (tnum % 10), 0, NUMSIZE[0], NUMSIZE[1], 0, tpos, 156, 10);
			tnum = tnum / 10;
			tpos = tpos - NUMSIZE[0];
		} // while
		g.setColor(0xFF8C05);
		g.fillRoundRect(187, 223, GameCanvas.instance.SCORE_BRAINVALUE[2] * 4800 / 1000, 13, 7, 7);
		tnum = GameCanvas.instance.SCORE_BRAINVALUE[2];
		tpos = 185 + GameCanvas.instance.SCORE_BRAINVALUE[2] * 4800 / 1000;
		while (tnum != 0) {
			g.drawRegion(m_imgNum, NUMSIZE[0] * (tnum % 10), 0, NUMSIZE[0], NUMSIZE[1], 0, tpos, 211, 10);
			tnum = tnum / 10;
			tpos = tpos - NUMSIZE[0];
		} // while
		g.setColor(0x37AFC8);
		g.fillRoundRect(187, 278, GameCanvas.instance.SCORE_BRAINVALUE[3] * 4800 / 1000, 13, 7, 7);
		tnum = GameCanvas.instance.SCORE_BRAINVALUE[3];
		tpos = 185 + GameCanvas.instance.SCORE_BRAINVALUE[3] * 4800 / 1000;
		while (tnum != 0) {
			g.drawRegion(m_imgNum, NUMSIZE[0] * (tnum % 10), 0, NUMSIZE[0], NUMSIZE[1], 0, tpos, 267, 10);
			tnum = tnum / 10;
			tpos = tpos - NUMSIZE[0];
		} // while
		g.setColor(0x00C8A0);
		g.fillRoundRect(187, 333, GameCanvas.instance.SCORE_BRAINVALUE[4] * 4800 / 1000, 13, 7, 7);
		tnum = GameCanvas.instance.SCORE_BRAINVALUE[4];
		tpos = 185 + GameCanvas.instance.SCORE_BRAINVALUE[4] * 4800 / 1000;
		while (tnum != 0) {
			g.drawRegion(m_imgNum, NUMSIZE[0] * (tnum % 10), 0, NUMSIZE[0], NUMSIZE[1], 0, tpos, 322, 10);
			tnum = tnum / 10;
			tpos = tpos - NUMSIZE[0];
		} // while

		// 坐标轴
		m_coord.update();
		m_coord.draw(g, COORDPOS[0], COORDPOS[1]);

		g.setColor(0x37AFC8);
		int tstart = m_index;
		int tend;
		// The last visible index is the window end or the last history entry, whichever is
		// smaller.
		if (m_index + MAXVISIBLE > GameCanvas.instance.SCORE_BRAINHISTORY.size()) {
			tend = GameCanvas.instance.SCORE_BRAINHISTORY.size() - 1;
		} else {
			tend = m_index + MAXVISIBLE - 1;
		}
		// While a slide runs, one extra point on the side being scrolled away stays drawn so it
		// can slide out: tend+1 after a left scroll, tstart-1 after a right one. The clamps below
		// keep both inside the history.
		if (m_moveIndex < COORDOFFSETMOVING[m_moveDirection].length - 1) {
			switch (m_moveDirection) {
				case 0 :
					tend++;
					break;
				case 1 :
					tstart--;
					break;
			}// switch
		} // if
		if (tstart < 0) {
			tstart = 0;
		} // if
		if (tend > GameCanvas.instance.SCORE_BRAINHISTORY.size() - 1) {
			tend = GameCanvas.instance.SCORE_BRAINHISTORY.size() - 1;
		}
		int tx, ty;
		// x comes from each point's position relative to m_index, so entry m_index sits at the
		// origin, and during a left slide entry tend+1 sits one slot past the last.
		for (int i2 = tstart; i2 <= tend; i2++) {
			tnum = ((Integer) GameCanvas.instance.SCORE_BRAINHISTORY.elementAt(i2)).intValue();
			// Two- and three-digit labels are nudged right by 3 or 5 px, because their digits are
			// drawn right to left from tx, shifted 15 px right and up.
			if (tnum > 99) {
				tx = COORDPOS[0] + COORDOFFSET[0] * (i2 - m_index) + 5;
			} else if (tnum > 9) {
				tx = COORDPOS[0] + COORDOFFSET[0] * (i2 - m_index) + 3;
			} else {
				tx = COORDPOS[0] + COORDOFFSET[0] * (i2 - m_index);
			} // if
			// Height is value * 90 / 100 px above the origin, e.g. 50 gives 45 px; the label sits
			// 5 px higher still.
			ty = COORDPOS[1] - ((Integer) GameCanvas.instance.SCORE_BRAINHISTORY.elementAt(i2)).intValue() * COORDOFFSET[1] / 100 - 5;
			while (tnum != 0) {
				g.drawRegion(m_imgNum, NUMSIZE[0] * (tnum % 10), 0, NUMSIZE[0], NUMSIZE[1], 0, tx + COORDOFFSETMOVING[m_moveDirection][m_moveIndex] + 15, ty - 15, 10);
				tnum = tnum / 10;
				tx -= NUMSIZE[0];
			} // while
			// 坐标的点
			g.drawImage(m_imgCoordPoint, COORDPOS[0] + COORDOFFSET[0] * (i2 - m_index) + COORDOFFSETMOVING[m_moveDirection][m_moveIndex], COORDPOS[1] - ((Integer) GameCanvas.instance.SCORE_BRAINHISTORY.elementAt(i2)).intValue() * COORDOFFSET[1] / 100, 96);
			// A segment joins each point to the next only inside the drawn range.
			if (i2 + 1 <= tend) {
				g.drawLine(COORDPOS[0] + COORDOFFSET[0] * (i2 - m_index) + COORDOFFSETMOVING[m_moveDirection][m_moveIndex], COORDPOS[1] - ((Integer) GameCanvas.instance.SCORE_BRAINHISTORY.elementAt(i2)).intValue() * COORDOFFSET[1] / 100, COORDPOS[0] + COORDOFFSET[0] * (i2 - m_index + 1) + COORDOFFSETMOVING[m_moveDirection][m_moveIndex], COORDPOS[1] - ((Integer) GameCanvas.instance.SCORE_BRAINHISTORY.elementAt(i2 + 1)).intValue() * COORDOFFSET[1] / 100);
			} // if
		} // for
		// The slide advances one step per frame and holds at the final 0 offset, so a slide lasts
		// six frames.
		m_moveIndex++;
		if (m_moveIndex > COORDOFFSETMOVING[m_moveDirection].length - 1) {
			m_moveIndex = COORDOFFSETMOVING[m_moveDirection].length - 1;
		} // if

		// Reset the clip to the whole screen so the glow, buttons and dialogs are not limited by a
		// clip left by earlier drawing.
		g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
		// 点点光效
		g.drawImage(m_imgPoint, POINTPOS[0][0] + POINTOFFSET[m_pointIndex], POINTPOS[0][1], 20);
		// The right glow is the same image drawn mirrored (transform 2) and moved opposite to the
		// left one.
		g.drawRegion(m_imgPoint, 0, 0, m_imgPoint.getWidth(), m_imgPoint.getHeight(), 2, POINTPOS[1][0] - POINTOFFSET[m_pointIndex], POINTPOS[1][1], 20);
		m_pointIndex++;
		if (m_pointIndex > POINTOFFSET.length - 1) {
			m_pointIndex = 0;
		} // if

		// 绘制底部按钮
		g.drawImage(m_imgBtn1, 3, SCREENHEIGHT - 3, 6);
		g.drawImage(m_imgBtn2, SCREENWIDTH - 3, SCREENHEIGHT - 3, 10);

		// Dialogs are drawn last so they cover the screen, and the achievement dialog is drawn
		// over the loli one.
		if (m_dlgLoli.isRun) {
			m_dlgLoli.draw(g);
		} // if
		if (m_dlgAchieve.isRun) {
			m_dlgAchieve.draw(g);
		} // if
	}

	@Override
	public void processRun() {
		int i;
		switch (m_status) {
			case STATUS_DEFAULT :
				// If bit 12 of LOLI_OPENED is unset, the dialog of type 12 is shown first, before
				// any score comparison.
				if (((GameCanvas.instance.LOLI_OPENED >> 12) & 1L) != 1L) {
					m_status = STATUS_LOLI;
					m_dlgLoli.setType((byte) 12);
				} else {
					// This reads the newest history entry, so the history must hold at least one
					// score here. A new best updates the high score and calls saveAchieve; if that
					// returns any achievements, their dialog opens and the change comparison waits
					// for a later pass.
					if (((Integer) GameCanvas.instance.SCORE_BRAINHISTORY.elementAt(GameCanvas.instance.SCORE_BRAINHISTORY.size() - 1)).intValue() > GameCanvas.instance.ACHIEVE_BRAINHIGHSCORE) {
						GameCanvas.instance.ACHIEVE_BRAINHIGHSCORE = ((Integer) GameCanvas.instance.SCORE_BRAINHISTORY.elementAt(GameCanvas.instance.SCORE_BRAINHISTORY.size() - 1)).intValue();
						int[] achi = GameCanvas.instance.saveAchieve();
						if (achi.length > 0) {
							m_status = STATUS_ACHIEVE;
							m_dlgAchieve.setType(achi, SCREENWIDTH / 2, SCREENHEIGHT / 2);
							break;
						} // if
					} // if
					// A feedback dialog opens only when some category changed since the last saved
					// values and there are two scores to compare.
					boolean flag = false;
					for (i = 0; i <= 4; i++) {
						if (GameCanvas.instance.SCORE_BRAINVALUE[i] != GameCanvas.instance.SCORE_LASTBRAINVALUE[i]) {
							flag = true;
						} // if
					} // for
					if (flag && GameCanvas.instance.SCORE_BRAINHISTORY.size() >= 2) {
						// A drop in the newest total picks the category with the largest loss
						// (types 25 to 29 by index); otherwise the largest gain is picked (types
						// 20 to 24). The strict > keeps the earlier category on ties; e.g. losses
						// 3, 7, 7, 0, 1 pick index 1, type 26.
						if (((Integer) GameCanvas.instance.SCORE_BRAINHISTORY.elementAt(GameCanvas.instance.SCORE_BRAINHISTORY.size() - 1)).intValue() < ((Integer) GameCanvas.instance.SCORE_BRAINHISTORY.elementAt(GameCanvas.instance.SCORE_BRAINHISTORY.size() - 2)).intValue()) {
							// 分数下降
							int tvalue = -999;
							int tindex = -1;
							for (i = 0; i <= 4; i++) {
								if (GameCanvas.instance.SCORE_LASTBRAINVALUE[i] - GameCanvas.instance.SCORE_BRAINVALUE[i] > tvalue) {
									tvalue = GameCanvas.instance.SCORE_LASTBRAINVALUE[i] - GameCanvas.instance.SCORE_BRAINVALUE[i];
									tindex = i;
								} // if
							} // for
							switch (tindex) {
								case 0 :
									m_status = STATUS_LOLI;
									m_dlgLoli.setType((byte) 25);
									break;
								case 1 :
									m_status = STATUS_LOLI;
									m_dlgLoli.setType((byte) 26);
									break;
								case 2 :
									m_status = STATUS_LOLI;
									m_dlgLoli.setType((byte) 27);
									break;
								case 3 :
									m_status = STATUS_LOLI;
									m_dlgLoli.setType((byte) 28);
									break;
								case 4 :
									m_status = STATUS_LOLI;
									m_dlgLoli.setType((byte) 29);
									break;
							}// switch
						} else {
							// 分数上升
							int tvalue = -999;
							int tindex = -1;
							for (i = 0; i <= 4; i++) {
								if (GameCanvas.instance.SCORE_BRAINVALUE[i] - GameCanvas.instance.SCORE_LASTBRAINVALUE[i] > tvalue) {
									tvalue = GameCanvas.instance.SCORE_BRAINVALUE[i] - GameCanvas.instance.SCORE_LASTBRAINVALUE[i];
									tindex = i;
								} // if
							} // for
							switch (tindex) {
								case 0 :
									m_status = STATUS_LOLI;
									m_dlgLoli.setType((byte) 20);

									break;
								case 1 :
									m_status = STATUS_LOLI;
									m_dlgLoli.setType((byte) 21);

									break;
								case 2 :
									m_status = STATUS_LOLI;
									m_dlgLoli.setType((byte) 22);

									break;
								case 3 :
									m_status = STATUS_LOLI;
									m_dlgLoli.setType((byte) 23);
									break;
								case 4 :
									m_status = STATUS_LOLI;
									m_dlgLoli.setType((byte) 24);
									break;
							}// switch
						} // if
					} // if
				} // if
				break;
			case STATUS_LOLI :
				if (m_dlgLoli.isRun) {
					m_dlgLoli.processRun();
				} else {
					// 如果不是获得萝莉,则将之前保存的值重设
					if (m_dlgLoli.getType() != 12) {
						for (i = 0; i <= 4; i++) {
							GameCanvas.instance.SCORE_LASTBRAINVALUE[i] = GameCanvas.instance.SCORE_BRAINVALUE[i];
							GameCanvas.instance.saveGame();
						} // for
					} // if
					// Key input is released only once the dialog has closed.
					GameCanvas.instance.keyUnLock();
					m_status = STATUS_DEFAULT;
				} // if
				break;
			case STATUS_ACHIEVE :
				if (m_dlgAchieve.isRun) {
					m_dlgAchieve.processRun();
				} else {
					GameCanvas.instance.keyUnLock();
					m_status = STATUS_DEFAULT;
				} // if
				break;
		}// switch
	} // processRun

	@Override
	public int pointerPressed(int x, int y) {
		int key = -1;
		// The bottom corners map to the exit and menu keys, and the glow images at the left and
		// right edges map to the scroll keys; any other point gives -1.
		if (x < 160 && y > SCREENHEIGHT - 100) {
			key = 5;
		} else if (x > SCREENWIDTH - 160 && y > SCREENHEIGHT - 100) {
			key = 6;
		} else if (x >= 0 && x <= 25 && y >= POINTPOS[0][1] && y <= POINTPOS[0][1] + m_imgPoint.getHeight()) {
			key = 2;
		} else if (x >= SCREENWIDTH - 25 && x <= SCREENWIDTH && y >= POINTPOS[1][1] && y <= POINTPOS[1][1] + m_imgPoint.getHeight()) {
			key = 3;
		} // if
		// A running dialog decides the key instead; the loli dialog is checked last, so it wins if
		// both run.
		if (m_dlgAchieve.isRun) {
			key = m_dlgAchieve.pointerPressed(x, y);
		}
		if (m_dlgLoli.isRun) {
			key = m_dlgLoli.pointerPressed(x, y);
		} // if
		return key;
	}
}
