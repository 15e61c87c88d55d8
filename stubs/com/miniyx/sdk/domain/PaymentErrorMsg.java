/*
 * Stand-in for the channel SDK's error of a failed payment: a code and a message.
 */
package com.miniyx.sdk.domain;

public class PaymentErrorMsg {
	public int code;
	public String msg;
	
	public PaymentErrorMsg(int code, String msg)
	{
		this.code = code;
		this.msg = msg;
	}
}
