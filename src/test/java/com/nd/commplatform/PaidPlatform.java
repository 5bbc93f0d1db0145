package com.nd.commplatform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.commplatform.entry.NdBuyInfo;

/**
 * Test helper: the 91 stand-in as a paying player meets it: login succeeds (0) and a well-formed
 * payment is made (0), each answer posted to the main thread like the stand-in's. Tests only;
 * install() puts one in NdCommplatform.instance.
 */
public class PaidPlatform extends NdCommplatform {

	public static PaidPlatform install() {
		PaidPlatform p = new PaidPlatform();
		instance = p;
		return p;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	@Override
	public void ndLogin(Context context, final NdMiscCallbackListener.OnLoginProcessListener listener) {
		post(new Runnable() {
			public void run() {
				listener.finishLoginProcess(0);
			}
		});
	}

	/** The stand-in's check of the request (no callback from it), then the payment reported made. */
	@Override
	public int ndUniPay(NdBuyInfo buyInfo, Context context, final NdMiscCallbackListener.OnPayProcessListener listener) {
		int ret = super.ndUniPay(buyInfo, context, null);
		if (ret == 0) {
			post(new Runnable() {
				public void run() {
					listener.finishPayProcess(0);
				}
			});
		}
		return ret;
	}
}
