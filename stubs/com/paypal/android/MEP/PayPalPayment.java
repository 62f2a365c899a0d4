package com.paypal.android.MEP;

import java.math.BigDecimal;

/**
 * Stand-in for PayPal's library: the payment that checkout takes, keeping what its intent shows.
 */
public class PayPalPayment {
	String currency;
	String recipient;
	BigDecimal subtotal;
	String memo;

	public void setCurrencyType(String currency) {
		this.currency = currency;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	/**
	 * Ignored here, as are the merchant, IPN, invoice and custom ID setters, unlike PayPal's.
	 */
	public void setPaymentType(int paymentType) {
	}

	public void setMerchantName(String merchantName) {
	}

	public void setIpnUrl(String ipnUrl) {
	}

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void setInvoiceData(PayPalInvoiceData invoiceData) {
	}

	public void setCustomID(String customID) {
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
