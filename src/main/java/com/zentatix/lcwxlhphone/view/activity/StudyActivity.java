/*
 * Shows a study page with a fixed list of three videos in a RecyclerView fed by StudyAdapter.
 * onCreate binds views, pads the status-bar spacer for notched screens, builds the list locally
 * and hands it to the adapter. The pull-to-refresh and load-more gestures only close their own
 * indicators, because no data is fetched. onDestroy releases every Jzvd player so playback does
 * not outlive the screen.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.entity.StudyEntity;
import com.zentatix.lcwxlhphone.view.adapter.StudyAdapter;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.Utility;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class StudyActivity extends BaseActivity {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;// 适配刘海屏用
    private int page=1;
    private StudyAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 状态栏字体是否为黑色
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        // Binding must follow setContentView, because lookups search the activity's decor view and
        // would fail on an empty window.
        mUnbinder = ButterKnife.bind(this);
        //刘海屏
        int liuHai = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams lp1 = mStatusBarHeight.getLayoutParams();
        lp1.height = Utility.dip2px(this, liuHai);
        mStatusBarHeight.setLayoutParams(lp1);

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter=new StudyAdapter(this);
        rv_list.setAdapter(adapter);
        // The entries are fixed; each URL is the configured base plus a file name joined by plain
        // concatenation, so the base must already end with the path separator.
        List<StudyEntity> list=new ArrayList<>();
        StudyEntity entity=new StudyEntity();
        entity.setName("时政微视频丨瞰塞罕坝");
        entity.setUrl(ConfigSettings.getStudyVideoBase() + "2.mp4");
        list.add(entity);
        StudyEntity entity1=new StudyEntity();
        entity1.setName("国家林草局西北院举办 “学党史、弘扬延安精神、当好生态卫士”研修班");
        entity1.setUrl(ConfigSettings.getStudyVideoBase() + "3.mp4");
        list.add(entity1);
        StudyEntity entity2=new StudyEntity();
        entity2.setName("持续推进“四个三重大生态工程” 精准灭荒：打造绿满荆楚“升级版”");
        entity2.setUrl(ConfigSettings.getStudyVideoBase() + "4.mp4");
        list.add(entity2);
        adapter.setNewData(list);
        // Both callbacks finish their animation immediately; without these calls the refresh and
        // load-more spinners would stay visible.
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                smart_refresh.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smart_refresh.finishRefresh();
            }
        });
    }
    @OnClick({R.id.ll_back})
    public void back(){
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases any video still playing in the list when the screen is destroyed.
        Jzvd.releaseAllVideos();
    }
}
