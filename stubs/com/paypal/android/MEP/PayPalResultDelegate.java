package com.paypal.android.MEP;

/**
 * Stand-in for PayPal's library: told how a checkout ended.
 */
public interface PayPalResultDelegate {
	void onPaymentSucceeded(String payKey);

	void onPaymentFailed(String errorMessage);

	void onPaymentCanceled();
}
