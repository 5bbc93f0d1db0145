package hakuna.cn.j2me;

import com.brinonix.Host;

import android.view.MotionEvent;

import com.torvobex.CrdFileData4;
import com.torvobex.Rectangle;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Test support for the spot game: reads private state, waits for the game's threads and taps
 * through the opening screens the way a player does.
 */
final class Spot {
	private Spot() {
	}

	/** A field of o (declared on its class or a superclass), whatever its access. */
	static Object get(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// try the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name + " on " + o.getClass());
	}

	static int getInt(Object o, String name) {
		return ((Number) get(o, name)).intValue();
	}

	/** The screen the game shows now (null while the loader builds the next one). */
	static XCanvas canvas() {
		return (XCanvas) get(GameCanvas.instance, "m_canvas");
	}

	/** Runs the app until cond holds or ms pass; returns whether it holds. */
	static boolean until(Host host, long ms, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			host.run(50);
		}
		return true;
	}

	/** Runs the app until the shown screen is of class c (fails after ms). */
	static <T extends XCanvas> T screen(Host host, Class<T> c, long ms) {
		if (!until(host, ms, () -> c.isInstance(canvas())))
			throw new AssertionError("expected " + c.getSimpleName() + " but the screen is " + canvas());
		return c.cast(canvas());
	}

	/** The menu item the cursor is on. */
	static String menuKey(CanvasMenu menu) {
		return (String) ((Tree) get(menu, "m_menuCur")).node.key;
	}

	/** From the start: waits out the logo, answers "no" to sound and waits for the main menu. */
	static CanvasMenu toMenu(Host host) {
		CanvasLogo logo = screen(host, CanvasLogo.class, 5000);
		until(host, 6000, () -> getInt(logo, "m_index") == 1);
		tapUntil(host, 440, 760, () -> canvas() != logo);
		return screen(host, CanvasMenu.class, 8000);
	}

	static void set(Object o, String name, Object value) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(o, value);
				return;
			} catch (NoSuchFieldException e) {
				// try the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name + " on " + o.getClass());
	}

	/**
	 * Gives the game a saved progress: changes the loaded state, writes it with the game's own
	 * save methods into "ZCLFT" and loads it back with loadGame, as a start with that save does.
	 */
	static void progress(Consumer<GameCanvas> change) {
		GameCanvas gc = GameCanvas.instance;
		change.accept(gc);
		gc.saveGame();
		gc.saveAchieve();
		gc.saveLoli();
		gc.saveSMS();
		gc.loadGame();
	}

	/** The status of the game screen (CanvasGame.STATUS_*). */
	static int status(CanvasGame game) {
		return getInt(game, "m_status");
	}

	/**
	 * Whether a picture is in play: the run status with its clock going. A finished picture keeps the
	 * run status, paused, for a moment after nextPic has already moved the index on.
	 */
	static boolean inPlay(CanvasGame game) {
		return status(game) == 3 && (Boolean) get(game, "m_gameIsRun");
	}

	/** From a picture's description: holds the screen until the text is out, then taps on to play. */
	static void descToRun(Host host, CanvasGame game) {
		if (!until(host, 8000, () -> status(game) == 1))
			throw new AssertionError("no description, status " + status(game));
		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		until(host, 15000, () -> get(game, "m_imgBuffered2") == null || getInt(game, "m_descDisColIndex")
				== ((javax.microedition.lcdui.Image) get(game, "m_imgBuffered2")).getWidth());
		host.touch(MotionEvent.ACTION_UP, 240, 400);
		host.run(150);
		tapUntil(host, 240, 400, () -> status(game) != 1);
		if (!until(host, 8000, () -> status(game) == 3))
			throw new AssertionError("picture not in play, status " + status(game));
	}

	/** descToRun for a first play, where a guide may open as the picture comes into play. */
	static void descToRunOrGuide(Host host, CanvasGame game) {
		if (!until(host, 8000, () -> status(game) == 1))
			throw new AssertionError("no description, status " + status(game));
		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		until(host, 15000, () -> getInt(game, "m_descDisColIndex")
				== ((javax.microedition.lcdui.Image) get(game, "m_imgBuffered2")).getWidth());
		host.touch(MotionEvent.ACTION_UP, 240, 400);
		host.run(150);
		tapUntil(host, 240, 400, () -> status(game) != 1);
	}

	/** Centre of difference k of the picture in play, on the second panel (stacked layout). */
	static int[] spot(CanvasGame game, int k) {
		CrdFileData4 cfd = (CrdFileData4) get(game, "m_cfd");
		Rectangle r = cfd.tileRects[0][k];
		return new int[] { 40 + cfd.frameData[0].rectDX[k] + r.width / 2, 356 + cfd.frameData[0].rectDY[k] + r.height / 2 };
	}

	/** The differences (indices into the picture's rects) the picture in play asks for. */
	static int[] errs(CanvasGame game) {
		ZhaoChaStage st = (ZhaoChaStage) get(game, "m_gameStage");
		return st.ErrIndex[getInt(game, "m_gamePicIndex")];
	}

	/** Taps difference i of the picture in play and waits until the game marks it found. */
	static void find(Host host, CanvasGame game, int i) {
		until(host, 3000, () -> !GameCanvas.instance.isKeyLock());
		int[] p = spot(game, errs(game)[i]);
		host.tap(p[0], p[1], 50);
		if (!until(host, 2000, () -> ((boolean[]) get(game, "m_gameErrFinded"))[i]))
			throw new AssertionError("difference " + i + " not found at " + p[0] + "," + p[1]);
	}

	/** A point of the second panel that lies clear of every difference of the picture in play. */
	static int[] miss(CanvasGame game) {
		CrdFileData4 cfd = (CrdFileData4) get(game, "m_cfd");
		for (int y = 10; y < 200; y += 7) {
			next: for (int x = 10; x < 395; x += 7) {
				for (int k = 0; k < cfd.tileRects[0].length; k++) {
					Rectangle r = cfd.tileRects[0][k];
					int dx = x - cfd.frameData[0].rectDX[k], dy = y - cfd.frameData[0].rectDY[k];
					if (dx >= -5 && dy >= -5 && dx <= r.width + 5 && dy <= r.height + 5)
						continue next;
				}
				return new int[] { 40 + x, 356 + y };
			}
		}
		throw new AssertionError("no free spot");
	}

	/**
	 * Taps (x,y) (touch down and straight up) until cond holds, at most 4 times. The game clears the frame's press after its
	 * logic ran, so a press landing between the two is dropped, as a too-quick tap on a phone.
	 */
	static void tapUntil(Host host, int x, int y, BooleanSupplier cond) {
		for (int i = 0; i < 4; i++) {
			host.touch(MotionEvent.ACTION_DOWN, x, y);
			host.touch(MotionEvent.ACTION_UP, x, y);
			if (until(host, 1200, cond))
				return;
		}
		throw new AssertionError("tap at " + x + "," + y + " had no effect");
	}

	/** From the main menu: start, the amusement list and the cursor on its row (0 turntable, 1 whack-a-mouse, 2 falling gold). */
	static void toAmuse(Host host, CanvasMenu menu, int row) {
		tapUntil(host, 240, 700, () -> menuKey(menu).equals("0101"));
		for (String key : new String[] { "0102", "0103", "0104" })
			tapUntil(host, 450, 400, () -> menuKey(menu).equals(key));
		tapUntil(host, 50, 750, () -> menuKey(menu).equals("010401"));
		host.tap(300, new int[] { 220, 300, 360 }[row], 50);
		if (!menuKey(menu).equals("01040" + (row + 1)))
			throw new AssertionError("amusement row " + row + " not chosen: " + menuKey(menu));
	}

	/**
	 * An amusement (row as in toAmuse) is locked, a press giving the hint and keeping the menu, until
	 * the progress that finishing its story stage leaves is saved; then a press opens it.
	 */
	static <T extends XCanvas> T openAmusement(Host host, int row, Consumer<GameCanvas> stageFinished, Class<T> c) {
		CanvasMenu menu = toMenu(host);
		toAmuse(host, menu, row);
		tapUntil(host, 50, 750, () -> lockedHint(menu));
		host.run(300);
		if (canvas() != menu)
			throw new AssertionError("a locked amusement left the menu");
		progress(stageFinished);
		tapUntil(host, 50, 750, () -> canvas() != menu);
		return screen(host, c, 8000);
	}

	/** Whether the menu shows its "locked" hint (type 0) after a press on a closed entry. */
	static boolean lockedHint(CanvasMenu menu) {
		return getInt(menu, "m_disHintIndex") < 6 && getInt(menu, "m_disHintType") == 0;
	}

	/** From the start: the main menu, story, stage 1, until its first picture is in play. */
	static CanvasGame story(Host host) {
		CanvasMenu menu = toMenu(host);
		tapUntil(host, 240, 700, () -> menuKey(menu).equals("0101"));
		tapUntil(host, 50, 750, () -> menuKey(menu).equals("010101"));
		tapUntil(host, 50, 750, () -> canvas() != menu);
		CanvasGame game = screen(host, CanvasGame.class, 8000);
		descToRun(host, game);
		return game;
	}
}
