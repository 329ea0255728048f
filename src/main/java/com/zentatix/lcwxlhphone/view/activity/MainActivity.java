/*
 * Hosts the app's main screen, which switches between a list fragment and a map fragment of hot
 * points and between two monitoring modes, and runs a history search panel. The activity is the
 * view for MainPresenter: it starts the timed refresh, forwards the history filters to the
 * presenter's history query, and gets tip dialogs and loading callbacks back through the MainView
 * methods. Screens talk through RxBus events: list-item clicks are passed on to the map, and mode
 * changes are broadcast. The history filters (type, district and date range) live in fields that
 * reSetHistory clears, the popups fill in and searchHistory checks before querying. District
 * choices are fetched level by level from StatisticsService and cached in DistrictMap.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.cache.UserCache;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.presenter.MainPresenter;
import com.zentatix.lcwxlhphone.presenter.view.MainView;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.service.StatisticsService;
import com.zentatix.lcwxlhphone.view.activity.feedback.ManualReportActivity;
import com.zentatix.lcwxlhphone.view.adapter.HotFeedbackTypeSelectAdapter;
import com.zentatix.lcwxlhphone.view.fragment.HotInfoFragment;
import com.zentatix.lcwxlhphone.view.fragment.ListModeFragment;
import com.zentatix.lcwxlhphone.view.fragment.MapModeFragment;
import com.zentatix.lcwxlhphone.view.popupWindow.CalendarPopWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.ChoosePopupWindow;
import com.zentatix.lcwxlhphone.view.widght.OnCalendarPopSelectListener;
import com.zentatix.utils.AppUtils;
import com.zentatix.utils.BadgeUtil;
import com.zentatix.utils.DLog;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.zentatix.utils.ViewUtil;
import com.zentatix.utils.dialog.HotDialog;
import com.google.android.material.navigation.NavigationView;
import com.oxandon.calendar.utils.TimeUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 【主界面】
 */

public class MainActivity extends BaseActivity implements MainView, OnCalendarPopSelectListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.navigation_view)
    NavigationView navigation_view;

    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;


    /**
     * Label that opens the mode chooser; changeMode(int) sets its text to the active mode's name.
     */
    @BindView(R.id.tv_change_mode)
    TextView tv_change_mode;



    /**
     * Radio pair whose checked button decides whether the list or the map fragment is shown; see
     * onChangeMode.
     */
    @BindView(R.id.rg_mode)
    RadioGroup mRGMode;


    @BindView(R.id.rb_map_mode)
    RadioButton rb_map_mode;



    private static final String TAG = MainActivity.class.getSimpleName();
    private FragmentManager mFM;

    @BindView(R.id.tv_notice)
    LinearLayout mTvNotice;

    @BindView(R.id.History_top_view)
    LinearLayout mHistory_top_view;//历史是图
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.tv_history)
    CheckedTextView mTvHistory;//历史按钮
    @BindView(R.id.history_close)
    TextView mTvHistory_close;//关闭按钮
    @BindView(R.id.history_type)
    TextView mTvHistory_type;//火灾类型选择
    @BindView(R.id.history_location)
    TextView mTvHistory_location;//地址选择
    @BindView(R.id.history_time)
    TextView mTvHistory_time;//时间选择
    @BindView(R.id.history_search)
    TextView mTvHistory_search;//查询按钮

    @BindView(R.id.tv_setting)
    LinearLayout mTvSetting;
    /**
     * Static, so every instance shares it and onCreate resets it to 0. 0 is 林草监测 and 1 is 应急监测; it
     * is set in changeMode(int), preselected in the chooser and decides the label of the "wfk"
     * fire-type entry.
     */
    static public int mode = 0;//0:str 1:emg
    private MainPresenter mMainPresenter;
    /**
     * Kept so a second new-hot tip updates the open dialog instead of stacking another;
     * cancelHotTips sets it back to null.
     */
    private HotDialog mHotDialog;
    /**
     * Subscription to RxBus list-item clicks, disposed in onDestroy.
     */
    private Disposable mBusDisposable;

    private PopupWindow mTypeSelectPop;
    private PopupWindow mDistrictSelectPop;
    private CalendarPopWindow mCalendarPopWindow;
    /**
     * Start and end of the chosen history range; both must be non-null before searchHistory
     * queries.
     */
    private Date beforeDate, afterDate;
    private Map<String, String> mFireType;
    private HotFeedbackTypeSelectAdapter mAdapter;
    private View mLocationView;
    private NumberPicker npL;
    private NumberPicker npR;
    private ProgressBar disProgress;
    /**
     * Key of the chosen fire type: "0" means all types and is sent as an empty string.
     */
    private String mType;
    /**
     * The user's own district code, the root of the district pickers; it is filled lazily by
     * selectDistrict and cleared by reSetHistory.
     */
    private String DistrictCode;
    /**
     * District code actually sent by searchHistory; it defaults to the user's district and the
     * picker's done button replaces it.
     */
    private String newDistrictCode;
    private String ProvinceName;
    private String CityName;
    private String CountyName;
    //行政区划代码 -> (子级代码 -> 子级名称)
    Map<String, Map<String, String>> DistrictMap = new HashMap<>();

    /*******************************活动生命周期 && 实现方法**************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset before anything reads the shared static, so a new instance always starts in mode
        // 0.
        mode = 0;
        mIsLightStatusBar = true;
        ConfigSettings.setIsHistory(false);
        GlobalVars.setmActivity(this);
        // Both flags above are set before the base class's onCreate runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUnbinder = ButterKnife.bind(this);

        // The notch height goes through dip2px, so the spacer view's height is in pixels and the
        // content starts below the cutout.
        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(layoutParams);
        mMainPresenter = new MainPresenter(this);

        // Fragments must exist before the timer starts, because presenter callbacks look them up
        // by tag.
        initFragment();
        mMainPresenter.timerRefreshHotInfo();//定时刷新热点信息

        //广东用户：调整历史按钮的样式
        if (CacheManager.getUserCache().getCurrentUser().isGDong()) {
            LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) mLlHistory.getLayoutParams();
            layoutParams0.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams0.height= ViewGroup.LayoutParams.MATCH_PARENT;
            mLlHistory.setLayoutParams(layoutParams0);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mTvHistory.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            mTvHistory.setTextSize(11);
            mTvHistory.setGravity(Gravity.CENTER);
            mTvHistory.setLayoutParams(layoutParams1);
            mTvHistory.setText("历史");
            ColorStateList csl = getResources().getColorStateList(R.drawable.history_btn_search_text_color);
            mTvHistory.setTextColor(csl);
            mTvHistory.setBackgroundResource(R.drawable.history_btn_search_text);
        }

        // Push registration and the IWXAPI registration run on every creation of the screen.
        initPush();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplication(), null, false);
        wxapi.registerApp("WECHAT_APP_ID");

        BadgeUtil.resetBadgeCount(this);
        // Online, checkAppVersion(false) decides. Offline, the installed versionName is compared
        // with the version cached under OUTOFDATE_APPVERSION, and on a match the screen shows a
        // toast and finishes.
        if (NetWorkUtils.isNetWorkConnection(this)) {
            checkAppVersion(false);//检查版本更新
        } else {
            try {
                String nowVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                String errorVersion = CacheManager.getUserCache().getCacheStr("OUTOFDATE_APPVERSION");
                if (errorVersion.equals(nowVersion)) {
                    ToastUtils.showLong("当前版本App已过时，请下载更新");
                    finish();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        // 首先判断是不是国控人员，国控不显示人为推送按钮
        if (CacheManager.getUserCache().getCurrentUser().isCountry()) {
            mTvNotice.setVisibility(View.GONE);
        }

        mMainPresenter.initHotData();

        // On each "bus_click_list_item" event this checks the map radio button, which makes
        // onChangeMode show the map fragment. It then renames the same event object and posts it
        // again. Because of the new name, this subscriber's filter does not catch it a second
        // time. Errors are swallowed, so the subscription stays quiet.
        mBusDisposable = RxBus.getInstance().toObservable()
                .filter(o -> o instanceof BusEvent)
                .filter(o -> ((BusEvent) o).getName().equals("bus_click_list_item"))
                .map(o -> (BusEvent) o)
                .subscribe(busEvent -> {
                    rb_map_mode.setChecked(true);
                    busEvent.setName("bus_click_list_item_to_map");
                    RxBus.getInstance().post(busEvent);
                }, throwable -> {});
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("initHotData","mAllHotInfoList.count = " + mMainPresenter.getmAllHotInfoList().size());
    }

    /**
     * Both fragments go into the same container, and they are shown and hidden rather than
     * replaced, so each keeps its state. The list is shown first and the map starts hidden.
     */
    private void initFragment() {
        mFM = getSupportFragmentManager();
        FragmentTransaction transaction = mFM.beginTransaction();
        MapModeFragment mapFragment = new MapModeFragment();
        transaction.add(R.id.continer, mapFragment, MapModeFragment.TAG);
        ListModeFragment listFragment = new ListModeFragment();
        transaction.add(R.id.continer, listFragment, ListModeFragment.TAG);
        transaction.hide(mapFragment).show(listFragment).commit();
    }

    /**
     * Called for both radio buttons on every change, including the one being unchecked. The
     * transaction is begun on each call but committed only for the checked button, so a single
     * switch runs one hide/show. The animations slide toward the side of the newly checked tab.
     */
    @OnCheckedChanged( {R.id.rb_map_mode, R.id.rb_list_mode})
    public void onChangeMode(CompoundButton button, boolean checked) {
        FragmentTransaction transaction = mFM.beginTransaction();
        Fragment listFragment = mFM.findFragmentByTag(ListModeFragment.TAG);
        Fragment mapFragment = mFM.findFragmentByTag(MapModeFragment.TAG);
        if (checked && button.getId() == R.id.rb_map_mode) {
            transaction.setCustomAnimations(R.anim.anim_fragment_mode_right_enter, R.anim.anim_fragment_mode_left_exit);
            transaction.hide(listFragment).show(mapFragment).commit();
        } else if (checked && button.getId() == R.id.rb_list_mode) {
            transaction.setCustomAnimations(R.anim.anim_fragment_mode_left_enter, R.anim.anim_fragment_mode_right_exit);
            transaction.hide(mapFragment).show(listFragment).commit();
        }
    }

    @OnClick(R.id.tv_change_mode)
    public void changeMode() {
        ViewUtil.doubleClick(tv_change_mode);
        ChoosePopupWindow popupWindow = new ChoosePopupWindow(this);
        List<String> list = new ArrayList<>();
        list.add("林草监测");
        list.add("应急监测");
        list.add("取消");
        popupWindow.setData(list);
        popupWindow.setSel(mode);
        popupWindow.showPopupWindow();
        popupWindow.setOnItemClick((parent, view, position, id) -> {
            switch (list.get(position)) {
                case "林草监测":
                    changeMode(0);
                    popupWindow.dismiss();
                    break;
                case "应急监测":
                    changeMode(1);
                    popupWindow.dismiss();
                    break;
                case "取消":
                    popupWindow.dismiss();
                    break;
            }
        });
    }

    /**
     * Without a network connection nothing changes and only a toast appears. When the target mode
     * differs from the current one, the map is first sent back home. Then the mode is stored and
     * the notice button and label are updated: mode 1 always hides the notice button, and mode 0
     * hides it for country-level users only. Finally it broadcasts "bus_changeMode" with the mode
     * as its flag, leaves any history view (which reloads current hot points) and calls the
     * presenter's clearAll.
     */
    private void changeMode(int emergency) {
        if (!NetWorkUtils.isNetWorkConnection(this)) {
            ToastUtils.showLong("切换模式失败\n当前网络不可用，请检查网络。");
            return;
        }

        if (emergency != mode) {
            MapModeFragment fragment = (MapModeFragment) mFM.findFragmentByTag(MapModeFragment.TAG);
            if (fragment != null) {
                fragment.moveToHome();
            }
        }

        mode = emergency;
        if (emergency == 1) {
            mTvNotice.setVisibility(View.GONE);
            tv_change_mode.setText("应急监测");
        } else {
            if(CacheManager.getUserCache().getCurrentUser().isCountry())
            {
                //国控人员
                mTvNotice.setVisibility(View.GONE);
            }else {
                //省级人员
                mTvNotice.setVisibility(View.VISIBLE);
            }
            tv_change_mode.setText("林草监测");
        }

        RxBus.getInstance().post(new BusEvent().setName("bus_changeMode").setFlag(emergency));
        closeHistory();
        mMainPresenter.clearAll();
    }

    //侧边栏按钮的点击事件，暂无操作
    @OnClick(R.id.ct_people)
    public void ct_people() {
    }

    @OnClick(R.id.ct_firer)
    public void ct_firer() {
    }

    @OnClick(R.id.ct_file)
    public void ct_file() {
    }

    @OnClick(R.id.ct_fire)
    public void ct_fire() {
    }

    //设置按钮
    @OnClick(R.id.ct_set)
    public void ct_set() {
        drawer_layout.closeDrawers();
        ViewUtil.doubleClick(findViewById(R.id.ct_set));
        startActivity(new Intent(this, SettingActivity.class));
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @OnClick(R.id.tv_setting)
    public void setting() {
        drawer_layout.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.tv_notice)
    public void notice() {
        ViewUtil.doubleClick(findViewById(R.id.tv_notice));
        startActivity(new Intent(this, ManualReportActivity.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    /*******************************返回键退出部分**************************/
    private long mFirstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //监听返回键
            case KeyEvent.KEYCODE_BACK:
                Fragment fragment = mFM.findFragmentByTag(MapModeFragment.TAG);
                if (fragment instanceof MapModeFragment) {
                    boolean hasClosedDailyFG = ((MapModeFragment) fragment).closeDailyFGIfShow();
                    if (hasClosedDailyFG) {
                        return  true;
                    }
                }

                long time = System.currentTimeMillis();
                if (time - mFirstTime > 1800) {
                    ToastUtils.showShort(R.string.message_exit);
                    mFirstTime = time;
                } else {
                    finish();
                }
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /*******************************极光推送部分**************************/

    private void initPush() {
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        if (user == null) return;

        JPushInterface.resumePush(this);
        JPushInterface.setAlias(this, user.getAccount(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                DLog.e("设置别名：" + i + s);
                if (i == 6002 || i == 6014) {
                    initPush();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The bus subscription and the presenter are both released before the base class teardown.
        DLog.e("主界面退出了");
        if (mBusDisposable != null) {
            mBusDisposable.dispose();
        }
        if (mMainPresenter != null) {
            mMainPresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Posts "bus_clear_map_sel" with flag 1 and, if the map's child HotInfoFragment is visible,
     * hides it with its slide animation. Every history panel action calls this, so the detail card
     * never covers the filters.
     */
    private void hideHotInfoFg() {
        //发送总线，让地图上的选中图标消失..
        RxBus.getInstance().post(new BusEvent("bus_clear_map_sel").setFlag(1));

        Fragment mapFragment = mFM.findFragmentByTag(MapModeFragment.TAG);
        Fragment hotInfoFragment = mapFragment.getChildFragmentManager().findFragmentByTag(HotInfoFragment.TAG);
        FragmentTransaction transaction = mapFragment.getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_fragment_hot_info_enter, R.anim.anim_fragment_hot_info_exit);
        if (hotInfoFragment.isVisible()) {
            transaction.hide(hotInfoFragment).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == HotInfoFragment.ACTIVITY_FEEDBACK_CODE) {
                mFM.findFragmentByTag(MapModeFragment.TAG).getChildFragmentManager()
                        .findFragmentByTag(HotInfoFragment.TAG).onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 1001) {
                mFM.findFragmentByTag(ListModeFragment.TAG).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void showTips(String s) {

    }

    @Override
    public void showNewHotTips(String s) {

        if (mHotDialog != null) {
            mHotDialog.setMessage(s);
        } else {
            AppUtils.newHotTips(this);
            Fragment listFragment = mFM.findFragmentByTag(ListModeFragment.TAG);
            mHotDialog = HotDialog.show(this, s, false, !listFragment.isVisible());
        }
    }

    @Override
    public void cancelHotTips() {
        if (mHotDialog != null && !isFinishing()) {
            mHotDialog.cancel();
            mHotDialog = null;
        }
    }

    @Override
    public void setisNoTodayHot(Boolean show) {
        MapModeFragment fragment = (MapModeFragment) (mFM.findFragmentByTag(MapModeFragment.TAG));
        if (fragment != null) {
            fragment.setNoTodayHotVis(show);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isFinish() {
        return isFinishing();
    }

    /*******************************历史数据查询部分**************************/

    @OnClick(R.id.ll_history)
    public void showHistoryTopView() {
        mTvHistory.setChecked(true);
        if (mHistory_top_view != null && mHistory_top_view.getVisibility() == View.GONE) {
            reSetHistory();
        }
        mHistory_top_view.setVisibility(View.VISIBLE);
        hideHotInfoFg();
    }

    @OnClick(R.id.history_close)
    public void closeHistory() {
        mHistory_top_view.setVisibility(View.GONE);
        mTvHistory.setChecked(false);
        ConfigSettings.setIsHistory(false);
        mMainPresenter.getHotPointFromService();
        hideHotInfoFg();
    }

    //重置筛选条件
    public void reSetHistory() {
        mType = "0";
        mTvHistory_type.setText("全部");
        mTvHistory_type.setTextColor(Color.rgb(2, 125, 239));
        DistrictCode = null;
        newDistrictCode = null;
        CountyName = null;
        CityName = null;
        ProvinceName = null;
        mLocationView = null;
        newDistrictCode = CacheManager.getUserCache().getCurrentUser().getDistrictCode();
        mTvHistory_location.setText(CacheManager.getUserCache().getCurrentUser().getGetDistrictName());
        mTvHistory_location.setTextColor(Color.rgb(2, 125, 239));
        beforeDate = null;
        afterDate = null;
        if (mCalendarPopWindow != null) {
            if (mCalendarPopWindow.isShowing()) {
                mCalendarPopWindow.dismiss();
            }
            mCalendarPopWindow = null;
        }
        mTvHistory_time.setText("时间");
        mTvHistory_time.setTextColor(Color.rgb(0, 0, 0));
    }

    @OnClick(R.id.history_type)
    public void showHistory_Type() {
        showFeedFireType();
        hideHotInfoFg();
    }

    @OnClick(R.id.history_location)
    public void showHistory_Location() {
        selectDistrict();
        hideHotInfoFg();
    }

    @OnClick(R.id.history_time)
    public void showHistory_time() {
        showHistoryTime(findViewById(R.id.mainview));
        hideHotInfoFg();
    }

    @OnClick(R.id.history_search)
    public void searchHistory() {
        if (TextUtils.isEmpty(newDistrictCode)) {
            Toast.makeText(this, "请选择搜索区域", Toast.LENGTH_SHORT).show();
            return;
        }
        if (beforeDate == null || afterDate == null) {
            Toast.makeText(this, "请选择搜索时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mType)) {
            Toast.makeText(this, "请选择搜索火灾类型", Toast.LENGTH_SHORT).show();
            return;
        }
        //"0" 表示全部类型
        String type = mType.equals("0") ? "" : mType;
        hideHotInfoFg();
        mMainPresenter.getHistoryHotPointFromService(TimeUtil.dateText(beforeDate.getTime(), "yyyy-MM-dd"),
                TimeUtil.dateText(afterDate.getTime(), "yyyy-MM-dd"), type, newDistrictCode);
    }

    //火灾类型选择弹窗
    private void showFeedFireType() {
        if (mTypeSelectPop != null && mTypeSelectPop.isShowing()) {
            mTypeSelectPop.dismiss();
        }
        mFireType = new LinkedHashMap<>();
        mFireType.put("0", "全部");
        if (mode == 0) {
            mFireType.put("wfk", "未上报");
        } else {
            mFireType.put("wfk", "未反馈");
        }
        mFireType.putAll(AppConstant.DATA_DICTIONARY.get("3"));
        View view = LayoutInflater.from(this).inflate(R.layout.pop_fire_type_reason, null);
        GridView gridView = view.findViewById(R.id.gridview);
        mAdapter = new HotFeedbackTypeSelectAdapter(this);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener((parent, itemView, position, id) -> {
            mTvHistory_type.setText(mAdapter.getItem(position));
            mTypeSelectPop.dismiss();
            mTvHistory_type.setTextColor(Color.rgb(2, 125, 239));
            for (Map.Entry<String, String> entry : mFireType.entrySet()) {
                if (entry.getValue().equals(mAdapter.getItem(position))) {
                    mType = entry.getKey();
                    break;
                }
            }
        });
        ArrayList<String> typeNames = new ArrayList<>(mFireType.values());
        mAdapter.setData(typeNames);
        if (!mTvHistory_type.getText().equals("")) {
            for (int i = 0; i < typeNames.size(); i++) {
                if (typeNames.get(i).equals(mTvHistory_type.getText())) {
                    mAdapter.setSelectItem(i);
                    break;
                }
            }
        }
        mTypeSelectPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTypeSelectPop.setOnDismissListener(() -> mTypeSelectPop.dismiss());
        mTypeSelectPop.setOutsideTouchable(true);
        mTypeSelectPop.setBackgroundDrawable(new ColorDrawable());
        mTypeSelectPop.setAnimationStyle(R.style.popwin_anim_style);
        mTypeSelectPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //时间选择弹窗
    public void showHistoryTime(View view) {
        if (mCalendarPopWindow == null) {
            mCalendarPopWindow = new CalendarPopWindow(this, this);
            mCalendarPopWindow.setOutSideTouchable(true);
        }
        if (beforeDate != null && afterDate != null) {
            mCalendarPopWindow.onShow(beforeDate, afterDate);
            return;
        }
        mCalendarPopWindow.onShow();
    }

    @Override
    public void onSelect(Date beforeDate, Date afterDate) {
        this.beforeDate = beforeDate;
        this.afterDate = afterDate;
        mTvHistory_time.setText(TimeUtil.dateText(beforeDate.getTime(), "MM.dd") + "-"
                + TimeUtil.dateText(afterDate.getTime(), "MM.dd"));
        mTvHistory_time.setTextColor(Color.rgb(2, 125, 239));
        searchHistory();
    }

    //行政区划选择弹窗：省级用户选择市、县，市级用户选择县，县级用户不弹出
    private void selectDistrict() {
        if (TextUtils.isEmpty(DistrictCode)) {
            DistrictCode = CacheManager.getUserCache().getCurrentUser().getDistrictCode();
            if (DistrictCode.contains("0000")) {
                ProvinceName = CacheManager.getUserCache().getCurrentUser().getGetDistrictName();
            } else if (DistrictCode.contains("00")) {
                CityName = CacheManager.getUserCache().getCurrentUser().getGetDistrictName();
            } else {
                CountyName = CacheManager.getUserCache().getCurrentUser().getGetDistrictName();
            }
        }
        // County-level codes stop here, so the location stays the user's own district.
        if (!DistrictCode.contains("00")) {
            return;
        }
        if (mDistrictSelectPop != null && mDistrictSelectPop.isShowing()) {
            return;
        }
        if (mLocationView == null) {
            mLocationView = LayoutInflater.from(this).inflate(R.layout.pop_district, null);
            npL = mLocationView.findViewById(R.id.nump_left);
            npR = mLocationView.findViewById(R.id.nump_right);
            if (DistrictCode.contains("0000")) {
                getDataDistrictWithCode(DistrictCode, CacheManager.getUserCache().getCurrentUser().getGetDistrictName(),
                        true);
            } else if (DistrictCode.contains("00")) {
                String[] cityNames = {CityName};
                npL.setMinValue(0);
                npL.setMaxValue(0);
                npL.setDisplayedValues(cityNames);
                getDataDistrictWithCode(DistrictCode, CacheManager.getUserCache().getCurrentUser().getGetDistrictName(),
                        false);
            }
        }
        TextView tvCancel = mLocationView.findViewById(R.id.tv_cancle);
        TextView tvDone = mLocationView.findViewById(R.id.tv_done);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDistrictSelectPop != null && mDistrictSelectPop.isShowing()) {
                    mDistrictSelectPop.dismiss();
                }
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDistrictSelectPop != null && mDistrictSelectPop.isShowing()) {
                    mDistrictSelectPop.dismiss();
                }
                // When DistrictCode is a province, the left name is turned back into a city code
                // through the province's cached children, and the province title stands for the
                // province itself. The right name is then looked up among that code's children.
                // Picking the province or city title searches the whole parent area. The label
                // shows the user's district name for the province title, the city name for the
                // city title, and the county name otherwise. Any missing picker values or cache
                // entry returns quietly, keeping the previous search code.
                String cityCode = DistrictCode;
                String[] leftValues = npL.getDisplayedValues();
                if (leftValues == null) {
                    return;
                }
                String leftName = leftValues[npL.getValue()];
                if (DistrictCode.contains("0000")) {
                    if (!DistrictMap.containsKey(DistrictCode)) {
                        return;
                    }
                    Map<String, String> cityMap = DistrictMap.get(DistrictCode);
                    cityCode = getmapKeyWithValue(cityMap, leftName);
                    if (leftName.equals(UserCache.sheng_title())) {
                        cityCode = DistrictCode;
                    }
                }
                CityName = leftName;
                String[] rightValues = npR.getDisplayedValues();
                if (rightValues == null) {
                    return;
                }
                String rightName = rightValues[npR.getValue()];
                if (!DistrictMap.containsKey(cityCode)) {
                    return;
                }
                Map<String, String> countyMap = DistrictMap.get(cityCode);
                CountyName = rightName;
                newDistrictCode = getmapKeyWithValue(countyMap, rightName);
                if (rightName.equals(UserCache.sheng_title()) || rightName.equals(UserCache.shi_title())) {
                    newDistrictCode = cityCode;
                }
                if (rightName.equals(UserCache.sheng_title())) {
                    CountyName = CacheManager.getUserCache().getCurrentUser().getGetDistrictName();
                } else if (CountyName.equals(UserCache.shi_title())) {
                    CountyName = CityName;
                }
                mTvHistory_location.setText(CountyName);
                mTvHistory_location.setTextColor(Color.rgb(2, 125, 239));
            }
        });
        disProgress = mLocationView.findViewById(R.id.districtProgress);
        npL.setWrapSelectorWheel(false);
        npR.setWrapSelectorWheel(false);
        // For a province user, changing the left picker reloads the right one with the chosen
        // city's children. A name with no matching key, such as the province title, falls back to
        // the province code. For a city user the left picker has one value, so this always reloads
        // with DistrictCode.
        npL.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String name = picker.getDisplayedValues()[newVal];
                if (DistrictCode.contains("0000")) {
                    Map<String, String> cityMap = DistrictMap.get(DistrictCode);
                    String key = getmapKeyWithValue(cityMap, name);
                    String code = TextUtils.isEmpty(key) ? DistrictCode : key;
                    getDataDistrictWithCode(code, name, false);
                } else {
                    getDataDistrictWithCode(DistrictCode, name, false);
                }
            }
        });
        mDistrictSelectPop = new PopupWindow(mLocationView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDistrictSelectPop.setOnDismissListener(() -> mDistrictSelectPop.dismiss());
        mDistrictSelectPop.setOutsideTouchable(true);
        mDistrictSelectPop.setBackgroundDrawable(new ColorDrawable(Color.argb(33, 255, 255, 255)));
        mDistrictSelectPop.setAnimationStyle(R.style.popwin_anim_style);
        mDistrictSelectPop.showAtLocation(mLocationView, Gravity.BOTTOM, 0, 0);
    }

    //用已缓存的行政区划数据填充左侧（isLeft）或右侧选择器
    private void getDataDistrictWithCodeLocal(String code, String name, boolean isLeft) {
        Map<String, String> map = new LinkedHashMap<>();
        if (isLeft) {
            map.put(code, UserCache.sheng_title());
        } else {
            map.put(code, UserCache.shi_title());
        }
        map.putAll(DistrictMap.get(code));
        if (name.equals(UserCache.sheng_title())) {
            map.clear();
            map.put(code, UserCache.sheng_title());
        }
        String[] values = getmapValues(map, isLeft);
        NumberPicker picker;
        if (isLeft) {
            picker = npL;
        } else {
            picker = npR;
        }
        if (picker == null) {
            return;
        }
        //先扩大范围再设置显示值，避免越界
        if (values.length > picker.getMaxValue()) {
            picker.setDisplayedValues(values);
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
        } else {
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
        }
        if (isLeft && !name.equals(UserCache.sheng_title())) {
            getDataDistrictWithCode(getmapKeyWithValue(map, values[0]), values[0], false);
        }
    }

    /**
     * Linear scan that returns the first key whose value equals the given text, or "" when none
     * does. Callers treat "" as no match.
     */
    private String getmapKeyWithValue(Map<String, String> map, String value) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue().equals(value)) {
                return key;
            }
        }
        return "";
    }

    /**
     * Copies the values in the map's iteration order, which for the LinkedHashMap callers is
     * insertion order; the isLeft flag does not change the result.
     */
    private String[] getmapValues(Map<String, String> map, boolean isLeft) {
        String[] values = new String[map.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            values[i] = entry.getValue();
            i++;
        }
        return values;
    }

    //获取子级行政区划，已缓存则直接使用
    private void getDataDistrictWithCode(String code, String name, boolean isLeft) {
        if (!DistrictMap.containsKey(code) && !name.equals(UserCache.sheng_title())
                && !name.equals(UserCache.shi_title())) {
            String token = CacheManager.getUserCache().getCurrentUser().getToken();
            String deviceID = DeviceInfoUtils.getDeviceID();
            StatisticsService service = new StatisticsService();
            if (disProgress != null) {
                disProgress.setVisibility(View.VISIBLE);
            }
            service.toSubscribe(service.GetDataDistrict(token, deviceID, code), new DisposableObserver<String>() {
                @Override
                public void onNext(String s) {
                    Map map = GsonUtil.GsonToMaps(s);
                    map.putAll(GsonUtil.GsonToMaps(s));
                    // Checked again here because another request for the same code may have
                    // finished first, and an existing entry is never replaced.
                    if (!DistrictMap.containsKey(code)) {
                        DistrictMap.put(code, map);
                    }
                    if (disProgress != null) {
                        disProgress.postDelayed(() -> disProgress.setVisibility(View.GONE), 500);
                    }
                    getDataDistrictWithCodeLocal(code, name, isLeft);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showShort("获取子级行政区划失败\n" + ExceptionHelper.exceptionTips(e));
                    if (disProgress != null) {
                        disProgress.postDelayed(() -> disProgress.setVisibility(View.GONE), 500);
                    }
                }

                @Override
                public void onComplete() {
                }
            });
            return;
        }
        getDataDistrictWithCodeLocal(code, name, isLeft);
    }
}
