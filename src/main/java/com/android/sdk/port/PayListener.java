/*
 * Pay result: 0 when the platform server says paid, -1 otherwise, with the game's PayInfo.
 */
package com.android.sdk.port;

public interface PayListener {
	void onCompleted(int code, PayInfo payInfo);
}
