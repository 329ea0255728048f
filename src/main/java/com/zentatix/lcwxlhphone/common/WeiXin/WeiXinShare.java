/*
 * Shares web links to a WeChat chat and starts navigation to a hotspot's coordinates in an
 * installed map app. Both share methods build the same message: a webpage object wrapped in a
 * media message with a 150-pixel square logo thumbnail. That message is sent as a session request
 * through an API handle created from the global context, and a toast reports a false return from
 * sendReq. The navigation method lists the installed map apps in a popup and hands the chosen one
 * to the map guide helper. GlobalVars must already hold both the context and the current activity.
 */
package com.zentatix.lcwxlhphone.common.WeiXin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.view.popupWindow.ChoosePopupWindow;
import com.zentatix.lcwxlhphone.view.widght.ThirdPartyMapsGuide;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class WeiXinShare {
	/**
	 * Edge length in pixels of the square thumbnail attached to each shared message.
	 */
	private static final int THUMB_SIZE = 150;

	public static void shareHotSpot(HotInfoEntity info, String appshare_hotspot) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = appshare_hotspot;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// The title ends with the hotspot number. The description puts district, longitude and
		// latitude on separate CRLF lines, with the coordinates converted by Utility to
		// sexagesimal form.
		msg.title = "热点分享" + info.getHotspotNo();
		msg.description = "地区:" + info.getDistrictName() + "\r\n"
				+ "东经:"
				+ Utility.convertToSexagesimal(info.getLongitude()) + "\r\n"
				+ "北纬:"
				+ Utility.convertToSexagesimal(info.getLatitude());
		Bitmap thumb = BitmapFactory.decodeResource(GlobalVars.getContext()
				.getResources(), R.drawable.about_logo);
		// The full logo is scaled to a THUMB_SIZE square with filtering. The source bitmap is then
		// recycled because only the scaled copy is used after this point.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
				THUMB_SIZE, true);
		thumb.recycle();
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		IWXAPI api = WXAPIFactory.createWXAPI(GlobalVars.getContext(),
				"YOUR_WEIXIN_APP_ID", false);
		// A false result from sendReq is reported to the user as WeChat not being installed.
		if (!api.sendReq(req)) {
			ToastUtils.showShort("分享失败，请检查当前设备是否安装微信。");
		}
	}

	// app分享
	public static void shareApp() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = ConfigSettings.getAppserver_appshare();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "app分享";
		Bitmap thumb = BitmapFactory.decodeResource(GlobalVars.getContext()
				.getResources(), R.drawable.about_logo);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
				THUMB_SIZE, true);
		thumb.recycle();
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		IWXAPI api = WXAPIFactory.createWXAPI(GlobalVars.getContext(),
				"YOUR_WEIXIN_APP_ID", false);
		if (!api.sendReq(req)) {
			ToastUtils.showShort("分享失败，请检查当前设备是否安装微信。");
		}
	}

	/**
	 * Puts the current millis after the type, so "webpage" becomes for example "webpage123456" and
	 * each request gets a distinct transaction id. A null type yields the bare millis.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	// 导航
	public static void daohangHotspot(final HotInfoEntity hotInfoEntity) {
		// A coordinate that is not strictly positive counts as missing, so the method stops with a
		// toast before checking for any map app.
		if (hotInfoEntity == null || hotInfoEntity.getLongitude() <= 0
				|| hotInfoEntity.getLatitude() <= 0) {
			ToastUtils.showShort("暂无坐标信息，无法导航");
			return;
		}
		// Menu labels are added in a fixed order, and only for apps whose package is installed.
		// The click handler matches on these same label strings, so the two places must stay in
		// sync.
		final ArrayList<String> locatonList = new ArrayList<String>();
		if (ThirdPartyMapsGuide.isAvilible(GlobalVars.getContext(),
				"com.baidu.BaiduMap")) {
			locatonList.add("百度地图");
		}
		if (ThirdPartyMapsGuide.isAvilible(GlobalVars.getContext(),
				"com.tencent.map")) {
			locatonList.add("腾讯地图");
		}
		if (ThirdPartyMapsGuide.isAvilible(GlobalVars.getContext(),
				"com.autonavi.minimap")) {
			locatonList.add("高德地图");
		}
		// 地图都未安装时
		if (locatonList.size() == 0) {
			ToastUtils.showShort("当前设备尚未安装第三方地图软件");
			return;
		}
		// The cancel entry goes last; choosing it matches no branch and only dismisses the popup.
		locatonList.add("取消");
		final ChoosePopupWindow popupWindow = new ChoosePopupWindow(
				GlobalVars.getmActivity());
		popupWindow.setData(locatonList);
		popupWindow.onShow();
		popupWindow.setOnItemClick(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				final HotInfoEntity info = hotInfoEntity;
				// The clicked position indexes the same list given to setData, so the label alone
				// decides which app is launched.
				final String str = locatonList.get(position);
				if (str.equals("百度地图")) {
					ThirdPartyMapsGuide.baiduMap(GlobalVars.getmActivity(),
							info.getLongitude(), info.getLatitude());
				} else if (str.equals("腾讯地图")) {
					ThirdPartyMapsGuide.goToTencentMap(
							GlobalVars.getmActivity(), "", info.getLongitude(),
							info.getLatitude());
				} else if (str.equals("高德地图")) {
					ThirdPartyMapsGuide.goToGaoDeMap(GlobalVars.getmActivity(),
							info.getLongitude(), info.getLatitude());
				}
				popupWindow.dismiss();
			}
		});
	}

}
