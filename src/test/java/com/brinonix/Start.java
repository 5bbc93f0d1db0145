package com.brinonix;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The launcher (mvn test -Pstart, see the README): starts the app with the screen sized to the
 * game, runs it for -Dtime seconds, hands the taps of -Dtaps ("x,y@waitMs ...", the wait before
 * each) to the screen and saves what the screen shows under target/screens after each tap and at
 * the end. Not a test.
 */
@RunWith(AppRunner.class)
public class Start {
	@Test
	public void start() throws IOException {
		String game = System.getProperty("game", "fish");
		ShadowLog.stream = System.out;
		RuntimeEnvironment.setQualifiers("spot".equals(game) ? "w480dp-h800dp-port-mdpi" : "w800dp-h480dp-land-mdpi");
		long end = System.currentTimeMillis() + 1000 * Long.parseLong(System.getProperty("time", "10"));
		Host host = Host.start();
		String taps = System.getProperty("taps", "").trim();
		int n = 0;
		for (String tap : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			String[] p = tap.split("[,@]");
			host.run(p.length > 2 ? Long.parseLong(p[2]) : 1000);
			host.tap(Integer.parseInt(p[0]), Integer.parseInt(p[1]), 300);
			save(host, game + "-" + (++n) + ".png");
		}
		host.run(Math.max(0, end - System.currentTimeMillis()));
		save(host, game + "-end.png");
	}

	private static void save(Host host, String name) throws IOException {
		File dir = new File(System.getProperty("screens", "target/screens"));
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			host.shot().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + new File(dir, name));
	}
}
