/*
 * Starts a WeChat in-app payment. purchase reads the partner and app IDs from BeldelinProxy
 * metadata, registers a WeChat API handle, and requests an order from Beldelin with the price,
 * product name and extData. The order callback then builds and sends a PayReq. Each failure path
 * hides the progress dialog, shows a toast and ends the flow through Beldelin.purchaseClose: a
 * nonzero server code, order JSON that cannot be read, or a WeChat app too old to pay. The api
 * field is created by purchase, so getApi returns null until purchase has run once.
 */
package com.beldelin.platform.android.payByWeixin;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayByWeixinIAP {

	private IWXAPI api = null;
	private String partnerId = "YOUR_WEIXIN_PARTNER_ID";
	private String appid = null;
	private BeldelinProxy beldelinProxy;
	private Activity mActivity;

	/**
	 * 
	 * @return IWXAPI
	 */
	public IWXAPI getApi() {
		// Returns the handle created by the latest purchase call, or null before any purchase.
		return api;
	}

	/**
	 * 调起支付.
	 * 
	 * @param activity
	 *            the activity
	 * @param price
	 *            the price
	 * @param productName
	 *            the productName
	 * @param extData
	 *            the extData
	 */
	public void purchase(final Activity activity, final String price,
			final String productName, final String extData) {

		beldelinProxy = BeldelinProxy.getInstance();
		mActivity = activity;

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中...");

		// Without the Beldelin.weixin_partnerid metadata key, the placeholder partnerId default is
		// sent. String.valueOf also accepts a non-string metadata value, such as a number.
		if (beldelinProxy.getMetaData().containsKey("Beldelin.weixin_partnerid")) {
			partnerId = String.valueOf(beldelinProxy.getMetaData().get(
					"Beldelin.weixin_partnerid"));
		}
		appid = beldelinProxy.getMetaData().getString("Beldelin.weixin_appid");
		// A new handle is created and registered with the app ID on every purchase, replacing any
		// earlier one.
		api = WXAPIFactory.createWXAPI(activity, null);
		api.registerApp(appid);

		// Each entry holds a key, a quote-colon-quote separator and a value, for example
		// appid":"wx123". listToJson joins them, and the result is stored in
		// Beldelin.PAY_ORDER_EXT before getOrder is called.
		List<String> pairs = new ArrayList<String>();
		pairs.add("appid\":\"" + appid);
		pairs.add("order_price\":\"" + price);
		pairs.add("product_name\":\"" + productName);
		pairs.add("extData\":\"" + extData);

		Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(pairs);
		BeldelinUtil.logd("com.beldelin.platform.android.payByWeixin.PayByWeixinIAP",
				pairs.toString());
		Beldelin.getOrder("weixin", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
				// The dialog opened at the start of purchase is hidden first, so it closes on
				// every outcome of the order request.
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String orderData = data.getData();
					JSONObject orderDataJSONObject;
					try {
						orderDataJSONObject = BeldelinUtil.parseJson(orderData);

						String orderId = orderDataJSONObject.getString("order_id");
						JSONObject payParams = orderDataJSONObject
								.getJSONObject("PayParams");
						String prepayid = payParams.getString("prepayid");
						String noncestr = payParams.getString("noncestr");
						String timestamp = payParams.getString("timestamp");
						String packageValue = payParams.getString("package");
						String paySign = payParams.getString("sign");
						// The order ID is appended to the caller's extData. For example, extData
						// "gem10" and order "8812" give "gem10_orderId=8812".
						String payExtData = extData + "_orderId=" + orderId;

						// Below this reported support level no request is sent, and the purchase
						// is closed with code 1.
						boolean weixinSupport = api.getWXAppSupportAPI() >= 0x22000001;
						if (weixinSupport) {
							PayReq request = new PayReq();
							request.appId = appid;
							request.partnerId = partnerId;
							request.prepayId = prepayid;
							request.packageValue = packageValue;
							request.nonceStr = noncestr;
							request.timeStamp = timestamp;
							request.sign = paySign;
							request.extData = payExtData;
							api.sendReq(request);
						} else {
							BeldelinToastUtil.showMessage(mActivity, "很抱歉，当前微信版本不支持。");
							Beldelin.purchaseClose(1,"weixin purchase finish");
						}

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						// A response missing order_id or any of the PayParams fields lands here
						// and closes with -1.
						Beldelin.purchaseClose(-1,"weixin create order error");
					}

				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					Beldelin.purchaseClose(code,"weixin create order error");
				}

			}
		});

	}
}
