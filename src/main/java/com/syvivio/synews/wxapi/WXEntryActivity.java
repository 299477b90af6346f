/*
 * Adds nothing to the Umeng library's WeChat callback activity and inherits all its behaviour.
 */
package com.syvivio.synews.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
