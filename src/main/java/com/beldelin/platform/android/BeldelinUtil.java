/*
 * Small helpers for building and parsing JSON text and for debug logging.
 */
package com.beldelin.platform.android;

import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinUtil {

	/**
	 * Each entry is a key and value joined by a quote-colon-quote, so [appid":"wx1, price":"6]
	 * gives {"appid":"wx1","price":"6"}.
	 */
	public static String listToJson(List<String> pairs) {
		StringBuilder sb = new StringBuilder("{");
		for (String pair : pairs) {
			// Before the first pair, only the opening brace is in the builder (length 1), so no
			// comma goes ahead of it; an empty list gives {}.
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append('"').append(pair).append('"');
		}
		return sb.append('}').toString();
	}

	public static void logd(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}
}
