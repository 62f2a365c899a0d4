/*
 * Drives PaypalApi.purchase with PayPal classes whose checkout always reports a cancel: through
 * the button click to the toast, and through its two early exits.
 */
package com.beldelin.platform.android.paypal;

import static com.beldelin.spark.SparkActivityTest.awaitProgress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.beldelin.spark.SparkActivity;
import com.paypal.android.MEP.PayPal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaypalApiTest {

	private final Activity activity = Robolectric.buildActivity(SparkActivity.class).setup().get();

	@Test
	public void purchaseChecksOutThroughTheButton() throws Exception {
		PaypalApi.purchase(activity, "Gold", "9.99", "cust1", "A1",
				"{\"appID\":\"APP-1\",\"currency\":\"USD\",\"recipient\":\"shop@baba.test\",\"memoPrefix\":\"Shop\"}");
		// After the progress dialog closes, the latest dialog is a new one that must be showing.
		awaitProgress();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(PaypalApi.checkoutButton.isShown());
		PaypalApi.checkoutButton.performClick();
		Intent checkout = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("shop@baba.test", checkout.getStringExtra("recipient"));
		// Amount is expected as the subtotal and currency joined by a space, and memo as
		// memoPrefix, a colon and the fifth argument.
		assertEquals("9.99 USD", checkout.getStringExtra("amount"));
		assertEquals("Shop:A1", checkout.getStringExtra("memo"));
		// The cancel reached the handler during checkout, but the toast appears only once the main
		// looper runs it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cancelled!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedStartShowsFailureAndEmptyCustomIdNothing() throws Exception {
		// PayPal's instance is static and may remain from the other test.
		if (PayPal.getInstance() != null) {
			PayPal.getInstance().deinitialize();
		}
		PaypalApi.purchase(activity, "Gold", "9.99", "", "A1", "{\"appID\":\"APP-1\"}");
		// An empty custom id ends the purchase before any dialog opens.
		assertNull(ShadowDialog.getLatestDialog());
		PaypalApi.purchase(activity, "Gold", "9.99", "cust1", "A1", "{\"currency\":\"USD\"}");
		awaitProgress();
		assertEquals("Could not initialize the PayPal library.", ShadowToast.getTextOfLatestToast());
	}
}
