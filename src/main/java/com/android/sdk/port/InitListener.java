/*
 * Receives initialize's result; the tests expect code 0 and the very InitInfo passed in.
 */
package com.android.sdk.port;

public interface InitListener {
	void initCompleted(int code, InitInfo initInfo);
}
