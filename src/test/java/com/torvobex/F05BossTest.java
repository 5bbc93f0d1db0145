package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import android.view.MotionEvent;

import com.brinonix.Host;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F05BossTest {
	static Fish first(int type) {
		for (Fish f : GameLogic.fish) {
			if (f.curFishType == type && f.isDrawFish) {
				return f;
			}
		}
		return null;
	}

	/** Puts fish f in the screen corner farthest from the player, out of its reach. */
	static void park(Fish f) {
		f.curPosX = (GameLogic.curPlayerX < Run.screenWidth / 2 ? Run.screenWidth - 40 : 40) - GameLogic.curStartDrawPosX;
		f.curPosY = (GameLogic.curPlayerY < Run.screenHeight / 2 ? Run.screenHeight - 40 : 40) - GameLogic.curStartDrawPosY;
	}

	/** Parks the boss while its weak spot is hidden (on the player it would eat it once its invincibility ends); once the spot shows, turns the player the boss's way (a drag on the touch pad) and keeps the boss so that the spot, behind its mouth, lies on the player's attack box; the strike lands once the player is vulnerable. Until cond holds or ms pass. */
	static boolean strike(Host host, Fish boss, long ms, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			if (!boss.isShowWeakness) {
				park(boss);
			} else if (boss.isDirLeft != GameLogic.isPlayerFaceLeftSide) {
				// turn the player the boss's way with a short drag on the touch pad
				host.touch(MotionEvent.ACTION_DOWN, 400, 240);
				host.run(50);
				host.touch(MotionEvent.ACTION_MOVE, boss.isDirLeft ? 300 : 500, 240);
				host.run(200);
				host.touch(MotionEvent.ACTION_UP, boss.isDirLeft ? 300 : 500, 240);
			} else {
				byte[] w = ((byte[][][]) Play.get(boss, "WEAKNESS"))[boss.curFishType - Fish.TYPE_6_POMFRET][(Byte) Play.get(boss, "curWeaknessIndex")];
				Rectangle a = GameLogic.aniPlayer.curFd.atkRect;
				boss.curPosX = GameLogic.curPlayerX + a.x + a.width / 2 - GameLogic.curStartDrawPosX - (boss.isDirLeft ? 1 : -1) * w[0];
				boss.curPosY = GameLogic.curPlayerY + a.y + a.height / 2 - GameLogic.curStartDrawPosY - w[1];
			}
			host.run(30);
		}
		return true;
	}

	/** Keeps fish prey (if any) on the player's spot and the boss and the other mid pomfrets parked, until cond holds or ms pass: fleeing a strike, the boss may leave by the edge next to the player and come straight back to eat it as its invincibility ends, mid pomfrets eat the player while small ones remain, and two on the player in one frame would both be eaten. */
	static boolean alone(Host host, Fish boss, Fish prey, long ms, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			park(boss);
			for (Fish f : GameLogic.fish) {
				if (f.curFishType == Fish.TYPE_6_POMFRET_MID && f.isDrawFish && f != prey) {
					park(f);
				}
			}
			if (prey != null) {
				prey.curPosX = GameLogic.curPlayerX - GameLogic.curStartDrawPosX;
				prey.curPosY = GameLogic.curPlayerY - GameLogic.curStartDrawPosY;
			}
			host.run(30);
		}
		return true;
	}

	/** F5: the boss gate (the 8th gate of scene 1, open once the game is activated) starts with its act and lesson, then the pomfret boss: eating the small and then the mid pomfrets opens its two weak spots, two strikes empty its blood bar, the ending act plays and the gate is recorded as passed. */
	@Test
	public void bossGate() {
		Host host = Play.toMainMenu();
		GameLogic.rmsCurGate = 7; // progress as a save with the last gate reached holds it
		Play.toLevelSelect(host);
		Play.activate(host);
		Play.play(host, 7);
		assertTrue(Play.until(host, 3000, () -> !Play.flag("isGamingFadeInOn")));
		host.run(200);
		assertEquals(7, GameLogic.curSelectLevelGateTemp);
		Fish boss = first(Fish.TYPE_6_POMFRET);
		assertNotNull(boss);
		assertEquals(2, GameLogic.curBossMaxBlood);
		assertEquals(2, GameLogic.curBossBloodRemain);
		assertTrue(Play.flag("isBossResLoad"));
		// small pomfrets first (the mid ones eat the player meanwhile); the last one opens the first weak spot
		assertTrue(!boss.isShowWeakness);
		for (int n = 3; n > 0; n--) {
			int left = n - 1;
			assertTrue(alone(host, boss, first(Fish.TYPE_6_POMFRET_SMALL), 3000, () -> GameLogic.curSmallPomfretNum == left));
		}
		assertTrue(Play.until(host, 1000, () -> boss.isShowWeakness)); // the game thread sets it just after the count
		assertTrue(strike(host, boss, 10000, () -> GameLogic.curBossBloodRemain == 1));
		// then the mid pomfrets; the last one opens the second weak spot
		for (int n = 3; n > 0; n--) {
			int left = n - 1;
			Fish mid = first(Fish.TYPE_6_POMFRET_MID);
			assertTrue(alone(host, boss, null, 5000, () -> !GameLogic.isInvincibleOn));
			assertTrue(alone(host, boss, mid, 3000, () -> GameLogic.curMidPomfretNum == left));
		}
		assertTrue(strike(host, boss, 10000, () -> GameLogic.curBossBloodRemain == 0));
		assertTrue(Play.until(host, 1000, () -> GameLogic.rmsIsGate1Passed == 1)); // set just after the blood
		// the ending act (act 3) plays, then the win is scored and the game goes back to the level select
		assertTrue(Play.until(host, 15000, () -> GameLogic.curStatus == 3 && Play.num("curMenuType") == 2));
		assertEquals(3, Play.num("curFishActIndex"));
		assertTrue(((byte[][]) Play.get(null, "rmsSceneGateStar"))[0][7] > 0);
		assertEquals(GameLogic.FINISH_WIN, Play.num("curFinishType"));
	}
}
