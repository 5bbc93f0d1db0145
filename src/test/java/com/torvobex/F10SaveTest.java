package com.torvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.brinonix.Host;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class F10SaveTest {
	/** F10: the first start makes record store "TCY2" (records 1..7); the lessons seen in play are saved in record 1, and the game's load path reads them back. */
	@Test
	public void progressSavedAndLoaded() throws Exception {
		Host host = Play.toMainMenu();
		Play.toLevelSelect(host);
		Play.play(host, 0);
		int lessons = Play.num("rmsLessonSave");
		assertTrue(lessons != 0);
		RecordStore rs = RecordStore.openRecordStore(Run.gameID, false);
		assertEquals("TCY2", Run.gameID);
		assertTrue(rs.getRecord(7).length > 0);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
		assertEquals(GameLogic.rmsCurGate, in.readInt());
		assertEquals(GameLogic.rmsCurScene, in.readInt());
		assertEquals(lessons, in.readInt());
		rs.closeRecordStore();
		assertEquals(lessons, CommonTools.recordsLoad()[0][2]);
		// what the next start does: loadRecord fills the progress from the store
		Play.set("rmsLessonSave", 0);
		Method load = GameLogic.class.getDeclaredMethod("loadRecord");
		load.setAccessible(true);
		load.invoke(GameLogic.gLogic);
		assertEquals(lessons, Play.num("rmsLessonSave"));
	}
}
