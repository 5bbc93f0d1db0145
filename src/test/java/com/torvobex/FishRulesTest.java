/*
 * Feeds CrdFileData4 a hand-built stream of big-endian shorts and checks each parsed field. A
 * second case checks that null input leaves the counts at zero and the arrays null.
 */
package com.torvobex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(com.brinonix.AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FishRulesTest {
	/**
	 * DataOutputStream writes each value as two big-endian bytes, so a negative such as -4 comes
	 * out in two's complement.
	 */
	private static byte[] shorts(int... v) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		for (int s : v) {
			out.writeShort(s);
		}
		return b.toByteArray();
	}

	/** Rule: CrdFileData4 reads sheets' rects, frames (parts, body, attack), actions and the foot; null data leaves it empty. */
	@Test
	public void crdParsing() throws IOException {
		// Layout traced by the checks: a rect is x, y, width, height, so 16, 0, 8, -4 is
		// tileRects[0][1]. A frame part is image id, rect id, draw type, dx, dy, so the parts are
		// 0, 1, 0, -8, -16 and 0, 0, 2, 3, 4. An action is its frame count followed by that many
		// frame ids.
		byte[] data = shorts(
				1, // one sheet
				2, 0, 0, 16, 16, 16, 0, 8, -4, // two rects
				1, // one frame
				2, 0, 1, 0, -8, -16, 0, 0, 2, 3, 4, // two parts
				-5, -6, 10, 12, // body
				1, -2, 3, 4, // attack
				2, // two actions
				1, 0, // one frame
				3, 0, 0, 0, // three frames
				24, 9); // foot
		CrdFileData4 c = new CrdFileData4(data);
		assertEquals(1, c.tileMax);
		assertArrayEquals(new short[] { 2 }, c.rectMax);
		Rectangle r = c.tileRects[0][1];
		assertEquals(16, r.x);
		assertEquals(0, r.y);
		assertEquals(8, r.width);
		assertEquals(-4, r.height);
		assertEquals(1, c.frameMax);
		FrameData f = c.frameData[0];
		assertEquals(2, f.rectNum);
		assertArrayEquals(new short[] { 0, 0 }, f.imgID);
		assertArrayEquals(new short[] { 1, 0 }, f.rectID);
		assertArrayEquals(new short[] { 0, 2 }, f.drawType);
		assertArrayEquals(new short[] { -8, 3 }, f.rectDX);
		assertArrayEquals(new short[] { -16, 4 }, f.rectDY);
		assertEquals(-5, f.bodyRect.x);
		assertEquals(-6, f.bodyRect.y);
		assertEquals(10, f.bodyRect.width);
		assertEquals(12, f.bodyRect.height);
		assertEquals(1, f.atkRect.x);
		assertEquals(-2, f.atkRect.y);
		assertEquals(3, f.atkRect.width);
		assertEquals(4, f.atkRect.height);
		assertEquals(2, c.actMax);
		assertArrayEquals(new short[] { 0 }, c.actData[0].frameID);
		assertEquals(3, c.actData[1].frameNum);
		assertEquals(24, c.footw);
		assertEquals(9, c.footh);

		// Null input builds an object with zero counts and null frame and action arrays; no
		// exception is thrown.
		CrdFileData4 empty = new CrdFileData4(null);
		assertEquals(0, empty.tileMax);
		assertEquals(0, empty.frameMax);
		assertEquals(0, empty.actMax);
		assertNull(empty.frameData);
		assertNull(empty.actData);
	}
}
