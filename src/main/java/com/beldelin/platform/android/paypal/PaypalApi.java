/*
 * Runs a PayPal MPL checkout through static state shared by every method, so a second purchase
 * overwrites the fields stored by the first. purchase stores the order fields and shows a progress
 * dialog. A background thread then initializes the PayPal library and posts the outcome to
 * initHandler. On success, setupButtons shows a checkout button in a dialog, and a click builds
 * the payment from the stored fields and starts the PayPal activity. paymentHandler maps result
 * codes to toasts.
 */
package com.beldelin.platform.android.paypal;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.beldelin.platform.android.BeldelinToastUtil;
import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;

public class PaypalApi {
	
	static Context context;

	private static ProgressDialog progressDialog = null;
	private static Dialog dialog;
	public static final String build = "13.03.05.1600";
	static CheckoutButton checkoutButton;

	private static String goodsName;
	private static String amount;
	private static String customId;
	private static String orderId;
	
	/**
	 * Exceptions from dismiss are swallowed, and the field is nulled so later calls do nothing.
	 */
	static void closeProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}
	
	public static void purchase(final Context context, String goodsName,
			String amount, String customId, String orderId,String extData) {

		// With a null or empty customId, the call returns before any state or dialog is touched.
		if (customId == null || customId.equals("")) {
			return;
		}
		PaypalApi.context = context;

		PaypalApi.goodsName = goodsName;
		PaypalApi.amount = amount;
		PaypalApi.customId = customId;
		PaypalApi.orderId = orderId;

		// The dialog is indeterminate and not cancelable, and it stays until initHandler calls
		// closeProgress.
		PaypalApi.progressDialog = ProgressDialog.show(PaypalApi.context, "",
				"Please wait...", true, false);
		
		//初始化配置
		PaypalConfig.init(extData);

		new Thread() {
			public void run() {
				// The library is configured only when no instance exists yet; later purchases
				// reuse the existing one.
				if (PayPal.getInstance() == null) {

					PayPal pp = PayPal.initWithAppID(context,
							PaypalConfig.appID,
							PaypalConfig.environment);
					pp.setLanguage(PaypalConfig.language);
					pp.setFeesPayer(0);
					pp.setShippingEnabled(false);
					pp.setDynamicAmountCalculationEnabled(false);
				}
				if (PayPal.getInstance().isLibraryInitialized()) {
					PaypalApi.initHandler.sendEmptyMessage(0);
				} else {
					PayPal.getInstance().deinitialize();
					PaypalApi.initHandler.sendEmptyMessage(1);
				}
			}
		}.start();

	}
	
	/**
	 * This handler is built with the no-argument constructor, so it handles messages on the looper
	 * of the thread that first initializes this class, not on the worker thread. what 0 shows the
	 * button and what 1 shows the failure toast.
	 */
	static Handler initHandler = new Handler() {
		public void handleMessage(Message msg) {
			PaypalApi.closeProgress();

			switch (msg.what) {
			case 0:
				PaypalApi.setupButtons();
				break;
			case 1:
				PaypalApi.showFailure();
			}

		}

	};
	
	public static void setupButtons() {

		checkoutButton = PayPal.getInstance().getCheckoutButton(context,
				1, 0);
		checkoutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PayPalPayment newPayment = new PayPalPayment();
				newPayment.setCurrencyType(PaypalConfig.currency);
				newPayment.setRecipient(PaypalConfig.recipient);
				
				newPayment.setPaymentType(0);
				newPayment.setMerchantName(PaypalConfig.merchantName);
				newPayment.setIpnUrl(PaypalConfig.ipnUrl);
				// amount must be a plain decimal string such as "4.99"; a non-numeric value makes
				// the BigDecimal constructor throw NumberFormatException.
				newPayment.setSubtotal(new BigDecimal(amount));
				
				PayPalInvoiceData invoice = new PayPalInvoiceData();
				PayPalInvoiceItem item = new PayPalInvoiceItem();
				item.setName(goodsName);
				item.setID(orderId);
				invoice.getInvoiceItems().add(item);
				newPayment.setInvoiceData(invoice);
				newPayment.setCustomID(customId);
				newPayment.setMemo(PaypalConfig.memoPrefix+":" + orderId);
				// context must be an Activity, because the checkout intent is started for result
				// with request code 1.
				Intent paypalIntent = PayPal.getInstance().checkout(newPayment,
						PaypalApi.context, new ResultDelegate());
				
				((Activity) PaypalApi.context).startActivityForResult(paypalIntent, 1);

			}
		});
		
		dialog = new Dialog(PaypalApi.context,
				android.R.style.Theme_Dialog);
		dialog.setContentView(checkoutButton);
		dialog.findViewById(android.R.id.title).setVisibility(View.GONE);
		dialog.show();
		
	}
	
	static Handler paymentHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The button is refreshed before the toast. what 0 means success, 1 failure, 2
			// cancelled and 3 error; any other code shows nothing.
			checkoutButton.updateButton();

			switch (msg.what) {
			case 0:
				BeldelinToastUtil.showMessage(PaypalApi.context, "Succeeded!");
				break;
			case 1:
				BeldelinToastUtil.showMessage(PaypalApi.context,
						"Filuer!Please try again.");
				break;
			case 2:
				BeldelinToastUtil.showMessage(PaypalApi.context, "Cancelled!");
				break;
			case 3:
				BeldelinToastUtil.showMessage(PaypalApi.context, "Pay error!");
				break;
			}

		}

	};
	
	public static void showFailure() {

		Toast.makeText(
				context,
				"Could not initialize the PayPal library.",
				Toast.LENGTH_LONG).show();
	}

}
