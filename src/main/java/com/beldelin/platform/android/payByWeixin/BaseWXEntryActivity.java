/*
 * Reads a payment answer from the starting intent: onCreate gives it to a WeChat API object with
 * this activity as handler, and that object calls onResp.
 */
package com.beldelin.platform.android.payByWeixin;

import android.app.Activity;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat starts this activity with the payment's result. It closes the purchase with the result's
 * code and the extData that PayByWeixinIAP sent, then finishes.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
	}

	public void onResp(BaseResp resp) {
		// Each answer is taken as a payment answer; its errCode becomes the game's code and its
		// extData the msg.
		Beldelin.purchaseClose(resp.errCode, ((PayResp) resp).extData);
		finish();
	}
}
