import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Placeholder assets of the spot-the-difference game (hakuna.cn.j2me): the images under
 * /480_800 and /logo, the .crd animations, the 27 difference pictures with their .crd, the
 * DotFont files, the packed config logo_128_2.io and a silent main.mid. Sizes and actions follow
 * shared/notes/assets-spot.md. Every image is one solid block; frames, states and things differ by
 * shade or colour. A word only on a button (naming what a tap on it does) and on a title or label
 * that the game draws nothing on; each is sized from where the code draws it and what it draws
 * beside it.
 * Run: javac -d /tmp/ag src/main/assetgen/*.java
 *      java -Djava.awt.headless=true -cp /tmp/ag SpotAssets src/main/assets
 */
public class SpotAssets {
	static final String R = "480_800/";
	static final int[] NONE = { 0, 0, 0, 0 };

	public static void main(String[] args) throws Exception {
		Gen.root = new File(args.length > 0 ? args[0] : "src/main/assets");
		images();
		animations();
		pictures();
		for (String f : new String[] { "fontMenu", "fontAchieve", "fontLoli" }) {
			dotFont(R + f + ".df");
		}
		config();
		Gen.silentMidi(R + "main.mid");
	}

	/**
	 * Plain images: name, width, height, colour, word (null for none). Sizes from the code:
	 * tableErrCount (at 253,11) ends before its count at x=415; tableShop (bottom-right at
	 * 475,796, and at 179,284 in the mini games) names no tap (the corner tap is the wand, the
	 * shop is in the game menu) and lies under the shortened toolRect of the fourth slot
	 * (380,720), clear of the wand and its count; scoreSum (at 120,440) ends before the total's
	 * digits at x=260; word1 (at 150) ends before the stage number at x=212; challengeBrain
	 * (centred at 240,60) lies between its two stars (120..160, 320..360) and above the first
	 * value digits (from y=88); the gameMenu items are 70 wide because the shop menu draws them
	 * centred at x=120 with the left pointer from x=70 (the main list centres them at 240).
	 */
	static final Object[][] IMAGES = {
			{ "table", 480, 800, 0x8FA8C0, null }, { "table2", 480, 800, 0xC8B48C, null },
			{ "mainBG", 480, 800, 0x7EC0EA, null }, { "challengeBG", 480, 800, 0x8CCB8C, null },
			{ "achieveBG", 480, 800, 0xD8B4D8, null }, { "splitterH", 480, 10, 0x606060, null },
			{ "tableClock", 80, 48, 0x305070, "Time" }, { "tableErrCount", 150, 48, 0x305070, "Left" },
			{ "tableMenu", 150, 60, 0x2060B0, "Menu" }, { "tableShop", 150, 12, 0xB06020, null },
			{ "toolRect", 100, 56, 0x506070, null }, { "anyKey", 270, 40, 0xF0F0F0, "Any key" },
			{ "flyBar", 120, 20, 0x404040, null }, { "flyBall", 20, 20, 0xFF4040, null },
			{ "scoreTitle", 206, 60, 0x603080, "Score" }, { "scoreItem1", 200, 50, 0x305080, "Avg time" },
			{ "scoreItem2", 200, 50, 0x305080, "Combo" }, { "scoreItem3", 200, 50, 0x305080, "Found" },
			{ "scoreItem4", 200, 50, 0x305080, "Hit rate" }, { "scoreSum", 130, 60, 0x802040, "Total" },
			{ "button1", 150, 60, 0x208040, "OK" }, { "button2", 150, 60, 0x208040, "Start" },
			{ "button3", 150, 60, 0xA03030, "Back" }, { "achievePoint", 40, 40, 0xFF8000, null },
			{ "achieveComplete", 120, 50, 0x20A020, "Done" }, { "word1", 60, 50, 0x504020, "No." },
			{ "word2", 90, 50, 0x504020, "Stage" }, { "menuNew", 60, 30, 0xFF2020, "New" },
			{ "hint", 360, 200, 0xF8F0D0, null }, { "hintWord", 300, 60, 0x803030, "Locked" },
			{ "hintWord2", 300, 60, 0x803030, "No ticket" }, { "menuPointer2", 40, 40, 0xFF8000, null },
			{ "challengeStar", 40, 40, 0xFFE040, null }, { "challengeBrain", 150, 50, 0x603080, "Brain" },
			{ "coordinatePoint", 12, 12, 0xFF2020, null }, { "challengePoint", 40, 40, 0xFF8000, null },
			{ "isexit", 300, 120, 0xA03030, "Exit?" }, { "gameMenuBack", 70, 50, 0x2060B0, "Back" },
			{ "gameMenuSound", 70, 50, 0x2060B0, "Sound" }, { "gameMenuHelp", 70, 50, 0x2060B0, "Help" },
			{ "gameMenuAbout", 70, 50, 0x2060B0, "About" }, { "gameMenuExit", 70, 50, 0x2060B0, "Exit" },
			{ "gameMenuBag", 70, 50, 0xB06020, "Buy" }, { "loli", 200, 300, 0xF0A0C0, null },
			{ "loliSay", 260, 150, 0xFFFFF0, null }, { "table1", 480, 100, 0xB06020, "Shop" },
			{ "table3", 100, 400, 0xA08060, null }, { "table4", 480, 100, 0xA08060, null },
			{ "bigGiftBack", 200, 200, 0xE04060, null }, { "menu6", 160, 60, 0x4060A0, "Six" },
			{ "menu6S", 160, 60, 0xFFC040, "Six" }, { "menu11", 200, 60, 0x4060A0, "Story" },
			{ "menu12", 200, 60, 0x4060A0, "Challenge" }, { "menu13", 200, 60, 0x4060A0, "All" },
			{ "menu14", 200, 60, 0x4060A0, "Read" }, { "menu15", 200, 60, 0x4060A0, "Amuse" },
			{ "menu16", 200, 60, 0x4060A0, "Achieve" },
			{ "smallGames/score", 120, 40, 0x305080, "Score" },
			{ "smallGames/fallingGold/santa", 100, 100, 0xD02020, null },
			{ "smallGames/fallingGold/back", 390, 424, 0x20305A, null },
			{ "smallGames/shrew/backGround", 400, 424, 0x5A8040, null },
			{ "smallGames/turnTable/0", 40, 40, 0x3050C0, null }, { "smallGames/turnTable/1", 40, 40, 0xE0E0F0, null },
			{ "smallGames/turnTable/rect0", 64, 64, 0x2040FF, null }, { "smallGames/turnTable/rect1", 64, 64, 0xFFE000, null },
			{ "smallGames/turnTable/cursor", 20, 20, 0xFF2020, null },
			{ "smallGames/turnTable/redLight0", 30, 30, 0xFF2020, null }, { "smallGames/turnTable/redLight1", 30, 30, 0x601010, null },
			{ "smallGames/turnTable/yellowLight0", 30, 30, 0xFFE020, null }, { "smallGames/turnTable/yellowLight1", 30, 30, 0x706010, null },
			{ "smallGames/turnTable/back0", 380, 36, 0x806040, null }, { "smallGames/turnTable/back1", 40, 330, 0x806040, null },
			{ "smallGames/turnTable/back2", 40, 330, 0x806040, null }, { "smallGames/turnTable/back3", 244, 36, 0x806040, null },
	};

	static void images() throws IOException {
		for (Object[] i : IMAGES) {
			Gen.png(R + i[0] + ".png", (Integer) i[1], (Integer) i[2], (Integer) i[3], (String) i[4]);
		}
		Gen.png("logo/HKN.png", 480, 800, 0x202840, "Logo");
		Gen.png("logo/sp.png", 240, 120, 0x402820, "Logo");
		// Top-level menu labels: normal and selected (S) in two colours.
		String[][] top = { { "1", "Start" }, { "2", "Sound" }, { "3", "Help" }, { "4", "About" }, { "5", "More" }, { "9", "Exit" } };
		for (String[] m : top) {
			Gen.png(R + "menu" + m[0] + ".png", 160, 60, 0x4060A0, m[1]);
			Gen.png(R + "menu" + m[0] + "S.png", 160, 60, 0xFFC040, m[1]);
		}
		// Amuse items 010401..03 (turntable, mouse, falling gold): open (3x) and locked (4x).
		String[] amuse = { "Wheel", "Mouse", "Gold" };
		for (int i = 0; i < 3; i++) {
			Gen.png(R + "menu3" + (i + 1) + ".png", 230, 60, 0x30A050, amuse[i]);
			Gen.png(R + "menu4" + (i + 1) + ".png", 230, 60, 0x808080, amuse[i]);
		}
		// Turntable centre, the spin button (tap zone 180..300 x 205..455), drawn at 180,205: the
		// block keeps 6 px clear at the top and left, where the prop cells end (x 186, y 211).
		sheet(R + "smallGames/turnTable/mid.png", new int[][] { { 120, 60, 0x603080 } }, new String[] { "Spin" }, 6);
		// Value labels at (60, 100+55i), before the value digits, which may start at x=179.
		for (int i = 1; i <= 5; i++) {
			Gen.png(R + "brain" + i + ".png", 118, 50, 0x503090, "Stat " + i);
		}
		// Strips cut into fixed cells.
		String[] d = digits(10);
		Gen.cells(R + "numXLarge.png", 30, 34, 14, 0x202020, cat(d, ":", "x", "+", "-"));
		Gen.cells(R + "numXXSmall.png", 10, 14, 10, 0x202020, d);
		Gen.cells(R + "numXXLarge.png", 49, 60, 8, 0xE07020, digits(8));
		Gen.cells(R + "numXXLargeGray.png", 49, 60, 8, 0x909090, digits(8));
		// Cells 0-3 are the faces of the tool buttons; cell 4, the ticket, is only shown beside text
		// and counts (score reward, amusement list), so it has no word.
		Gen.cells(R + "tools.png", 44, 50, 5, 0x8060A0, new String[] { "Swat", "Torch", "Clock", "Wand", null });
		Gen.cells(R + "toolHint.png", 7, 10, 10, 0xC0C0C0, null);
		scoreHint();
		// Props: the turntable draws a count digit and its cursor on each cell and the mouse's
		// hammer falls on them, so no words; each prop has its own colour.
		sheet(R + "smallGames/prop.png", new int[][] { { 64, 64, 0x3060C0 }, { 64, 64, 0xE07020 }, { 64, 64, 0x20A0A0 },
				{ 64, 64, 0x9040C0 }, { 64, 64, 0xE04080 }, { 64, 64, 0x30A030 } }, null, 4);
		// Gold, silver, brick.
		sheet(R + "smallGames/fallingGold/prop.png", new int[][] { { 64, 64, 0xE0B020 }, { 64, 64, 0xB0B0C0 }, { 64, 64, 0x904030 } }, null, 4);
		for (int i = 0; i < 3; i++) {
			strip(R + "smallGames/" + i + ".png", 64, 64, 0xE04060, 4, new String[2]);
		}
	}

	/**
	 * scoreHint, the reward label (236x50, two halves of 118). The challenge score draws it whole
	 * at x=45 and then the ticket, "x" and the count after its width (they end at x=385); the
	 * mini games' score list draws its left half at x=237, after the score digits (up to x=275)
	 * and before the gift at x=355. So one block from x=40 with the word in the left half, and
	 * the first 40 px left clear.
	 */
	static void scoreHint() throws IOException {
		BufferedImage img = new BufferedImage(236, 50, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		Color col = new Color(0x2080A0);
		g.setColor(col);
		g.fillRect(40, 0, 196, 50);
		Gen.word(g, "Bonus", 40, 0, 78, 50, col);
		g.dispose();
		ImageIO.write(img, "png", Gen.file(R + "scoreHint.png"));
	}

	/**
	 * A strip of n cells of cw x h; each cell holds a block inset by `inset` px (the border stays
	 * transparent), the shade stepping per cell, with its word.
	 */
	static int[][] strip(String path, int cw, int h, int rgb, int inset, String... words) throws IOException {
		int n = words.length;
		int[][] spec = new int[n][];
		for (int i = 0; i < n; i++) {
			spec[i] = new int[] { cw, h, Gen.shade(rgb, n == 1 ? 0 : i * 60 / (n - 1) - 30).getRGB() & 0xffffff };
		}
		return sheet(path, spec, words, inset);
	}

	/**
	 * A sheet of cells of any size laid left to right, each {w, h, rgb} with its word (null for
	 * none). Returns the cells' rects {x, y, w, h}.
	 */
	static int[][] sheet(String path, int[][] cells, String[] words, int inset) throws IOException {
		int w = 0, h = 0;
		for (int[] c : cells) {
			w += c[0];
			h = Math.max(h, c[1]);
		}
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		int[][] rects = new int[cells.length][];
		int x = 0;
		for (int i = 0; i < cells.length; i++) {
			int[] c = cells[i];
			Color col = new Color(c[2]);
			g.setColor(col);
			g.fillRect(x + inset, inset, c[0] - 2 * inset, c[1] - 2 * inset);
			if (words != null && i < words.length && words[i] != null) {
				Gen.word(g, words[i], x + inset, inset, c[0] - 2 * inset, c[1] - 2 * inset, col);
			}
			rects[i] = new int[] { x, 0, c[0], c[1] };
			x += c[0];
		}
		g.dispose();
		ImageIO.write(img, "png", Gen.file(path));
		return rects;
	}

	/**
	 * An animation whose sheet is one cell per frame, each centred on the anchor (or with its
	 * top-left at (dx, dy) when given). blank adds a last frame with no parts, at index cells.length.
	 * Returns the Crd so the caller adds the actions.
	 */
	static Gen.Crd anim(String name, int[][] cells, String[] words, boolean blank, int[] at) throws IOException {
		int[][] rects = sheet(R + name + ".png", cells, words, 0);
		Gen.Crd c = new Gen.Crd().sheet(rects);
		for (int i = 0; i < rects.length; i++) {
			int dx = at != null ? at[0] : -rects[i][2] / 2, dy = at != null ? at[1] : -rects[i][3] / 2;
			int[] box = { dx, dy, rects[i][2], rects[i][3] };
			c.frame(box, box, new int[] { 0, i, 0, dx, dy });
		}
		if (blank) {
			c.frame(NONE, NONE);
		}
		return c;
	}

	/** n cells of w x h, colour rgb stepping in shade per cell. */
	static int[][] same(int n, int w, int h, int rgb) {
		int[][] s = new int[n][];
		for (int i = 0; i < n; i++) {
			s[i] = new int[] { w, h, Gen.shade(rgb, n == 1 ? 0 : i * 60 / (n - 1) - 30).getRGB() & 0xffffff };
		}
		return s;
	}

	/**
	 * Parts of a rectangle outline w x h with its top-left at (x, y), cut from a solid sheet whose
	 * rect hr is a horizontal edge (w x t) and vr a vertical edge (t x h).
	 */
	static int[][] outline(int x, int y, int w, int h, int t, int hr, int vr) {
		return new int[][] { { 0, hr, 0, x, y }, { 0, hr, 0, x, y + h - t }, { 0, vr, 0, x, y }, { 0, vr, 0, x + w - t, y } };
	}

	/**
	 * An outline animation: a solid block sheet; frame k draws an outline of sizes[k] = {w, h},
	 * centred on the anchor or top-left at it (centred false). Rects 2k, 2k+1 are its edges.
	 */
	static Gen.Crd ring(String name, int rgb, int t, boolean centred, int[]... sizes) throws IOException {
		int mw = 0, mh = 0;
		for (int[] s : sizes) {
			mw = Math.max(mw, s[0]);
			mh = Math.max(mh, s[1]);
		}
		Gen.png(R + name + ".png", mw, mh, rgb, null);
		int[][] rects = new int[sizes.length * 2][];
		for (int k = 0; k < sizes.length; k++) {
			rects[2 * k] = new int[] { 0, 0, sizes[k][0], t };
			rects[2 * k + 1] = new int[] { 0, 0, t, sizes[k][1] };
		}
		Gen.Crd c = new Gen.Crd().sheet(rects);
		for (int k = 0; k < sizes.length; k++) {
			int w = sizes[k][0], h = sizes[k][1], x = centred ? -w / 2 : 0, y = centred ? -h / 2 : 0;
			int[] box = { x, y, w, h };
			c.frame(box, box, outline(x, y, w, h, t, 2 * k, 2 * k + 1));
		}
		return c;
	}

	static void animations() throws IOException {
		anim("loading", same(2, 60, 30, 0x40A040), null, false, null).act(0, 0, 1, 1).write(R + "loading.crd");
		// Boy on the START screen at (230,615), bottom-centred: a0..a6 still, a7 idle, a8 on move.
		Gen.Crd boy = anim("boy", new int[][] { { 110, 150, 0x3070C0 }, { 110, 150, 0x5090E0 }, { 110, 150, 0xE08020 } },
				null, false, new int[] { -55, -150 });
		for (int a = 0; a < 7; a++) {
			boy.act(0);
		}
		boy.act(0, 0, 0, 0, 1, 1, 1, 1).act(2, 2, 2, 2, 2, 2).write(R + "boy.crd");
		anim("cloud", new int[][] { { 260, 100, 0xF0F8FF }, { 260, 100, 0xD0E4F4 } }, null, false, null)
				.act(0).act(1).write(R + "cloud.crd");
		// achieveHint: a0 small then the box (shown: frameID[frameNum-2]), a1 closing. The box
		// holds the black name (bottom at y-46) and goal (from y-3, up to 3 lines of 26 px) that
		// DialogAchieve draws on it: 306x156 from (-153,-76). a2: the panel under the amusement
		// list's ticket line (text from 120,567, ticket icon 245..289, count from 280), centred at
		// its anchor (240,600).
		int[][] ah = sheet(R + "achieveHint.png", new int[][] { { 150, 42, 0xF0D060 }, { 306, 156, 0xF8E8A0 }, { 260, 80, 0xF0E0F0 } }, null, 0);
		int[][] ahAt = { { -75, -21 }, { -153, -76 }, { -130, -40 } };
		Gen.Crd hint = new Gen.Crd().sheet(ah);
		for (int i = 0; i < 3; i++) {
			int[] box = { ahAt[i][0], ahAt[i][1], ah[i][2], ah[i][3] };
			hint.frame(box, box, new int[] { 0, i, 0, ahAt[i][0], ahAt[i][1] });
		}
		hint.act(0, 0, 1, 1, 1).act(1, 0, 0).act(2).write(R + "achieveHint.crd");
		// redRect: flashing frame drawn from its top-left; a0/a1 large, a2/a3 small.
		ring("redRect", 0xFF2020, 4, false, new int[] { 90, 50 }, new int[] { 60, 30 }).act(0).act(0).act(1).act(1)
				.write(R + "redRect.crd");
		anim("point", same(1, 24, 24, 0xFF8000), null, false, null).act(0).write(R + "point.crd");
		anim("point2", same(1, 24, 24, 0x00A0FF), null, false, null).act(0).write(R + "point2.crd");
		// One-shots drawn every frame at the pointer end on a blank frame.
		anim("star", same(2, 48, 48, 0xFFD020), null, true, null).act(0, 0, 1, 1, 0, 0, 1, 1, 2)
				.write(R + "star.crd");
		anim("findWrong", same(2, 60, 40, 0xE02020), null, true, null).act(0, 0, 1, 1, 0, 0, 1, 2)
				.write(R + "findWrong.crd");
		anim("gameFinish", new int[][] { { 300, 100, 0xD03030 }, { 300, 100, 0x30B040 } }, new String[] { "Fail", "Clear" }, false, null)
				.act(0).act(1).write(R + "gameFinish.crd");
		// 5key: the tap prompt, drawn 12 px below its anchor so that on the turntable (anchor
		// 240,290) it stays clear of the centre image above and of tableShop at y 284..295.
		anim("5key", same(2, 120, 50, 0xF0F0F0), new String[] { "Tap", "Tap" }, false, new int[] { -60, 12 }).act(0, 0, 0, 1, 1, 1).write(R + "5key.crd");
		anim("countDown", same(4, 80, 80, 0xF0A020), new String[] { "3", "2", "1", "Go" }, false, null).act(0).act(1).act(2).act(3)
				.write(R + "countDown.crd");
		// clock.png: a0 clock at the panel centre, a1 magic wand at the found patch; both end blank.
		anim("clock", new int[][] { { 100, 100, 0x4080E0 }, { 100, 100, 0x70A8FF }, { 60, 60, 0xC040C0 }, { 60, 60, 0xE070E0 } },
				null, true, null).act(0, 0, 1, 1, 0, 0, 1, 1, 4)
				.act(2, 2, 3, 3, 2, 2, 3, 3, 4).write(R + "clock.crd");
		// Found marks: a green outline around the patch (patch sizes in PATCH), popping in then held.
		String[] cyc = { "errCycleL", "errCycleM", "errCycleS" };
		for (int b = 0; b < 3; b++) {
			int w = PATCH[b][0] + 16, h = PATCH[b][1] + 16;
			ring(cyc[b], 0x10D010, 4, true, new int[] { w * 2 / 3, h * 2 / 3 }, new int[] { w, h }).act(0, 0, 1)
					.write(R + cyc[b] + ".crd");
		}
		// fly: a0 flying (loop), a1 swatted (held), a2..a5 idle.
		anim("fly", new int[][] { { 40, 40, 0x303030 }, { 40, 40, 0x505050 }, { 40, 40, 0xA0A0A0 } },
				null, false, null).act(0, 0, 1, 1).act(2).act(0).act(1).act(0).act(1)
				.write(R + "fly.crd");
		// fire: outline of the torch opening (148 px square) around the pointer.
		ring("fire", 0xFF9020, 4, true, new int[] { 148, 148 }, new int[] { 140, 140 }).act(0, 0, 1, 1).write(R + "fire.crd");
		anim("fireBurn", same(2, 80, 80, 0xFF7010), null, false, null).act(0, 0, 1, 1, 0, 0, 1, 1)
				.write(R + "fireBurn.crd");
		// coordinate: chart axes from the origin, short then full (held).
		Gen.png(R + "coordinate.png", 290, 230, 0x203040, null);
		new Gen.Crd().sheet(new int[] { 0, 0, 140, 4 }, new int[] { 0, 0, 4, 115 }, new int[] { 0, 0, 290, 4 }, new int[] { 0, 0, 4, 230 })
				.frame(new int[] { 0, -115, 140, 115 }, NONE, new int[] { 0, 0, 0, 0, -2 }, new int[] { 0, 1, 0, -2, -115 })
				.frame(new int[] { 0, -230, 290, 230 }, NONE, new int[] { 0, 2, 0, 0, -2 }, new int[] { 0, 3, 0, -2, -230 })
				.act(0, 0, 1).write(R + "coordinate.crd");
		anim("smallGames/shrew/hammer", new int[][] { { 80, 60, 0x806040 }, { 80, 60, 0xA08060 }, { 80, 60, 0xFF6020 } },
				null, false, null).act(0, 1, 2, 2).write(R + "smallGames/shrew/hammer.crd");
		// Shrews rise out of the hole line: 0..3 use prop cell i, 4 and 5 their own sheet (cell 1 = hit).
		for (int i = 0; i < 6; i++) {
			int up, hit;
			Gen.Crd c = new Gen.Crd();
			if (i < 4) {
				c.sheet(new int[] { 64 * i, 0, 64, 64 }, new int[] { 64 * i, 0, 64, 32 });
				up = 0;
				hit = 0;
			} else {
				sheet(R + "smallGames/shrew/shrew/" + i + ".png", new int[][] { { 64, 64, i == 4 ? 0x904020 : 0x40A040 }, { 64, 64, 0xFFE020 } },
						null, 0);
				c.sheet(new int[] { 0, 0, 64, 64 }, new int[] { 0, 0, 64, 32 }, new int[] { 64, 0, 64, 64 }, new int[] { 64, 0, 64, 32 });
				up = 0;
				hit = 2;
			}
			int[] box = { 0, -64, 64, 64 };
			c.frame(box, box, new int[] { 0, up + 1, 0, 0, -32 }).frame(box, box, new int[] { 0, up, 0, 0, -64 })
					.frame(box, box, new int[] { 0, up + 1, 0, 0, -32 }).frame(box, box, new int[] { 0, up, 0, 0, -64 })
					.frame(box, box, new int[] { 0, hit, 0, 0, i < 4 ? -56 : -64 }).frame(box, box, new int[] { 0, hit + 1, 0, 0, -32 })
					.act(0, 1, 2, 3, 4, 5).write(R + "smallGames/shrew/shrew/" + i + ".crd");
		}
		// Falling-gold boy: W = H = 80, parts at (-W,-W); a0 L-run, a1 R-run, a2 L-stand,
		// a3 R-stand, a4 L-run slow, a5 R-run slow.
		int[] fb = { -80, -80, 80, 80 };
		int[][] fr = sheet(R + "smallGames/fallingGold/boy.png", new int[][] { { 80, 80, 0x3060C0 }, { 80, 80, 0x5080E0 }, { 80, 80, 0x304080 },
				{ 80, 80, 0xC06030 }, { 80, 80, 0xE08050 }, { 80, 80, 0x804020 } },
				null, 0);
		Gen.Crd b = new Gen.Crd().sheet(fr);
		for (int i = 0; i < 6; i++) {
			b.frame(fb, fb, new int[] { 0, i, 0, -80, -80 });
		}
		b.act(0, 1).act(3, 4).act(2).act(5).act(0, 0, 1, 1).act(3, 3, 4, 4).write(R + "smallGames/fallingGold/boy.crd");
	}

	/** Patch sizes of the difference bands: 0-2 large, 3-6 medium, 7-9 small. */
	static final int[][] PATCH = { { 76, 60 }, { 56, 44 }, { 36, 28 } };

	static int band(int k) {
		return k < 3 ? 0 : k < 7 ? 1 : 2;
	}

	/**
	 * pic/N-1.png: 400x206 plain picture (no word: the found rings, the wand and the pointer marks
	 * are drawn on it); pic/N-2.png: the same with ten patches
	 * in band colours; pic/N.crd: sheet 0 rect k = patch k, frame 0 part k at the same place, so
	 * the second panel pastes N-2's patch k over N-1 where the hit test looks for it. Each patch
	 * sits alone in one of 5 x 2 cells of 80 x 103, the cell order shuffled per picture.
	 */
	static void pictures() throws IOException {
		for (int n = 0; n <= 26; n++) {
			Random rnd = new Random(1000 + n);
			int[] cell = new int[10];
			for (int i = 0; i < 10; i++) {
				cell[i] = i;
			}
			for (int i = 9; i > 0; i--) {
				int j = rnd.nextInt(i + 1), t = cell[i];
				cell[i] = cell[j];
				cell[j] = t;
			}
			int[][] rects = new int[10][];
			for (int k = 0; k < 10; k++) {
				int w = PATCH[band(k)][0], h = PATCH[band(k)][1];
				int cx = (cell[k] % 5) * 80, cy = (cell[k] / 5) * 103;
				int x = cx + 2 + rnd.nextInt(80 - 4 - w + 1), y = cy + 2 + rnd.nextInt(103 - 4 - h + 1);
				rects[k] = new int[] { x, y, w, h };
			}
			float hue = n / 27f;
			Color back = Color.getHSBColor(hue, 0.3f, 0.95f);
			Color[] patch = { Color.getHSBColor(hue + 0.5f, 0.9f, 0.45f), Color.getHSBColor(hue + 0.25f, 0.9f, 0.5f),
					Color.getHSBColor(hue + 0.75f, 0.9f, 0.4f) };
			for (int p = 1; p <= 2; p++) {
				BufferedImage img = new BufferedImage(400, 206, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = img.createGraphics();
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g.setColor(back);
				g.fillRect(0, 0, 400, 206);
				if (p == 2) {
					for (int k = 0; k < 10; k++) {
						g.setColor(patch[band(k)]);
						g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
					}
				}
				g.dispose();
				ImageIO.write(img, "png", Gen.file(R + "pic/" + n + "-" + p + ".png"));
			}
			int[][] parts = new int[10][];
			for (int k = 0; k < 10; k++) {
				parts[k] = new int[] { 0, k, 0, rects[k][0], rects[k][1] };
			}
			int[] box = { 0, 0, 400, 206 };
			new Gen.Crd().sheet(rects).frame(box, box, parts).act(0).write(R + "pic/" + n + ".crd");
		}
	}

	/**
	 * The smallest DotFont file DotFont reads: cell size 26, the four little-endian offsets all
	 * 17 (no characters, no glyphs), and one trailing byte getSubBytes needs.
	 */
	static void dotFont(String path) throws IOException {
		byte[] b = new byte[18];
		b[0] = 26;
		for (int i = 0; i < 4; i++) {
			b[1 + 4 * i] = 17;
		}
		Files.write(Gen.file(path).toPath(), b);
	}

	/**
	 * logo_128_2.io: "19#" then 19 fields each ending in backslash-n. Field 17 is the main menu
	 * tree, field 18 the in-game menu with the shop (02, 0201 back, 0202 buy).
	 */
	static void config() throws IOException {
		String[] f = { "0", "0", "0", "0", "2", "0", "0", "0", "false", "true", "false", "none", "none", "Price", "Price", "true", "none",
				"01,0101,010101,010102,010103,010104,010105,010106,010107,0102,0103,010301,010302,010303,010304,010305,010306,010307,"
						+ "0104,010401,010402,010403,0105,010501,010502,010503,010504,010505,010506,010507,0106,02,03,04,05,09",
				"01,0101,0102,0103,0104,0105,02,0201,0202" };
		StringBuilder s = new StringBuilder(f.length + "#");
		for (String x : f) {
			s.append(x).append("\\n");
		}
		Gen.io(R + "logo_128_2.io", s.toString());
	}

	static String[] digits(int n) {
		String[] d = new String[n];
		for (int i = 0; i < n; i++) {
			d[i] = String.valueOf(i);
		}
		return d;
	}

	static String[] cat(String[] a, String... b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
