/*
 * Shows the about screen by sizing a spacer view at the top from ScreenUtils.getLiuHaiHeight and
 * filling a text view with the installed package's version name. The back row click and the
 * hardware back key both close the activity.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.Utility;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;

    @BindView(R.id.ll_back)
    LinearLayout llBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag already holds when the base class's onCreate
        // runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        // Treated as dp and converted by Utility.dip2px, because LayoutParams.height is in pixels.
        int height = ScreenUtils.getLiuHaiHeight(this);

        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(this, height);
        mStatusBarHeight.setLayoutParams(layoutParams);


        initVersion();
    }


    private void initVersion() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks for the basic PackageInfo only. For example, versionName 2.1 shows the
            // prefix text followed by V2.1.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            tvVersion.setText("当前版本 V" + version);

        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    @OnClick(R.id.ll_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // Returns true for every key code without calling super, so all key presses stop here.
        return true;
    }
}
