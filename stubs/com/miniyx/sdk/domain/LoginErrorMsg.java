/*
 * Stand-in for the channel SDK's error of a failed sign-in: a code and a message.
 */
package com.miniyx.sdk.domain;

public class LoginErrorMsg {
	public int code;
	public String msg;
	
	public LoginErrorMsg(int code, String msg)
	{
		this.code = code;
		this.msg = msg;
	}
}
