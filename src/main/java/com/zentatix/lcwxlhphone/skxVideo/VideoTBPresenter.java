/*
 * Starts and stops a NewNetWorkService that logs in to a video server, passing it an address and
 * credentials copied from static defaults. The constructor takes a snapshot of those defaults,
 * login builds and starts the service intent, and stopService stops that same intent.
 */
package com.zentatix.lcwxlhphone.skxVideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentatix.lcwxlhphone.common.ConfigSettings;

public class VideoTBPresenter {
    private Context mContext;
    private TCPUtils mTCPUtils;
    private Intent mNetWorkService;
    private String mUserName = "sa";
    private String mPassWord = "PASSWORD_PLACEHOLDER";
    private String mIpAddress = IP;
    /**
     * Read once, when the class loads, from ConfigSettings; it is public and mutable, so callers
     * can replace it before constructing a presenter.
     */
    public static String IP=ConfigSettings.getSkxVideoIp();
    public static String USERNAME="sa";
    public static String PASSWORD="PASSWORD_PLACEHOLDER";
    public static String VIDEOIP=ConfigSettings.getSkxVideoIp();
    private String mVideoIpAddress;

    /**
     * Copies the static defaults, so later changes to IP or the credentials only reach presenters
     * created afterwards.
     */
    public VideoTBPresenter(Context context) {
        mContext = context;
        mTCPUtils = new TCPUtils();
        mIpAddress = IP;
        mVideoIpAddress=VIDEOIP;
        mUserName= USERNAME;
        mPassWord=PASSWORD;
    }

    public void login() {
        mNetWorkService = new Intent(mContext, NewNetWorkService.class);
        Bundle bundle = new Bundle();
        // The service receives these four keys; opera is set to 0 for this request.
        bundle.putInt("opera", 0);
        bundle.putString("ipaddr", mIpAddress);
        bundle.putString("username", mUserName);
        bundle.putString("password", mPassWord);
        mNetWorkService.putExtras(bundle);
        // With no context the service is not started, though mNetWorkService still holds the new
        // intent.
        if(mContext != null){
            mContext.startService(mNetWorkService);
        }
    }
    public void initVideoFromService() {
    }
    public void stopService() {
        // Only the intent from the latest login is stopped; clearing it makes repeat calls do
        // nothing.
        if (mNetWorkService != null) {
            mContext.stopService(mNetWorkService);
            mNetWorkService=null;
        }
    }
}
