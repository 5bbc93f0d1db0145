package javax.microedition.lcdui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brinonix.AppRunner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GraphicsRulesTest {

	private static final int WHITE = 0xffffffff;
	private static final int RED = 0xffff0000;

	private static Image blank(int w, int h) {
		Image img = Image.createImage(w, h);
		Graphics g = img.getGraphics();
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		return img;
	}

	private static Image solid(int w, int h, int argb) {
		int[] px = new int[w * h];
		Arrays.fill(px, argb);
		return Image.createRGBImage(px, w, h, true);
	}

	/** {left, top, right, bottom} (exclusive) of the pixels that are not white, or null. */
	private static int[] box(Image img) {
		int w = img.getWidth(), h = img.getHeight();
		int[] px = new int[w * h];
		img.getRGB(px, 0, w, 0, 0, w, h);
		int l = w, t = h, r = -1, b = -1;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (px[y * w + x] != WHITE) {
					l = Math.min(l, x);
					t = Math.min(t, y);
					r = Math.max(r, x + 1);
					b = Math.max(b, y + 1);
				}
			}
		}
		return r < 0 ? null : new int[] {l, t, r, b};
	}

	private static int[] pixels(Image img, int x, int y, int w, int h) {
		int[] px = new int[w * h];
		img.getRGB(px, 0, w, x, y, w, h);
		return px;
	}

	/** B1: every anchor value the games pass places an image, a transformed region and text per their bit convention. */
	@Test
	public void anchorsFollowTheGamesConvention() {
		// anchor, left, top of a 10x6 image drawn at (50,50)
		int[][] cases = {
				{96, 45, 47}, {80, 45, 50}, {66, 45, 44}, {6, 50, 44}, {10, 40, 44},
				{36, 50, 47}, {40, 40, 47}, {20, 50, 50}, {24, 40, 50}, {0, 50, 50},
				{0x40, 45, 50}, {0x20, 50, 47}, {0x02, 50, 44}, {0x08, 40, 50}, {0x04, 50, 50}, {0x10, 50, 50}};
		Image red = solid(10, 6, RED);
		for (int[] c : cases) {
			Image img = blank(100, 100);
			img.getGraphics().drawImage(red, 50, 50, c[0]);
			assertArrayEquals("drawImage anchor " + c[0], new int[] {c[1], c[2], c[1] + 10, c[2] + 6}, box(img));
		}

		// drawRegion: the anchor applies to the region as drawn, w/h swapped by a quarter turn
		Image img = blank(100, 100);
		img.getGraphics().drawRegion(red, 0, 0, 10, 6, 5, 50, 50, 96);
		assertArrayEquals(new int[] {47, 45, 53, 55}, box(img));
		img = blank(100, 100);
		img.getGraphics().drawRegion(red, 0, 0, 10, 6, 2, 50, 50, 10);
		assertArrayEquals(new int[] {40, 44, 50, 50}, box(img));

		// drawString: 80 hcenter-top, 6 bottom-left, 10 bottom-right, 0 top-left
		int[][] text = {{80, 0, 1}, {6, 1, 0}, {10, -1, 0}, {0, 1, 1}};
		for (int[] c : text) {
			img = blank(200, 100);
			Graphics g = img.getGraphics();
			g.setColor(0);
			g.drawString("我我", 100, 50, c[0]);
			int[] b = box(img);
			if (c[1] == 0) {
				assertEquals("drawString anchor " + c[0], 200, b[0] + b[2], 4);
			} else if (c[1] > 0) {
				assertEquals("drawString anchor " + c[0] + " left", true, b[0] >= 100 && b[0] < 104);
			} else {
				assertEquals("drawString anchor " + c[0] + " right", true, b[2] <= 100 && b[2] > 96);
			}
			if (c[2] > 0) {
				assertEquals("drawString anchor " + c[0] + " top", true, b[1] >= 50 && b[3] > 60);
			} else {
				assertEquals("drawString anchor " + c[0] + " bottom", true, b[3] <= 50 && b[1] < 40);
			}
		}
	}

	/** B2: drawRegion's eight transforms (4..7 swap w/h), from an offset source region, within the clip. */
	@Test
	public void drawRegionTransformsAndClip() {
		final int A = 0xff000001, B = 0xff000002, C = 0xff000003, D = 0xff000004, E = 0xff000005, F = 0xff000006;
		final int X = 0xff00ff00;
		// a 5x4 image with the region A B C / D E F at (1,1), framed in X
		int[] src = {
				X, X, X, X, X,
				X, A, B, C, X,
				X, D, E, F, X,
				X, X, X, X, X};
		Image img = Image.createRGBImage(src, 5, 4, true);
		int[][] want = {
				{A, B, C, D, E, F}, // 0 none
				{D, E, F, A, B, C}, // 1 mirror rot180
				{C, B, A, F, E, D}, // 2 mirror
				{F, E, D, C, B, A}, // 3 rot180
				{A, D, B, E, C, F}, // 4 mirror rot270
				{D, A, E, B, F, C}, // 5 rot90
				{C, F, B, E, A, D}, // 6 rot270
				{F, C, E, B, D, A}}; // 7 mirror rot90
		for (int t = 0; t < 8; t++) {
			Image dst = blank(20, 20);
			dst.getGraphics().drawRegion(img, 1, 1, 3, 2, t, 10, 10, 20);
			boolean swap = t >= 4;
			int w = swap ? 2 : 3, h = swap ? 3 : 2;
			assertArrayEquals("transform " + t, want[t], pixels(dst, 10, 10, w, h));
			assertArrayEquals("transform " + t, new int[] {10, 10, 10 + w, 10 + h}, box(dst));
		}

		Image dst = blank(20, 20);
		Graphics g = dst.getGraphics();
		g.setClip(11, 10, 1, 2);
		g.drawRegion(img, 1, 1, 3, 2, 0, 10, 10, 20);
		assertArrayEquals(new int[] {11, 10, 12, 12}, box(dst));
		assertArrayEquals(new int[] {B, E}, pixels(dst, 11, 10, 1, 2));
	}

	/** B3: setClip/clipRect are exact, read back through getClip*, restore a saved clip and bound drawing. */
	@Test
	public void clipIsExact() {
		Image img = blank(100, 100);
		Graphics g = img.getGraphics();
		assertArrayEquals(new int[] {0, 0, 100, 100}, clip(g));

		g.setClip(10, 20, 30, 40);
		assertArrayEquals(new int[] {10, 20, 30, 40}, clip(g));
		int[] saved = clip(g);
		g.clipRect(25, 0, 100, 35);
		assertArrayEquals(new int[] {25, 20, 15, 15}, clip(g));
		g.setColor(RED);
		g.fillRect(0, 0, 100, 100);
		assertArrayEquals(new int[] {25, 20, 40, 35}, box(img));

		g.setClip(saved[0], saved[1], saved[2], saved[3]);
		assertArrayEquals(saved, clip(g));
		g.clipRect(60, 70, 5, 5);
		assertEquals(0, g.getClipWidth() * g.getClipHeight());
		g.fillRect(0, 0, 100, 100);
		assertArrayEquals(new int[] {25, 20, 40, 35}, box(img));

		// the clip can be set larger again (torvobex resets it to the whole screen)
		g.setClip(0, 0, 100, 100);
		g.fillRect(90, 90, 10, 10);
		assertArrayEquals(new int[] {25, 20, 100, 100}, box(img));
	}

	private static int[] clip(Graphics g) {
		return new int[] {g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()};
	}
}
