/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.lcdui.Font over an
 * android.graphics.Paint. Sizes are in pixels (getFont(0, 0, 18), getFont(32)); fonts can be made
 * and measured on any thread.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class Font {

	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;

	private static final int DEFAULT_SIZE = 18;
	private static Font defaultFont;

	private final Paint paint;
	private final int size;
	private final int ascent;
	private final int height;

	private Font(int size) {
		this.size = size;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		paint.setTypeface(Typeface.DEFAULT);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		if (fm.descent - fm.ascent > 0) {
			ascent = -fm.ascent;
			height = fm.descent - fm.ascent;
		} else {
			// no real text metrics (e.g. a graphics stub): assume a usual font shape
			ascent = size * 9 / 10;
			height = size * 6 / 5;
		}
	}

	/** Face and style are ignored (the games ask for the plain system font); size is in pixels. */
	public static Font getFont(int face, int style, int size) {
		return new Font(size > 0 ? size : DEFAULT_SIZE);
	}

	/** A plain system font of the given pixel size. */
	public static Font getFont(int size) {
		return getFont(FACE_SYSTEM, STYLE_PLAIN, size);
	}

	public static synchronized Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = getFont(DEFAULT_SIZE);
		}
		return defaultFont;
	}

	public int getHeight() {
		return height;
	}

	public int charWidth(char ch) {
		return charWidth(new char[] { ch }, 0, 1);
	}

	/** Width of len chars from offset (MIDP names this charsWidth). */
	public int charWidth(char[] ch, int offset, int length) {
		return width(new String(ch, offset, length));
	}

	public int stringWidth(String str) {
		return width(str);
	}

	private int width(String s) {
		float w;
		synchronized (paint) {
			w = paint.measureText(s);
		}
		if (w < s.length() * 2 && size > 4) {
			// no real text measuring: full-width cell for CJK, half for the rest
			int sum = 0;
			for (int i = 0; i < s.length(); i++) {
				sum += s.charAt(i) >= 0x2e80 ? size : size / 2;
			}
			return sum;
		}
		return Math.round(w);
	}

	/** For Graphics.drawString: pixel size and distance from the text top to the baseline. */
	int size() {
		return size;
	}

	int ascent() {
		return ascent;
	}
}
