package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for PayPal's payment library. It is initialized when an app id is given, and it never
 * takes a payment: checkout reports every payment cancelled to its delegate.
 */
public class PayPal {

	private static PayPal instance;
	private final String appID;

	private PayPal(String appID) {
		this.appID = appID;
	}

	public static PayPal initWithAppID(Context context, String appID, int environment) {
		instance = new PayPal(appID);
		return instance;
	}

	public static PayPal getInstance() {
		return instance;
	}

	public void setLanguage(String language) {
	}

	public void setFeesPayer(int feesPayer) {
	}

	public void setShippingEnabled(boolean enabled) {
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
	}

	public boolean isLibraryInitialized() {
		return appID != null && appID.length() > 0;
	}

	public void deinitialize() {
		instance = null;
	}

	public CheckoutButton getCheckoutButton(Context context, int style, int text) {
		return new CheckoutButton(context);
	}

	/**
	 * Reports a cancel at once, unlike PayPal's library, which reports the outcome only after its
	 * checkout screen closes.
	 */
	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
		delegate.onPaymentCanceled();
		return new Intent("com.paypal.android.MEP.CHECKOUT").putExtra("recipient", payment.recipient)
				.putExtra("amount", payment.subtotal + " " + payment.currency).putExtra("memo", payment.memo);
	}
}
