package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for WeChat's SDK: the answer to a request. errCode 0 is success, -2 a user's cancel.
 */
public class BaseResp {
	public int errCode;
}
