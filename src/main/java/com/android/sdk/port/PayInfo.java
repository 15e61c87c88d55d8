/*
 * Order the game hands to pay and gets back as the same object in PayListener; its fields never
 * change after construction, and price is yuan text.
 */
package com.android.sdk.port;

public class PayInfo {
	private String orderId;
	private String waresname;
	private String price;
	
	/**
	 * @param price the price in yuan, as text such as "6.50"
	 */
	public PayInfo(String orderId, String waresname, String price)
	{
		this.orderId = orderId;
		this.waresname = waresname;
		this.price = price;
	}
	
	public String getOrderId() {
		return orderId;
	}
	
	public String getWaresname() {
		return waresname;
	}
	
	public String getPrice() {
		return price;
	}
}
