/*
 * Drives the adapter through one game session against a local platform server, and prints each
 * callback together with what the channel recorded. Login answers asynchronously, so play spins
 * the main looper until the login listener fires. enterGameAndPay runs inside that listener, so
 * role and pay happen only after a successful login. The lifecycle hooks then run in resume, stop,
 * destroy order, and the server is stopped.
 */
package com.android.sdk.ext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;

import com.android.sdk.port.InitInfo;
import com.android.sdk.port.InitListener;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.PayListener;
import com.android.sdk.port.RoleBean;
import com.android.sdk.port.SDKPaybase;
import com.android.sdk.server.PlatformServer;
import com.miniyx.sdk.WancmsSDKManager;

/**
 * Plays the game's part, in a game's order, and prints what comes back; it asserts nothing.
 * Run it with: mvn -q test -Dtest=GameExample [-Dplayer=alice -DroleId=... -Dprice=6.00 ...]
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ThirdPayRealize_AQ sdk = ThirdPayRealize_AQ.getInstance();
	/**
	 * The channel singleton, read only to print what the adapter left in it.
	 */
	private final WancmsSDKManager channel = WancmsSDKManager.getInstance(activity);
	private boolean loginDone;
	
	@Test
	public void play() throws Exception {
		// Sends Android Log output, SDKDebug's lines included, to the console.
		ShadowLog.stream = System.out;
		PlatformServer server = new PlatformServer();
		// The server picks a free loopback port; its address must be set before login asks for a
		// user id.
		SDKPaybase.setServerUrl(server.start());
		// An empty -Dplayer makes the channel login fail, so login answers 1 and role and pay are
		// skipped.
		WancmsSDKManager.setPlayerName(System.getProperty("player", "alice"));
		
		sdk.initialize(activity, new InitInfo(), new InitListener() {
			@Override
			public void initCompleted(int code, InitInfo initInfo) {
				print("initCompleted: code " + code);
			}
		});
		sdk.show(activity, new LoginListener() {
			@Override
			public void onLoginCompleted(int code, String userId, String uid) {
				print("onLoginCompleted: code " + code + ", userId " + userId + ", uid " + uid
						+ "; float shown " + channel.isFloatShown());
				loginDone = true;
				if(code==0)
					enterGameAndPay();
			}
		});
		// At most 500 rounds of 10 ms, about five seconds: the sleep lets the worker thread
		// answer, and idling runs the callback it posted.
		for(int i = 0; !loginDone && i < 500; i++)
		{
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		
		sdk.onResume(activity);
		print("onResume: float shown " + channel.isFloatShown());
		sdk.onStop(activity);
		print("onStop: float shown " + channel.isFloatShown());
		sdk.onDestroy(activity);
		print("onDestroy: channel released " + channel.isRecycled());
		server.stop();
	}
	
	private void enterGameAndPay() {
		// Every role field can be overridden with a -D property.
		sdk.enterGame(new RoleBean(System.getProperty("roleId", "1001"), System.getProperty("roleName", "Knight"),
				System.getProperty("serverId", "s1"), System.getProperty("serverName", "Harbour")));
		print("enterGame: the channel holds (roleId, roleName, level, serverId, serverName, extra) "
				+ channel.getRoleDate());
		PayInfo payInfo = new PayInfo("order-1", System.getProperty("ware", "60 gems"), System.getProperty("price", "6.00"));
		sdk.pay(activity, payInfo, new PayListener() {
			@Override
			public void onCompleted(int code, PayInfo info) {
				print("pay onCompleted: code " + code + ", order " + info.getOrderId()
						+ "; the channel was asked (userId, cost, gameid, productName, productDesc, cpOrder) "
						+ channel.getPayOrder());
			}
		});
	}
	
	private static void print(String line) {
		System.out.println("game: " + line);
	}
}
