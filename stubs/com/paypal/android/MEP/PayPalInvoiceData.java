package com.paypal.android.MEP;

import java.util.ArrayList;

/**
 * Stand-in for PayPal's library: a payment's invoice.
 */
public class PayPalInvoiceData {
	private final ArrayList<PayPalInvoiceItem> items = new ArrayList<PayPalInvoiceItem>();

	public ArrayList<PayPalInvoiceItem> getInvoiceItems() {
		return items;
	}
}
