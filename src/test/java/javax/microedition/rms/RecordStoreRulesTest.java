package javax.microedition.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.brinonix.AppRunner;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RecordStoreRulesTest {

	/** B8: a fresh store numbers records from 1, takes empty records, throws for a missing id, replaces on setRecord, keeps data across close/open. */
	@Test
	public void recordNumbering() throws Exception {
		MIDlet.DEFAULT_ACTIVITY = Robolectric.buildActivity(Activity.class).setup().get();
		RecordStore.setApplicationName("com.torvobex.Run");

		for (int round = 0; round < 2; round++) {
			// as the games start over: delete (may be missing), then open a fresh store
			try {
				RecordStore.deleteRecordStore("TCY2");
			} catch (RecordStoreException e) {
				assertEquals(0, round);
			}
			RecordStore rs = RecordStore.openRecordStore("TCY2", true);
			assertEquals(1, rs.addRecord(null, 0, 0));
			assertEquals(2, rs.addRecord(new byte[] {9, 1, 2, 3}, 1, 3));
			assertNull(rs.getRecord(1));
			assertArrayEquals(new byte[] {1, 2, 3}, rs.getRecord(2));
			try {
				rs.getRecord(3);
				fail("missing record read");
			} catch (RecordStoreException expected) {
			}
			rs.setRecord(1, new byte[] {7, 8}, 0, 2);
			rs.setRecord(2, new byte[] {5}, 0, 1);
			rs.closeRecordStore();

			rs = RecordStore.openRecordStore("TCY2", false);
			assertArrayEquals(new byte[] {7, 8}, rs.getRecord(1));
			assertArrayEquals(new byte[] {5}, rs.getRecord(2));
			assertEquals(3, rs.addRecord(new byte[] {4}, 0, 1));
			rs.closeRecordStore();
		}
	}
}
