package com.paypal.android.MEP;

/**
 * Stand-in for PayPal's library: one line of an invoice.
 */
public class PayPalInvoiceItem {

	public void setName(String name) {
	}

	public void setID(String id) {
	}
}
