import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Shared writer for the games' placeholder assets: plain PNGs (one solid shape, a word where the
 * code shows one), .crd animations in CrdFileData4's layout, .IO text files (4-byte header,
 * literal-only LZSS, readUTF) and silent sounds. FishAssets and SpotAssets call it.
 * Run: javac -d target/assetgen src/main/assetgen/*.java
 *      java -Djava.awt.headless=true -cp target/assetgen FishAssets src/main/assets
 */
public class Gen {
	static File root = new File("src/main/assets");

	static File file(String path) throws IOException {
		File f = new File(root, path.startsWith("/") ? path.substring(1) : path);
		f.getParentFile().mkdirs();
		return f;
	}

	/** A w x h image filled with one colour, with a word centred on it (null for none). */
	static void png(String path, int w, int h, int rgb, String word) throws IOException {
		cells(path, w, h, 1, rgb, word == null ? null : new String[] { word });
	}

	/**
	 * n frames of cw x h side by side, each a solid block whose shade steps from rgb so the frames
	 * tell apart, each with its word (words may be null or shorter than n).
	 */
	static void cells(String path, int cw, int h, int n, int rgb, String[] words) throws IOException {
		BufferedImage img = new BufferedImage(cw * n, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		for (int i = 0; i < n; i++) {
			Color c = shade(rgb, n == 1 ? 0 : i * 60 / (n - 1) - 30);
			g.setColor(c);
			g.fillRect(i * cw, 0, cw, h);
			if (words != null && i < words.length && words[i] != null) {
				word(g, words[i], i * cw, 0, cw, h, c);
			}
		}
		g.dispose();
		ImageIO.write(img, "png", file(path));
	}

	static Color shade(int rgb, int d) {
		int r = clamp(((rgb >> 16) & 0xff) + d), gr = clamp(((rgb >> 8) & 0xff) + d), b = clamp((rgb & 0xff) + d);
		return new Color(r, gr, b);
	}

	static int clamp(int v) {
		return Math.max(0, Math.min(255, v));
	}

	/** Draws the word as large as fits the box, black on light blocks and white on dark ones. */
	static void word(Graphics2D g, String s, int x, int y, int w, int h, Color back) {
		int lum = (back.getRed() * 299 + back.getGreen() * 587 + back.getBlue() * 114) / 1000;
		g.setColor(lum > 128 ? Color.BLACK : Color.WHITE);
		for (int size = Math.min(h - 2, 40); size >= 6; size--) {
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
			FontMetrics fm = g.getFontMetrics();
			if (fm.stringWidth(s) <= w - 2 && fm.getAscent() <= h) {
				g.drawString(s, x + (w - fm.stringWidth(s)) / 2, y + (h + fm.getAscent() - fm.getDescent()) / 2);
				return;
			}
		}
	}

	/** An animation in CrdFileData4's layout (see com.torvobex.CrdFileData4). */
	static class Crd {
		final List<int[][]> sheets = new ArrayList<>();
		final List<int[][]> frames = new ArrayList<>();
		final List<int[]> acts = new ArrayList<>();
		int footw, footh;

		/** A sheet (one image) with its source rects, each {x, y, w, h}. */
		Crd sheet(int[]... rects) {
			sheets.add(rects);
			return this;
		}

		/** A frame: body {x,y,w,h}, attack {x,y,w,h}, then its parts {img, rect, drawType, dx, dy}. */
		Crd frame(int[] body, int[] atk, int[]... parts) {
			int[][] f = new int[parts.length + 2][];
			f[0] = body;
			f[1] = atk;
			System.arraycopy(parts, 0, f, 2, parts.length);
			frames.add(f);
			return this;
		}

		/** An action: the frame ids it plays. */
		Crd act(int... frameIds) {
			acts.add(frameIds);
			return this;
		}

		Crd foot(int w, int h) {
			footw = w;
			footh = h;
			return this;
		}

		void write(String path) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeShort(sheets.size());
			for (int[][] rects : sheets) {
				out.writeShort(rects.length);
				for (int[] r : rects) {
					shorts(out, r);
				}
			}
			out.writeShort(frames.size());
			for (int[][] f : frames) {
				out.writeShort(f.length - 2);
				for (int i = 2; i < f.length; i++) {
					shorts(out, f[i]);
				}
				shorts(out, f[0]);
				shorts(out, f[1]);
			}
			out.writeShort(acts.size());
			for (int[] a : acts) {
				out.writeShort(a.length);
				shorts(out, a);
			}
			out.writeShort(footw);
			out.writeShort(footh);
			Files.write(file(path).toPath(), bytes.toByteArray());
		}
	}

	static void shorts(DataOutputStream out, int[] v) throws IOException {
		for (int x : v) {
			out.writeShort(x);
		}
	}

	/** Packed file header {10,11,12,'!'}, then the bytes as literal-only LZSS (flag byte 0xff, 8 literals). */
	static byte[] pack(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(10);
		out.write(11);
		out.write(12);
		out.write(33);
		for (int i = 0; i < data.length; i += 8) {
			out.write(0xff);
			out.write(data, i, Math.min(8, data.length - i));
		}
		return out.toByteArray();
	}

	/** A .IO text file: fields joined as the reader splits them, written with writeUTF, then packed. */
	static void io(String path, String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF(text);
		Files.write(file(path).toPath(), pack(bytes.toByteArray()));
	}

	/** A short silent MIDI file: one track holding only its end. */
	static void silentMidi(String path) throws IOException {
		byte[] mid = { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
				'M', 'T', 'r', 'k', 0, 0, 0, 4, 0, (byte) 0xff, 0x2f, 0 };
		Files.write(file(path).toPath(), mid);
	}

	/** A short silent Ogg Vorbis file, encoded by oggenc (vorbis-tools) from 0.1 s of zero samples. */
	static void silentOgg(String path) throws IOException, InterruptedException {
		File wav = File.createTempFile("silence", ".wav");
		int samples = 4410;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeBytes("RIFF");
		o.writeInt(Integer.reverseBytes(36 + samples * 2));
		o.writeBytes("WAVEfmt ");
		o.writeInt(Integer.reverseBytes(16));
		o.writeShort(Short.reverseBytes((short) 1));
		o.writeShort(Short.reverseBytes((short) 1));
		o.writeInt(Integer.reverseBytes(44100));
		o.writeInt(Integer.reverseBytes(88200));
		o.writeShort(Short.reverseBytes((short) 2));
		o.writeShort(Short.reverseBytes((short) 16));
		o.writeBytes("data");
		o.writeInt(Integer.reverseBytes(samples * 2));
		o.write(new byte[samples * 2]);
		Files.write(wav.toPath(), b.toByteArray());
		try {
			Process p = new ProcessBuilder("oggenc", "-Q", "-q", "0", "-s", "1", "-o", file(path).getPath(), wav.getPath()).inheritIO().start();
			if (p.waitFor() != 0) {
				throw new IOException("oggenc failed for " + path);
			}
		} finally {
			wav.delete();
		}
	}
}
