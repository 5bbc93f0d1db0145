package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import android.view.MotionEvent;

import com.brinonix.Host;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F04PlayTest {
	private static Fish find(boolean smaller) {
		for (Fish f : GameLogic.fish) {
			boolean small = f.fishClassification <= GameLogic.curPlayerLevel;
			if (f.isDrawFish && f.curFishType < 20 && small == smaller && f.fishClassification > 0) {
				return f;
			}
		}
		return null;
	}

	/** F4: the touch pad steers the player; eating a smaller fish scores and grows; a bigger fish eats the player, the last life is lost and the lose screen shows. */
	@Test
	public void playALevel() {
		Host host = Play.toMainMenu();
		GameLogic.rmsCurGate = 1; // progress as a save with gate 2 open holds it
		Play.toLevelSelect(host);
		Play.play(host, 1);
		assertTrue(Play.until(host, 5000, () -> !GameLogic.isNewLifeSwimDown()));
		// steer: press and drag right, then left
		int x0 = GameLogic.curPlayerX;
		host.touch(MotionEvent.ACTION_DOWN, 400, 240);
		host.run(50);
		host.touch(MotionEvent.ACTION_MOVE, 500, 240);
		host.run(600);
		int x1 = GameLogic.curPlayerX;
		assertTrue(x1 > x0 + 30);
		host.touch(MotionEvent.ACTION_MOVE, 300, 240);
		host.run(600);
		assertTrue(GameLogic.curPlayerX < x1 - 30);
		host.touch(MotionEvent.ACTION_UP, 300, 240);
		assertTrue(Play.until(host, 8000, () -> !GameLogic.isInvincibleOn));
		// an electric shock (as a lightning fish gives it) lasts 50 ticks, not one
		GameLogic.isBeenElectrified = true;
		host.run(400);
		assertTrue(GameLogic.isBeenElectrified);
		assertTrue(Play.until(host, 8000, () -> !GameLogic.isBeenElectrified));
		// eat a smaller fish
		int score = Play.num("curPlayerScore");
		Play.until(host, 5000, () -> find(true) != null);
		Fish small = find(true);
		assertNotNull(small);
		assertTrue(Play.meet(host, small, 3000, () -> Play.num("curPlayerScore") > score));
		assertTrue(GameLogic.curGrowUpValue > 0);
		// a bigger fish eats the player on its last life: the lose screen
		assertTrue(Play.until(host, 8000, () -> !GameLogic.isInvincibleOn && find(false) != null));
		GameLogic.rmsPropNumber[2] = 1;
		Fish big = find(false);
		assertTrue(Play.meet(host, big, 3000, () -> GameLogic.isGameFinished));
		assertEquals(0, GameLogic.rmsPropNumber[2]);
		assertEquals(GameLogic.FINISH_LOSE, Play.num("curFinishType"));
	}
}
