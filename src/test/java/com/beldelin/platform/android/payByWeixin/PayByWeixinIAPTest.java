/*
 * Runs the WeChat purchase end to end against a local OrderServer, from the order request to the
 * game's PurchaseClose message; purchase() returns the intent the purchase started, which carries
 * WeChat's answer.
 */
package com.beldelin.platform.android.payByWeixin;

import static com.beldelin.spark.SparkActivityTest.awaitProgress;
import static com.beldelin.spark.SparkActivityTest.lastUnityMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.server.OrderServer;
import com.beldelin.spark.SparkActivity;
import com.cydevan.baba.beldelin.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayByWeixinIAPTest {

	private HttpServer server;
	private SparkActivity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the URL.
		server = OrderServer.start(0);
		activity = Robolectric.buildActivity(SparkActivity.class).setup().get();
		// Set after the activity is built, because a BeldelinProxy.init during its setup replaces
		// the whole bundle.
		BeldelinProxy.getInstance().getMetaData().putString("Beldelin.order_url",
				"http://localhost:" + server.getAddress().getPort() + "/order");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private Intent purchase(String price) throws InterruptedException {
		new PayByWeixinIAP().purchase(activity, price, "Gold", "abc");
		awaitProgress();
		// Null when the purchase started no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void purchaseSendsWeixinTheServersOrder() throws Exception {
		assertTrue(purchase("6.00").getStringExtra("wx_extData").matches("abc_orderId=\\d+"));
	}

	@Test
	public void weixinsAnswerClosesThePurchase() throws Exception {
		Intent answer = purchase("6.00");
		assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
		// endsWith skips the object and method names at the start of the log line.
		assertTrue(lastUnityMessage().endsWith("{\"event\":\"PurchaseClose\",\"code\":-2,\"msg\":\""
				+ answer.getStringExtra("wx_extData") + "\"}"));
	}

	@Test
	public void refusedOrderShowsTheServersMsgAndCode() throws Exception {
		// The server refuses "six" with code 4: the toast shows its msg, and the game gets that
		// code with a fixed text.
		purchase("six");
		assertEquals("order_price is not a positive number", ShadowToast.getTextOfLatestToast());
		assertTrue(lastUnityMessage().endsWith("{\"event\":\"PurchaseClose\",\"code\":4,\"msg\":\"weixin create order error\"}"));
	}

	@Test
	public void unreachableServerClosesWithMinusOne() throws Exception {
		server.stop(0);
		purchase("6.00");
		// Only the code is checked, since msg holds the connection exception's text.
		assertTrue(lastUnityMessage().contains("\"code\":-1,"));
	}
}
