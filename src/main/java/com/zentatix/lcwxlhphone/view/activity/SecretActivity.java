/*
 * Shows the privacy page from ConfigSettings.getPrivacyUrl in a WebView. A spacer view at the top
 * is sized to the screen's notch height. Links followed inside the page stay in the same WebView.
 * The back row or the back key closes the screen.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.Utility;

public class SecretActivity extends BaseActivity {
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.wv_webview)
    WebView wv_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place when the base class's
        // onCreate runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret);
        ButterKnife.bind(this);

        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams params = mStatusBarHeight.getLayoutParams();
        // getLiuHaiHeight is treated as a dp value and turned into pixels for the spacer's height.
        params.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(params);

        WebView webView = findViewById(R.id.wv_webview);
        webView.loadUrl(ConfigSettings.getPrivacyUrl());
        // Loading the URL here and returning true keeps every followed link inside this WebView
        // instead of passing it to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


    @OnClick({R.id.ll_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
        }
    }

    /**
     * The back key finishes the screen, and returning true for every key stops any key from
     * reaching the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //表示按返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //进行一系列按回退键需要的操作
            finish();
        }
        return true;
    }
}
