/*
 * Posts the pending order to the platform's server on a new thread and hands the outcome back on
 * the main looper, so the listener runs on the UI thread. The order URL must be in BeldelinProxy's
 * meta-data, and PAY_ORDER_EXT must be set, before getOrder is called.
 */
package com.beldelin.platform.android;

import android.os.Handler;
import android.os.Looper;

import com.beldelin.spark.SparkTools;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Entry to the platform's order server. PAY_ORDER_EXT is the JSON that the next getOrder sends.
 */
public class Beldelin {

	public static String PAY_ORDER_EXT;

	public interface GetOrderListener {
		void onComplete(int code, String msg, BeldelinDataEntity data);
	}

	/**
	 * POSTs PAY_ORDER_EXT to the order_url meta-data off the UI thread, and calls the listener on
	 * the main thread with the server's code, msg and data, or with -1 and the reason.
	 */
	public static void getOrder(final String channel, final GetOrderListener listener) {
		final String orderUrl = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.order_url");
		// Read once here, so changing PAY_ORDER_EXT later does not alter a request already under
		// way.
		final String body = PAY_ORDER_EXT;
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				int code = -1;
				String msg;
				BeldelinDataEntity data = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(orderUrl
							+ "?channel=" + channel).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					JSONObject answer = BeldelinUtil.parseJson(new Scanner(
							connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
					connection.disconnect();
					msg = answer.optString("msg");
					data = new BeldelinDataEntity(answer.optString("data"));
					// Read last, so an answer without code still sets msg and data; getInt then
					// throws, the catch puts the exception text in msg, and the listener gets -1
					// with that data.
					code = answer.getInt("code");
				} catch (Exception e) {
					msg = e.toString();
				}
				final int resultCode = code;
				final String resultMsg = msg;
				final BeldelinDataEntity resultData = data;
				mainHandler.post(new Runnable() {
					public void run() {
						listener.onComplete(resultCode, resultMsg, resultData);
					}
				});
			}
		}.start();
	}

	/**
	 * Ends the purchase and tells the game its outcome.
	 */
	public static void purchaseClose(int code, String msg) {
		SparkTools.UnitySendMessage("PurchaseClose", "code", code, "msg", msg);
	}
}
