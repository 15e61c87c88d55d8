/*
 * Stand-in for the channel SDK's answer to a sign-in: the signed-in name and its sign.
 */
package com.miniyx.sdk.domain;

public class LogincallBack {
	public String username;
	public String sign;
	
	public LogincallBack(String username, String sign)
	{
		this.username = username;
		this.sign = sign;
	}
}
