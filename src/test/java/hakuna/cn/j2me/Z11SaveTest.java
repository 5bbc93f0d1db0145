package hakuna.cn.j2me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonix.Host;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Z11SaveTest {
	/** Z11: progress, achievements, guides seen and purchase counters are written to "ZCLFT" and loadGame reads them back. */
	@Test
	public void progressSavedInRecordStoreAndLoadedAgain() throws Exception {
		Host host = Host.start();
		CanvasMenu menu = Spot.toMenu(host);
		// the first start wrote the defaults: 4 records
		String[] game = record(1);
		assertEquals(16, game.length);
		assertEquals("story stage 0 open", "1", game[0]);
		assertEquals("tools", "0,99,99,99,99,99,0", game[11]);
		assertEquals("no achievement yet", "0", record(2)[0]);
		assertEquals(18, record(2).length);
		assertArrayEquals("nothing bought", new String[] { "0", "0", "0" }, record(4));

		// a guide seen in play is saved at once
		host.tap(240, 700, 300); // start: the first-game guide
		assertTrue(Spot.until(host, 20000, () -> {
			if ((GameCanvas.instance.LOLI_OPENED >> 7 & 1L) == 1L)
				return true;
			host.tap(240, 400, 200);
			return false;
		}));
		assertEquals(String.valueOf(1L << 7), record(3)[0]);
		assertEquals("0101", Spot.menuKey(menu));

		// progress made through the game's own save, then loaded back into a wiped state
		GameCanvas gc = GameCanvas.instance;
		gc.GAME_STORYSTAGEOPENED = 3;
		gc.GAME_ALLSTAGECENT[1] = 50;
		gc.SCORE_BRAINHISTORY.addElement(Integer.valueOf(120));
		gc.saveGame();
		gc.ACHIEVE_CHALLENGECOUNT = 1;
		int[] earned = gc.saveAchieve();
		assertArrayEquals("one challenge earns achievement 14", new int[] { 14 }, earned);
		gc.BUY_GIFT_COUNT = 2;
		gc.saveSMS();
		assertEquals("3", record(1)[0]);
		assertEquals("0,50,0,0,0,0,0", record(1)[5]);
		assertEquals("100,120", record(1)[14]);
		assertEquals(String.valueOf(1L << 14), record(2)[0]);
		assertEquals("2", record(4)[2]);

		gc.GAME_STORYSTAGEOPENED = 0;
		gc.LOLI_OPENED = 0;
		gc.ACHIEVES = 0;
		gc.BUY_GIFT_COUNT = 0;
		gc.loadGame();
		assertEquals(3, gc.GAME_STORYSTAGEOPENED);
		assertEquals(50, gc.GAME_ALLSTAGECENT[1]);
		assertEquals(2, gc.SCORE_BRAINHISTORY.size());
		assertEquals(1L << 14, gc.ACHIEVES);
		assertEquals(1, gc.ACHIEVE_CHALLENGECOUNT);
		assertEquals(1L << 7, gc.LOLI_OPENED);
		assertEquals(2, gc.BUY_GIFT_COUNT);
	}

	/** The strings the game wrote into record id of "ZCLFT". */
	private static String[] record(int id) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(Run.gameID, false);
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(id)));
			List<String> out = new ArrayList<String>();
			while (in.available() > 0)
				out.add(in.readUTF());
			return out.toArray(new String[0]);
		} finally {
			rs.closeRecordStore();
		}
	}
}
