/*
 * Checks, through reflection, that the main menu trim removes the given ids from the id array and
 * the link array alike, so the two stay paired index by index.
 */
package com.torvobex;

import static org.junit.Assert.assertArrayEquals;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FishMenuRulesTest {
	/**
	 * Calls the private trim method by name on the live game object; the cast to Object passes the
	 * array as the single argument instead of spreading it as varargs.
	 */
	private static void trim(String method, byte... ids) throws Exception {
		Method m = GameLogic.class.getDeclaredMethod(method, byte[].class);
		m.setAccessible(true);
		m.invoke(GameLogic.gLogic, (Object) ids);
	}

	/** Rule: the main menu trim keeps each kept id's link beside it (the constructor's trim and a further one). */
	@Test
	public void menuTrimKeepsLinksWithIds() throws Exception {
		Play.toMainMenu();
		assertArrayEquals(new byte[] { 0, 3, 5, 6, 10 }, (byte[]) Play.get(GameLogic.gLogic, "MAINMENU_INDEX"));
		assertArrayEquals(new byte[] { 0, 3, 5, 6, 10 }, (byte[]) Play.get(GameLogic.gLogic, "MAINMENU_LINK"));
		trim("removeElementsFromMainMenuArray", (byte) 3, (byte) 6);
		assertArrayEquals(new byte[] { 0, 5, 10 }, (byte[]) Play.get(GameLogic.gLogic, "MAINMENU_INDEX"));
		assertArrayEquals(new byte[] { 0, 5, 10 }, (byte[]) Play.get(GameLogic.gLogic, "MAINMENU_LINK"));
	}
}
