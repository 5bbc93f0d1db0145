/*
 * Draws text in one of three modes chosen by the constructor: through the system font, by plotting
 * a bitmap font's pixels one by one, or by turning each glyph's bitmap into a small in-memory PNG
 * that is kept in a ring cache for reuse. Both bitmap modes first call loadRes, which reads one
 * width byte and then a one-byte-code glyph table and a two-byte-code glyph table. findChar's
 * binary search expects each table in ascending order. In all paths, chars up to 0xff use the
 * narrow table and width and other chars use the wide ones. getStrings wraps text to a pixel width
 * by the same rules, so its lines suit the String[] draw methods.
 */
package com.torvobex;

import com.mellerio.Device.KDevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DotFont {
	private static final byte TYPE_STRING = 0;
	private static final byte TYPE_IMAGE = 1;
	private static final byte TYPE_LINE = 2;

	/**
	 * Selects which drawTypeX method draw uses; fixed by whichever constructor ran.
	 */
	private byte m_type;
	/**
	 * Pixel height of one line: the font height in string mode, or the glyph row count (set equal
	 * to m_chsWidth) in bitmap modes.
	 */
	private byte m_height;
	/**
	 * Derived from m_chsWidth in loadRes as half of it, rounded up when that half is odd, so 16
	 * gives 8 and 14 gives 8.
	 */
	private byte m_ascWidth;
	private byte m_chsWidth;
	/**
	 * Glyph codes, index-aligned with the checksum and dot-data arrays; findChar searches them by
	 * binary search, so they must be in ascending order.
	 */
	private char[] m_ascWord;
	private char[] m_chsWord;

	private byte[][] m_ascIDATAdler32;
	private byte[][] m_chsIDATAdler32;//adler32 of each char's IDAT data.

	private byte[][] m_ascIDATCrc32;
	private byte[][] m_chsIDATCrc32;

	private byte[] m_ascIHDRCRC32;
	private byte[] m_chsIHDRCRC32;

	/**
	 * Per-glyph bitmaps: ceil(width / 8) bytes per row and m_height rows, with the most
	 * significant bit as the leftmost pixel.
	 */
	private byte[][] m_ascDotData;
	private byte[][] m_chsDotData;

	private Image[] m_imgBuffed;//buffered chars.
	private char[] m_charBuffed;//related chars of buffered char images.
	private int m_buffedIndex;//current buffer index.
	/**
	 * Slot count of the glyph-image ring; only the two-argument constructor allocates the ring
	 * arrays that drawTypeImage and clearBuffer use.
	 */
	private int BUFFERSIZE = 30;
	/**
	 * Shared by all instances; set by the no-argument constructor and read by getStrings for
	 * per-char widths in string mode.
	 */
	private static Font font = null;//system font.

	public DotFont() {
		m_type = TYPE_STRING;
		if (font == null) {
			font = CommonTools.sysFont;
		}
		m_height = (byte) (font.getHeight() & 0xff);
	}

	public DotFont(String df) {
		m_type = TYPE_LINE;
		loadRes(df);
	}

	/**
	 * Image mode: the ring must exist before drawTypeImage runs, and buffSize must be positive
	 * because the ring index arithmetic takes it as a modulus.
	 */
	public DotFont(String df, int buffSize) {
		m_type = TYPE_IMAGE;

		BUFFERSIZE = buffSize;
		m_imgBuffed = new Image[BUFFERSIZE];
		m_charBuffed = new char[BUFFERSIZE];
		m_buffedIndex = 0;

		loadRes(df);
	}

	private static final byte[] PNGHEAD = { (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D,
			0x0A, 0x1A, 0x0A };
	private static final byte[] PNGIHDR1 = { 0x0D, 0x49, 0x48, 0x44, 0x52 };//chunk length, chunk type.
	private static final byte[] PNGIHDR2 = { 0x04, 0x03 };//bit depth(24), color type(25).
	private static final byte[] PNGPLTE = { 0x06, 0x50, 0x4C, 0x54, 0x45, 0x00,
			0x00, 0x00, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xA5, (byte) 0xD9, (byte) 0x9F, (byte) 0xDD };

	private static final byte[] PNGTRNS = { 0x02, 0x74, 0x52, 0x4E, 0x53, (byte) 0xFF,
			0x00, (byte) 0xE5, (byte) 0xB7, 0x30, 0x4A };
	private static final byte[] PNGIDAT = { 0x49, 0x44, 0x41, 0x54, 0x78,(byte)0xDA, 0x01 };
	private static final byte[] PNGIEND = { 0x49, 0x45, 0x4E, 0x44, (byte)0xAE,0x42, 0x60, (byte)0x82 };

	/**
	 * Reads, in order: the wide glyph width byte, 4 IHDR CRC bytes for narrow glyphs, a narrow
	 * count, then per glyph one code byte, 4 Adler-32 bytes, 4 CRC-32 bytes and its bitmap; then
	 * the same for wide glyphs with two-byte big-endian codes. An IOException is printed and
	 * leaves the later tables unset.
	 */
	private void loadRes(String df) {
		InputStream is = KDevice.getResourceAsStream(df);
		try {
			int asccount = 0;
			int chscount = 0;
			DataInputStream dis = new DataInputStream(is);

			//load asc.
			m_chsWidth = dis.readByte();
			m_ascWidth = (byte) ((m_chsWidth / 2 % 2 == 0) ? m_chsWidth / 2
					: (m_chsWidth / 2 + 1));

			m_height = m_chsWidth;

			m_ascIHDRCRC32 = new byte[4];
			m_ascIHDRCRC32[0] = dis.readByte();
			m_ascIHDRCRC32[1] = dis.readByte();
			m_ascIHDRCRC32[2] = dis.readByte();
			m_ascIHDRCRC32[3] = dis.readByte();

			asccount = dis.readInt();

			m_ascWord = new char[asccount];
			m_ascIDATAdler32 = new byte[asccount][];
			m_ascIDATCrc32 = new byte[asccount][];
			m_ascDotData = new byte[asccount][];

			for (int i = 0; i <= asccount - 1; i++) {
				m_ascWord[i] = (char) dis.readByte();

				m_ascIDATAdler32[i] = new byte[4];
				m_ascIDATAdler32[i][0] = dis.readByte();
				m_ascIDATAdler32[i][1] = dis.readByte();
				m_ascIDATAdler32[i][2] = dis.readByte();
				m_ascIDATAdler32[i][3] = dis.readByte();

				m_ascIDATCrc32[i] = new byte[4];
				m_ascIDATCrc32[i][0] = dis.readByte();
				m_ascIDATCrc32[i][1] = dis.readByte();
				m_ascIDATCrc32[i][2] = dis.readByte();
				m_ascIDATCrc32[i][3] = dis.readByte();

				// Rows round up to whole bytes: width 6 gives 1 byte per row, so 12 rows need 12
				// bytes.
				m_ascDotData[i] = new byte[((m_ascWidth % 8) == 0 ? m_ascWidth / 8
						: m_ascWidth / 8 + 1)
						* m_height];

				for (int j = 0; j <= m_ascDotData[i].length - 1; j++) {
					m_ascDotData[i][j] = dis.readByte();
				}
			}

			//load chs.
			m_chsIHDRCRC32 = new byte[4];
			m_chsIHDRCRC32[0] = dis.readByte();
			m_chsIHDRCRC32[1] = dis.readByte();
			m_chsIHDRCRC32[2] = dis.readByte();
			m_chsIHDRCRC32[3] = dis.readByte();

			chscount = dis.readInt();
			m_chsWord = new char[chscount];
			m_chsIDATAdler32 = new byte[chscount][];
			m_chsIDATCrc32 = new byte[chscount][];
			m_chsDotData = new byte[chscount][];

			for (int i = 0; i <= chscount - 1; i++) {
				// Builds a big-endian char from two bytes; masking the low byte stops sign
				// extension from overwriting the high bits.
				m_chsWord[i] |= (dis.readByte() << 8) & 0xffff;
				m_chsWord[i] |= dis.readByte() & 0xff;

				m_chsIDATAdler32[i] = new byte[4];
				m_chsIDATAdler32[i][0] = dis.readByte();
				m_chsIDATAdler32[i][1] = dis.readByte();
				m_chsIDATAdler32[i][2] = dis.readByte();
				m_chsIDATAdler32[i][3] = dis.readByte();

				m_chsIDATCrc32[i] = new byte[4];
				m_chsIDATCrc32[i][0] = dis.readByte();
				m_chsIDATCrc32[i][1] = dis.readByte();
				m_chsIDATCrc32[i][2] = dis.readByte();
				m_chsIDATCrc32[i][3] = dis.readByte();

				m_chsDotData[i] = new byte[((m_chsWidth % 8) == 0 ? m_chsWidth / 8
						: m_chsWidth / 8 + 1)
						* m_height];

				for (int j = 0; j <= m_chsDotData[i].length - 1; j++) {
					m_chsDotData[i][j] = dis.readByte();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void draw(Graphics g, String str, int color, int x, int y, int anchor) {
		if (!str.equals("")) {
			switch (m_type) {
			case TYPE_IMAGE:
				drawTypeImage(g, str, x, y, anchor);
				break;
			case TYPE_STRING:
				drawTypeString(g, str, color, x, y, anchor);
				break;
			case TYPE_LINE:
				drawTypeLine(g, str, color, x, y, anchor);
				break;
			}
		}
	}

	/**
	 * Stacks lines m_height + rowspace apart; anchor bit 0x20 lifts the block by half its total
	 * height and bit 0x02 by all of it, and each line is then drawn with the same anchor. Example:
	 * 3 lines, height 12, rowspace 2, y 100: bit 0x02 gives ty 58, bit 0x20 gives 79.
	 */
	public void draw(Graphics g, String[] strs, int color, int rowspace, int x,
			int y, int anchor) {
		int ty;
		if ((anchor & 0x20) == 0x20) {
			ty = y - strs.length * (m_height + rowspace) / 2;
		} else {
			if ((anchor & 0x02) == 0x02) {
				ty = y - strs.length * (m_height + rowspace);
			} else {
				ty = y;
			}
		}
		for (int i = 0; i <= strs.length - 1; i++) {
			draw(g, strs[i], color, x, ty + (m_height + rowspace)
			* i, anchor);
		}
	}

	/**
	 * Same layout for strs[start] up to but not including strs[end], placed as if end - start
	 * lines were present; stops early if end passes the array length.
	 */
	public void draw(Graphics g, String[] strs, int color, int rowspace, int x,
			int y, int anchor, int start, int end) {
		int ty;
		if ((anchor & 0x20) == 0x20) {
			ty = y - ((end - start) * (m_height + rowspace)
					/ 2);
		} else {
			if ((anchor & 0x02) == 0x02) {
				ty = y
						- ((end - start) * (m_height + rowspace));
			} else {
				ty = y;
			}
		}
		for (int i = start; (i < end) && (i < strs.length); i++) {
			draw(g, strs[i], color, x, ty + (m_height + rowspace)
			* (i - start), anchor);
		}
	}

	/**
	 * Places the string by its anchor bits. Then, for each char, it reuses a cached image or
	 * builds a PNG from the char's bitmap, draws it and advances tx by the narrow or wide width.
	 * Bit 0x40 centers horizontally on the summed char widths, bit 0x08 right-aligns, and the
	 * vertical bits act as in the String[] draw.
	 */
	public void drawTypeImage(Graphics g, String str, int x, int y, int anchor) {
		int ty, tx;
		if ((anchor & 0x20) == 0x20) {
			ty = y - m_height / 2;
		} else {
			if ((anchor & 0x02) == 0x02) {
				ty = y - m_height;
			} else {
				ty = y;
			}
		}
		if ((anchor & 0x40) == 0x40) {
			int itmp = 0;
			for (int i = 0; i <= str.length() - 1; i++) {
				if (str.charAt(i) <= 0xff) {
					itmp += m_ascWidth;
				} else {
					itmp += m_chsWidth;
				}
			}
			tx = x - (itmp / 2);
		} else {
			if ((anchor & 0x08) == 0x08) {
				int itmp = 0;
				for (int i = 0; i <= str.length() - 1; i++) {
					if (str.charAt(i) <= 0xff) {
						itmp += m_ascWidth;
					} else {
						itmp += m_chsWidth;
					}
				}
				tx = x - itmp;
			} else {
				tx = x;
			}
		}

		char[] cstr = str.toCharArray();
		for (int i = 0; i <= cstr.length - 1; i++) {
			char c = cstr[i];
			// Searches the ring backwards from the most recently filled slot, visiting each slot
			// once, so a repeated char finds its newest copy first.
			int cindex = (m_buffedIndex - 1 + BUFFERSIZE) % BUFFERSIZE;
			int sindex = cindex;
			boolean cflag = false;
			do {
				if (m_charBuffed[cindex] == c) {
					g.drawImage(m_imgBuffed[cindex], tx, ty, 0);
					tx += (c <= 0xff) ? m_ascWidth : m_chsWidth;
					cflag = true;
					break;
				}
				cindex = (cindex - 1 + BUFFERSIZE) % BUFFERSIZE;
			} while (cindex != sindex);

			if (!cflag) {//extract and create new image.
				// assemble a 4-bit indexed PNG for the char in memory.
				if (c <= 0xff) {
					// A char missing from the table stops the whole string, so later chars are not
					// drawn.
					int index = findChar(c, m_ascWord, 0, m_ascWord.length - 1);
					if (index < 0) {
						System.out.println("error: char '" + c + "' not found");
						return;
					}
					// Each row takes width / 2 + 1 bytes (two pixels per byte plus a leading
					// byte), and 100 bytes cover the fixed header, checksums and trailer. For
					// width 6 and height 12 there are 48 data bytes in a 148-byte buffer, the
					// checksums sit at 128 and 132, and the trailer ends exactly at 147.
					byte[] b = new byte[(m_ascWidth / 2 + 1) * m_height + 100];
					int j;
					for (j = 0; j <= PNGHEAD.length - 1; j++) {
						b[j] = PNGHEAD[j];
					}
					for (j = 0; j <= PNGIHDR1.length - 1; j++) {
						b[j + 11] = PNGIHDR1[j];
					}
					// Only the low byte of width and height is written, so both must stay below
					// 256; the bytes around them stay zero from array creation.
					b[19] = m_ascWidth;
					b[23] = m_height;
					for (j = 0; j <= PNGIHDR2.length - 1; j++) {
						b[j + 24] = PNGIHDR2[j];
					}
					for (j = 0; j <= m_ascIHDRCRC32.length - 1; j++) {
						b[j + 29] = m_ascIHDRCRC32[j];
					}
					for (j = 0; j <= PNGPLTE.length - 1; j++) {
						b[j + 36] = PNGPLTE[j];
					}
					for (j = 0; j <= PNGTRNS.length - 1; j++) {
						b[j + 54] = PNGTRNS[j];
					}
					// Chunk length is the pixel data plus 11 bytes of fixed framing; only its low
					// byte is set, so the pixel data must stay under 245 bytes.
					b[68] = (byte) ((m_ascWidth / 2 + 1) * m_height + 11);
					for (j = 0; j <= PNGIDAT.length - 1; j++) {
						b[j + 69] = PNGIDAT[j];
					}
					// b[76] and b[78] hold the data length and its ones' complement, with b[77]
					// left 0 and b[79] set to 0xff as the high bytes.
					b[76] = (byte) ((m_ascWidth / 2 + 1) * m_height);
					b[78] = (byte) (b[76] ^ 0xff);
					b[79] = (byte) 0xff;

					byte[] tdotdata = m_ascDotData[index];
					for (int m = 0; m <= m_height - 1; m++) {
						// Each row begins with a 0 byte, the PNG no-filter marker.
						b[(m_ascWidth / 2 + 1) * m + 80] = 0;
						for (int n = 0; n <= (m_ascWidth / 2) - 1; n++) {
							byte tb = (byte) (tdotdata[((m_ascWidth % 8) == 0 ? m_ascWidth / 8
									: m_ascWidth / 8 + 1)
									* m + (n * 2) / 8]);
							// Packs two pixels per byte, the even pixel in the high nibble and the
							// odd one in the low nibble, each 1 or 0 from its bit. Example: source
							// byte 0xB0 gives 0x10 for n = 0 and 0x11 for n = 1.
							b[(m_ascWidth / 2 + 1) * m + 80 + n + 1] = (byte) (((tb >> (7 - (n * 2) % 8)) & 0x01) << 4 | ((tb >> (7 - ((n * 2 + 1) % 8))) & 0x01));
						}
					}
					// The Adler-32 and CRC-32 come precomputed from the resource and are not
					// recomputed here, so the packed bytes must equal the data they were computed
					// over.
					for (j = 0; j <= m_ascIDATAdler32[index].length - 1; j++) {
						b[(m_ascWidth / 2 + 1) * m_height + 80 + j] = m_ascIDATAdler32[index][j];
					}
					for (j = 0; j <= m_ascIDATCrc32[index].length - 1; j++) {
						b[(m_ascWidth / 2 + 1) * m_height + 84 + j] = m_ascIDATCrc32[index][j];
					}
					for (j = 0; j <= PNGIEND.length - 1; j++) {
						b[(m_ascWidth / 2 + 1) * m_height + 92 + j] = PNGIEND[j];
					}

					InputStream is = new ByteArrayInputStream(b);
					try {
						Image timg = Image.createImage(is);
						g
								.drawImage(timg, tx, ty, 0);
						tx += m_ascWidth;
						// Overwrites the slot at the write index, which after wraparound is the
						// oldest, then advances the index.
						m_imgBuffed[m_buffedIndex] = null;
						m_imgBuffed[m_buffedIndex] = timg;
						m_charBuffed[m_buffedIndex] = c;
						m_buffedIndex = (m_buffedIndex + 1 + BUFFERSIZE)
								% BUFFERSIZE;
					} catch (IOException e) {
						// A failed decode skips this char without advancing tx, so the following
						// chars shift left by its width.
						e.printStackTrace();
					}
				} else {
					int index = findChar(c, m_chsWord, 0, m_chsWord.length - 1);
					if (index < 0) {
						System.out.println("error: char '" + c + "' not found");
						return;
					}
					byte[] b = new byte[(m_chsWidth / 2 + 1) * m_height + 100];
					int j;
					for (j = 0; j <= PNGHEAD.length - 1; j++) {
						b[j] = PNGHEAD[j];
					}
					for (j = 0; j <= PNGIHDR1.length - 1; j++) {
						b[j + 11] = PNGIHDR1[j];
					}
					b[19] = m_chsWidth;
					b[23] = m_height;
					for (j = 0; j <= PNGIHDR2.length - 1; j++) {
						b[j + 24] = PNGIHDR2[j];
					}
					for (j = 0; j <= m_chsIHDRCRC32.length - 1; j++) {
						b[j + 29] = m_chsIHDRCRC32[j];
					}
					for (j = 0; j <= PNGPLTE.length - 1; j++) {
						b[j + 36] = PNGPLTE[j];
					}
					for (j = 0; j <= PNGTRNS.length - 1; j++) {
						b[j + 54] = PNGTRNS[j];
					}
					b[68] = (byte) ((m_chsWidth / 2 + 1) * m_height + 11);
					for (j = 0; j <= PNGIDAT.length - 1; j++) {
						b[j + 69] = PNGIDAT[j];
					}
					b[76] = (byte) ((m_chsWidth / 2 + 1) * m_height);
					b[78] = (byte) (b[76] ^ 0xff);
					b[79] = (byte) 0xff;

					byte[] tdotdata = m_chsDotData[index];
					for (int m = 0; m <= m_height - 1; m++) {
						b[(m_chsWidth / 2 + 1) * m + 80] = 0;
						for (int n = 0; n <= (m_chsWidth / 2) - 1; n++) {
							byte tb = (byte) (tdotdata[((m_chsWidth % 8) == 0 ? m_chsWidth / 8
									: m_chsWidth / 8 + 1)
									* m + n * 2 / 8]);
							b[(m_chsWidth / 2 + 1) * m + 80 + n + 1] = (byte) (((tb >> (7 - ((n * 2) % 8))) & 0x01) << 4 | ((tb >> (7 - ((n * 2 + 1) % 8))) & 0x01));
						}
					}
					for (j = 0; j <= m_chsIDATAdler32[index].length - 1; j++) {
						b[(m_chsWidth / 2 + 1) * m_height + 80 + j] = m_chsIDATAdler32[index][j];
					}
					for (j = 0; j <= m_chsIDATCrc32[index].length - 1; j++) {
						b[(m_chsWidth / 2 + 1) * m_height + 84 + j] = m_chsIDATCrc32[index][j];
					}
					for (j = 0; j <= PNGIEND.length - 1; j++) {
						b[(m_chsWidth / 2 + 1) * m_height + 92 + j] = PNGIEND[j];
					}

					InputStream is = new ByteArrayInputStream(b);
					try {
						Image timg = Image.createImage(is);
						g
								.drawImage(timg, tx, ty, 0);
						tx += m_chsWidth;
						m_imgBuffed[m_buffedIndex] = null;
						m_imgBuffed[m_buffedIndex] = timg;
						m_charBuffed[m_buffedIndex] = c;
						m_buffedIndex = (m_buffedIndex + 1 + BUFFERSIZE)
								% BUFFERSIZE;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Plots the bitmap directly with one-pixel lines in the given color: each 0 bit is drawn and
	 * each 1 bit left untouched. Anchoring works as in drawTypeImage.
	 */
	public void drawTypeLine(Graphics g, String str, int color, int x, int y,
			int anchor) {
		int ty, tx;
		if ((anchor & 0x20) == 0x20) {
			ty = y - m_height / 2;
		} else {
			if ((anchor & 0x02) == 0x02) {
				ty = y - m_height;
			} else {
				ty = y;
			}
		}
		if ((anchor & 0x40) == 0x40) {
			int itmp = 0;
			for (int i = 0; i <= str.length() - 1; i++) {
				if (str.charAt(i) <= 0xff) {
					itmp += m_ascWidth;
				} else {
					itmp += m_chsWidth;
				}
			}
			tx = x - (itmp / 2);
		} else {
			if ((anchor & 0x08) == 0x08) {
				int itmp = 0;
				for (int i = 0; i <= str.length() - 1; i++) {
					if (str.charAt(i) <= 0xff) {
						itmp += m_ascWidth;
					} else {
						itmp += m_chsWidth;
					}
				}
				tx = x - itmp;
			} else {
				tx = x;
			}
		}

		char[] cstr = str.toCharArray();
		for (int i = 0; i <= cstr.length - 1; i++) {
			char c = cstr[i];

			if (c <= 0xff) {
				int index = findChar(c, m_ascWord, 0, m_ascWord.length - 1);
				if (index < 0) {
					System.out.println("error: char '" + c + "' not found");
					return;
				}
				g.setColor(color);

				int twidth = ((m_ascWidth % 8 == 0) ? m_ascWidth / 8
						: m_ascWidth / 8 + 1);
				byte[] tdotdata = m_ascDotData[index];
				for (int j = 0; j <= m_height - 1; j++) {
					for (int k = 0; k <= twidth - 1; k++) {
						byte tbyte = tdotdata[twidth * j + k];
						for (int l = 0; l <= 7; l++) {
							// Bits at or past the glyph width are row padding; for width 6 only
							// bits 0-5 of each row byte are used.
							if (k * 8 + l <= m_ascWidth - 1) {
								if ((tbyte >> (7 - l) & 0x01) == 0) {
									g.drawLine(k * 8 + tx + l, ty + j, k * 8
											+ tx + l, ty + j);
								}
							} else {
								break;
							}
						}
					}
				}
				tx += m_ascWidth;
			} else {
				int index = findChar(c, m_chsWord, 0, m_chsWord.length - 1);
				if (index < 0) {
					System.out.println("error: char '" + c + "' not found");
					return;
				}
				g.setColor(color);

				int twidth = ((m_chsWidth % 8 == 0) ? m_chsWidth / 8
						: m_chsWidth / 8 + 1);
				byte[] tdotdata = m_chsDotData[index];
				for (int j = 0; j <= m_height - 1; j++) {
					for (int k = 0; k <= twidth - 1; k++) {
						byte tbyte = tdotdata[twidth * j + k];
						for (int l = 0; l <= 7; l++) {
							if (k * 8 + l <= m_chsWidth - 1) {
								if ((tbyte >> (7 - l) & 0x01) == 0) {
									g.drawLine(k * 8 + tx + l, ty + j, k * 8
											+ tx + l, ty + j);
								}
							} else {
								break;
							}
						}
					}
				}
				tx += m_chsWidth;
			}
		}
	}

	/**
	 * Draws with the system font; only an anchor exactly equal to CommonTools.POS_CENTER is
	 * remapped, to POS_HCENTERTOP raised by half the font height, and any other anchor reaches
	 * drawString unchanged.
	 */
	public void drawTypeString(Graphics g, String str, int color, int x, int y,
			int anchor) {
		g.setColor(color);
		g.setFont(CommonTools.sysFont);
		if (anchor == CommonTools.POS_CENTER) {
			g.drawString(str, x, y - m_height
			/ 2, CommonTools.POS_HCENTERTOP);
		} else {
			g.drawString(str, x, y, anchor);
		}

	}

	/**
	 * Only image mode has a ring; resetting the index sends the next new glyph to slot 0.
	 */
	public void clearBuffer() {
		if (m_type == TYPE_IMAGE) {
			for (int i = 0; i <= BUFFERSIZE - 1; i++) {
				m_charBuffed[i] = 0;
				m_imgBuffed[i] = null;
			}
			m_buffedIndex = 0;
			System.gc();
		}
	}

	/**
	 * Recursive binary search over chararr[start..end] inclusive, returning the index or -1 once
	 * the range is empty. Example: 'c' in {a,c,e} over 0..2 checks index 1 and returns it; 'd'
	 * moves to 2..2, then 2..1, and gives -1.
	 */
	public int findChar(char c, char[] chararr, int start, int end) {
		int tindex = (start + end) / 2;
		return (start > end) ? -1
				: (c == chararr[tindex]) ? tindex
						: (c > chararr[tindex]) ? findChar(c, chararr,
								tindex + 1, end)
								: (c < chararr[tindex]) ? findChar(c, chararr,
										start, tindex - 1) : -1;
	}

	/**
	 * Wraps str into lines, measuring with the system font in string mode or with the narrow and
	 * wide glyph widths otherwise. A newline ends a line and is dropped. When adding a char makes
	 * the width reach splitWidth on a non-empty line, the line ends before that char, which is
	 * measured again on the next line. If nothing breaks, the original string is returned alone.
	 */
	public String[] getStrings(String str, int splitWidth) {
		char[] cstr = str.toCharArray();
		Vector v = new Vector(15, 10);
		if (m_type == 0) {
			int lastIndex = 0;		
			int lineWidth = 0;
			for (int i = 0; i < cstr.length; i++) {
				char c = cstr[i];
				lineWidth += font.charWidth(c);			
				if (c == '\n') {
					lineWidth = 0;
					v.addElement(new String(cstr, lastIndex, i - lastIndex));
					lastIndex = i + 1;
					continue;
				}
				// a line always keeps at least one char.
				if (lineWidth >= splitWidth && i > lastIndex) {
					lineWidth = 0;
					v.addElement(new String(cstr, lastIndex, i - lastIndex));
					// Decrementing i makes the loop revisit the char that overflowed. Example:
					// widths 8, splitWidth 20, "abcd": at 'c' the width is 24, so "ab" is emitted
					// and "cd" follows.
					lastIndex = (--i) + 1;
					continue;
				}
			}
			// A string ending in a newline still gets a trailing empty line here.
			if (v.size() == 0) {
				return new String[] { str };
			}
			v.addElement(new String(cstr, lastIndex, cstr.length - lastIndex));
		} else {
			int lastIndex = 0;
			int lineWidth = 0;	
			for (int i = 0; i < cstr.length; i++) {
				char c = cstr[i];	
				if (c == '\n') {
					lineWidth = 0;
					v.addElement(new String(cstr, lastIndex, i - lastIndex));
					lastIndex = i + 1;
					continue;
				}	
				if (c <= 0xff) {
					lineWidth += m_ascWidth;
				} else {
					lineWidth += m_chsWidth;
				}
				if (lineWidth >= splitWidth && i > lastIndex) {
					lineWidth = 0;
					v.addElement(new String(cstr, lastIndex, i - lastIndex));
					lastIndex = (--i) + 1;
					continue;
				}
			}
			if (v.size() == 0) {
				return new String[] { str };
			}
			v.addElement(new String(cstr, lastIndex, cstr.length - lastIndex));
		}
		String[] res = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			res[i] = (String)v.elementAt(i);
		}
		v.removeAllElements();
		return res;
	}
}
