/*
 * Stand-in for the 91 SDK, which can't be had here: holder of the login and payment callbacks.
 * Code 0 means success; the stand-in never reports success (see NdCommplatform).
 */
package com.nd.commplatform;

public final class NdMiscCallbackListener {

	private NdMiscCallbackListener() {
	}

	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}
}
