/*
 * Base class that the channel adapters extend: the game calls initialize, show, pay with a
 * listener, enterGame and the lifecycle hooks, and each adapter fills in the abstract ones. The
 * protected getHYUserId and verifytPayResult run a blocking request to the platform server on a
 * new thread, then post the listener call to the activity's UI thread. The server address is one
 * static shared by all instances and must be set before those two run.
 */
package com.android.sdk.port;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.app.Activity;

import com.android.sdk.util.SDKDebug;

/**
 * The layer's base class that each channel adapter extends. The game calls its jobs; the platform
 * server that gives the user's platform id and checks orders is reached at the address the game
 * sets with setServerUrl.
 */
public abstract class SDKPaybase {
	/**
	 * If this is unset, request builds a URL with no protocol; that throws, so every answer is
	 * null.
	 */
	private static String serverUrl;
	protected RoleBean mRoleBean;
	protected PayListener mPayListener;
	private PayInfo mPayInfo;
	
	/**
	 * @param url the platform server's base address, such as http://127.0.0.1:8080
	 */
	public static void setServerUrl(String url)
	{
		serverUrl = url;
	}
	
	public abstract void initialize(Activity activity, InitInfo initinfo, InitListener initlistener);
	
	public abstract void show(Activity activity, LoginListener loginListener);
	
	public abstract void pay(Activity activity, PayInfo payInfo);
	
	/**
	 * The pay entry that the game calls: keeps the listener and the order, then lets the channel pay.
	 */
	public void pay(Activity activity, PayInfo payInfo, PayListener payListener) {
		// Stored before the channel's pay runs, so verifytPayResult reads this order and listener
		// even if it is called from inside that pay.
		mPayListener = payListener;
		mPayInfo = payInfo;
		pay(activity, payInfo);
	}
	
	public void enterGame(RoleBean role) {
		mRoleBean = role;
	}
	
	/**
	 * Empty by default; an adapter overrides only the hooks its channel needs.
	 */
	public void onResume(Activity activity) {
		
	}
	
	public void onStop(Activity activity) {
		
	}
	
	public void onDestroy(Activity activity) {
		
	}
	
	/**
	 * Asks the platform server for the platform user id of the channel uid, off the main thread, and
	 * answers on the UI thread: 0 with the user id, or 1 with no user data when the server can't answer.
	 */
	protected void getHYUserId(final Activity activity, final String uid, final LoginListener loginListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String userId = request("/user?uid=", uid);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(userId==null)
							loginListener.onLoginCompleted(1, null, null);
						else
							loginListener.onLoginCompleted(0, userId, uid);
					}
				});
			}
		}).start();
	}
	
	/**
	 * Asks the platform server whether the kept order is paid, off the main thread, and answers on
	 * the UI thread: 0 when paid, -1 otherwise, with the same PayInfo.
	 */
	protected void verifytPayResult(final Activity activity) {
		// Captured now, so a later pay that replaces the fields can't send this answer to another
		// listener or order.
		final PayInfo payInfo = mPayInfo;
		final PayListener payListener = mPayListener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only a first line of exactly paid counts; a null from a failed request gives
				// false and so -1.
				final boolean paid = "paid".equals(request("/order?orderId=", payInfo.getOrderId()));
				SDKDebug.rlog("order " + payInfo.getOrderId() + " paid = " + paid);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						payListener.onCompleted(paid ? 0 : -1, payInfo);
					}
				});
			}
		}).start();
	}
	
	/**
	 * One GET to the platform server; its one-line answer, or null when it can't answer.
	 */
	private static String request(String path, String value) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + path + URLEncoder.encode(value, "UTF-8")).openConnection();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				// Only the first line is read; an empty body also gives null.
				return reader.readLine();
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			SDKDebug.relog("platform server failed: " + e);
			return null;
		}
	}
}
