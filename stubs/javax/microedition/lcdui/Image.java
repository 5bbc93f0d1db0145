/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.lcdui.Image over an
 * android.graphics.Bitmap. Resource paths ("/dir/name.png") are read from the host's assets.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class Image {

	private final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** The pixels, for Graphics.drawImage and drawRegion. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	public static Image createImage(String name) throws IOException {
		String path = name.startsWith("/") ? name.substring(1) : name;
		InputStream in = MIDlet.DEFAULT_ACTIVITY.getAssets().open(path);
		try {
			return createImage(in);
		} finally {
			in.close();
		}
	}

	public static Image createImage(InputStream in) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap b = BitmapFactory.decodeStream(in, null, opts);
		if (b == null) {
			throw new IOException("cannot decode image");
		}
		return new Image(b);
	}

	/** A mutable image; MIDP starts it white. */
	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffffffff);
		return new Image(b);
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		int[] px = rgb;
		if (!processAlpha) {
			px = new int[width * height];
			for (int i = 0; i < px.length; i++) {
				px[i] = rgb[i] | 0xff000000;
			}
		}
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.setPixels(px, 0, width, 0, 0, width, height);
		return new Image(b);
	}

	/** Draws into this image's own pixels, every time. */
	public Graphics getGraphics() {
		// Unlike MIDP, which throws IllegalStateException when getGraphics is called on an
		// immutable image, this stub hands out a Graphics for every image, including ones decoded
		// from a stream or asset.
		return new Graphics(bitmap);
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
