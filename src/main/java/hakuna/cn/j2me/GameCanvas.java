/*
 * Runs the game's main MIDP canvas: a background thread ticks a 100 ms frame loop that feeds input
 * bitmasks to either a CanvasLoader, while a screen is being built, or the current XCanvas screen,
 * then repaints. Key and pointer callbacks fold input into three shared bitmasks that the loop
 * clears after each frame. hideNotify pauses music and switches to a notify state, and the next
 * press or tap resumes the screen and music. Player progress lives in public fields, filled by
 * loadGame from four record slots and written back by saveGame, saveAchieve, saveLoli and saveSMS.
 */
package hakuna.cn.j2me;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable {
	/**
	 * Set first in the constructor so that screens created during construction can reach the
	 * canvas and its saved fields.
	 */
	public static GameCanvas instance;

	/**
	 * Active screen; null while CanvasLoader builds a new one, so every input and frame path
	 * checks it before use.
	 */
	private XCanvas m_canvas;

	public SoundThread m_soundThread;
	/**
	 * Records in hideNotify whether music was playing, so that run() restarts music on resume only
	 * in that case.
	 */
	private boolean m_isSoundOpen;

	private final byte STATUS_RUN = 0;
	private final byte STATUS_NOTIFY = 1;
	private final String ANYKEY = "\u70b9\u51fb\u5c4f\u5e55\u8fd4\u56de";

	/**
	 * Either STATUS_RUN, with normal drawing and input, or STATUS_NOTIFY, a paused prompt screen
	 * left on the next press or tap.
	 */
	private byte m_status;
	public final int SCREENWIDTH;
	public final int SCREENHEIGHT;

	private Font font;
	/**
	 * Bitmask of inputs currently held, one bit per offset from Utils.getSKey or the screen's
	 * pointer mapping; offset 3 sets bit value 8.
	 */
	private int m_keyCode1;
	/**
	 * Inputs pressed since the last frame; run() clears this and m_keyCode3 after each tick, so
	 * each press is seen by exactly one frame.
	 */
	private int m_keyCode2;
	/**
	 * Inputs released since the last frame.
	 */
	private int m_keyCode3;

	/**
	 * Loop condition for run(); nothing shown here sets it false.
	 */
	private boolean m_sysIsRun;
	/**
	 * When true, run() stops passing input to the screen but keeps calling its processRun.
	 */
	private boolean m_keyLock;
	private CanvasLoader m_loader;
	private DotFont m_df;

	/**
	 * Setup order matters: saved data is loaded before the first screen exists, and the thread
	 * starts last so run() never sees a null m_loader.
	 */
	public GameCanvas() {
		instance = this;
		m_status = STATUS_RUN;
		setFullScreenMode(true);
		SCREENWIDTH = getWidth();
		SCREENHEIGHT = 800;
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 18);
		Configs.init();

		m_keyCode1 = 0;
		m_keyCode2 = 0;
		m_keyCode3 = 0;

		m_sysIsRun = true;
		m_keyLock = false;

		m_loader = new CanvasLoader();
		// The loader lays out its drawing against this width.
		CanvasLoader.SWIDTH = SCREENWIDTH;
		m_df = new DotFont(26);
		
		loadGame();

		changeStatus(0, null);
		new Thread(this).start();
	}

	/**
	 * Screens 0 and 1 are built at once; the listed heavier screens are built through
	 * CanvasLoader, and any other value leaves m_canvas unchanged. Input masks are cleared first
	 * so a key held on the old screen does not fire on the new one.
	 */
	public void changeStatus(int newStatus, Object[] params) {
		m_keyCode1 = 0;
		m_keyCode2 = 0;
		m_keyCode3 = 0;

		switch (newStatus) {
		case 0:
			m_canvas = new CanvasLogo();
			break;

		case 1:
			m_canvas = new CanvasSound();
			break;
		case 3:
		case 4:
		case 5:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			// critical & slow, do async operation
			if (!m_loader.isRun) {
				// A request made while a load is already running is dropped. Nulling m_canvas
				// makes input handlers and the frame loop skip the old screen until the loader
				// hands over the new one.
				m_canvas = null;
				m_loader.load(newStatus, params);
			}
			break;
		}

		System.gc();
		repaint();
	}

	/**
	 * The loader takes over drawing while it runs; in the notify state only a black screen with
	 * the ANYKEY prompt is shown, centred on the screen.
	 */
	protected void paint(Graphics g) {
		g.setFont(font);

		if (m_status == STATUS_RUN) {
			if (m_loader.isRun)
				m_loader.draw(g);
			else
				m_canvas.draw(g);
		} else {
			g.setColor(0x000000);
			g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
			g.setColor(0xffff);

			m_df.draw(g, ANYKEY, 0xffffff, -1, SCREENWIDTH / 2, SCREENHEIGHT / 2, 66);
		}
	}

	/**
	 * Sets the held bit and replaces the pressed mask, so only the last key pressed within one
	 * frame reaches m_keyCode2.
	 */
	protected void keyPressed(int keyCode) {
		int offset = Utils.getSKey(keyCode);
		m_keyCode1 |= (1 << offset);
		m_keyCode2 = (1 << offset);
	}

	/**
	 * Clears only this key's held bit, so other keys held at the same time stay set.
	 */
	protected void keyReleased(int keyCode) {
		int offset = Utils.getSKey(keyCode);
		m_keyCode1 &= ~(1 << offset);
		m_keyCode3 = (1 << offset);
	}

	/**
	 * The screen turns the touch point into a key offset, so a tap reaches processKey like a key
	 * press; with no screen, taps are ignored, including the tap that would end the notify state.
	 */
	protected void pointerPressed(int x, int y) {
		if (m_canvas != null) {
			int offset = m_canvas.pointerPressed(x, y);
			m_keyCode1 |= (1 << offset);
			m_keyCode2 = (1 << offset);
		}
	}

	/**
	 * Drags add to the held mask but never to the pressed mask, so a drag alone does not count as
	 * a new press.
	 */
	protected void pointerDragged(int x, int y) {
		if (m_canvas != null) {
			int offset = m_canvas.pointerDragged(x, y);
			m_keyCode1 |= (1 << offset);
		}
	}

	protected void pointerReleased(int x, int y) {
		if (m_canvas != null) {
			int offset = m_canvas.pointerReleased(x, y);
			// A release clears every held bit, not only the touched one, since a pointer holds
			// just one point.
			m_keyCode1 = 0;
			m_keyCode3 = (1 << offset);
		}
	}

	/**
	 * One tick per pass: input and update go to the loader or the screen, the per-frame masks are
	 * cleared, a repaint is queued, and the thread sleeps to fill 100 ms. A pass taking 30 ms
	 * sleeps 70 ms; one taking 100 ms or more does not sleep.
	 */
	public void run() {
		long m_sysFrameStartTime;
		long m_sysFrameEndTime;

		while (m_sysIsRun) {
			m_sysFrameStartTime = System.currentTimeMillis();

			if (m_loader.isRun) {
				m_loader.processKey(m_keyCode1, m_keyCode2, m_keyCode3);
				m_loader.processRun();

				// on loaded
				if (m_loader.m_created) {
					// The loader signals completion through m_created; adopting its canvas and
					// clearing isRun makes paint and the next tick use the new screen.
					m_canvas = m_loader.m_canvas;
					m_loader.isRun = false;
				}
			} else {
				if (m_status == STATUS_RUN) {
					if (!m_keyLock && m_canvas != null)
						m_canvas.processKey(m_keyCode1, m_keyCode2, m_keyCode3);
				} else if (m_status == STATUS_NOTIFY) {
					// Any press or tap leaves the notify state. Masks are cleared before
					// notifyShow so that press is not also passed on as screen input.
					if (m_keyCode2 != 0) {
						m_status = STATUS_RUN;
						if (m_canvas != null) {
							m_keyCode1 = 0;
							m_keyCode2 = 0;
							m_keyCode3 = 0;

							m_canvas.notifyShow();
						}
						// Any leftover player is stopped and released before a new one is made, so
						// two players never remain at once.
						if (m_isSoundOpen) {
							if (m_soundThread != null) {
								m_soundThread.stop();
								m_soundThread.deallocate();
								m_soundThread = null;
							}
							m_soundThread = new SoundThread(Run.resPath + "/main.mid", -1);
							m_soundThread.setSoundLevel(100);
							m_soundThread.start();
						}
					}
				}

				// processRun still runs when input is locked or during the notify state.
				if (m_canvas != null)
					m_canvas.processRun();
			}

			m_keyCode2 = 0;
			m_keyCode3 = 0;

			repaint();

			m_sysFrameEndTime = System.currentTimeMillis();
			if ((m_sysFrameEndTime - m_sysFrameStartTime) < 100) {
				try {
					Thread.sleep(100 - m_sysFrameEndTime + m_sysFrameStartTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public int GAME_STORYSTAGEOPENED;
	public boolean GAME_CHALLENGEOPENED;
	public int GAME_ALLSTAGEOPENED;
	public long GAME_PICOPENED;
	public int GAME_EFFECTOPENED;
	public int[] GAME_ALLSTAGECENT;
	public int[] GAME_ALLSTAGETIME;
	public int GAME_DIFFICULTY;
	public int GAME_READ;
	public int GAME_STORYPLAYED;

	public int AMUSE_AMUSEOPENED;

	public int[] TOOL_TOOLCOUNT;

	public int[] SCORE_BRAINVALUE;
	public int[] SCORE_LASTBRAINVALUE;
	public Vector SCORE_BRAINHISTORY;
	public int SCORE_HIGHSCORE;

	public int[] ACHIEVE_TOOLUSECOUNT;
	public int ACHIEVE_5FLYCOUNT;
	public int ACHIEVE_CHALLENGECOUNT;
	public int[] ACHIEVE_AMUSECOUNT;
	public int ACHIEVE_MOUSEHIGHSCORE;
	public int ACHIEVE_MOUSELOWSCORE;
	public int ACHIEVE_GOLDHIGHSCORE;
	public int ACHIEVE_GOLDSTONECOUNT;
	public boolean ACHIEVE_GOLDEMPTY;
	public int ACHIEVE_TABLEBADCOUNT;
	public int ACHIEVE_TABLEBADMAX;
	public int ACHIEVE_TABLEBAGCOUNT;
	public int ACHIEVE_CHALLENGEMINTIME;
	public int ACHIEVE_CHALLENGEMINAVGTIME;
	public int ACHIEVE_STORYCOMPLETED;
	public int ACHIEVE_ALLCOMPLETED;
	public int ACHIEVE_BRAINHIGHSCORE;
	public long ACHIEVES;

	public long LOLI_OPENED;

	public byte BUY_SENTCOUNT;
	public byte BUY_REGISTER_COUNT;
	public byte BUY_GIFT_COUNT;

	/**
	 * Sets default progress first, then overwrites it from the record store. Slot rows 0 to 3 of
	 * the loaded array match save slots 1 to 4. With no records, the store is initialised with
	 * four slots and all four are written with the defaults.
	 */
	public void loadGame() {
		GAME_STORYSTAGEOPENED = 1;
		GAME_CHALLENGEOPENED = false;
		GAME_ALLSTAGEOPENED = 0;
		GAME_PICOPENED = 0L;
		GAME_EFFECTOPENED = 0;
		GAME_ALLSTAGECENT = new int[ZhaoCha.GAMESTAGE.length];
		GAME_ALLSTAGETIME = new int[ZhaoCha.GAMESTAGE.length];
		GAME_DIFFICULTY = ZhaoCha.DIFFICULTY[0];
		GAME_READ = 0;
		GAME_STORYPLAYED = 0;

		AMUSE_AMUSEOPENED = 0;

		// Assumes ZhaoCha.GAMETOOL has at least six entries; index 0 stays 0 while entries 1 to 5
		// start at 99.
		TOOL_TOOLCOUNT = new int[ZhaoCha.GAMETOOL.length];
		TOOL_TOOLCOUNT[1] = 99;
		TOOL_TOOLCOUNT[2] = 99;
		TOOL_TOOLCOUNT[3] = 99;
		TOOL_TOOLCOUNT[4] = 99;
		TOOL_TOOLCOUNT[5] = 99;

		SCORE_BRAINVALUE = new int[5];
		SCORE_LASTBRAINVALUE = new int[5];
		for (int i = 0; i <= SCORE_BRAINVALUE.length - 1; i++) {
			SCORE_BRAINVALUE[i] = 20;
		}
		SCORE_BRAINHISTORY = new Vector(50);
		SCORE_BRAINHISTORY.addElement(new Integer(100));
		SCORE_HIGHSCORE = 0;

		ACHIEVE_TOOLUSECOUNT = new int[ZhaoCha.GAMETOOL.length];
		ACHIEVE_5FLYCOUNT = 0;
		ACHIEVE_CHALLENGECOUNT = 0;
		ACHIEVE_AMUSECOUNT = new int[ZhaoCha.AMUSE.length];
		ACHIEVE_MOUSEHIGHSCORE = 0;
		ACHIEVE_MOUSELOWSCORE = 0;
		ACHIEVE_GOLDHIGHSCORE = 0;
		ACHIEVE_GOLDSTONECOUNT = 0;
		ACHIEVE_GOLDEMPTY = false;
		ACHIEVE_TABLEBADCOUNT = 0;
		ACHIEVE_TABLEBADMAX = 0;
		ACHIEVE_TABLEBAGCOUNT = 0;
		// Start high because achievements 16 to 19 test these with <=, so they cannot unlock
		// before a lower time is stored.
		ACHIEVE_CHALLENGEMINTIME = 999999;
		ACHIEVE_CHALLENGEMINAVGTIME = 999999;
		ACHIEVE_STORYCOMPLETED = 0;
		ACHIEVE_ALLCOMPLETED = 0;
		ACHIEVES = 0L;
		ACHIEVE_BRAINHIGHSCORE = 100;

		LOLI_OPENED = 0L;

		BUY_SENTCOUNT = 0;
		BUY_REGISTER_COUNT = 0;
		BUY_GIFT_COUNT = 0;

		String[][] records = Utils.recordsLoad();
		if (records == null) {
			Utils.recordsInit(4);
			saveGame();
			saveAchieve();
			saveLoli();
			saveSMS();
		} else {
			try {
				int i;

				GAME_STORYSTAGEOPENED = Integer.parseInt(records[0][0]);
				GAME_CHALLENGEOPENED = records[0][1].equals("1");
				GAME_ALLSTAGEOPENED = Integer.parseInt(records[0][2]);
				GAME_PICOPENED = Long.parseLong(records[0][3]);
				GAME_EFFECTOPENED = Integer.parseInt(records[0][4]);
				// Comma lists fill arrays by position; a list shorter than the array leaves later
				// defaults, and a longer one throws and is handled by the catch below.
				String[] tstrs = Utils.splitString(records[0][5], ",");
				for (i = 0; i <= tstrs.length - 1; i++) {
					GAME_ALLSTAGECENT[i] = Integer.parseInt(tstrs[i]);
				}
				tstrs = Utils.splitString(records[0][6], ",");
				for (i = 0; i <= tstrs.length - 1; i++) {
					GAME_ALLSTAGETIME[i] = Integer.parseInt(tstrs[i]);
				}
				GAME_DIFFICULTY = Integer.parseInt(records[0][7]);
				GAME_READ = Integer.parseInt(records[0][8]);
				GAME_STORYPLAYED = Integer.parseInt(records[0][9]);

				AMUSE_AMUSEOPENED = Integer.parseInt(records[0][10]);

				tstrs = Utils.splitString(records[0][11], ",");
				for (i = 0; i <= tstrs.length - 1; i++) {
					TOOL_TOOLCOUNT[i] = Integer.parseInt(tstrs[i]);
				}

				tstrs = Utils.splitString(records[0][12], ",");
				for (i = 0; i <= tstrs.length - 1; i++) {
					SCORE_BRAINVALUE[i] = Integer.parseInt(tstrs[i]);
				}
				tstrs = Utils.splitString(records[0][13], ",");
				for (i = 0; i <= tstrs.length - 1; i++) {
					SCORE_LASTBRAINVALUE[i] = Integer.parseInt(tstrs[i]);
				}
				tstrs = Utils.splitString(records[0][14], ",");
				SCORE_BRAINHISTORY.removeAllElements();
				for (i = 0; i <= tstrs.length - 1; i++) {
					SCORE_BRAINHISTORY.addElement(Integer.valueOf(tstrs[i]));
				}
				SCORE_HIGHSCORE = Integer.parseInt(records[0][15]);

				ACHIEVES = Long.parseLong(records[1][0]);
				tstrs = Utils.splitString(records[1][1], ",");
				for (i = 0; i <= tstrs.length - 1; i++) {
					ACHIEVE_TOOLUSECOUNT[i] = Integer.parseInt(tstrs[i]);
				}
				ACHIEVE_5FLYCOUNT = Integer.parseInt(records[1][2]);
				ACHIEVE_CHALLENGECOUNT = Integer.parseInt(records[1][3]);
				tstrs = Utils.splitString(records[1][4], ",");
				for (i = 0; i <= tstrs.length - 1; i++) {
					ACHIEVE_AMUSECOUNT[i] = Integer.parseInt(tstrs[i]);
				}
				ACHIEVE_MOUSEHIGHSCORE = Integer.parseInt(records[1][5]);
				ACHIEVE_MOUSELOWSCORE = Integer.parseInt(records[1][6]);
				ACHIEVE_GOLDHIGHSCORE = Integer.parseInt(records[1][7]);
				ACHIEVE_GOLDSTONECOUNT = Integer.parseInt(records[1][8]);
				ACHIEVE_GOLDEMPTY = records[1][9].equals("1");
				ACHIEVE_TABLEBADCOUNT = Integer.parseInt(records[1][10]);
				ACHIEVE_TABLEBADMAX = Integer.parseInt(records[1][11]);
				ACHIEVE_TABLEBAGCOUNT = Integer.parseInt(records[1][12]);
				ACHIEVE_CHALLENGEMINTIME = Integer.parseInt(records[1][13]);
				ACHIEVE_CHALLENGEMINAVGTIME = Integer.parseInt(records[1][14]);
				ACHIEVE_STORYCOMPLETED = Integer.parseInt(records[1][15]);
				ACHIEVE_ALLCOMPLETED = Integer.parseInt(records[1][16]);
				ACHIEVE_BRAINHIGHSCORE = Integer.parseInt(records[1][17]);

				LOLI_OPENED = Long.parseLong(records[2][0]);

				BUY_SENTCOUNT = Byte.parseByte(records[3][0]);
				BUY_REGISTER_COUNT = Byte.parseByte(records[3][1]);
				BUY_GIFT_COUNT = Byte.parseByte(records[3][2]);
			} catch (Exception e) {
				System.out.println("saved game err, reset sms");
				Utils.recordsInit(4);
				loadGame();
			}
		}
	}

	/**
	 * Writes the three byte counters to slot 4 as strings, read back by Byte.parseByte in
	 * loadGame.
	 */
	public void saveSMS() {
		String[] records = new String[3];
		records[0] = String.valueOf(BUY_SENTCOUNT);
		records[1] = String.valueOf(BUY_REGISTER_COUNT);
		records[2] = String.valueOf(BUY_GIFT_COUNT);
		Utils.recordsSave(records, "ZCLFT", 4);
	}

	public void saveLoli() {
		String[] records = new String[1];
		records[0] = String.valueOf(LOLI_OPENED);
		Utils.recordsSave(records, "ZCLFT", 3);
	}

	/**
	 * For each achievement not yet set in the ACHIEVES bitmask, compares its counter with the
	 * threshold in CanvasAchieve.ACHIEVES and sets the bit when met, then saves slot 2. Returns
	 * only the indices unlocked by this call, in index order; an empty array means none.
	 */
	public int[] saveAchieve() {
		Vector v = new Vector();
		int tmp, i;
		for (int index = 0; index <= CanvasAchieve.ACHIEVES.length - 1; index++) {
			// Already earned achievements are skipped, so each index is reported at most once over
			// all calls.
			if (((ACHIEVES >> index) & 1) != 1) {
				switch (index) {
				case 0:
				case 1:
					if (ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[1]] >= CanvasAchieve.ACHIEVES[index]) {
						// The long shift is needed because indices reach 42; an int shift would
						// wrap past bit 31.
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 2:
				case 3:
					if (ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[2]] >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 4:
				case 5:
					if (ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[3]] >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 6:
				case 7:
					if (ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[4]] >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 8:
				case 9:
				case 10:
					boolean flag = true;
					tmp = CanvasAchieve.ACHIEVES[index];
					// The threshold is the highest stage bit that must be set, counting from bit
					// 0; a threshold of 2 needs bits 0, 1 and 2, for example a value of 7.
					for (i = 0; i <= tmp; i++) {
						if (((ACHIEVE_STORYCOMPLETED >> i) & 1) != 1) {
							flag = false;
							break;
						}
					}
					if (flag) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 11:
				case 12:
				case 13:
					flag = true;
					tmp = CanvasAchieve.ACHIEVES[index];
					for (i = 0; i <= tmp; i++) {
						if (((ACHIEVE_ALLCOMPLETED >> i) & 1) != 1) {
							flag = false;
							break;
						}
					}
					if (flag) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 14:
				case 15:
					if (ACHIEVE_CHALLENGECOUNT >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 16:
				case 17:
					if (ACHIEVE_CHALLENGEMINTIME <= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 18:
				case 19:
					if (ACHIEVE_CHALLENGEMINAVGTIME <= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 20:
				case 21:
					if (SCORE_HIGHSCORE >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 22:
				case 23:
				case 24:
					if (ACHIEVE_BRAINHIGHSCORE >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 25:
				case 26:
					if (ACHIEVE_AMUSECOUNT[ZhaoCha.AMUSE[1]] >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 27:
				case 28:
					if (ACHIEVE_AMUSECOUNT[ZhaoCha.AMUSE[2]] >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 29:
				case 30:
					if (ACHIEVE_AMUSECOUNT[ZhaoCha.AMUSE[3]] >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 31:
				case 32:
					if (ACHIEVE_5FLYCOUNT >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 33:
				case 34:
					if (ACHIEVE_MOUSEHIGHSCORE >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 35:
				case 36:
					if (ACHIEVE_GOLDHIGHSCORE >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 37:
				case 38:
					if (ACHIEVE_TABLEBAGCOUNT >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 39:
					if (ACHIEVE_MOUSELOWSCORE <= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 40:
					if (ACHIEVE_GOLDSTONECOUNT >= CanvasAchieve.ACHIEVES[index]) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 41:
					if (ACHIEVE_GOLDEMPTY) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;

				case 42:
					if (ACHIEVE_TABLEBADMAX >= 10) {
						ACHIEVES |= 1L << index;
						v.addElement(new Integer(index));
					}
					break;
				}
			}
		}

		// Copies the newly unlocked indices out of the Vector into a plain int array.
		int[] res = new int[v.size()];
		for (i = 0; i <= res.length - 1; i++) {
			res[i] = ((Integer) v.elementAt(i)).intValue();
		}

		// Field order here must match the indices loadGame reads from row 1.
		String[] records = new String[18];
		records[0] = String.valueOf(ACHIEVES);
		records[1] = Utils.joinString(ACHIEVE_TOOLUSECOUNT, ",");
		records[2] = String.valueOf(ACHIEVE_5FLYCOUNT);
		records[3] = String.valueOf(ACHIEVE_CHALLENGECOUNT);
		records[4] = Utils.joinString(ACHIEVE_AMUSECOUNT, ",");
		records[5] = String.valueOf(ACHIEVE_MOUSEHIGHSCORE);
		records[6] = String.valueOf(ACHIEVE_MOUSELOWSCORE);
		records[7] = String.valueOf(ACHIEVE_GOLDHIGHSCORE);
		records[8] = String.valueOf(ACHIEVE_GOLDSTONECOUNT);
		records[9] = ACHIEVE_GOLDEMPTY ? "1" : "0";
		records[10] = String.valueOf(ACHIEVE_TABLEBADCOUNT);
		records[11] = String.valueOf(ACHIEVE_TABLEBADMAX);
		records[12] = String.valueOf(ACHIEVE_TABLEBAGCOUNT);
		records[13] = String.valueOf(ACHIEVE_CHALLENGEMINTIME);
		records[14] = String.valueOf(ACHIEVE_CHALLENGEMINAVGTIME);
		records[15] = String.valueOf(ACHIEVE_STORYCOMPLETED);
		records[16] = String.valueOf(ACHIEVE_ALLCOMPLETED);
		records[17] = String.valueOf(ACHIEVE_BRAINHIGHSCORE);
		Utils.recordsSave(records, "ZCLFT", 2);

		return res;
	}

	/**
	 * Field order must match the indices loadGame reads from row 0; writes slot 1.
	 */
	public void saveGame() {
		String[] records = new String[16];
		records[0] = String.valueOf(GAME_STORYSTAGEOPENED);
		records[1] = GAME_CHALLENGEOPENED ? "1" : "0";
		records[2] = String.valueOf(GAME_ALLSTAGEOPENED);
		records[3] = String.valueOf(GAME_PICOPENED);
		records[4] = String.valueOf(GAME_EFFECTOPENED);
		records[5] = Utils.joinString(GAME_ALLSTAGECENT, ",");
		records[6] = Utils.joinString(GAME_ALLSTAGETIME, ",");
		records[7] = String.valueOf(GAME_DIFFICULTY);
		records[8] = String.valueOf(GAME_READ);
		records[9] = String.valueOf(GAME_STORYPLAYED);

		records[10] = String.valueOf(AMUSE_AMUSEOPENED);

		records[11] = Utils.joinString(TOOL_TOOLCOUNT, ",");
		records[12] = Utils.joinString(SCORE_BRAINVALUE, ",");
		records[13] = Utils.joinString(SCORE_LASTBRAINVALUE, ",");
		// Keeps only the newest 50 entries by dropping from the front, so a history of 53 loses
		// its first three before being joined.
		while (SCORE_BRAINHISTORY.size() > 50) {
			SCORE_BRAINHISTORY.removeElementAt(0);
		}
		records[14] = Utils.joinString(SCORE_BRAINHISTORY, ",");
		records[15] = String.valueOf(SCORE_HIGHSCORE);
		Utils.recordsSave(records, "ZCLFT", 1);
	}

	/**
	 * Pairs with keyUnLock; while locked, run() skips screen input but still updates the screen.
	 */
	public void keyLock() {
		m_keyLock = true;
	}

	public void keyUnLock() {
		m_keyLock = false;
	}

	public boolean isKeyLock() {
		return m_keyLock;
	}

	/**
	 * Platform callback when the canvas is hidden: stops music, notes whether it was playing,
	 * enters the notify state and tells the screen. run() restores all three on the next press or
	 * tap.
	 */
	public void hideNotify() {
		if (m_soundThread != null) {
			// The player is stopped and released here but the reference is kept; run() releases it
			// again and drops it before creating a new one.
			m_isSoundOpen = true;
			m_soundThread.stop();
			m_soundThread.deallocate();
		} else {
			m_isSoundOpen = false;
		}

		m_status = STATUS_NOTIFY;
		if (m_canvas != null)
			m_canvas.notifyHide();
	}

}
