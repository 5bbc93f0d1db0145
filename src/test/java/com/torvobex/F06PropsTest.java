package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.brinonix.Host;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F06PropsTest {
	/** A prop of the type that is out in the water (not parked), waiting up to 6 s for it. */
	private static Fish prop(Host host, int type) {
		Fish[] found = new Fish[1];
		Play.until(host, 6000, () -> {
			for (Fish f : GameLogic.fish) {
				if (f.curFishType == type && f.isDrawFish && (Boolean) Play.get(f, "isSwitcherCollidedWithOn")) {
					found[0] = f;
					return true;
				}
			}
			return false;
		});
		assertNotNull("prop " + type, found[0]);
		return found[0];
	}

	/** F6: in play the speed-up, shield and oil-drum props are taken on touch and start their effects; the time-pause and grow-up buttons each spend one prop (count saved) and start theirs. */
	@Test
	public void propsInPlay() {
		Host host = Play.toScene3(4);
		assertEquals(2, GameLogic.rmsCurSceneTemp);
		// speed up
		assertTrue(Play.meet(host, prop(host, Fish.TYPE_PROP_SPEEDUP), 3000, () -> GameLogic.speedAdd != 0));
		assertEquals(5, GameLogic.speedAdd);
		assertTrue(GameLogic.isDrawSpeedUpAni);
		// protection
		assertFalse(GameLogic.isBeenProtected);
		assertTrue(Play.meet(host, prop(host, Fish.TYPE_PROP_PROTECT), 3000, () -> GameLogic.isBeenProtected));
		// the boost wears off, then the oil drum slows the player
		assertTrue(Play.until(host, 6000, () -> GameLogic.speedAdd == 0));
		assertFalse(GameLogic.isDrawSpeedUpAni);
		assertTrue(Play.meet(host, prop(host, Fish.TYPE_PROP_OIE), 3000, () -> GameLogic.speedAdd != 0));
		assertEquals(-5, GameLogic.speedAdd);
		// grow up: the button right of the prop bar
		int grow = GameLogic.rmsPropNumber[3];
		assertEquals(0, GameLogic.rmsPropNumber[1]);
		host.tap(650, 460, 200);
		assertEquals(grow - 1, GameLogic.rmsPropNumber[3]);
		assertEquals(1, GameLogic.rmsPropNumber[1]);
		assertEquals(grow - 1, CommonTools.recordsLoad()[3][3]);
		// time pause: the prop icon in the bottom bar
		int pause = GameLogic.rmsPropNumber[0];
		int[] at = Play.pauseButton();
		assertFalse(GameLogic.isPropTimePauseUsed);
		host.tap(at[0], at[1], 200);
		assertEquals(pause - 1, GameLogic.rmsPropNumber[0]);
		assertTrue(GameLogic.isPropTimePauseUsed);
		assertEquals(pause - 1, CommonTools.recordsLoad()[3][0]);
		for (Fish f : GameLogic.fish) {
			assertEquals(f.fishClassification >= 1, f.isDizzy);
		}
	}
}
