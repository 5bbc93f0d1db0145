package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.brinonix.Host;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F05FinalActTest {
	/** F5: the last boss gate (8th gate of scene 3): four strikes on the deviate boss's weak spot empty its blood and start the final act, which ends the game (all over) and gives the last pond fish. */
	@Test
	public void lastBossAndFinalAct() {
		Host host = Play.toScene3(7);
		assertEquals(2, GameLogic.rmsCurSceneTemp);
		Fish boss = F05BossTest.first(Fish.TYPE_6_DEVIATE);
		assertNotNull(boss);
		assertEquals(4, GameLogic.curBossMaxBlood);
		for (int left = 3; left >= 0; left--) {
			int l = left;
			boolean hit = F05BossTest.strike(host, boss, 12000, () -> GameLogic.curBossBloodRemain <= l);
			assertTrue("blood " + GameLogic.curBossBloodRemain + " shown " + boss.isShowWeakness + " invincible " + GameLogic.isInvincibleOn, hit);
		}
		// the final act
		assertTrue(Play.until(host, 5000, () -> GameLogic.curStatus == 5 && Play.num("curFishActIndex") == 11));
		assertTrue(Play.until(host, 1000, () -> GameLogic.isGameAllOver)); // set just after the status
		int[] open = (int[]) Play.get(null, "rmsPoundFishOpen");
		assertTrue(Play.until(host, 1000, () -> open[10] == 19));
	}
}
