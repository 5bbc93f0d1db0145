/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.lcdui.Canvas, backed by an
 * android.view.View. repaint() runs paint(Graphics) at once on the calling thread
 * into an offscreen Bitmap of the canvas size, under a lock that also serialises the input events;
 * the View draws that Bitmap and feeds touches and keys back as MIDP calls.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public abstract class Canvas extends Displayable {

	private final Object lock = new Object();
	private Bitmap frame;
	private boolean shown;
	private boolean painting;
	private CanvasView view;

	protected Canvas() {
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	/** Called when the app goes to the background (MIDlet.doPauseApp). */
	public void hideNotify() {
	}

	public void setFullScreenMode(boolean mode) {
	}

	/**
	 * Paints a frame now, once the canvas has been made current; safe from any thread. A call made
	 * from inside paint is ignored.
	 */
	public final void repaint() {
		CanvasView v;
		synchronized (lock) {
			if (!shown || painting) {
				return;
			}
			int w = getWidth();
			int h = getHeight();
			if (w <= 0 || h <= 0) {
				return;
			}
			if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
				frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			Graphics g = new Graphics(frame);
			painting = true;
			try {
				paint(g);
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			} finally {
				painting = false;
			}
			v = view;
		}
		if (v != null) {
			v.postInvalidate();
		}
	}

	/** repaint() paints synchronously, so this only waits for a paint running on another thread. */
	public final void serviceRepaints() {
		synchronized (lock) {
		}
	}

	/** The last painted frame (null before the first paint), e.g. for a screenshot. */
	public Bitmap getFrame() {
		synchronized (lock) {
			return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	void shown() {
		synchronized (lock) {
			shown = true;
		}
	}

	View getView(Context context) {
		if (view == null) {
			view = new CanvasView(context);
		}
		return view;
	}

	/** MIDP key code for an Android key code, 0 when there is none. */
	private static int midpKey(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return -7;
		case KeyEvent.KEYCODE_STAR:
			return 42;
		case KeyEvent.KEYCODE_POUND:
			return 35;
		default:
			return 0;
		}
	}

	private class CanvasView extends View {

		CanvasView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onDraw(android.graphics.Canvas c) {
			synchronized (lock) {
				if (frame != null) {
					c.drawBitmap(frame, 0, 0, null);
				}
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			synchronized (lock) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					pointerPressed(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					pointerDragged(x, y);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					pointerReleased(x, y);
					break;
				default:
					break;
				}
			}
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			int k = midpKey(keyCode);
			if (k == 0) {
				return super.onKeyDown(keyCode, event);
			}
			if (event.getRepeatCount() == 0) {
				synchronized (lock) {
					keyPressed(k);
				}
			}
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			int k = midpKey(keyCode);
			if (k == 0) {
				return super.onKeyUp(keyCode, event);
			}
			synchronized (lock) {
				keyReleased(k);
			}
			return true;
		}
	}
}
