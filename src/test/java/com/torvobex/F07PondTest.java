package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import android.view.MotionEvent;

import com.brinonix.Host;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F07PondTest {
	/** F7: winning gate 2 gives its pond fish (three clowns, saved in record 5); the pond keeps them, a hungry one is fed by a touch, and feeding now and then gives a time-pause prop (count saved). */
	@Test
	public void pondFishKeptFedAndGiveProps() {
		Host host = Play.toGate2();
		// grow through the three levels: growth as eating has nearly built it, then one more fish each time
		int[][][] need = (int[][][]) Play.get(null, "GROW_UP_NUM");
		for (int level = 1; level <= 3; level++) {
			int lv = level;
			assertTrue(Play.until(host, 8000, () -> GameLogic.curPlayerLevel == lv
					&& !Play.flag("isLevelChangeStart") && Play.smaller() != null));
			GameLogic.curGrowUpValue = need[0][1][level - 1];
			assertTrue(Play.meet(host, Play.smaller(), 3000, () -> GameLogic.curGrowUpValue != need[0][1][lv - 1]));
		}
		assertTrue(Play.until(host, 3000, () -> GameLogic.isGameFinished));
		assertEquals(GameLogic.FINISH_WIN, Play.num("curFinishType"));
		// the gate's pond fish: slot 1 holds fish type 10, saved in record 5, with the notice shown
		int[] open = (int[]) Play.get(null, "rmsPoundFishOpen");
		assertTrue(Play.until(host, 1000, () -> open[1] == 10));
		assertTrue(Play.until(host, 1000, () -> CommonTools.recordsLoad()[4][1] == 10));
		assertTrue(GameLogic.isNeedToDrawGetPoundFish);
		// the notice closes on a tap inside it; the finish screen then takes the back button
		DialogAchieve notice = (DialogAchieve) Play.get(null, "achieve");
		for (int k = 0; k < 10 && notice.isRun; k++) {
			host.tap(440, 240, 600);
		}
		assertFalse(notice.isRun);
		assertFalse(GameLogic.isNeedToDrawGetPoundFish);
		assertTrue(Play.until(host, 5000, () -> Play.num("curFinishCounter") >= 250));
		// back to the level select (the next gate's lock breaks open), the chapter menu, and its pond button
		host.tap(780, 460, 300);
		assertTrue(Play.until(host, 3000, () -> GameLogic.curStatus == 3 && Play.num("curMenuType") == 2));
		assertTrue(Play.until(host, 5000, () -> !Play.flag("isNeedToBreakLock")));
		host.tap(780, 460, 300);
		assertTrue(Play.until(host, 3000, () -> Play.num("curMenuType") == 1));
		Play.pick(host, 240, 150);
		assertTrue(Play.until(host, 3000, () -> GameLogic.curStatus == 2));
		Fish[] pond = (Fish[]) Play.get(GameLogic.gLogic, "poundFish");
		for (int i = 0; i < 3; i++) {
			assertNotNull(pond[i]);
			assertEquals(10, pond[i].curFishType);
		}
		assertNull(pond[3]);
		// a fish gets hungry once its slot's food time has passed (here: as that wait leaves the counter)
		boolean[] hungry = (boolean[]) Play.get(GameLogic.gLogic, "isPoundFishNeedFedding");
		int props = GameLogic.rmsPropNumber[0];
		for (int k = 0; k < 60 && GameLogic.rmsPropNumber[0] == props; k++) {
			GameLogic.poundTimeCounter[0] = 200;
			assertTrue(Play.until(host, 1000, () -> hungry[0]));
			Fish f = pond[0];
			int x = GameLogic.curStartDrawPosX + f.curPosX + f.ani.body.x + f.ani.body.width / 2;
			int y = GameLogic.curStartDrawPosY + f.curPosY + f.ani.body.y + f.ani.body.height / 2;
			host.touch(MotionEvent.ACTION_DOWN, x, y);
			Play.until(host, 500, () -> !hungry[0]);
			host.touch(MotionEvent.ACTION_UP, x, y);
			assertFalse(hungry[0]);
			assertTrue(GameLogic.poundTimeCounter[0] < 20);
			host.run(50);
		}
		assertEquals(props + 1, GameLogic.rmsPropNumber[0]);
		assertEquals(props + 1, CommonTools.recordsLoad()[3][0]);
		assertTrue(((boolean[]) Play.get(GameLogic.gLogic, "isNeedToDrawPoundAddProp"))[0]);
	}
}
