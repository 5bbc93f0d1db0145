package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brinonix.ActivityTest;
import com.brinonix.AppRunner;
import com.mellerio.Device.Class91;
import com.mellerio.Device.SmsImpl;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Class91's branches on answers the stand-in never gives (paid, signed in, cancelled, refused),
 * from a scripted platform put in NdCommplatform.instance by this test only.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Class91AnswersTest {

	/** Answers as scripted, each callback posted to the main thread like the SDK's. */
	static class Scripted extends NdCommplatform {
		final List<String> calls = new ArrayList<String>();
		int login;
		int pay;
		int payReturn;
		int checkErr;
		Boolean checkResult;
		int buyErr;
		NdVirtualPayResult buyResult;
		Integer update;

		private static void post(Runnable r) {
			new Handler(Looper.getMainLooper()).post(r);
		}

		@Override
		public void ndLogin(Context context, final NdMiscCallbackListener.OnLoginProcessListener listener) {
			calls.add("ndLogin");
			post(new Runnable() {
				public void run() {
					listener.finishLoginProcess(login);
				}
			});
		}

		@Override
		public int ndUniPay(NdBuyInfo buyInfo, Context context, final NdMiscCallbackListener.OnPayProcessListener listener) {
			calls.add("ndUniPay " + buyInfo.getProductName());
			if (payReturn == 0) {
				post(new Runnable() {
					public void run() {
						listener.finishPayProcess(pay);
					}
				});
			}
			return payReturn;
		}

		@Override
		public void ndCheckPaySuccess(String serial, Context context, final NdCallbackListener<Boolean> listener) {
			calls.add("ndCheckPaySuccess " + serial);
			post(new Runnable() {
				public void run() {
					listener.callback(checkErr, checkResult);
				}
			});
		}

		@Override
		public void ndBuyCommodity(String productId, String desc, int count, Context context,
				final NdCallbackListener<NdVirtualPayResult> listener) {
			calls.add("ndBuyCommodity " + productId);
			post(new Runnable() {
				public void run() {
					listener.callback(buyErr, buyResult);
				}
			});
		}

		@Override
		public void ndAppVersionUpdate(Context context, final NdCallbackListener<Integer> listener) {
			post(new Runnable() {
				public void run() {
					listener.callback(0, update);
				}
			});
		}

		@Override
		public void ndInviteFriend(String message, Context context) {
			calls.add("ndInviteFriend");
		}

		@Override
		public void ndEnterPlatform(int flag, Context context) {
			calls.add("ndEnterPlatform");
		}
	}

	private final List<Integer> sms = new ArrayList<Integer>();
	private final NdCommplatform standIn = NdCommplatform.instance;
	private Scripted nd;
	private ActivityTest activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(ActivityTest.class).get();
		nd = new Scripted();
		NdCommplatform.instance = nd;
		Class91.smsImpl = null;
		new Class91().initPay(new SmsImpl() {
			public void notifySMS(int state) {
				sms.add(Integer.valueOf(state));
			}
		});
		Class91.checkBuy = false;
		ShadowToast.reset();
	}

	@After
	public void tearDown() {
		NdCommplatform.instance = standIn;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A successful login goes on with the pending action (activation pay, shop buy, invite, game centre), each paid answer notifying 1; a cancel notifies 2 without a Toast. */
	@Test
	public void loginSuccessContinuesPendingAction() {
		Class91 c = new Class91();
		Class91.state = Class91.jihuoByte;
		c.login();
		idle();
		assertEquals(Arrays.asList("ndLogin", "ndUniPay 吞食鱼2"), nd.calls);
		assertEquals(Arrays.asList(1), sms);

		nd.calls.clear();
		nd.buyResult = new NdVirtualPayResult(0);
		Class91.state = Class91.payTimeByte;
		Class91.xx = 2;
		c.login();
		idle();
		assertEquals(Arrays.asList("ndLogin", "ndBuyCommodity 103701-20120406-090212426-34"), nd.calls);
		assertEquals(Arrays.asList(1, 1), sms);

		nd.calls.clear();
		Class91.state = Class91.invateByte;
		c.login();
		idle();
		Class91.state = Class91.interCenterByte;
		c.login();
		idle();
		assertEquals(Arrays.asList("ndLogin", "ndInviteFriend", "ndLogin", "ndEnterPlatform"), nd.calls);
		assertEquals(0, ShadowToast.shownToastCount());

		nd.login = -12;
		Class91.state = Class91.jihuoByte;
		c.login();
		idle();
		assertEquals(Arrays.asList(1, 1, 2), sms);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/** Paid answers: a purchase paid notifies 1, a saved serial found paid sets checkBuy. */
	@Test
	public void paidAnswers() {
		Class91 c = new Class91();
		c.payTime();
		idle();
		assertEquals(Arrays.asList(1), sms);

		nd.checkResult = Boolean.TRUE;
		c.checkResult("serial-1");
		idle();
		assertTrue(nd.calls.contains("ndCheckPaySuccess serial-1"));
		assertTrue(Class91.checkBuy);
	}

	/** A pay request the platform refuses (non-zero return) shows the bad-goods-info Toast and notifies nothing. */
	@Test
	public void refusedBuyInfo() {
		nd.payReturn = -1;
		new Class91().pay();
		idle();
		assertEquals("您输入的商品信息格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(sms.isEmpty());
	}

	/** ndBuyCommodity answers that are not paid: bought-but-failed result, a code ignored (-24001), a cancelled pay (2, no Toast); a blank serial asks nothing. */
	@Test
	public void buyCommodityOtherAnswers() {
		Class91 c = new Class91();
		Class91.xx = 3;
		nd.buyResult = new NdVirtualPayResult(-1);
		c.goodsBuy();
		idle();
		nd.buyErr = -24001;
		nd.buyResult = null;
		c.goodsBuy();
		idle();
		assertTrue(sms.isEmpty());
		nd.buyErr = -18004;
		c.goodsBuy();
		idle();
		assertEquals(Arrays.asList(2), sms);
		assertEquals(0, ShadowToast.shownToastCount());

		nd.calls.clear();
		c.checkResult(" ");
		c.checkResult(null);
		assertTrue(nd.calls.isEmpty());
		assertFalse(Class91.checkBuy);
	}

	/** The version check finishes the activity only on a forced update (0, 2) or (0, 5). */
	@Test
	public void versionUpdateFinishesOnForcedUpdate() {
		nd.update = Integer.valueOf(1);
		new Class91().runCheckUpdate(activity);
		idle();
		assertFalse(activity.isFinishing());
		nd.update = Integer.valueOf(5);
		new Class91().runCheckUpdate(activity);
		idle();
		assertTrue(activity.isFinishing());
	}
}
