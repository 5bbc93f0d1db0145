package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.brinonix.Host;
import com.mellerio.Device.Class91;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F11PurchaseTest {
	/** F11: a gate past the trial (gate 7 of scene 1) asks for activation; confirming goes to the 91 stand-in, which answers unpaid: the window shows the failure, nothing is granted, the gate stays closed. */
	@Test
	public void activationAnswersUnpaid() {
		Host host = Play.toMainMenu();
		GameLogic.rmsCurGate = 6; // progress as a save with gate 7 open holds it
		Play.toLevelSelect(host);
		int lives = GameLogic.rmsPropNumber[2];
		Play.pick(host, 280 + 85 * 2, 240 + 85);
		assertEquals(6, Play.num("curSelectLevelGateTemp"));
		assertTrue(Play.flag("isAskReg"));
		int x = Play.num("buyImgX"), y = Play.num("buyImgY"), h = Play.num("buyImgH");
		host.tap(x + 60, y + h - 30, 300);
		assertEquals(Class91.jihuoByte, Class91.state);
		assertTrue(Play.until(host, 3000, () -> Play.num("isBuySucess") == 2));
		assertEquals(2, Play.num("showBuyIndex"));
		assertTrue(GameLogic.rmsPropNumber[4] != 1);
		assertEquals(lives, GameLogic.rmsPropNumber[2]);
		assertEquals(3, GameLogic.curStatus);
		// No closes the window; the gate still asks again, no level starts
		int w = Play.num("buyImgW");
		host.tap(x + w - 60, y + h - 30, 300);
		assertFalse(Play.flag("isAskReg"));
		Play.pick(host, 280 + 85 * 2, 240 + 85);
		assertTrue(Play.flag("isAskReg"));
		assertEquals(3, GameLogic.curStatus);
	}
}
