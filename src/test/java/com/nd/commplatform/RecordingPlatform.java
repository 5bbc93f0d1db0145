/*
 * Wraps NdCommplatform so tests can see what the host asks of it. install() replaces the shared
 * instance with a recorder, and each overridden call notes itself before delegating to super, so
 * the answers stay those of the base class.
 */
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the 91 stand-in with every call the host makes noted in calls (answers unchanged).
 * install() puts one in NdCommplatform.instance.
 */
public class RecordingPlatform extends NdCommplatform {
	/**
	 * note and calls() both synchronize on this object, so calls can be noted from any thread.
	 */
	private final List<String> calls = new ArrayList<String>();
	public NdAppInfo appInfo;

	public static RecordingPlatform install() {
		RecordingPlatform p = new RecordingPlatform();
		instance = p;
		return p;
	}

	private synchronized void note(String call) {
		calls.add(call);
	}

	/**
	 * Returns a copy, so a test can iterate it while more calls are still being noted.
	 */
	public synchronized List<String> calls() {
		return new ArrayList<String>(calls);
	}

	@Override
	public void initial(int appType, NdAppInfo info) {
		note("initial");
		// Keeps the info passed in so a test can inspect what the host supplied.
		appInfo = info;
		super.initial(appType, info);
	}

	@Override
	public void ndAppVersionUpdate(Context context, NdCallbackListener<Integer> listener) {
		note("ndAppVersionUpdate");
		super.ndAppVersionUpdate(context, listener);
	}

	@Override
	public void ndCheckPaySuccess(String serial, Context context, NdCallbackListener<Boolean> listener) {
		// The serial is recorded with the call so tests can check which one was queried.
		note("ndCheckPaySuccess " + serial);
		super.ndCheckPaySuccess(serial, context, listener);
	}
}
