/*
 * Registers orientation and accelerometer sensors with Robolectric's shadow sensor manager, starts
 * the host, feeds readings of both types and checks ActivityTest's static gravity fields.
 */
package com.brinonix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class H4OrientationTest {

	/** H4: orientation readings the sensor manager delivers land in gravityX/Y/Z; accelerometer readings are dropped. */
	@Test
	public void orientationReadingsAreKept() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sm);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Both sensors are added before Host.start(), so they already exist when the activity sets
		// itself up during start.
		shadow.addSensor(orientation);
		shadow.addSensor(accelerometer);

		Host host = Host.start();

		// the legacy API smooths the azimuth (so a steady reading, several times) and turns the roll's sign
		for (int i = 1; i <= 30; i++) {
			// Thirty identical readings with timestamps 20 ms apart (i times 20,000,000 ns) give
			// the azimuth smoothing time to settle on 10.
			shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {10f, -20f, 30f})
					.setTimestamp(i * 20000000L).build(), orientation);
		}
		host.run(20);
		// The 0.01 tolerance allows for the smoothed azimuth; Y must match exactly, and Z is 30
		// with its sign turned, so -30.
		assertEquals(10f, ActivityTest.gravityX, 0.01f);
		assertEquals(-20f, ActivityTest.gravityY, 0f);
		assertEquals(-30f, ActivityTest.gravityZ, 0f);

		// An accelerometer reading sent afterwards must leave all three values unchanged.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1f, 2f, 3f})
				.setTimestamp(31 * 20000000L).build(), accelerometer);
		host.run(20);
		assertEquals(10f, ActivityTest.gravityX, 0.01f);
		assertEquals(-20f, ActivityTest.gravityY, 0f);
		assertEquals(-30f, ActivityTest.gravityZ, 0f);
	}
}
