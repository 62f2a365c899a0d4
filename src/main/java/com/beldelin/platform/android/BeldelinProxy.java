/*
 * Keeps one shared bundle of manifest meta-data that other code reads by key, as getOrder reads
 * Beldelin.order_url.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Holds the application's meta-data, read from the manifest when the game's activity starts.
 */
public class BeldelinProxy {

	private static final BeldelinProxy instance = new BeldelinProxy();
	/**
	 * Empty before init, so a key read before then finds nothing.
	 */
	private Bundle metaData = new Bundle();

	public static BeldelinProxy getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		try {
			// Replaces the bundle, so values put into the old one are lost.
			metaData = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			metaData = new Bundle();
		}
	}

	public Bundle getMetaData() {
		return metaData;
	}
}
