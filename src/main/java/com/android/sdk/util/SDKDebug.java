/*
 * Writes debug and error lines to Android's Log under one fixed tag.
 */
package com.android.sdk.util;

import android.util.Log;

public class SDKDebug {
	private static final String TAG = "SDKDebug";
	
	public static void rlog(String msg) {
		Log.d(TAG, msg);
	}
	
	public static void relog(String msg) {
		Log.e(TAG, msg);
	}
}
