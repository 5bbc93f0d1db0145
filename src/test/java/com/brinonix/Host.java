package com.brinonix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import javax.microedition.midlet.MIDlet;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test and launcher helper that does the host's part: builds and resumes ActivityTest (which
 * creates the MIDlet named in jad.properties), keeps the main looper running while the game's
 * own threads work, and hands taps to the screen.
 */
public class Host {
	public final ActivityController<ActivityTest> controller;
	public final ActivityTest activity;

	public Host() {
		controller = Robolectric.buildActivity(ActivityTest.class).setup();
		activity = controller.get();
	}

	/** Starts the app and runs it until the MIDlet's canvas is on screen. */
	public static Host start() {
		Host host = new Host();
		for (int i = 0; i < 500 && (host.midlet() == null || host.screen() == ActivityTest.defaultView); i++) {
			host.run(20);
		}
		return host;
	}

	public MIDlet midlet() {
		return activity.getMIDlet();
	}

	/** Keeps the main looper running for ms of real time, its clock moving along. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** The view the activity shows. */
	public View screen() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return content.getChildCount() == 0 ? null : content.getChildAt(0);
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		screen().dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap: touch down, a short wait, touch up, then ms for the game to answer. */
	public void tap(int x, int y, long ms) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(100);
		touch(MotionEvent.ACTION_UP, x, y);
		run(ms);
	}

	/** What the screen shows now. */
	public Bitmap shot() {
		View v = screen();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		return b;
	}
}
