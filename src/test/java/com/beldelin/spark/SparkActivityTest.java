/*
 * Checks the launcher activity and the messages sent to Unity, and shares two helpers with the
 * payment tests: lastUnityMessage reads the newest line that UnityPlayer logged under the tag
 * Unity, and awaitProgress lets background work finish.
 */
package com.beldelin.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.beldelin.platform.android.BeldelinProxy;
import com.cydevan.baba.beldelin.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SparkActivityTest {

	public static String lastUnityMessage() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// Throws when nothing has been logged under the tag yet.
		return logs.get(logs.size() - 1).msg;
	}

	/** Runs the main looper until the background work ends the progress dialog. */
	public static void awaitProgress() throws InterruptedException {
		Dialog d = ShadowDialog.getLatestDialog();
		// Runs at most 500 rounds of 10 ms, about five seconds, and then returns without failing;
		// it returns at once when the latest dialog is not a showing ProgressDialog.
		for (int i = 0; i < 500 && d instanceof ProgressDialog && d.isShowing(); i++) {
			// The sleep gives the worker thread time; idle then runs what it posted to the main
			// looper, such as getOrder's listener.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static boolean showsUnity(Activity activity) {
		// The first child of the content view is the view given to setContentView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer;
	}

	@Test
	public void launcherStartsFullScreenWithUnityAndMetaData() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Builds whichever activity class the manifest marks as launcher, with the launch intent.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		assertTrue(activity instanceof SparkActivity);
		assertEquals(1024, activity.getWindow().getAttributes().flags & 1024);
		assertTrue(showsUnity(activity));
		// Shows that the manifest's meta-data was loaded while the activity started.
		assertEquals("wxbaba0000000001", BeldelinProxy.getInstance().getMetaData().getString("Beldelin.weixin_appid"));
	}

	@Test
	public void appUnityActivityShowsThePlayer() {
		assertTrue(showsUnity(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get()));
	}

	@Test
	public void callbacksReachUnityAsOneMessageEach() {
		SparkActivity activity = Robolectric.buildActivity(SparkActivity.class).setup().get();
		String to = "SparkManager OnSparkMessage ";
		activity.OnLoginError(5, "bad");
		assertEquals(to + "{\"event\":\"LoginError\",\"retCode\":5,\"retMsg\":\"bad\"}", lastUnityMessage());
		activity.OnInitServer("s7");
		assertEquals(to + "{\"event\":\"InitServer\",\"serverId\":\"s7\"}", lastUnityMessage());
		activity.OnLogout();
		assertEquals(to + "{\"event\":\"Logout\"}", lastUnityMessage());
	}
}
