/*
 * Adapts the WancmsSDKManager login, payment, role-reporting and floating-view calls to the
 * SDKPaybase interface through one lazily created shared instance. initialize must run first
 * because it stores the manager that show and pay use without a null check, while the lifecycle
 * hooks skip the manager while it is still null. Login and payment results arrive through
 * anonymous listeners that either pass on to base-class helpers or report failure codes to the
 * caller's listeners.
 */
package com.android.sdk.ext;

import android.app.Activity;
import android.content.Context;

import com.android.sdk.port.InitInfo;
import com.android.sdk.port.InitListener;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.RoleBean;
import com.android.sdk.port.SDKPaybase;
import com.android.sdk.util.SDKDebug;
import com.android.sdk.util.UnitUtil;
import com.miniyx.sdk.WancmsSDKManager;
import com.miniyx.sdk.domain.LoginErrorMsg;
import com.miniyx.sdk.domain.LogincallBack;
import com.miniyx.sdk.domain.OnLoginListener;
import com.miniyx.sdk.domain.OnPaymentListener;
import com.miniyx.sdk.domain.PaymentCallbackInfo;
import com.miniyx.sdk.domain.PaymentErrorMsg;

public class ThirdPayRealize_AQ extends SDKPaybase {
	/**
	 * Created on the first getInstance call and returned unchanged afterwards.
	 */
	private static ThirdPayRealize_AQ instance;
	private WancmsSDKManager sdkmanager;
	private Context context;
	
	private ThirdPayRealize_AQ()
	{
		
	}
	
	public static ThirdPayRealize_AQ getInstance()
	{
		if(instance==null)
			instance = new ThirdPayRealize_AQ();
		
		return instance;
	}
	
	@Override
	public void initialize(Activity activity, InitInfo initinfo, InitListener initlistener) {
		sdkmanager=WancmsSDKManager.getInstance(activity);//返回的是WancmsSDKManager的实例
		this.context = activity;
		// Reports code 0 at once, without waiting on any result from the manager.
		initlistener.initCompleted(0, initinfo);
	}

	@Override
	public void show(final Activity activity, final LoginListener loginListener) {
		sdkmanager.showLogin(activity,false, new OnLoginListener(){
			@Override
			public void loginSuccess(LogincallBack logincallback) {
				sdkmanager.showFloatView();// 显示 Float
				String uid = logincallback.username;// 用户ID
				SDKDebug.rlog("uid = " + uid);
				SDKDebug.rlog("sign received = " + (logincallback.sign != null));
				//uid 值需上传到服务获取用户真实 UID
				getHYUserId(activity, uid, loginListener);
			}
			@Override
			public void loginError(LoginErrorMsg errorMsg) {
				SDKDebug.relog("login failed, code = " + errorMsg.code + ", msg = " + errorMsg.msg);
				// Code 1 with null values tells the caller that login failed.
				loginListener.onLoginCompleted(1, null, null);
			}});
	}

	@Override
	public void enterGame(RoleBean role) {
		super.enterGame(role);
		// context is set in initialize together with sdkmanager, so role reporting is skipped
		// before initialize; the fourth argument is always the fixed string "1".
		if(context!=null)
			sdkmanager.setRoleDate(context,role.getRoleId(), role.getRoleName(),"1",role.getServerId(), role.getServerName(),null);
	}
	
	@Override
	public void pay(final Activity activity, final PayInfo payInfo) {
		// mRoleBean is read without a check, so calling pay while it is null throws.
		String gameUserId = mRoleBean.getRoleId();
		// Integer division drops any remainder: if strYuan2IntFen returns 650, cost becomes the
		// string "6".
		String cost = String.valueOf(UnitUtil.strYuan2IntFen(payInfo.getPrice())/100);
	    String  gameid= mRoleBean.getServerId();
	    String productName = payInfo.getWaresname();
	    String cpOrder = payInfo.getOrderId();
	    // 商品名同时作为商品描述
	    sdkmanager.showPay(activity,gameUserId,cost,gameid,productName,productName,cpOrder, new OnPaymentListener() {
			@Override
			public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
				SDKDebug.rlog("pay success");
				// 充值成功后，要去向服务端查询是否成功
				verifytPayResult(activity);
			}
			@Override
			public void paymentError(PaymentErrorMsg paymentErrorMsg) {
				SDKDebug.relog("pay failed, code = " + paymentErrorMsg.code + ", msg = " + paymentErrorMsg.msg);
				// -1 tells the pay listener the payment failed; success instead goes through
				// verifytPayResult.
				mPayListener.onCompleted(-1, payInfo);
			}
		});
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// Skipped until initialize has set the manager.
		if(sdkmanager!=null)
			sdkmanager.showFloatView();// 显示 Float
	}
	
	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		if(sdkmanager!=null)
			sdkmanager.removeFloatView();// 隐藏 Float
	}
	
	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		if(sdkmanager!=null)
			sdkmanager.recycle();// 回收数据
	}

}
