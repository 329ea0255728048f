/*
 * Shows one news item in an embedded AgentWeb browser: the NewsEntity arrives as the serializable
 * "data" extra, and its file path is loaded as the page. Before the page loads, a spacer view at
 * the top is resized to the height reported by ScreenUtils.getLiuHaiHeight.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.NewsEntity;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.Utility;
import com.just.agentweb.AgentWeb;

public class NewDetailActivity extends BaseActivity {
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.webView)
    LinearLayout webView;

    private AgentWeb mAgentWeb;

    private NewsEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        mUnbinder = ButterKnife.bind(this);

        //根据有无刘海屏调整状态栏
        int height = ScreenUtils.getLiuHaiHeight(this);
        //设置状态栏的高度
        ViewGroup.LayoutParams lp = mStatusBarHeight.getLayoutParams();
        // The height is treated as dp and converted to pixels with Utility.dip2px before it is
        // applied to the spacer.
        lp.height = Utility.dip2px(this,height);
        mStatusBarHeight.setLayoutParams(lp);

        // Read before the browser is built, because its file path is the address passed to go().
        mEntity = (NewsEntity)getIntent().getExtras().getSerializable("data");
        // The value -1 for both dimensions is MATCH_PARENT, so the browser fills the webView
        // container.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webView, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件 ,如果父控件为 LinearLayout ,那么需要传入LinearLayout.layoutParams
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(mEntity.getFilePath());
    }

    @OnClick({R.id.ll_back})
    public void ll_back(){
        this.finish();
    }
}
