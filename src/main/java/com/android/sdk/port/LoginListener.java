/*
 * Login result: 0 with the platform user id and the channel uid, or 1 with nulls.
 */
package com.android.sdk.port;

public interface LoginListener {
	void onLoginCompleted(int code, String userId, String uid);
}
