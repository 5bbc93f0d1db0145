/*
 * Stand-in for the 91 SDK, which can't be had here: one purchase request for
 * NdCommplatform.ndUniPay. The setter names keep the SDK's spelling (Orginal, Desription).
 */
package com.nd.commplatform.entry;

public class NdBuyInfo {

	private String serial;
	private String productId;
	private String productName;
	private double productPrice;
	private double productOrginalPrice;
	private int count;
	private String desription;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductOrginalPrice(double productOrginalPrice) {
		this.productOrginalPrice = productOrginalPrice;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDesription(String desription) {
		this.desription = desription;
	}

	public String getSerial() {
		return serial;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public int getCount() {
		return count;
	}

	@Override
	public String toString() {
		return "NdBuyInfo[" + serial + ", " + productId + ", " + productName + ", " + productPrice + " (was "
				+ productOrginalPrice + ") x" + count + ", " + desription + "]";
	}
}
