/*
 * Stand-in for the channel SDK's sign-in callback.
 */
package com.miniyx.sdk.domain;

public interface OnLoginListener {
	void loginSuccess(LogincallBack logincallback);
	
	void loginError(LoginErrorMsg errorMsg);
}
