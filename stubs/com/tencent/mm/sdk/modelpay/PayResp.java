package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for WeChat's SDK: the answer to a PayReq, with the request's extData.
 */
public class PayResp extends BaseResp {
	public String extData;
}
