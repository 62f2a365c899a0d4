/*
 * Loads the platform's meta-data when the activity starts, which getOrder needs for its order URL,
 * and builds the JSON text that Beldelin.purchaseClose sends to Unity.
 */
package com.beldelin.spark;

import com.beldelin.platform.android.BeldelinProxy;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the platform up for SparkActivity and sends its callbacks to Unity as one JSON object each.
 */
public class SparkTools
{
	public static final String UNITY_OBJECT = "SparkManager";
	public static final String UNITY_METHOD = "OnSparkMessage";

	public static void Init(SparkActivity activity)
	{
		BeldelinProxy.getInstance().init(activity);
	}

	// For example, ("InitServer", "serverId", "7") gives {"event":"InitServer","serverId":"7"}.
	public static void UnitySendMessage(String event, Object... pairs)
	{
		JSONObject message = new JSONObject();
		try
		{
			message.put("event", event);
			// Arguments are read as key, value pairs; an odd last argument has no value and is
			// dropped, so ("Logout", "x") sends only the event.
			for (int i = 0; i + 1 < pairs.length; i += 2)
			{
				message.put((String) pairs[i], pairs[i + 1]);
			}
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, message.toString());
	}
}
