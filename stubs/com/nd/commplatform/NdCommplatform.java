/*
 * Stand-in for the 91 SDK, which can't be had here: the 91 platform service (app store, sign-in,
 * billing). The service is not there, so nothing is ever signed in or paid for:
 * - isLogined() is false and ndLogin reports a failed login (network error, -4004);
 * - ndUniPay accepts a well-formed request (0) and reports the payment as not made (-18003);
 *   a malformed one is refused with a non-zero return and no callback;
 * - ndCheckPaySuccess answers not paid (-4004, false);
 * - ndBuyCommodity answers a network error with a null result (-4004, null);
 * - ndAppVersionUpdate answers "no update" (0, 0);
 * - ndInviteFriend, ndShareToThirdPlatform and ndEnterPlatform only log.
 * Every callback is posted to the main (UI) thread, never run inside the call.
 * The one instance lives in the package-private field instance.
 */
package com.nd.commplatform;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;

public class NdCommplatform {

	private static final String TAG = "NdCommplatform";

	/** Failure codes the project's own handlers recognise (Class91). */
	private static final int ERROR_NETWORK = -4004;
	private static final int ERROR_PAY_FAILED = -18003;
	/** ndUniPay's answer to a malformed NdBuyInfo. */
	private static final int ERROR_BAD_BUY_INFO = -1;

	static NdCommplatform instance = new NdCommplatform();

	private int appType;
	private NdAppInfo appInfo;
	private int screenOrientation;
	private int debugMode;

	NdCommplatform() {
	}

	public static NdCommplatform getInstance() {
		return instance;
	}

	public void initial(int appType, NdAppInfo appInfo) {
		this.appType = appType;
		this.appInfo = appInfo;
		Log.i(TAG, "initial(" + appType + "): the 91 platform is not available; nothing will be paid");
	}

	public void ndSetScreenOrientation(int orientation) {
		screenOrientation = orientation;
	}

	public void ndSetDebugMode(int mode) {
		debugMode = mode;
	}

	/** The label of the application whose context initial got, or null. */
	public String getAppName() {
		if (appInfo == null || appInfo.getCtx() == null) {
			return null;
		}
		try {
			Context ctx = appInfo.getCtx();
			CharSequence label = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager());
			return label == null ? null : label.toString();
		} catch (RuntimeException e) {
			return null;
		}
	}

	public boolean isLogined() {
		return false;
	}

	public void ndLogin(Context context, final NdMiscCallbackListener.OnLoginProcessListener listener) {
		Log.i(TAG, "ndLogin: no 91 platform, login failed");
		if (listener == null) {
			return;
		}
		post(new Runnable() {
			public void run() {
				listener.finishLoginProcess(ERROR_NETWORK);
			}
		});
	}

	/** 0 if the request is well formed (the payment is then reported as not made), otherwise non-zero. */
	public int ndUniPay(NdBuyInfo buyInfo, Context context, final NdMiscCallbackListener.OnPayProcessListener listener) {
		if (buyInfo == null || isBlank(buyInfo.getSerial()) || isBlank(buyInfo.getProductId())
				|| isBlank(buyInfo.getProductName()) || !(buyInfo.getProductPrice() > 0) || buyInfo.getCount() < 1) {
			Log.i(TAG, "ndUniPay: malformed " + buyInfo);
			return ERROR_BAD_BUY_INFO;
		}
		Log.i(TAG, "ndUniPay: no 91 platform, not paid: " + buyInfo);
		if (listener != null) {
			post(new Runnable() {
				public void run() {
					listener.finishPayProcess(ERROR_PAY_FAILED);
				}
			});
		}
		return 0;
	}

	public void ndCheckPaySuccess(String serial, Context context, final NdCallbackListener<Boolean> listener) {
		Log.i(TAG, "ndCheckPaySuccess(" + serial + "): not paid");
		if (listener == null) {
			return;
		}
		post(new Runnable() {
			public void run() {
				listener.callback(ERROR_NETWORK, Boolean.FALSE);
			}
		});
	}

	public void ndBuyCommodity(String productId, String desc, int count, Context context,
			final NdCallbackListener<NdVirtualPayResult> listener) {
		Log.i(TAG, "ndBuyCommodity(" + productId + ", " + count + "): no 91 platform, not bought");
		if (listener == null) {
			return;
		}
		post(new Runnable() {
			public void run() {
				listener.callback(ERROR_NETWORK, null);
			}
		});
	}

	public void ndAppVersionUpdate(Context context, final NdCallbackListener<Integer> listener) {
		if (listener == null) {
			return;
		}
		post(new Runnable() {
			public void run() {
				listener.callback(0, Integer.valueOf(0));
			}
		});
	}

	public void ndInviteFriend(String message, Context context) {
		Log.i(TAG, "ndInviteFriend: no 91 platform: " + message);
	}

	public void ndShareToThirdPlatform(Context context, String message, Bitmap picture) {
		Log.i(TAG, "ndShareToThirdPlatform: no 91 platform: " + message);
	}

	public void ndEnterPlatform(int flag, Context context) {
		Log.i(TAG, "ndEnterPlatform(" + flag + "): no 91 platform");
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
