/*
 * Stand-in for the 91 SDK, which can't be had here: the generic result callback. errCode 0 means
 * success; the stand-in never reports success (see NdCommplatform).
 */
package com.nd.commplatform;

public abstract class NdCallbackListener<T> {

	public abstract void callback(int errCode, T result);
}
