import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Writes the fish game's (com.torvobex) placeholder assets under the assets dir: plain PNGs (one
 * solid block with its word; strips of equal cells where the code slices by width), one .crd per
 * animation (CrdFileData4's layout, drawType 0 only, one cell per frame part), the three LZSS .IO
 * tables and silent sounds. Paths, sizes and action counts follow shared/notes/assets-fish.md.
 * Run: java -Djava.awt.headless=true -cp target/assetgen FishAssets src/main/assets
 */
public class FishAssets {

	/**
	 * Plain images, one per line: path|w|h|rgb|word. A path starting with "S:" is a strip of n
	 * equal cells side by side (path|cellW|h|rgb|w0,w1,...), one cell per word.
	 */
	static final String[] IMAGES = {
			"HKN|240|120|2060C0|HKN",
			"S:scene/paopao|16|16|A0D8F0|O,o,O,o",
			"button/back|80|40|C04040|Back", "button/menu|80|40|4060C0|Menu", "button/shop|80|40|C0A020|Shop",
			"menu/mainMenu/mainMenuExtra|350|150|F0C060|Big Fish",
			"S:menu/mainMenu/pointer|30|30|F08000|<,>",
			"mainMenuNormal/0|180|50|40A040|New game", "mainMenuNormal/3|180|50|4080C0|Options",
			"mainMenuNormal/5|180|50|8060C0|Help", "mainMenuNormal/6|180|50|C06080|About",
			"mainMenuNormal/10|180|50|C04040|Exit",
			"menu/gameMenu/back|800|480|204870|", "menu/gameMenu/0-0|200|60|E0C080|Chapters",
			"menu/gameMenu/1-0|200|60|80C0E0|Levels", "menu/gameMenu/2-0|200|60|80E0A0|Pond",
			"menu/gameMenu/3-0|200|60|E0A080|Achievements",
			"menu/gameMenu/1-1|120|120|3080D0|Play", "menu/gameMenu/1-2|120|120|90C8F0|Play",
			"menu/gameMenu/2-1|120|120|30A060|Pond", "menu/gameMenu/2-2|120|120|90E0B0|Pond",
			"menu/gameMenu/3-1|120|120|C07030|Achievements", "menu/gameMenu/3-2|120|120|F0B890|Achievements",
			"menu/gameMenu/ok|40|40|20C020|OK",
			"menu/selectLevel/back|800|480|203860|", "menu/selectLevel/title|170|50|E0C080|Select",
			"menu/selectLevel/sceneWordBack|120|40|806040|",
			"S:menu/selectLevel/sceneWordNum|30|30|F0E0A0|1,2,3",
			"menu/selectLevel/scene0|440|240|3080D0|", "menu/selectLevel/scene1|440|240|30A060|",
			"menu/selectLevel/scene2|440|240|C07030|",
			"menu/selectLevel/rectYes|60|60|60C060|", "menu/selectLevel/rectNo|60|60|707070|Lock",
			"S:menu/selectLevel/numYes|16|24|F0F0F0|0,1,2,3,4,5,6,7,8,9",
			"menu/selectLevel/star0|20|20|505050|-", "menu/selectLevel/star1|20|20|F0D000|*",
			"scene/back0|1000|700|1860A0|", "scene/back1|1000|700|104060|",
			"scene/back2|1000|700|183070|",
			"S:numScore|16|20|F0F0F0|0,1,2,3,4,5,6,7,8,9,x", "S:numAddingScore|12|16|F0E060|0,1,2,3,4,5,6,7,8,9,+",
			"S:numTime|14|20|E0F0FF|0,1,2,3,4,5,6,7,8,9,:", "S:numGateScore|14|20|FFE0C0|0,1,2,3,4,5,6,7,8,9",
			"wordTime|50|26|E0E0E0|Time", "gate|50|26|E0E0E0|Gate", "life|30|30|F06080|Life",
			"progressBar|150|16|40E040|", "S:propTimePause|40|40|60A0F0|Pause,Pause",
			"growUp|30|30|F0A030|Grow", "scoreMoreBack|80|30|F0D060|",
			"growUpTip/0|24|24|A0A0A0|0", "growUpTip/1|24|24|60C0F0|2", "growUpTip/2|24|24|F0A060|3",
			"growUpTip/3|310|62|305070|", "S:growUpTip/4|100|12|40E040|,,",
			"growUpTip/5|310|62|705030|",
			"growUpTip/boss/0|304|14|404040|", "growUpTip/boss/1|300|10|E03030|",
			"growUpTip/boss/2|14|14|F0F000|!",
			"touchRes/touchBack|120|120|8090A0|", "touchRes/touchSmallCircle|40|40|E0E0E0|o",
			"attention|40|40|F04000|!", "mz|160|160|101010|Ink",
			"scene/0_0|60|30|406080|", "scene/0_1|60|30|506070|", "scene/0_2|60|30|607060|",
			"scene/0_3|60|30|708050|", "scene/1_0|60|30|406080|", "scene/1_1|60|30|506070|",
			"scene/1_2|60|30|607060|", "scene/1_3|60|30|708050|", "scene/2_0|60|30|406080|",
			"scene/2_1|60|30|506070|", "scene/2_2|60|30|607060|", "scene/2_3|60|30|708050|",
			"S:aniFinish/numScore|20|26|F0F0F0|0,1,2,3,4,5,6,7,8,9",
			"aniFinish/back|500|330|305878|", "aniFinish/1|300|60|30C030|You win",
			"aniFinish/2|300|60|C03030|You lose", "aniFinish/3|210|55|40A0E0|Next",
			"aniFinish/4|210|55|E08040|Retry", "aniFinish/5|220|60|E0C020|All clear",
			"aniFinish/6|210|55|A060E0|Register",
			"aniFinish/back0|800|480|305878|Result", "aniFinish/back1|800|480|583078|Result",
			"scene/pound|800|480|2080A0|",
			"S:menu/commonBack/0|16|16|806040|,,,", "S:menu/commonBack/1|300|16|A07850|,",
			"S:menu/commonBack/2|16|200|A07850|,", "menu/commonBack/3|400|40|F0E0C0|",
			"menu/commonBack/4|12|12|C09060|", "menu/commonBack/pointer|30|30|F08000|>",
			"menu/commonBack/22|200|40|E0C080|Result",
			"menu/leftMenu/no|40|40|D02020|Off",
			"menu/rightMenu/airship1|520|200|A08060|",
			"menu/rightMenu/shop/0|400|260|F0E8D0|",
			"menu/rightMenu/shop/1|400|190|C0E0F0|Register", "menu/rightMenu/shop/2|400|190|C0F0E0|Pause x10",
			"menu/rightMenu/shop/3|400|190|F0E0C0|Grow x10", "menu/rightMenu/shop/4|400|190|F0C0D0|Lives x10",
			"menu/rightMenu/shop/00|120|60|20B020|OK", "menu/rightMenu/shop/01|120|60|C02020|No",
			"menu/rightMenu/shop/success|300|100|30C030|Done", "menu/rightMenu/shop/fail|300|100|C03030|Failed",
			"menu/rightMenu/shop/buying|300|100|C0A030|Buying",
			"help/help|800|480|304860|Help", "help/aboutBack|800|480|483060|",
			"help/aboutTitle|100|300|C0A0E0|About", "help/aboutText|500|440|E0D0F0|Text",
			"setting/0|460|60|E0C080|Options", "setting/1|90|60|60A0E0|Music", "setting/2|90|60|60E0A0|Sound",
			"setting/3|120|60|C0D8F0|Music", "setting/4|120|60|C0F0D8|Sound", "setting/5|90|60|20C020|On",
			"setting/6|90|60|C02020|Off", "setting/7|90|60|606060|Off",
			// achievement rows: a strip left of x 260, where the code writes each row's goal text
			"achieve/yes|90|60|60C060|", "achieve/no|90|60|909090|",
			"GPLUS/confirmBG|400|200|808080|",
			"leftMenuNormal/0|200|40|40A040|Resume", "leftMenuNormal/1|200|40|C06080|About",
			"leftMenuNormal/2|200|40|8060C0|Help", "leftMenuNormal/3|200|40|4080C0|Options",
			"leftMenuNormal/4|200|40|20C020|Sound on", "leftMenuNormal/5|200|40|C02020|Sound off",
			"leftMenuNormal/6|200|40|C08040|Menu", "leftMenuNormal/7|200|40|C04040|Quit?", };

	public static void main(String[] args) throws Exception {
		Gen.root = new File(args.length > 0 ? args[0] : "src/main/assets");
		int images = 0;
		for (String line : IMAGES) {
			String[] f = line.split("\\|", -1);
			int rgb = Integer.parseInt(f[3], 16);
			if (f[0].startsWith("S:")) {
				String[] words = f[4].split(",", -1);
				strip(f[0].substring(2) + ".png", Integer.parseInt(f[1]), Integer.parseInt(f[2]), rgb, words);
			} else {
				Gen.png(f[0] + ".png", Integer.parseInt(f[1]), Integer.parseInt(f[2]), rgb, f[4].isEmpty() ? null : f[4]);
			}
			images++;
		}
		images += labelled();
		images += loops();
		int crds = animations();
		data();
		for (String s : new String[] { "music/main", "sounds/playereat", "sounds/starpickup", "sounds/playergrow",
				"sounds/playerdie" }) {
			Gen.silentOgg(s + ".ogg");
		}
		System.out.println("fish assets: " + images + " plain images, " + crds + " animations (png+crd), 3 .IO, 5 .ogg");
	}

	/** Images named in loops: achievement texts, more-games entries, shop and menu variants. */
	static int loops() throws IOException {
		int n = 0;
		for (int i = 1; i <= 25; i++) {
			// left of the goal text (x 260 on): the code draws a row's goal 70 px below its title, beside the next row
			Gen.png("achieve/text/" + i + ".png", 45, 30, 0xD0D0D0, null);
			Gen.png("achieve/text/" + i + "c.png", 45, 30, 0xF0E060, null);
			n += 2;
		}
		for (int i = 0; i < 8; i++) {
			Gen.png("QQ/moreCoolGames/" + i + ".png", 200, 60, Gen.shade(0x6080C0, i * 10 - 40).getRGB() & 0xffffff, "Game " + (i + 1));
			n++;
		}
		return n;
	}

	/** Backgrounds whose art holds touch zones: one block and each zone's word where the code looks for it. */
	static int labelled() throws IOException {
		back("menu/mainMenu/mainMenuBack.png", 800, 480, 0x184878,
				"Share", 90, 75, "Invite", 51, 200, "Forum", 715, 100, "< Prev", 150, 420, "Next >", 650, 420);
		// the second row's words sit below the "no" marks drawn at (240,278) and (370,278)
		back("menu/leftMenu/back.png", 400, 300, 0x705838,
				"Help", 75, 90, "Forum", 205, 90, "Menu", 335, 90, "Music", 75, 260, "Sound", 205, 260, "Resume", 335, 260);
		// mid tone: the goal texts on it are drawn white (done) and black (open)
		back("achieve/achieveBack.png", 800, 480, 0x5A7FA0, "Up", 702, 207, "Down", 702, 372);
		back("skip.png", 80, 60, 0x303030, "Skip", 40, 15);
		// shop at (160,250): the three item boxes the code takes taps in (160 wide, 130 high each)
		back("menu/rightMenu/0.png", 480, 130, 0xE0D0B0, "Pause x10", 80, 65, "Grow x10", 240, 65, "Lives x10", 400, 65);
		// drawn over it by shopIndex + 1: the buy control where the code takes its tap (x 455-555,
		// y 380-450), grey and wordless while no item is chosen (a tap does nothing then)
		String[] buy = { "", "Buy Pause", "Buy Grow", "Buy Lives" };
		for (int i = 0; i < 4; i++) {
			Sheet s = new Sheet();
			s.cell(455 - 160, 380 - 250, 100, 70, i == 0 ? 0x909090 : 0x208020, buy[i]);
			s.png("menu/rightMenu/" + (i + 1) + ".png");
		}
		// level arrows: 0 left, 1 right, 2 left pressed, 3 right pressed
		Sheet arrows = new Sheet();
		int[] rgb = { 0x4080E0, 0x4080E0, 0xF09020, 0xF09020 };
		for (int i = 0; i < 4; i++) {
			arrows.cell(i * 40, 0, 40, 60, rgb[i], i % 2 == 0 ? "<" : ">");
		}
		arrows.png("menu/selectLevel/arrow.png");
		return 10;
	}

	/** One solid block with words centred at the given points (word, cx, cy, ...). */
	static void back(String path, int w, int h, int rgb, Object... labels) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		Color c = new Color(rgb);
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		for (int i = 0; i < labels.length; i += 3) {
			int cx = (Integer) labels[i + 1], cy = (Integer) labels[i + 2];
			Gen.word(g, (String) labels[i], cx - 64, cy - 15, 128, 30, c);
		}
		g.dispose();
		ImageIO.write(img, "png", Gen.file(path));
	}

	/** Equal cells side by side, each solid in its own shade, each with its word. */
	static void strip(String path, int cw, int h, int rgb, String[] words) throws IOException {
		Sheet s = new Sheet();
		for (int i = 0; i < words.length; i++) {
			s.cell(i * cw, 0, cw, h, tone(rgb, i), words[i]);
		}
		s.png(path);
	}

	/** Shade number i of rgb: alternating lighter/darker steps so neighbours tell apart. */
	static int tone(int rgb, int i) {
		int[] d = { 0, -45, 30, -25, 45, -60, 15, -35, 55, -15, 25, -50 };
		return Gen.shade(rgb, d[i % d.length]).getRGB() & 0xffffff;
	}

	/** An image of solid cells (the tile rects of an animation). */
	static class Sheet {
		final List<int[]> rects = new ArrayList<>();
		final List<Integer> colours = new ArrayList<>();
		final List<String> words = new ArrayList<>();

		int cell(int x, int y, int w, int h, int rgb, String word) {
			rects.add(new int[] { x, y, w, h });
			colours.add(rgb);
			words.add(word);
			return rects.size() - 1;
		}

		/** Cells of w x h side by side from (0, y), shades stepping from rgb; returns the first index. */
		int row(int y, int w, int h, int rgb, String... ws) {
			int first = rects.size();
			for (int i = 0; i < ws.length; i++) {
				cell(i * w, y, w, h, tone(rgb, i), ws[i]);
			}
			return first;
		}

		void png(String path) throws IOException {
			int w = 1, h = 1;
			for (int[] r : rects) {
				w = Math.max(w, r[0] + r[2]);
				h = Math.max(h, r[1] + r[3]);
			}
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			for (int i = 0; i < rects.size(); i++) {
				int[] r = rects.get(i);
				Color c = new Color(colours.get(i));
				g.setColor(c);
				g.fillRect(r[0], r[1], r[2], r[3]);
				if (words.get(i) != null && !words.get(i).isEmpty()) {
					Gen.word(g, words.get(i), r[0], r[1], r[2], r[3], c);
				}
			}
			g.dispose();
			ImageIO.write(img, "png", Gen.file(path));
		}
	}

	/** An animation over one sheet: frames of one part each (drawType 0), actions of frame ids. */
	static class Ani {
		final Sheet sheet;
		final Gen.Crd crd = new Gen.Crd();
		int frames;

		Ani(Sheet sheet) {
			this.sheet = sheet;
		}

		/** A frame drawing cell c with its top-left at (dx, dy) from the origin. */
		int frame(int c, int dx, int dy, int[] body, int[] atk) {
			crd.frame(body, atk, new int[] { 0, c, 0, dx, dy });
			return frames++;
		}

		/** A frame drawing cell c centred on the origin, body = the cell's box. */
		int centred(int c, int[] atk) {
			int[] r = sheet.rects.get(c);
			return frame(c, -r[2] / 2, -r[3] / 2, new int[] { -r[2] / 2, -r[3] / 2, r[2], r[3] }, atk);
		}

		int centred(int c) {
			int[] r = sheet.rects.get(c);
			return centred(c, new int[] { -r[2] / 4, -r[3] / 4, r[2] / 2, r[3] / 2 });
		}

		/** A frame that draws nothing (held after a once-played clip ends). */
		int blank(int[] body) {
			crd.frame(body, body);
			return frames++;
		}

		Ani act(int... ids) {
			crd.act(ids);
			return this;
		}

		void write(String png, String crdPath) throws IOException {
			if (png != null) {
				sheet.png(png);
			}
			crd.sheet(sheet.rects.toArray(new int[0][]));
			crd.write(crdPath);
		}
	}

	static int[] rep(int id, int n) {
		int[] a = new int[n];
		java.util.Arrays.fill(a, id);
		return a;
	}

	static int[] cat(int[]... parts) {
		int n = 0;
		for (int[] p : parts) {
			n += p.length;
		}
		int[] a = new int[n];
		int k = 0;
		for (int[] p : parts) {
			System.arraycopy(p, 0, a, k, p.length);
			k += p.length;
		}
		return a;
	}

	/** Mouth box of a w x h sprite centred on the origin, facing left or right. */
	static int[] mouth(int w, int h, boolean left) {
		return new int[] { left ? -w / 2 : w / 2 - w / 3, -h / 4, w / 3, h / 2 };
	}

	/**
	 * A swimmer's 12 actions over 6 cells (swim L/R, eat L/R, function L/R): 0/1 swim, 2/3 turn to
	 * right/left, 4/5 eat, 6/7 function, 8/9 big (puffer), 10/11 shrink (puffer).
	 */
	static void swimmer(Ani a, int first, int w, int h, int nActs) {
		int[] f = new int[6];
		for (int i = 0; i < 6; i++) {
			f[i] = a.centred(first + i, mouth(w, h, i % 2 == 0));
		}
		a.act(f[0]).act(f[1]).act(f[0], f[0], f[1], f[1]).act(f[1], f[1], f[0], f[0]);
		a.act(f[2], f[2], f[2], f[2], f[0], f[0]).act(f[3], f[3], f[3], f[3], f[1], f[1]);
		if (nActs > 6) {
			a.act(rep(f[4], 6)).act(rep(f[5], 6)).act(rep(f[4], 4)).act(rep(f[5], 4));
			a.act(f[4], f[4], f[0], f[0]).act(f[5], f[5], f[1], f[1]);
		}
	}

	static final String[] FISH_NAME = { "Oil", "Net", "Pois", "Star", "Spd", "Shld", "Plnk", "Eel", "Puff", "Yel",
			"Clwn", "Gold", "Squd", "Tuna", "Zebra", "Sail", "Shark", "Pomfret", "BigShark", "Mutant", "Mussel", "Mid",
			"Small", "Life" };
	static final String[] PROP_ON = { "Slow", "Trap", "Pois!", "Star!", "Fast", "Guard" };
	static final int[][] FISH_SIZE = { { 40, 40 }, { 40, 40 }, { 40, 40 }, { 40, 40 }, { 40, 40 }, { 40, 40 },
			{ 40, 24 }, { 60, 36 }, { 60, 36 }, { 40, 24 }, { 40, 24 }, { 40, 24 }, { 60, 36 }, { 70, 40 }, { 90, 50 },
			{ 140, 50 }, { 180, 80 }, { 160, 120 }, { 300, 140 }, { 240, 160 }, { 80, 60 }, { 80, 60 }, { 40, 30 },
			{ 40, 40 } };
	static final int[] FISH_RGB = { 0x404040, 0xA08060, 0x80C040, 0xF0C000, 0x40C0F0, 0x60A0FF, 0x90E0C0, 0xE0E040,
			0xE0A0C0, 0xF0E040, 0xF08030, 0xF0C020, 0xB090D0, 0x5070B0, 0xD0D0D0, 0x3060C0, 0x708090, 0xC0A0A0,
			0x506070, 0x804080, 0xA08070, 0xC0A0A0, 0xC0A0A0, 0xF04060 };

	/** Every animation; returns how many .crd files were written. */
	static int animations() throws IOException {
		int n = 0;
		// enemy fish, props and the extra life: 12 actions each
		Ani pomfret = null;
		for (int t = 0; t < 24; t++) {
			int w = FISH_SIZE[t][0], h = FISH_SIZE[t][1];
			String nm = FISH_NAME[t];
			if (t == 21 || t == 22) {
				// no PNG of their own: their cells sit in 17.png (second row), so reuse that sheet
				Ani a = new Ani(pomfret.sheet);
				swimmer(a, t == 21 ? 6 : 12, w, h, 12);
				a.write(null, "fish/enemy/" + t + ".crd");
				n++;
				continue;
			}
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			if (t <= 5 || t == 23) {
				int c0 = s.cell(0, 0, w, h, FISH_RGB[t], nm);
				int c1 = s.cell(w, 0, w, h, tone(FISH_RGB[t], 1), t == 23 ? "Life!" : PROP_ON[t]);
				int f0 = a.centred(c0), f1 = a.centred(c1);
				for (int k = 0; k < 12; k++) {
					a.act(k % 2 == 0 ? f0 : f1); // action 1: the prop's effect (trap, player overlay)
				}
			} else if (t == 20) {
				s.row(0, w, h, FISH_RGB[t], "Shut", "Open", "Green", "Purple", "Bite");
				int shut = a.centred(0), open = a.centred(1), green = a.centred(2), purple = a.centred(3), bite = a.centred(4);
				a.act(shut, shut, open, open).act(shut, shut, green, green).act(shut, shut, purple, purple);
				a.act(open).act(green).act(purple);
				a.act(cat(rep(open, 4), rep(bite, 4), rep(shut, 4)));
				for (int k = 7; k < 12; k++) {
					a.act(shut);
				}
			} else {
				// no words: the game draws dizzy stars, shocks and weak spots on fish
				s.row(0, w, h, FISH_RGB[t], "", "", "", "", "", "");
				if (t == 17) {
					s.row(h, 80, 60, FISH_RGB[21], "", "", "", "", "", "");
					for (int i = 0; i < 6; i++) {
						s.cell(480 + i * 40, h, 40, 30, tone(0xE0C0B0, i), "");
					}
					pomfret = a;
				}
				swimmer(a, 0, w, h, 12);
			}
			a.write("fish/enemy/" + t + ".png", "fish/enemy/" + t + ".crd");
			n++;
		}
		// the player at levels 1..3: 6 actions
		int[][] ps = { { 60, 40 }, { 90, 60 }, { 120, 80 } };
		int[] prgb = { 0xF08040, 0xF06060, 0xE04080 };
		for (int l = 1; l <= 3; l++) {
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			int w = ps[l - 1][0], h = ps[l - 1][1];
			// no words: the game draws dizzy stars, shocks, the shield and scores on the player
			s.row(0, w, h, prgb[l - 1], "", "", "", "", "", "");
			swimmer(a, 0, w, h, 6);
			a.write("fish/player" + l + ".png", "fish/player" + l + ".crd");
			n++;
		}
		// level change / death: 14 actions of 8 frames
		{
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			// no words: actions 8/9 also bring a new life in, and the player's overlays go on it
			s.row(0, 120, 80, 0xF0A0F0, "", "", "", "", "", "");
			int[] f = new int[6];
			for (int i = 0; i < 6; i++) {
				f[i] = a.centred(i);
			}
			int[] cellOf = { 0, 1, 2, 3, 0, 1, 2, 3, 4, 5, 4, 5, 4, 5 };
			for (int k = 0; k < 14; k++) {
				a.act(rep(f[cellOf[k]], 8));
			}
			a.write("fish/playerChange.png", "fish/playerChange.crd");
			n++;
		}
		// the girl: 4 actions
		{
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			s.row(0, 80, 80, 0xF0B0D0, "", "");
			int l = a.centred(0, mouth(80, 80, true)), r = a.centred(1, mouth(80, 80, false));
			a.act(l).act(r).act(l, l, r, r).act(r, r, l, l);
			a.write("fish/girl.png", "fish/girl.crd");
			n++;
		}
		// the light around the player (scene 1): atk = the lit hole, a small tag in its corner
		{
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			s.row(0, 60, 20, 0xF0F080, "Light 1", "Light 2", "Light 3", "Light 4");
			for (int i = 0; i < 4; i++) {
				int w = 160 + 80 * i, h = 120 + 60 * i;
				int[] hole = { -w / 2, -h / 2, w, h };
				a.act(a.frame(i, -w / 2, -h / 2, hole, hole));
			}
			a.write("lightRect.png", "lightRect.crd");
			n++;
		}
		// win / lose / life lost: shown, then a blank frame (the clip stays drawn after it ends)
		{
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			s.row(0, 400, 120, 0x40C040, "Clear!", "Failed", "Life -1");
			int[] f = { a.centred(0), a.centred(1), a.centred(2) };
			int b = a.blank(new int[] { -200, -60, 400, 120 });
			for (int i = 0; i < 3; i++) {
				a.act(cat(rep(f[i], 20), new int[] { b }));
			}
			a.write("pass.png", "pass.crd");
			n++;
		}
		n += simple("propShow", 60, 24, 0xF0E080, new String[] { "Oil", "Net", "Poison", "Star", "Speed", "Shield", "Life+" },
				new int[][] { { 0 }, { 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 } });
		n += simple("dizzy", 40, 20, 0xF0F000, new String[] { "Dizzy", "Dizzy" }, new int[][] { { 0, 0, 1, 1 } });
		n += simple("elctricity", 80, 80, 0x80E0FF, new String[] { "Zap", "Zap" }, new int[][] { { 0, 1 } });
		n += simple("weakNess", 40, 40, 0xFF4040, new String[] { "Weak", "Weak" }, new int[][] { { 0, 0, 1, 1 } });
		n += simple("feeding", 60, 60, 0xC08040, new String[] { "Food", "Feed?", "Feed!" },
				new int[][] { { 0 }, { 1 }, { 2, 2, 2, 2, 2, 2 } });
		n += simple("hungry", 200, 20, 0xF08080, new String[] { "Hungry" }, new int[][] { { 0 } });
		n += simple("menu/selectLevel/breakLock", 60, 60, 0xF0D040, new String[] { "Unlock", "Unlock" },
				new int[][] { { 0, 1, 0, 1, 0, 1, 0, 1 } });
		// drawn at the progress bar's top-left: the tag sits just above the bar
		{
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			s.row(0, 40, 20, 0xF0D060, "x2", "x2");
			int[] box = { 0, -20, 40, 20 };
			int f0 = a.frame(0, 0, -20, box, box), f1 = a.frame(1, 0, -20, box, box);
			a.act(f0, f0, f0, f1, f1, f1).write("double.png", "double.crd");
			n++;
		}
		// over the boss blood bar at its top-left: a flash, then nothing
		{
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			s.row(0, 304, 14, 0xFF8080, "Hit", "Hit");
			int[] box = { 0, 0, 304, 14 };
			int f0 = a.frame(0, 0, 0, box, box), f1 = a.frame(1, 0, 0, box, box), b = a.blank(box);
			a.act(f0, f1, f0, f1, f0, f1, b).write("bossBlood.png", "bossBlood.crd");
			n++;
		}
		// gate cursor at the cell's top-left: a small tag on the corner, clear of the gate number
		{
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			s.row(0, 30, 14, 0xFFE000, "Sel", "Sel");
			int[] box = { -6, -6, 30, 14 };
			int f0 = a.frame(0, -6, -6, box, box), f1 = a.frame(1, -6, -6, box, box);
			a.act(f0, f1).act(f0, f0, f0, f1, f1, f1).write("menu/selectLevel/selLel.png", "menu/selectLevel/selLel.crd");
			n++;
		}
		// shop airship tail, drawn from its top-left right of airship1
		{
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			// 190 wide: from x 610 it ends at the screen's right edge
			s.row(0, 190, 150, 0xA08060, "", "");
			int[] box = { 0, 0, 190, 150 };
			int f0 = a.frame(0, 0, 0, box, box), f1 = a.frame(1, 0, 0, box, box);
			a.act(f0).act(f0, f0, f1, f1).write("menu/rightMenu/airship2.png", "menu/rightMenu/airship2.crd");
			n++;
		}
		// achievement dialog at (400,240); the gate-locked tip (action 2) is placed by the caller
		// from frame 0's body, so its part starts at the origin. The achievement (0, 1) and the
		// star-limit / new-pond-fish (3) cells carry no word: the game writes its text on them.
		{
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			s.row(0, 220, 160, 0xE0C8A0, "", "Locked", "");
			int ach = a.centred(0);
			int locked = a.frame(1, 0, 0, new int[] { 0, 0, 220, 160 }, new int[] { 0, 0, 220, 160 });
			int stars = a.centred(2);
			a.act(rep(ach, 4)).act(rep(ach, 4)).act(rep(locked, 30)).act(rep(stars, 30));
			a.write("achieveHint.png", "achieveHint.crd");
			n++;
		}
		// expression bubbles: 20 pairs, even = left of the head point, odd = right; above it
		{
			Sheet s = new Sheet();
			Ani a = new Ani(s);
			String[] ws = new String[20];
			for (int i = 0; i < 20; i++) {
				ws[i] = "E" + i;
			}
			ws[0] = ws[1] = ws[2] = "Oh";
			ws[7] = "Hungry";
			ws[10] = "Ouch";
			ws[18] = "Yum";
			s.row(0, 40, 40, 0xFFFFFF, ws);
			for (int i = 0; i < 20; i++) {
				a.act(a.frame(i, -40, -40, new int[] { -40, -40, 40, 40 }, new int[] { -40, -40, 40, 40 }));
				a.act(a.frame(i, 0, -40, new int[] { 0, -40, 40, 40 }, new int[] { 0, -40, 40, 40 }));
			}
			a.write("aniExpression.png", "aniExpression.crd");
			n++;
		}
		return n;
	}

	/** An animation of equal cells centred on the origin; acts list cell numbers (one frame per cell). */
	static int simple(String name, int w, int h, int rgb, String[] words, int[][] acts) throws IOException {
		Sheet s = new Sheet();
		Ani a = new Ani(s);
		s.row(0, w, h, rgb, words);
		int[] f = new int[words.length];
		for (int i = 0; i < words.length; i++) {
			f[i] = a.centred(i);
		}
		for (int[] act : acts) {
			int[] ids = new int[act.length];
			for (int k = 0; k < act.length; k++) {
				ids[k] = f[act[k]];
			}
			a.act(ids);
		}
		a.write(name + ".png", name + ".crd");
		return 1;
	}

	/** Per gate of scene 0, levels 1..3: type:count pairs (Fish's default table, gates 0 and 6 made winnable). */
	static final String[][] SCENE0 = {
			{ "4:6 9:4", "4:6 9:4 10:2", "4:6 9:2 10:2 13:2" },
			{ "9:4 10:4 12:4 13:3", "10:4 13:4 14:3", "13:4 14:4 15:4 16:1" },
			{ "9:4 10:4 12:4 13:4", "13:4 14:3", "13:5 14:4 15:4 16:1" },
			{ "9:3 10:5 12:5 13:4", "13:4 14:3", "13:5 14:4 15:5 16:1" },
			{ "9:3 10:4 12:5 13:4", "13:4 14:4", "13:5 14:4 15:5 16:1" },
			{ "9:3 10:4 12:5 13:4", "13:4 14:4", "13:5 14:4 15:5 16:1" },
			{ "9:3 10:4 12:5 13:4 16:1", "10:3 13:4 14:4 16:1", "13:5 14:4 15:5 16:1" }, };

	/** Counts per fish type for scene s, gate g, level l (1..3). */
	static int[] gateRow(int s, int g, int l) {
		int[] c = new int[24];
		if (g == 7) {
			// boss gates end only by killing the boss; scene 0 also has 3 mid and 3 small pomfrets
			if (s == 0) {
				c[17] = 1;
				c[21] = 3;
				c[22] = 3;
			} else {
				c[s == 1 ? 18 : 19] = 1;
			}
			return c;
		}
		for (String p : SCENE0[s == 0 ? g : Math.max(g, 1)][l - 1].split(" ")) {
			String[] kv = p.split(":");
			c[Integer.parseInt(kv[0])] += Integer.parseInt(kv[1]);
		}
		// what each gate of scene 0 introduces (its lesson), kept on later gates and in later scenes
		int intro = s == 0 ? g : 6;
		if (intro >= 1) c[3] += 1; // starfish
		if (intro >= 2) c[20] = 1; // one mussel (at most 2)
		if (intro >= 3 && l < 3) c[11] += 1; // gold clown (level up)
		if (intro >= 4) { c[8] += 1; c[23] = 1; } // puffer, extra life
		if (intro >= 5) { c[5] += 1; c[4] += 1; } // shield, speed-up
		if (s >= 1) { c[6] += 2; if (g >= 3 || s == 2) c[7] += 1; } // plankton, eel
		if (s == 2) { c[0] += 1; if (g >= 2) c[1] += 1; if (g >= 3) c[2] += 1; } // oil drum, net, poison
		return c;
	}

	static void data() throws IOException {
		StringBuilder gates = new StringBuilder("##"), props = new StringBuilder("##");
		for (int s = 0; s < 3; s++) {
			for (int g = 0; g < 8; g++) {
				for (int l = 1; l <= 3; l++) {
					int[] c = gateRow(s, g, l);
					for (int t = 0; t < 24; t++) {
						gates.append(t == 0 ? "" : "\t").append(c[t]);
					}
					gates.append('\n');
					props.append("10\t15\t40\t10\t30\t50\t60\n");
				}
			}
		}
		Gen.io("IO/FISH_GATE_NUM.IO", gates.toString());
		Gen.io("IO/INIT_PROP_LIMITS.IO", props.toString());
		// N#fields, each ended by a literal backslash-n: help, about, exit url, more url, -, shop flag, -, sms number, sms text
		String[] cfg = { "Help", "About", "http://localhost/exit", "http://localhost/more", "0", "true", "0", "10000", "TEST" };
		StringBuilder b = new StringBuilder(cfg.length + "#");
		for (String f : cfg) {
			b.append(f).append("\\n");
		}
		Gen.io("IO/CONFIG.IO", b.toString());
	}
}
