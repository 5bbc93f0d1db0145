package hakuna.cn.j2me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class SpotRulesTest {
	@Before
	public void activity() {
		// record stores and assets live with an activity; a plain one, the game is not started
		MIDlet.DEFAULT_ACTIVITY = Robolectric.setupActivity(Activity.class);
	}

	/** Configs.getInfos: a count, '#', then fields each closed by backslash-n; a field not so closed stays null. */
	@Test
	public void configTextSplitsIntoFields() {
		assertArrayEquals(new String[] { "a", "", "b,c" }, Configs.getInfos("3#a\\n\\nb,c\\n"));
		assertArrayEquals("only count fields are read", new String[] { "x" }, Configs.getInfos("1#x\\ny\\n"));
		assertArrayEquals(new String[] { "a", null, "c" }, Configs.getInfos("3#a\\nb\\tc\\n"));
	}

	/** The shipped config: menus with the shop, and a fee text that does not claim the items are free. */
	@Test
	public void shippedConfigGivesMenusAndShop() {
		Configs.init();
		assertTrue(Configs.menuIds.startsWith("01,0101,010101"));
		assertEquals(36, Utils.splitString(Configs.menuIds, ",").length);
		assertTrue("02 in the game menu opens the shop", Configs.hasGameMenuShop);
		assertTrue(Configs.about, Configs.about.length() > 0 && !Configs.about.toLowerCase().contains("free"));
		assertTrue(Configs.buyClew, !Configs.buyClew.toLowerCase().contains("free"));
	}

	/** Utils' record methods: a fresh store reads as empty strings, saved strings read back in order, a missing store reads as null. */
	@Test
	public void recordStoreRoundTrip() {
		assertNull("no store yet", Utils.recordsLoad());
		Utils.recordsInit(4);
		String[][] fresh = Utils.recordsLoad();
		assertEquals(4, fresh.length);
		assertArrayEquals(new String[] { "", "" }, fresh[3]);
		Utils.recordsSave(new String[] { "7", "0,99,99", "" }, Run.gameID, 2);
		Utils.recordsSave(new String[] { "128" }, Run.gameID, 3);
		String[][] back = Utils.recordsLoad();
		assertArrayEquals(new String[] { "7", "0,99,99", "" }, back[1]);
		assertArrayEquals(new String[] { "128" }, back[2]);
		assertArrayEquals(new String[] { "", "" }, back[0]);
	}

	/** Utils.splitString and joinString, which carry every list in the save. */
	@Test
	public void listsSplitAndJoin() {
		assertArrayEquals(new String[] { "0", "99", "" }, Utils.splitString("0,99,", ","));
		assertArrayEquals(new String[] { "" }, Utils.splitString("", ","));
		assertEquals("0,99,7", Utils.joinString(new int[] { 0, 99, 7 }, ","));
		java.util.Vector<Integer> v = new java.util.Vector<Integer>();
		assertEquals("", Utils.joinString(v, ","));
		v.addElement(100);
		v.addElement(5);
		assertEquals("100,5", Utils.joinString(v, ","));
	}
}
