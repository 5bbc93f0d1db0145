/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.lcdui.Graphics over an
 * android.graphics.Canvas. Anchor bits follow the games' convention (not MIDP's): 0x40 horizontal
 * centre, 0x20 vertical centre, 0x10 top, 0x08 right, 0x04 left, 0x02 bottom, 0 top-left; the named
 * constants keep MIDP's numbers. setStrokeStyle(2) is taken as solid.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

public class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;
	public static final int SOLID = 0;
	public static final int DOTTED = 1;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint imagePaint = new Paint();
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private int saveCount;
	private int clipX, clipY, clipW, clipH;
	private int color;
	private int stroke;
	private Font font;

	/** Draws into the bitmap, clip set to the whole bitmap. */
	Graphics(Bitmap target) {
		canvas = new android.graphics.Canvas(target);
		saveCount = canvas.save();
		textPaint.setTypeface(Typeface.DEFAULT);
		setFont(null);
		setColor(0);
		setClip(0, 0, target.getWidth(), target.getHeight());
	}

	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & 0x40) != 0) {
			return x - w / 2;
		}
		if ((anchor & 0x08) != 0) {
			return x - w;
		}
		return x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & 0x20) != 0) {
			return y - h / 2;
		}
		if ((anchor & 0x02) != 0) {
			return y - h;
		}
		return y;
	}

	public void setColor(int rgb) {
		color = rgb & 0xffffff;
		paint.setColor(0xff000000 | color);
		textPaint.setColor(0xff000000 | color);
	}

	public void setColor(int red, int green, int blue) {
		setColor(((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff));
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font f) {
		font = f != null ? f : Font.getDefaultFont();
		textPaint.setTextSize(font.size());
	}

	/** 1 is dotted; anything else (0, and the 2 the games pass) is solid. */
	public void setStrokeStyle(int style) {
		// MIDP's setStrokeStyle throws IllegalArgumentException for any style other than SOLID or
		// DOTTED; this stub never throws.
		stroke = style == DOTTED ? DOTTED : SOLID;
	}

	public void setClip(int x, int y, int width, int height) {
		clipX = x;
		clipY = y;
		clipW = width;
		clipH = height;
		canvas.restoreToCount(saveCount);
		saveCount = canvas.save();
		canvas.clipRect(x, y, x + Math.max(width, 0), y + Math.max(height, 0));
	}

	public void clipRect(int x, int y, int width, int height) {
		int x1 = Math.max(x, clipX);
		int y1 = Math.max(y, clipY);
		int x2 = Math.min(x + width, clipX + clipW);
		int y2 = Math.min(y + height, clipY + clipH);
		setClip(x1, y1, Math.max(x2 - x1, 0), Math.max(y2 - y1, 0));
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	public void fillRect(int x, int y, int width, int height) {
		if (width > 0 && height > 0) {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
	}

	/** Outline covering width+1 by height+1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int width, int height) {
		if (width < 0 || height < 0) {
			return;
		}
		drawLine(x, y, x + width, y);
		drawLine(x, y + height, x + width, y + height);
		drawLine(x, y, x, y + height);
		drawLine(x + width, y, x + width, y + height);
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (width < 0 || height < 0) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0);
		canvas.drawRoundRect(new RectF(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f),
				arcWidth / 2f, arcHeight / 2f, paint);
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (width <= 0 || height <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth / 2f, arcHeight / 2f, paint);
	}

	/** Plots both end points; (x,y,x,y) is one pixel. Dotted lines plot every other pixel. */
	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.FILL);
		if (stroke == SOLID && (x1 == x2 || y1 == y2)) {
			canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2) + 1, Math.max(y1, y2) + 1, paint);
			return;
		}
		int dx = Math.abs(x2 - x1);
		int dy = -Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1;
		int sy = y1 < y2 ? 1 : -1;
		int err = dx + dy;
		int n = 0;
		while (true) {
			if (stroke == SOLID || (n & 1) == 0) {
				canvas.drawRect(x1, y1, x1 + 1, y1 + 1, paint);
			}
			n++;
			if (x1 == x2 && y1 == y2) {
				break;
			}
			int e2 = 2 * err;
			if (e2 >= dy) {
				err += dy;
				x1 += sx;
			}
			if (e2 <= dx) {
				err += dx;
				y1 += sy;
			}
		}
	}

	public void drawString(String str, int x, int y, int anchor) {
		int left = anchorX(x, font.stringWidth(str), anchor);
		int top = anchorY(y, font.getHeight(), anchor);
		canvas.drawText(str, left, top + font.ascent(), textPaint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		// A null image draws nothing and returns here, whereas MIDP's drawImage throws
		// NullPointerException.
		if (img == null) {
			return;
		}
		Bitmap b = img.getBitmap();
		canvas.drawBitmap(b, anchorX(x, b.getWidth(), anchor), anchorY(y, b.getHeight(), anchor), imagePaint);
	}

	/**
	 * Draws the w*h region at (xSrc,ySrc) transformed (MIDP numbering: 0 none, 1 mirror+rot180,
	 * 2 mirror, 3 rot180, 4 mirror+rot270, 5 rot90, 6 rot270, 7 mirror+rot90; 4..7 swap width and
	 * height), the anchor applied to the transformed region.
	 */
	public void drawRegion(Image img, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest, int anchor) {
		// A null image returns here without drawing, whereas MIDP's drawRegion throws
		// NullPointerException.
		if (img == null || width <= 0 || height <= 0) {
			return;
		}
		boolean swap = transform >= 4 && transform <= 7;
		int left = anchorX(xDest, swap ? height : width, anchor);
		int top = anchorY(yDest, swap ? width : height, anchor);
		float w = width;
		float h = height;
		// x' = a x + b y + c, y' = d x + e y + f, mapping the region onto (0,0)..(w',h')
		float a = 1, b = 0, c = 0, d = 0, e = 1, f = 0;
		switch (transform) {
		case 1:
			e = -1; f = h;
			break;
		case 2:
			a = -1; c = w;
			break;
		case 3:
			a = -1; c = w; e = -1; f = h;
			break;
		case 4:
			a = 0; b = 1; d = 1; e = 0;
			break;
		case 5:
			a = 0; b = -1; c = h; d = 1; e = 0;
			break;
		case 6:
			a = 0; b = 1; d = -1; e = 0; f = w;
			break;
		case 7:
			a = 0; b = -1; c = h; d = -1; e = 0; f = w;
			break;
		// A transform outside 0..7 draws the region untransformed in this stub, whereas MIDP
		// throws IllegalArgumentException for an invalid transform.
		default:
			break;
		}
		values[0] = a; values[1] = b; values[2] = c + left;
		values[3] = d; values[4] = e; values[5] = f + top;
		values[6] = 0; values[7] = 0; values[8] = 1;
		matrix.setValues(values);
		src.set(xSrc, ySrc, xSrc + width, ySrc + height);
		dst.set(0, 0, width, height);
		canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(img.getBitmap(), src, dst, imagePaint);
		canvas.restore();
	}
}
