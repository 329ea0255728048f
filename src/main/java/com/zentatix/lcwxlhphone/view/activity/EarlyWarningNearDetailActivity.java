/*
 * Shows the title, issue time and content of one near-term warning passed in the launching intent,
 * after sizing the status-bar spacer to the notch height.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.EarlyWarningNearEntity;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.Utility;

import java.util.List;

public class EarlyWarningNearDetailActivity extends BaseActivity {
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;

    private List<Fragment> mFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_early_warning_near_detail);
        mUnbinder = ButterKnife.bind(this);

        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        // The notch height is converted from dp to pixels before it is applied to the spacer.
        layoutParams.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(layoutParams);

        // Unlike the map screen, which reads a list under the same "data" key, this screen expects
        // a single EarlyWarningNearEntity. The cast fails if another type is stored there.
        EarlyWarningNearEntity entity = (EarlyWarningNearEntity) getIntent().getSerializableExtra("data");
        tv_name.setText(entity.getTitle());
        tv_time.setText(entity.getIssuetime());
        tv_content.setText(entity.getContent());
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }
}
