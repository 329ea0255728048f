/*
 * Registers the app with the WeChat SDK each time this broadcast receiver fires, building a new
 * API handle from the receiving context on every call.
 */
package com.zentatix.lcwxlhphone.common.WeiXin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null, false);

		msgApi.registerApp("YOUR_WEIXIN_APP_ID");
	}
}
