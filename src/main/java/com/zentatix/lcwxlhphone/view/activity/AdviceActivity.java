/*
 * Collects written feedback and submits it through CommonService. A click on the submit button
 * checks the text, then commit checks the network, reads the token and organisation details of the
 * cached current user plus the device id, shows a progress dialog and subscribes to SavaAdvice.
 * The observer shows the server reply as a toast and closes the activity only when the reply
 * equals one exact string.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.CommonService;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;

import io.reactivex.observers.DisposableObserver;

public class AdviceActivity extends BaseActivity {
    private CommonService commonService = new CommonService();

    /**
     * Holds the text read by the last submit click, which commit sends, so it must be set before
     * commit runs.
     */
    private String adavice;

    @BindView(R.id.edt_feedback)
    EditText edtFeedback;

    @BindView(R.id.btn_feedback)
    Button btnFeedback;

    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_advice);
        ButterKnife.bind(this);

        int height = ScreenUtils.getLiuHaiHeight(this);

        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(this, height);
        mStatusBarHeight.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.ll_back, R.id.btn_feedback})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_feedback:
                adavice = edtFeedback.getText().toString();
                // Empty text is rejected before the length check. Whitespace is not trimmed, so
                // five spaces pass both checks.
                if (adavice.equals("")) {
                    ToastUtils.showShort("您还未填写要提交的意见内容");
                    return;
                }

                // Length counts chars: four characters such as abcd fail, and five pass.
                if (adavice.length() < 5) {
                    ToastUtils.showShort("最少输入5个字");
                    return;
                }
                commit();
                break;

        }

    }

    private void commit() {
        // Returns before the dialog is shown, so nothing needs closing on this path.
        if (!NetWorkUtils.isNetWorkConnection(this)) {
            ToastUtils.showShort("当前网络不可用，请检查网络。");
            return;
        }
        UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
        String token = userInfo.getToken();

        String DeviceID = DeviceInfoUtils.getDeviceID();
        String organID = userInfo.getOrganId();
        String organName = userInfo.getGetOrganName();
        ProgressTools.showProgressDialog(AdviceActivity.this, "正在提交信息");
        commonService.toSubscribe(commonService.SavaAdvice(token,DeviceID,organID,organName,adavice ), new DisposableObserver<String>() {
            @Override
            public void onNext(String response) {
                // Every reply is shown as a toast, whether or not it is the success string.
                ToastUtils.showShort(response);
                // The dialog is not closed here; onComplete or onError closes it.
                if (response.equals("反馈成功")) {
                    finish();
                }
            }


            @Override
            public void onError(Throwable e) {
                ProgressTools.closeProgressDialog();
                ToastUtils.showShort(ExceptionHelper.exceptionTips(e));
            }

            @Override
            public void onComplete() {
                ProgressTools.closeProgressDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // Every key is consumed without calling super, and only back does anything.
        return true;
    }
}
