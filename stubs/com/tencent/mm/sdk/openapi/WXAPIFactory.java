package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for WeChat's SDK and an installed WeChat whose API level supports pay. It never takes a
 * payment: every PayReq is answered as cancelled by the user (errCode -2) with the request's
 * extData, in an intent to the app's .wxapi.WXPayEntryActivity.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return appId != null;
			}

			public int getWXAppSupportAPI() {
				return 0x22000001;
			}

			// Starts the app's own entry activity with a cancel at once, where WeChat's SDK hands
			// the request to WeChat.
			public boolean sendReq(PayReq req) {
				String pkg = context.getPackageName();
				Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
						.putExtra("wx_errCode", -2).putExtra("wx_extData", req.extData)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra("wx_errCode")) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra("wx_errCode", 0);
				resp.extData = intent.getStringExtra("wx_extData");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
