/*
 * Shows a home screen: a news list, paged 20 items at a time, under a header that holds ten
 * shortcut buttons, gyroscope-driven images and six hot-point counters. onCreateView binds the
 * header, wires up the list and starts an automatic refresh. Each refresh reloads page 1 through
 * initData and restarts the counter poll through refreshHotNum. Each poll tick calls getHotNumber,
 * which fetches the counts unless the last topAnime cycle is still playing; topAnime then animates
 * the images, shows the numbers and crossfades between the fire and no-fire visuals.
 * compositeDisposable holds the poll: lifecycle and hide callbacks dispose it and set it to null,
 * and refreshHotNum recreates it.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.HotNumEntity;
import com.zentatix.lcwxlhphone.entity.NewsEntity;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.service.NewsService;
import com.zentatix.lcwxlhphone.view.activity.EarlyWarningActivity;
import com.zentatix.lcwxlhphone.view.activity.FileActivity;
import com.zentatix.lcwxlhphone.view.activity.HiddenDangerListActivity;
import com.zentatix.lcwxlhphone.view.activity.HistoryTodayActivity;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.lcwxlhphone.view.activity.HwmActivity;
import com.zentatix.lcwxlhphone.view.activity.InstitutionalActivity;
import com.zentatix.lcwxlhphone.view.activity.IntoMountainActivity;
import com.zentatix.lcwxlhphone.view.activity.LightningMonitoringActivity;
import com.zentatix.lcwxlhphone.view.activity.NewDetailActivity;
import com.zentatix.lcwxlhphone.view.activity.StudyActivity;
import com.zentatix.lcwxlhphone.view.activity.VideoPoinActivity;
import com.zentatix.lcwxlhphone.view.adapter.NewsAdapter;
import com.zentatix.lcwxlhphone.view.widght.xgyroscope.GyroscopeManager;
import com.zentatix.lcwxlhphone.view.widght.xgyroscope.XImageView;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.hanks.htextview.evaporate.EvaporateTextView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.Timed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_bg_nofire)
    ImageView iv_bg_nofire;
    @BindView(R.id.iv_wl)
    XImageView iv_wl;
    @BindView(R.id.iv_wl_nofire)
    XImageView iv_wl_nofire;
    @BindView(R.id.iv_wx)
    XImageView iv_wx;
    @BindView(R.id.tv_hot_none)
    TextView tv_hot_none;
    @BindView(R.id.ll_hot_num)
    LinearLayout ll_hot_num;
    @BindView(R.id.ll_btns)
    LinearLayout ll_btns;
    @BindView(R.id.bt_yjxx)
    Button bt_yjxx;
    @BindView(R.id.bt_yhpc)
    Button bt_yhpc;
    @BindView(R.id.bt_jgry)
    Button bt_jgry;
    @BindView(R.id.bt_jssj)
    Button bt_jssj;
    @BindView(R.id.bt_ldjc)
    Button bt_ldjc;
    @BindView(R.id.bt_spjk)
    Button bt_spjk;
    @BindView(R.id.bt_sphs)
    Button bt_sphs;
    @BindView(R.id.bt_fhzs)
    Button bt_fhzs;
    @BindView(R.id.bt_lsjr)
    Button bt_lsjr;
    @BindView(R.id.bt_wxgl)
    Button bt_wxgl;
    @BindView(R.id.tv_num_rd)
    EvaporateTextView tv_num_rd;
    @BindView(R.id.tv_num_lh)
    EvaporateTextView tv_num_lh;
    @BindView(R.id.tv_num_cyh)
    EvaporateTextView tv_num_cyh;
    @BindView(R.id.tv_num_rd_rg)
    EvaporateTextView tv_num_rd_rg;
    @BindView(R.id.tv_num_lh_rg)
    EvaporateTextView tv_num_lh_rg;
    @BindView(R.id.tv_num_cyh_rg)
    EvaporateTextView tv_num_cyh_rg;
    /**
     * Spacer at the top of the fragment's own layout. onCreateView sets its height from
     * ScreenUtils.getLiuHaiHeight, converted from dp to pixels.
     */
    View mStatusBarHeight;
    RecyclerView rv_list;
    SmartRefreshLayout smart_refresh;
    /**
     * Holds the single polling subscription made by refreshHotNum. Null means polling is stopped.
     * onResume restarts polling only when the field is null, so any code that stops polling must
     * also null the field, not just dispose it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Next news page to request, starting at 1. initData resets it to 1. Both loaders increment it
     * after every successful response, even an empty one. A failed request leaves it unchanged, so
     * the next attempt asks for the same page.
     */
    private int page = 1;
    private NewsService newsService = new NewsService();
    private NewsAdapter mAdapter;
    private GyroscopeManager gyroscopeManager;
    /**
     * Becomes false when topAnime starts its animations and true again when the satellite entrance
     * set ends, about 4500 ms later. While it is false, getHotNumber returns without a request, so
     * a restarted poll cannot start a second cycle on top of a running one.
     */
    boolean aniStop = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mStatusBarHeight = view.findViewById(R.id.status_bar_height);
        rv_list = view.findViewById(R.id.rv_list);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        int height = ScreenUtils.getLiuHaiHeight(getContext());
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(getContext(), height);
        mStatusBarHeight.setLayoutParams(layoutParams);
        View hearderView = inflater.inflate(R.layout.view_home_top, null);
        // Binding to hearderView rather than to view is what fills the annotated fields and
        // attaches the buttons' @OnClick handlers.
        ButterKnife.bind(this, hearderView);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NewsAdapter(getContext());
        rv_list.setAdapter(mAdapter);
        // The header becomes the adapter's first row, so it scrolls with the news list, and
        // neither initData nor loadData replaces it.
        mAdapter.addHeaderView(hearderView);
        mAdapter.setHeaderViewAsFlow(true);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), NewDetailActivity.class);
                // The cast requires the clicked item to be Serializable. NewDetailActivity
                // receives it under the key "data".
                intent.putExtra("data", (Serializable) mAdapter.getItem(position));
                getActivity().startActivity(intent);
            }
        });
        smart_refresh.setRefreshHeader(new MaterialHeader(getContext()));
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载更多回调
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//刷新回调
                // A refresh both reloads the first news page and restarts the counter poll, so
                // pulling to refresh also brings polling back after it was stopped.
                initData();
                refreshHotNum();
            }
        });
        // Starts the first refresh, which runs onRefresh and so does the first news load and
        // starts polling. Nothing else loads data at creation.
        smart_refresh.autoRefresh();
        initBtnAnime();
        initGyroscope();
        return view;
    }

    /**
     * One GyroscopeManager is shared by the three images. onResume registers it with the context
     * and onPause unregisters it; both skip the call while it is still null.
     */
    private void initGyroscope() {
        gyroscopeManager = new GyroscopeManager();
        iv_wl.setGyroscopeManager(gyroscopeManager);
        iv_wl_nofire.setGyroscopeManager(gyroscopeManager);
        iv_wx.setGyroscopeManager(gyroscopeManager);
    }

    /**
     * On first display this runs after onCreateView, while compositeDisposable still holds the
     * instance created with the field. So the first poll comes from the automatic refresh, not
     * from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (gyroscopeManager != null) {
            gyroscopeManager.register(getContext());
        }
        // Polling stopped by onPause starts again once the fragment is shown again.
        if (compositeDisposable == null && isVisible()) {
            refreshHotNum();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gyroscopeManager != null) {
            gyroscopeManager.unregister();
        }
        // Polling stops here. It resumes through refreshHotNum, which runs on resume while shown,
        // on pull-to-refresh or when the fragment is un-hidden.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /**
     * Disposes the poll if onPause or hiding has not already done so; the null check skips a
     * second disposal.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /**
     * Hiding stops the poll the same way onPause does. Showing again calls refreshHotNum directly,
     * which starts a fresh poll with an immediate first tick.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshHotNum();
        } else {
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
                compositeDisposable = null;
            }
        }
    }

    /**
     * Starts or restarts the counter poll. clear disposes any subscription already in the
     * container, so repeated calls, such as one per pull-to-refresh, leave exactly one timer
     * running. interval(0, 180, SECONDS) ticks at once and then every 180 seconds (0 s, 180 s, 360
     * s and so on). The timing from timeInterval is ignored; each tick only calls getHotNumber on
     * the main thread. Errors and completion are ignored.
     */
    public void refreshHotNum() {
        if (compositeDisposable == null) compositeDisposable = new CompositeDisposable();
        compositeDisposable.clear();
        Disposable disposable = Observable.interval(0, 180, TimeUnit.SECONDS).timeInterval()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Timed<Long>>() {
                    @Override
                    public void accept(Timed<Long> longTimed) throws Exception {
                        getHotNumber();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Gives each of the ten buttons the same 1000 ms entrance, with all three moves starting
     * together after 100 ms times its entry in delays. The button fades from 0 to 1, slides up
     * from 50 px below and grows from 0.7 to 1 scale. delays pairs with btns by index, so buttons
     * appear in the order yjxx, ldjc, fhzs, yhpc, spjk, lsjr, jgry, sphs, wxgl, jssj. For example,
     * bt_ldjc at index 4 has delay 1 and starts at 100 ms; bt_jssj at index 3 has delay 9, starts
     * at 900 ms and ends at 1900 ms.
     */
    private void initBtnAnime() {
        List<Button> btns = new ArrayList<>();
        btns.add(bt_yjxx);
        btns.add(bt_yhpc);
        btns.add(bt_jgry);
        btns.add(bt_jssj);
        btns.add(bt_ldjc);
        btns.add(bt_spjk);
        btns.add(bt_sphs);
        btns.add(bt_fhzs);
        btns.add(bt_lsjr);
        btns.add(bt_wxgl);
        // Both lists hold ten entries. Adding a button needs a delay at the same index, or
        // delays[i] throws once i passes the end of the array.
        int[] delays = new int[]{0, 3, 6, 9, 1, 4, 7, 2, 5, 8};
        for (int i = 0; i < btns.size(); i++) {
            Button button = btns.get(i);
            // Keeps the button invisible while its start delay runs.
            button.setAlpha(0);
            //透明度
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(button,
                    "alpha", 0f, 1f).setDuration(1000);
            objectAnimator1.setStartDelay(100 * delays[i]);
            objectAnimator1.start();
            //平移
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(button,
                    "translationY", 50, 0f).setDuration(1000);
            objectAnimator.setStartDelay(100 * delays[i]);
            objectAnimator.start();
            //缩放
            AnimatorSet animatorSet = new AnimatorSet();//组合动画
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(button,
                    "scaleX", 0.7f, 1.0f).setDuration(1000);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(button,
                    "scaleY", 0.7f, 1.0f).setDuration(1000);
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setStartDelay(100 * delays[i]);
            animatorSet.start();
        }
    }

    /**
     * Plays one animation cycle and applies the fetched counts. It returns at once when the
     * fragment is not visible, leaving aniStop untouched. iv_wl and iv_wl_nofire zoom from 1 to 5
     * during 0–500 ms, hold, then shrink back from 1000 to 3500 ms. iv_wx slides 300 px right and
     * fades out by 1000 ms while shrinking to 0.3 until 2500 ms. From 2000 to 4500 ms it re-enters
     * from -100 px, 0.6 scale and full transparency. The end of that last set sets aniStop back to
     * true.
     */
    private void topAnime(HotNumEntity numEntity) {
        if (!isVisible()) return;
        aniStop = false;
        //火焰缩放
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_wl, "scaleX", 1.0f, 5.0f).setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_wl, "scaleY", 1.0f, 5.0f).setDuration(500);
        ObjectAnimator wlFire = ObjectAnimator.ofFloat(iv_wl_nofire, "scaleX", 1.0f, 5.0f).setDuration(500);
        ObjectAnimator wlFire2 = ObjectAnimator.ofFloat(iv_wl_nofire, "scaleY", 1.0f, 5.0f).setDuration(500);
        animatorSet.playTogether(scaleX, scaleY, wlFire, wlFire2);
        animatorSet.start();
        AnimatorSet animatorSet1 = new AnimatorSet();//组合动画
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(iv_wl, "scaleX", 5.0f, 1.0f).setDuration(2500);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(iv_wl, "scaleY", 5.0f, 1.0f).setDuration(2500);
        ObjectAnimator wlFire1 = ObjectAnimator.ofFloat(iv_wl_nofire, "scaleX", 5.0f, 1.0f).setDuration(2500);
        ObjectAnimator wlFire3 = ObjectAnimator.ofFloat(iv_wl_nofire, "scaleY", 5.0f, 1.0f).setDuration(2500);
        animatorSet1.playTogether(scaleX1, scaleY1, wlFire1, wlFire3);
        animatorSet1.setStartDelay(1000);
        animatorSet1.start();
        //卫星退出
        AnimatorSet animatorSet2 = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(iv_wx,
                "translationX", 0f, 300).setDuration(1000);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(iv_wx,
                "alpha", 1f, 0f).setDuration(1000);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(iv_wx,
                "scaleX", 1f, 0.3f).setDuration(2500);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(iv_wx,
                "scaleY", 1f, 0.3f).setDuration(2500);
        animatorSet2.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4);
        animatorSet2.start();
        //卫星进入
        AnimatorSet animatorSet3 = new AnimatorSet();
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(iv_wx,
                "translationX", -100, 0).setDuration(2500);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(iv_wx,
                "alpha", 0f, 1f).setDuration(2500);
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(iv_wx,
                "scaleX", 0.6f, 1f).setDuration(2500);
        ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(iv_wx,
                "scaleY", 0.6f, 1f).setDuration(2500);
        animatorSet3.playTogether(objectAnimator5, objectAnimator6, objectAnimator7, objectAnimator8);
        animatorSet3.setStartDelay(2000);
        animatorSet3.start();
        // The listener is added after start but before the 2000 ms delay has passed, so it still
        // receives the end event.
        animatorSet3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                aniStop = true;
            }
        });

        // All six counts arrive as strings and are parsed to ints before any counter text changes.
        int rd = Integer.parseInt(numEntity.getFireNum());
        int lh = Integer.parseInt(numEntity.getLh());
        int cyh = Integer.parseInt(numEntity.getCyh());
        int rd_rg = Integer.parseInt(numEntity.getFireCaseNum());
        int lh_rg = Integer.parseInt(numEntity.getLclh());
        int cyh_rg = Integer.parseInt(numEntity.getLccyh());
        if (isVisible()) {
            tv_num_rd.animateText(rd + "");
            tv_num_lh.animateText(lh + "");
            tv_num_cyh.animateText(cyh + "");
            tv_num_rd_rg.animateText(rd_rg + "");
            tv_num_lh_rg.animateText(lh_rg + "");
            tv_num_cyh_rg.animateText(cyh_rg + "");
        } else {
            tv_num_rd.setText(rd + "");
            tv_num_lh.setText(lh + "");
            tv_num_cyh.setText(cyh + "");
            tv_num_rd_rg.setText(rd_rg + "");
            tv_num_lh_rg.setText(lh_rg + "");
            tv_num_cyh_rg.setText(cyh_rg + "");
        }
        // An error and all-zero counts are treated alike. For example, six zeros give hasHot false
        // and the no-fire state, while counts of 0, 2, 0, 0, 0, 0 give hasHot true and the fire
        // state.
        boolean hasHot = true;
        if (numEntity.isError() || (rd == 0 && lh == 0 && cyh == 0 && rd_rg == 0 && lh_rg == 0 && cyh_rg == 0))
            hasHot = false;
        // The host's background follows the same fire or no-fire state. Hosts of other types are
        // left alone.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).bgAnima(hasHot);
        }
        // Each crossfade below runs only when its view is not already at the target alpha, so
        // repeated polls in the same state start no new fades. The checks compare against exactly
        // 0 and 1, and every fade starts from a fixed value, not the current one. iv_bg and
        // iv_bg_nofire are never tested themselves; each fades along with iv_wl or iv_wl_nofire.
        if (!hasHot) {
            if (numEntity.isError())
                tv_hot_none.setText("获取热点数量失败");
            else
                tv_hot_none.setText("当前无卫星热点，无火情。");
            if (iv_wl.getAlpha() != 0) {
                ObjectAnimator.ofFloat(iv_wl, "alpha", 1f, 0f)
                        .setDuration(2000).start();
                ObjectAnimator.ofFloat(iv_bg, "alpha", 1f, 0f)
                        .setDuration(2000).start();
            }
            if (iv_wl_nofire.getAlpha() != 1) {
                ObjectAnimator.ofFloat(iv_wl_nofire, "alpha", 0f, 1f)
                        .setDuration(2000).start();
                ObjectAnimator.ofFloat(iv_bg_nofire, "alpha", 0f, 1f)
                        .setDuration(2000).start();
            }
            // The message rises 80 px into place while fading in. The fire branch reverses both
            // moves.
            if (tv_hot_none.getAlpha() != 1) {
                ObjectAnimator.ofFloat(tv_hot_none, "alpha", 0f, 1f)
                        .setDuration(2000).start();
                ObjectAnimator.ofFloat(tv_hot_none, "translationY", 80f, 0f)
                        .setDuration(2000).start();
            }
            // The counter row is hidden in the no-fire state and shown again by the fire branch.
            if (ll_hot_num.getAlpha() != 0) {
                ObjectAnimator.ofFloat(ll_hot_num, "alpha", 1f, 0f)
                        .setDuration(2000).start();
            }
        } else {
            if (iv_wl.getAlpha() != 1) {
                ObjectAnimator.ofFloat(iv_wl, "alpha", 0f, 1f)
                        .setDuration(2000).start();
                ObjectAnimator.ofFloat(iv_bg, "alpha", 0f, 1f)
                        .setDuration(2000).start();
            }
            if (iv_wl_nofire.getAlpha() != 0) {
                ObjectAnimator.ofFloat(iv_wl_nofire, "alpha", 1f, 0f)
                        .setDuration(2000).start();
                ObjectAnimator.ofFloat(iv_bg_nofire, "alpha", 1f, 0f)
                        .setDuration(2000).start();
            }
            if (tv_hot_none.getAlpha() != 0) {
                ObjectAnimator.ofFloat(tv_hot_none, "alpha", 1f, 0f)
                        .setDuration(2000).start();
                ObjectAnimator.ofFloat(tv_hot_none, "translationY", 0f, 80f)
                        .setDuration(2000).start();
            }
            if (ll_hot_num.getAlpha() != 1) {
                ObjectAnimator.ofFloat(ll_hot_num, "alpha", 0f, 1f)
                        .setDuration(2000).start();
            }
        }
    }

    @OnClick(R.id.bt_yjxx)
    public void bt_yjxx() {
        startActivity(new Intent(getContext(), EarlyWarningActivity.class));
    }

    @OnClick(R.id.bt_yhpc)
    public void bt_yhpc() {
        startActivity(new Intent(getContext(), HiddenDangerListActivity.class));
    }

    @OnClick(R.id.bt_jgry)
    public void bt_jgry() {
        startActivity(new Intent(getContext(), InstitutionalActivity.class));
    }

    @OnClick(R.id.bt_jssj)
    public void bt_jssj() {
        startActivity(new Intent(getContext(), IntoMountainActivity.class));
    }

    @OnClick(R.id.bt_spjk)
    public void bt_spjk() {
        startActivity(new Intent(getContext(), VideoPoinActivity.class));
    }

    @OnClick(R.id.bt_ldjc)
    public void bt_ldjc() {
        startActivity(new Intent(getContext(), LightningMonitoringActivity.class));
    }

    @OnClick(R.id.bt_sphs)
    public void bt_sphs() {
        startActivity(new Intent(getContext(), HwmActivity.class));
    }

    @OnClick(R.id.bt_fhzs)
    public void bt_fhzs() {
        // Started through the host activity rather than the fragment, as bt_lsjr also is.
        Intent intent1 = new Intent(getContext(), StudyActivity.class);
        getActivity().startActivity(intent1);
    }

    @OnClick(R.id.bt_lsjr)
    public void bt_lsjr() {
        Intent intent1 = new Intent(getContext(), HistoryTodayActivity.class);
        getActivity().startActivity(intent1);
    }

    @OnClick(R.id.bt_wxgl)
    public void bt_wxgl() {
        startActivity(new Intent(getContext(), FileActivity.class));
    }

    /**
     * 初始化数据（刷新列表）
     */
    private void initData() {
        // Clears the end-of-list flags first, so load-more works again after an earlier list end.
        // The request asks for 20 items using the current user's token and the device ID. Success
        // replaces the list and sets page to 2. Only an empty response marks the end: a short page
        // of 7 items still lets the next load-more ask for page 2. A failure stops the refresh
        // indicator and shows a toast, keeping the old list.
        page = 1;
        smart_refresh.setNoMoreData(false);
        mAdapter.showNoMore(false);
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String IMEI = DeviceInfoUtils.getDeviceID();
        newsService.toSubscribe(newsService.queryNews(token, IMEI, page, 20), new DisposableObserver<List<NewsEntity>>() {
            @Override
            public void onNext(List<NewsEntity> list) {
                smart_refresh.finishRefresh();
                mAdapter.setNewData(list);
                page++;
                if (list.size() == 0) {
                    smart_refresh.setNoMoreData(true);
                    mAdapter.showNoMore(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                smart_refresh.finishRefresh();
                ToastUtils.showShort("获取新闻失败 " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载数据（加载更多）
     */
    private void loadData() {
        // Appends the page numbered by page to the current list. It does not reset the end-of-list
        // flags, so only initData clears them. Example: after a refresh page is 2. A load-more
        // returning 20 items makes it 3; one returning 0 items also makes it 3 and marks the end.
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String IMEI = DeviceInfoUtils.getDeviceID();
        newsService.toSubscribe(newsService.queryNews(token, IMEI, page, 20), new DisposableObserver<List<NewsEntity>>() {
            @Override
            public void onNext(List<NewsEntity> list) {
                smart_refresh.finishLoadMore();
                mAdapter.addData(list);
                page++;
                if (list.size() == 0) {
                    smart_refresh.setNoMoreData(true);
                    mAdapter.showNoMore(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                smart_refresh.finishLoadMore();
                ToastUtils.showShort("获取新闻失败 " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取最新热点数量接口
     */
    private void getHotNumber() {
        // Runs on each poll tick on the main thread. While an animation cycle is playing, the tick
        // is dropped, not queued, so the next request waits for the following tick, up to 180 s
        // later. A new HotPointService is made for each request. A failed request becomes a new
        // entity flagged as an error and is passed to topAnime, so that method's no-hot-point and
        // failure-text branches apply.
        if (!aniStop) {
            return;
        }
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String IMEI = DeviceInfoUtils.getDeviceID();
        HotPointService hotPointService = new HotPointService();
        hotPointService.toSubscribe(hotPointService.StatAllDailyLatest(token, IMEI), new DisposableObserver<HotNumEntity>() {
            @Override
            public void onNext(HotNumEntity numEntity) {
                topAnime(numEntity);
            }

            @Override
            public void onError(Throwable e) {
                HotNumEntity numEntity = new HotNumEntity();
                numEntity.setError(true);
                topAnime(numEntity);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
