/*
 * Stand-in for the channel's sign-in and payment SDK, not a rebuild of it. Sign-in signs in the
 * player name given with setPlayerName, and fails on an empty one. Billing answers unpaid unless a
 * test's own call to setPayAllowed(true) lets it pay. The float view and the role are kept, not shown.
 */
package com.miniyx.sdk;

import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.content.Context;

import com.miniyx.sdk.domain.LoginErrorMsg;
import com.miniyx.sdk.domain.LogincallBack;
import com.miniyx.sdk.domain.OnLoginListener;
import com.miniyx.sdk.domain.OnPaymentListener;
import com.miniyx.sdk.domain.PaymentCallbackInfo;
import com.miniyx.sdk.domain.PaymentErrorMsg;

public class WancmsSDKManager {
	private static WancmsSDKManager instance;
	private static String playerName;
	private static boolean payAllowed;
	private boolean floatShown;
	private boolean recycled;
	private List<String> roleDate;
	private List<String> payOrder;
	
	private WancmsSDKManager()
	{
		
	}
	
	public static WancmsSDKManager getInstance(Context context)
	{
		if(instance==null)
			instance = new WancmsSDKManager();
		
		return instance;
	}
	
	/**
	 * The name that the player types into the login screen; null or empty makes the login fail.
	 */
	public static void setPlayerName(String name) {
		playerName = name;
	}
	
	/**
	 * Only a test's own call may let billing pay.
	 */
	public static void setPayAllowed(boolean allowed) {
		payAllowed = allowed;
	}
	
	public void showLogin(Activity activity, boolean autoLogin, OnLoginListener listener) {
		if(playerName==null || playerName.isEmpty())
			listener.loginError(new LoginErrorMsg(-1, "no player name"));
		else
			listener.loginSuccess(new LogincallBack(playerName, Integer.toHexString(playerName.hashCode())));
	}
	
	public void showPay(Activity activity, String userId, String cost, String gameid, String productName,
			String productDesc, String cpOrder, OnPaymentListener listener) {
		payOrder = Arrays.asList(userId, cost, gameid, productName, productDesc, cpOrder);
		if(payAllowed)
			listener.paymentSuccess(new PaymentCallbackInfo());
		else
			listener.paymentError(new PaymentErrorMsg(-2, "not paid"));
	}
	
	public void setRoleDate(Context context, String roleId, String roleName, String level, String serverId,
			String serverName, String extra) {
		roleDate = Arrays.asList(roleId, roleName, level, serverId, serverName, extra);
	}
	
	public void showFloatView() {
		floatShown = true;
	}
	
	public void removeFloatView() {
		floatShown = false;
	}
	
	public void recycle() {
		recycled = true;
	}
	
	public boolean isFloatShown() {
		return floatShown;
	}
	
	public boolean isRecycled() {
		return recycled;
	}
	
	/**
	 * roleId, roleName, level, serverId, serverName, extra of the last setRoleDate.
	 */
	public List<String> getRoleDate() {
		return roleDate;
	}
	
	/**
	 * userId, cost, gameid, productName, productDesc, cpOrder of the last showPay.
	 */
	public List<String> getPayOrder() {
		return payOrder;
	}
}
