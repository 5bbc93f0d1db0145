/*
 * Reads an asset through KDevice.getResourceAsStream and checks that files.save and files.load
 * keep a value under key "1" in data.txt in the app's files directory, with a second save
 * replacing the first.
 */
package com.brinonix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellerio.Device.KDevice;
import com.mellerio.Device.files;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class H7AssetsFilesTest {

	/** H7: assets come through KDevice.getResourceAsStream (missing ones as null); files.save/load keep a key in data.txt. */
	@Test
	public void assetsAndSavedKeys() throws Exception {
		Host host = Host.start();

		InputStream in = KDevice.getResourceAsStream("/HKN.png");
		assertNotNull(in);
		byte[] head = new byte[8];
		// The single read must return all eight bytes at once.
		assertEquals(8, in.read(head));
		in.close();
		// Compares them with the fixed eight-byte header expected at the start of the image.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
		// A missing asset yields null rather than an exception.
		assertNull(KDevice.getResourceAsStream("/no/such.png"));

		files f = new files();
		// On a fresh files directory, key "1" has no value yet.
		assertNull(f.load(host.activity, "1"));
		f.save(host.activity, "1", "abc-123");
		assertTrue(new File(host.activity.getFilesDir(), "data.txt").isFile());
		assertEquals("abc-123", f.load(host.activity, "1"));
		// Saving again under the same key replaces the value, so load returns only the latest one.
		f.save(host.activity, "1", "def");
		assertEquals("def", f.load(host.activity, "1"));
		assertFalse(Arrays.asList(host.activity.fileList()).isEmpty());
	}
}
