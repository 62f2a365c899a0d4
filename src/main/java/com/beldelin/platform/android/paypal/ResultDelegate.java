/*
 * Turns PayPal's checkout callbacks into bare message codes for PaypalApi.paymentHandler, so the
 * pay key and the error text are not passed on.
 */
package com.beldelin.platform.android.paypal;

import com.paypal.android.MEP.PayPalResultDelegate;

/**
 * Reports a checkout's outcome to PaypalApi.paymentHandler: 0 success, 1 failure, 2 cancel.
 */
public class ResultDelegate implements PayPalResultDelegate {

	public void onPaymentSucceeded(String payKey) {
		PaypalApi.paymentHandler.sendEmptyMessage(0);
	}

	public void onPaymentFailed(String errorMessage) {
		PaypalApi.paymentHandler.sendEmptyMessage(1);
	}

	public void onPaymentCanceled() {
		PaypalApi.paymentHandler.sendEmptyMessage(2);
	}
}
