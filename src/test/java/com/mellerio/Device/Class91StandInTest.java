package com.mellerio.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinonix.ActivityTest;
import com.brinonix.AppRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Class91 against the 91 stand-in as it is: nothing is signed in or paid. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Class91StandInTest {

	private final List<Integer> sms = new ArrayList<Integer>();
	private ActivityTest activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(ActivityTest.class).get();
		Class91.smsImpl = null;
		new Class91().initPay(new SmsImpl() {
			public void notifySMS(int state) {
				sms.add(Integer.valueOf(state));
			}
		});
		Class91.checkBuy = false;
		ShadowToast.reset();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Login failing: the activation and time-pause purchases are told failed (2), every caller gets the network Toast. */
	@Test
	public void loginNotHappening() {
		Class91 c = new Class91();
		assertFalse(c.isLogin());
		Class91.state = Class91.jihuoByte;
		c.login();
		idle();
		assertEquals(Arrays.asList(2), sms);
		assertEquals("网络连接出错", ShadowToast.getTextOfLatestToast());

		Class91.state = Class91.payTimeByte;
		c.login();
		idle();
		assertEquals(Arrays.asList(2, 2), sms);

		ShadowToast.reset();
		Class91.state = Class91.interCenterByte;
		c.login();
		idle();
		assertEquals(Arrays.asList(2, 2), sms);
		assertEquals("网络连接出错", ShadowToast.getTextOfLatestToast());
	}

	/** Each purchase kind answered unpaid: pay/payUp notify 3, payTime/payQuick notify 2; the serial kept in data.txt is not found paid. */
	@Test
	public void payNotMade() {
		Class91 c = new Class91();
		files f = new files();
		c.pay();
		idle();
		String serial = f.load(activity, "1");
		assertNotNull(serial);
		c.payTime();
		idle();
		c.payQuick();
		idle();
		c.payUp();
		idle();
		assertNotEquals(serial, f.load(activity, "1"));
		assertEquals(Arrays.asList(3, 2, 2, 3), sms);
		assertEquals(0, ShadowToast.shownToastCount());

		c.checkResult(serial);
		idle();
		assertFalse(Class91.checkBuy);
	}

	/** Shop purchase (ndBuyCommodity) failing with a null result: notified failed (2) with the network Toast; no product asks nothing. */
	@Test
	public void goodsBuyFails() {
		Class91 c = new Class91();
		Class91.xx = 0;
		c.goodsBuy();
		idle();
		assertTrue(sms.isEmpty());

		Class91.xx = 1;
		c.goodsBuy();
		idle();
		assertEquals(Arrays.asList(2), sms);
		assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
	}

	/** The version check at start-up leaves the activity running. */
	@Test
	public void versionUpdateDoesNotFinish() {
		new Class91().runCheckUpdate(activity);
		idle();
		assertFalse(activity.isFinishing());
	}
}
