/*
 * Reads a purchase's extData into static settings for this package; each init overwrites every
 * field, so nothing carries over from an earlier purchase.
 */
package com.beldelin.platform.android.paypal;

import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The PayPal settings of the current purchase, read from its extData, a JSON object whose keys are
 * the names of these fields. A missing key leaves its field empty (environment 0).
 */
public class PaypalConfig {

	static String appID;
	static int environment;
	static String language;
	static String currency;
	static String recipient;
	static String merchantName;
	static String ipnUrl;
	static String memoPrefix;

	static void init(String extData) {
		JSONObject config;
		try {
			config = BeldelinUtil.parseJson(extData);
		} catch (JSONException e) {
			// Text that is not a JSON object resets every field, as an empty object would.
			config = new JSONObject();
		}
		// Null when the key is absent, so {"currency":"USD"} leaves appID null and sets currency
		// to "USD".
		appID = config.optString("appID", null);
		// A missing or non-numeric value gives 0.
		environment = config.optInt("environment");
		language = config.optString("language", null);
		currency = config.optString("currency", null);
		recipient = config.optString("recipient", null);
		merchantName = config.optString("merchantName", null);
		ipnUrl = config.optString("ipnUrl", null);
		memoPrefix = config.optString("memoPrefix", null);
	}
}
