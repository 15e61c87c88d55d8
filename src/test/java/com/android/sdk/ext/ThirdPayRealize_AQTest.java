/*
 * Tests the adapter's game-facing jobs, giving each test a fresh adapter and channel singleton and
 * a new local platform server. login and pay return the listener's arguments as a list, waiting
 * through await for the callback that a background thread posts to the main looper. Most tests
 * call init first; the lifecycle test shows that the float view follows onResume only after
 * initialize.
 */
package com.android.sdk.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
 * The adapter's jobs as the game runs them, with the channel and platform server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPayRealize_AQTest {
	private PlatformServer server;
	private String serverUrl;
	private Activity activity;
	private ThirdPayRealize_AQ sdk;
	
	@Before
	public void setUp() throws Exception {
		// A fresh adapter and channel for each test, as at a game's start.
		clearInstance(ThirdPayRealize_AQ.class);
		clearInstance(WancmsSDKManager.class);
		// A new server for each test, so no order stays marked paid and user ids are issued
		// afresh.
		server = new PlatformServer();
		serverUrl = server.start();
		SDKPaybase.setServerUrl(serverUrl);
		// These statics outlive a test, so each test starts with a valid name and with billing
		// refusing.
		WancmsSDKManager.setPlayerName("alice");
		WancmsSDKManager.setPayAllowed(false);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = ThirdPayRealize_AQ.getInstance();
	}
	
	@After
	public void tearDown() {
		server.stop();
	}
	
	@Test
	public void initializeReportsSuccessWithTheSameInitInfo() {
		final AtomicReference<List<Object>> result = new AtomicReference<List<Object>>();
		InitInfo info = new InitInfo();
		sdk.initialize(activity, info, new InitListener() {
			@Override
			public void initCompleted(int code, InitInfo initInfo) {
				result.set(Arrays.<Object>asList(code, initInfo));
			}
		});
		// Read without await, so initCompleted is expected to fire before initialize returns.
		assertEquals(0, result.get().get(0));
		assertSame(info, result.get().get(1));
	}
	
	@Test
	public void loginGivesThePlatformUserIdAndShowsTheFloat() throws Exception {
		init();
		List<Object> result = login();
		// The server gives a known uid the same id again, so this must equal the id that login
		// got; the expected uid is the player name.
		String userId = new Scanner(new URL(serverUrl + "/user?uid=alice").openStream()).nextLine();
		assertEquals(Arrays.<Object>asList(0, userId, "alice"), result);
		assertTrue(channel().isFloatShown());
	}
	
	@Test
	public void loginFailsOnAnEmptyNameAndWhenTheServerIsDown() throws Exception {
		init();
		WancmsSDKManager.setPlayerName("");
		// The channel's login error must become 1 with nulls and keep the float view hidden.
		assertEquals(Arrays.asList(1, null, null), login());
		assertFalse(channel().isFloatShown());
		
		WancmsSDKManager.setPlayerName("alice");
		// The channel login now succeeds, but the user id request fails, so the answer is still 1.
		server.stop();
		assertEquals(Arrays.asList(1, null, null), login());
	}
	
	@Test
	public void enterGameHandsTheRoleToTheChannel() {
		init();
		sdk.enterGame(new RoleBean("r7", "Knight", "s2", "Harbour"));
		// RoleBean has no level or extra; the adapter is expected to pass 1 and null for them.
		assertEquals(Arrays.asList("r7", "Knight", "1", "s2", "Harbour", null), channel().getRoleDate());
	}
	
	@Test
	public void payCompletesWhenTheChannelPaysAndTheServerSaysPaid() throws Exception {
		init();
		sdk.enterGame(new RoleBean("r7", "Knight", "s2", "Harbour"));
		WancmsSDKManager.setPayAllowed(true);
		server.markPaid("o1");
		PayInfo payInfo = new PayInfo("o1", "Gems", "648.00");
		assertEquals(Arrays.<Object>asList(0, payInfo), pay(payInfo));
		// Expected mapping: roleId as userId, 648.00 as cost 648, serverId as gameid, the ware
		// name as both product fields, and the order id as cpOrder.
		assertEquals(Arrays.asList("r7", "648", "s2", "Gems", "Gems", "o1"), channel().getPayOrder());
	}
	
	@Test
	public void payFailsOnAChannelErrorAndOnAnUnpaidOrder() throws Exception {
		init();
		sdk.enterGame(new RoleBean("r7", "Knight", "s2", "Harbour"));
		PayInfo refused = new PayInfo("o1", "Gems", "6.00");
		// Billing is still refused from setUp, so the channel error must give -1.
		assertEquals(Arrays.<Object>asList(-1, refused), pay(refused));
		
		WancmsSDKManager.setPayAllowed(true);
		PayInfo unpaid = new PayInfo("o2", "Gems", "6.00");
		// The channel pays, but o2 was never marked paid, so the server check gives -1.
		assertEquals(Arrays.<Object>asList(-1, unpaid), pay(unpaid));
	}
	
	@Test
	public void floatViewFollowsTheLifecycleOnceInitialized() {
		// Before initialize, onResume must leave the float view hidden.
		sdk.onResume(activity);
		assertFalse(channel().isFloatShown());
		init();
		sdk.onResume(activity);
		assertTrue(channel().isFloatShown());
		sdk.onStop(activity);
		assertFalse(channel().isFloatShown());
		sdk.onDestroy(activity);
		assertTrue(channel().isRecycled());
	}
	
	/**
	 * Initializes and ignores the result, which the first test checks.
	 */
	private void init() {
		sdk.initialize(activity, new InitInfo(), new InitListener() {
			@Override
			public void initCompleted(int code, InitInfo initInfo) {
				
			}
		});
	}
	
	private WancmsSDKManager channel() {
		return WancmsSDKManager.getInstance(activity);
	}
	
	private List<Object> login() throws InterruptedException {
		final AtomicReference<List<Object>> result = new AtomicReference<List<Object>>();
		sdk.show(activity, new LoginListener() {
			@Override
			public void onLoginCompleted(int code, String userId, String uid) {
				result.set(Arrays.<Object>asList(code, userId, uid));
			}
		});
		return await(result);
	}
	
	private List<Object> pay(PayInfo payInfo) throws InterruptedException {
		final AtomicReference<List<Object>> result = new AtomicReference<List<Object>>();
		sdk.pay(activity, payInfo, new PayListener() {
			@Override
			public void onCompleted(int code, PayInfo info) {
				result.set(Arrays.<Object>asList(code, info));
			}
		});
		return await(result);
	}
	
	/**
	 * Runs the main looper until the answer that a background thread posts to it has come.
	 */
	private static List<Object> await(AtomicReference<List<Object>> result) throws InterruptedException {
		// The sleep lets the worker finish and idling runs the posted callback; after 500 rounds,
		// about five seconds, this returns null and the caller's assertEquals fails.
		for(int i = 0; result.get()==null && i < 500; i++)
		{
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return result.get();
	}
	
	/**
	 * Nulls the private static field named instance, so the next getInstance builds a new object;
	 * getDeclaredField throws if the class has no such field.
	 */
	private static void clearInstance(Class<?> type) throws Exception {
		Field field = type.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
	}
}
