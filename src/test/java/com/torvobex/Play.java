package com.torvobex;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import com.brinonix.Host;
import com.nd.commplatform.PaidPlatform;

/** Shared steps for the fish game's job tests: waiting on the game's state and reading its fields. */
final class Play {
	private Play() {
	}

	/** Runs the app until cond holds or ms pass; returns whether it held. */
	static boolean until(Host host, long ms, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			host.run(50);
		}
		return true;
	}

	/** A field of obj (or of GameLogic, for its statics, when obj is null) by name. */
	static Object get(Object obj, String name) {
		try {
			for (Class<?> c = obj == null ? GameLogic.class : obj.getClass(); ; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(obj);
				} catch (NoSuchFieldException e) {
					if (c.getSuperclass() == null) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static int num(String name) {
		return ((Number) get(GameLogic.gLogic, name)).intValue();
	}

	static boolean flag(String name) {
		return (Boolean) get(GameLogic.gLogic, name);
	}

	/** Sets a GameLogic field, the way the game's own code would have. */
	static void set(String name, Object value) {
		try {
			Field f = GameLogic.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(GameLogic.gLogic, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** True once the main menu is up: loader done, status menu, menu type 0. */
	static boolean onMainMenu() {
		return GameLogic.gLogic != null && GameCanvas.curLoader != null && !GameCanvas.curLoader.isRun
				&& GameLogic.curStatus == 3 && num("curMenuType") == 0;
	}

	/** Starts the app and runs it to the main menu. */
	static Host toMainMenu() {
		Host host = Host.start();
		if (!until(host, 15000, Play::onMainMenu)) {
			throw new AssertionError("main menu not reached");
		}
		host.run(200);
		return host;
	}

	/** Two taps on the same spot: the first selects, the second confirms. */
	static void pick(Host host, int x, int y) {
		host.tap(x, y, 150);
		host.tap(x, y, 300);
	}

	static int pixel(Host host, int x, int y) {
		return host.shot().getPixel(x, y) & 0xffffff;
	}

	/** From the main menu, through the chapter menu to the level select (its lock animation done). */
	static void toLevelSelect(Host host) {
		host.tap(400, 320, 300);
		if (!until(host, 3000, () -> num("curMenuType") == 1)) {
			throw new AssertionError("chapter menu not reached");
		}
		pick(host, 440, 260);
		if (!until(host, 3000, () -> num("curMenuType") == 2)) {
			throw new AssertionError("level select not reached");
		}
		host.run(500);
		until(host, 3000, () -> !flag("isNeedToBreakLock"));
	}

	/**
	 * On scene 1's level select, activates the game as a paying player does: with the 91 stand-in set to
	 * paid, picks gate 7 (past the trial), confirms the activation window, waits for the game to grant
	 * it (its notifySMS(1) also saves it), then closes the window with No.
	 */
	static void activate(Host host) {
		PaidPlatform.install();
		pick(host, 280 + 85 * 2, 240 + 85);
		if (!flag("isAskReg")) {
			throw new AssertionError("no activation asked");
		}
		int x = num("buyImgX"), y = num("buyImgY"), w = num("buyImgW"), h = num("buyImgH");
		host.tap(x + 60, y + h - 30, 300);
		if (!until(host, 3000, () -> num("showBuyIndex") == 1 && GameLogic.rmsPropNumber[4] == 1)) {
			throw new AssertionError("activation not granted " + num("isBuySucess"));
		}
		host.tap(x + w - 60, y + h - 30, 300);
	}

	/** Picks gate (0..7) on the level select, skips its opening act and taps through any lessons until play runs. */
	static void play(Host host, int gate) {
		pick(host, 280 + 85 * (gate % 4), 240 + 85 * (gate / 4));
		if (!until(host, 5000, () -> GameLogic.curStatus != 3)) {
			throw new AssertionError("level not started " + num("curSelectLevelGateTemp") + " " + flag("isGateLockedTipShow"));
		}
		host.tap(760, 450, 500);
		for (int k = 0; k < 30 && GameLogic.curStatus != 1; k++) {
			host.tap(400, 240, 400);
		}
		if (GameLogic.curStatus != 1) {
			throw new AssertionError("play not reached");
		}
	}

	/** Like play, for any gate: skips the opening act only when one runs (a gate without one would take the tap as its shop button). */
	static void start(Host host, int gate) {
		pick(host, 280 + 85 * (gate % 4), 240 + 85 * (gate / 4));
		if (!until(host, 5000, () -> GameLogic.curStatus != 3)) {
			throw new AssertionError("level not started " + num("curSelectLevelGateTemp"));
		}
		until(host, 5000, () -> !GameCanvas.curLoader.isRun);
		if (GameLogic.curStatus == 5) {
			host.tap(760, 450, 500);
		}
		for (int k = 0; k < 30 && GameLogic.curStatus != 1; k++) {
			host.tap(400, 240, 400);
		}
		if (GameLogic.curStatus != 1) {
			throw new AssertionError("play not reached");
		}
	}

	/** Runs play until its fade-in and the player's swim-in are over. */
	private static void inPlay(Host host) {
		if (!until(host, 5000, () -> !flag("isGamingFadeInOn") && !GameLogic.isNewLifeSwimDown())) {
			throw new AssertionError("play not faded in");
		}
	}

	/** Starts the app with gate 2 of scene 1 open (as a save holds it) and plays that gate until its fade-in and the player's swim-in are over. */
	static Host toGate2() {
		Host host = toMainMenu();
		GameLogic.rmsCurGate = 1;
		toLevelSelect(host);
		start(host, 1);
		inPlay(host);
		return host;
	}

	/** Starts the app with scene 3 reached up to gate (0..7, as a save holds it), activates the game, turns the level select to scene 3 and plays that gate until its fade-in and the player's swim-in are over. */
	static Host toScene3(int gate) {
		Host host = toMainMenu();
		GameLogic.rmsCurScene = 2;
		GameLogic.rmsCurGate = (byte) gate;
		toLevelSelect(host);
		activate(host);
		host.tap(140, 280, 500); // scene 1 -> scene 3
		if (num("curSceneID") != 2) {
			throw new AssertionError("scene 3 not shown");
		}
		start(host, gate);
		inPlay(host);
		return host;
	}

	/** A drawn ordinary fish (types 6..19) the player may eat at its level, or null. */
	static Fish smaller() {
		for (Fish f : GameLogic.fish) {
			if (f.isDrawFish && f.curFishType > 5 && f.curFishType < 20 && f.fishClassification > 0
					&& f.fishClassification <= GameLogic.curPlayerLevel) {
				return f;
			}
		}
		return null;
	}

	/** Centre of the time-pause prop icon in play's bottom bar, laid out as drawUIRelatedStuff lays it out. */
	static int[] pauseButton() {
		int lenLife = ("" + GameLogic.rmsPropNumber[2]).length();
		int allW = num("IMG_LIFE_W") + 2 + num("IMG_TIME_W") * lenLife + 2 + num("PROGRESS_BAR_W") + 2 + num("IMG_PROP_W") + 2
				+ num("IMG_SCORE_H") * (("" + GameLogic.rmsPropNumber[0]).length() + 1);
		int x = (Run.screenWidth - allW) / 2 + num("IMG_LIFE_W") + 2 + num("IMG_TIME_W") * lenLife + 2 + num("PROGRESS_BAR_W") + 3
				+ num("IMG_PROP_W") / 2;
		int y = Run.screenHeight - ((int[][]) get(GameLogic.gLogic, "POS_DRAW_UI"))[6][1] - num("IMG_PROP_H") / 2 + num("curDownUIOffset");
		return new int[] { x, y };
	}

	/** Keeps fish f on the player's spot (the world position the game's props use) until cond holds or ms pass. */
	static boolean meet(Host host, Fish f, long ms, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			f.curPosX = GameLogic.curPlayerX - GameLogic.curStartDrawPosX;
			f.curPosY = GameLogic.curPlayerY - GameLogic.curStartDrawPosY;
			host.run(30);
		}
		return true;
	}
}
