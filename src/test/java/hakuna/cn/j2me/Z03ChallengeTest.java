/*
 * Plays the challenge from a save with difficulty 1 reached and pictures 0..3 opened, finding one
 * difference per picture. It then taps from the finished status through the score screen and
 * checks the high score, a new brain history entry and more tickets in tool slot 5. Last, it
 * returns to the challenge screen.
 */
package hakuna.cn.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z03ChallengeTest {
	/** Z3: challenge at the reached difficulty (one find per picture), then its score screen, high score and tool reward. */
	@Test
	public void challengeAtDifficultyEndsOnScoreScreen() {
		Host host = Host.start();
		Spot.progress(gc -> {
			gc.LOLI_OPENED = -1L;
			// Every achievement bit is set, so nothing is left to earn and no achievement screen
			// comes between the end and the score.
			gc.ACHIEVES = -1L; // nothing left to earn, so no achievement dialog
			gc.GAME_DIFFICULTY = 1; // reached by story stage 0
			// 0xF sets bits 0..3, so every picture index drawn must be below 4.
			gc.GAME_PICOPENED = 0xF; // its pictures
			gc.GAME_CHALLENGEOPENED = true;
		});
		int tickets = GameCanvas.instance.TOOL_TOOLCOUNT[5];
		CanvasMenu menu = Spot.toMenu(host);
		Spot.tapUntil(host, 240, 700, () -> Spot.menuKey(menu).equals("0101")); // start
		Spot.tapUntil(host, 450, 400, () -> Spot.menuKey(menu).equals("0102")); // right: challenge
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != menu);
		CanvasChallenge brain = Spot.screen(host, CanvasChallenge.class, 8000);
		Spot.tapUntil(host, 50, 750, () -> Spot.canvas() != brain); // start the challenge
		CanvasGame game = Spot.screen(host, CanvasGame.class, 8000);
		ZhaoChaStage stage = (ZhaoChaStage) Spot.get(game, "m_gameStage");
		assertEquals(ZhaoCha.GAMETYPE2, stage.GameType);
		assertEquals("difficulty 1 gives 4 pictures", 4, stage.PicCount);
		for (int pic = 0; pic < 4; pic++) {
			final int p = pic;
			// Waits on both the index and the running clock, since a finished picture stays in run
			// status, paused, after the index has moved on.
			boolean inPlay = Spot.until(host, 8000, () -> Spot.getInt(game, "m_gamePicIndex") == p && Spot.inPlay(game));
			assertTrue("picture " + p + " in play, status " + Spot.status(game) + " picture " + Spot.getInt(game, "m_gamePicIndex"), inPlay);
			assertEquals("3 easy differences to choose from", 3, Spot.errs(game).length);
			assertTrue("pictures come from the opened ones", stage.PicIndex[pic] < 4);
			Spot.find(host, game, 0); // one find is enough
		}
		boolean ended = Spot.until(host, 8000, () -> Spot.status(game) == 6);
		assertTrue("the challenge ends, status " + Spot.status(game), ended);
		// Status 8, the score screen, follows the finished status 6.
		Spot.tapUntil(host, 240, 400, () -> Spot.status(game) == 8);
		Spot.tapUntil(host, 240, 400, () -> Spot.getInt(game, "m_scoreDisIndex") == 4); // skip the rolling
		int total = Spot.getInt(game, "m_scoreTotal");
		assertTrue("4 finds score at least 400: " + total, total >= 400);
		assertTrue(Spot.until(host, 2000, () -> GameCanvas.instance.SCORE_HIGHSCORE == total));
		assertEquals("a new brain value in the history", 2, GameCanvas.instance.SCORE_BRAINHISTORY.size());
		assertTrue("tickets rewarded", GameCanvas.instance.TOOL_TOOLCOUNT[5] > tickets);
		// The button at (400,750) leaves the score screen for the challenge screen.
		Spot.tapUntil(host, 400, 750, () -> Spot.canvas() != game);
		Spot.screen(host, CanvasChallenge.class, 8000);
	}
}
