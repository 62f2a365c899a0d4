/*
 * Extends BaseWXEntryActivity with no added members, so every behaviour comes from that base
 * class.
 */
package com.cydevan.baba.beldelin.wxapi;

import com.beldelin.platform.android.payByWeixin.BaseWXEntryActivity;

public class WXPayEntryActivity extends BaseWXEntryActivity {
}
