/*
 * Stand-in for the 91 SDK, which can't be had here: the result of a virtual-goods purchase
 * (NdCommplatform.ndBuyCommodity). The stand-in never makes one: it answers with a null result.
 */
package com.nd.commplatform.entry;

public class NdVirtualPayResult {

	private final int errorCode;

	public NdVirtualPayResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
