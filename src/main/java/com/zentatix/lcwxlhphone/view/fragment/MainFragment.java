/*
 * Hosts a map child fragment and a list child fragment in one container and keeps one shared
 * hot-point list that both children show. Polling starts in refresh: an RxJava interval fetches
 * the latest data right away and then every 180 seconds, stores it in mHotList and pushes it to
 * both children through refreshView while this fragment is visible. A history bar collects a type,
 * district, date range and mode, and history_search then runs one of two history queries. A
 * successful history query sets the ConfigSettings history flag, so later polling ticks skip their
 * fetch until the bar is closed. Each polling result after the first is compared with the previous
 * list, and entries not seen before raise a tip popup. compositeDisposable holds the polling
 * subscription and is null whenever polling is stopped; bound views and child fragments exist only
 * after onCreateView.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.rx.event.PullRefreshEvent;
import com.zentatix.lcwxlhphone.rx.event.RefreshFinishEvent;
import com.zentatix.lcwxlhphone.service.GrassUpdateStateService;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.service.UpdateStateService;
import com.zentatix.lcwxlhphone.view.activity.feedback.ManualReportActivity;
import com.zentatix.lcwxlhphone.view.popupWindow.CalendarPopWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.ChooseFireTypePopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.HotTagPopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.LocationPopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.PopupArrow;
import com.zentatix.lcwxlhphone.view.widght.OnCalendarPopSelectListener;
import com.zentatix.utils.AppUtils;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.TimeUtil;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.zentatix.utils.ViewUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.Timed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import razerdp.basepopup.BasePopupWindow;

/**
 * Methods that touch the child fragments or the bound views depend on onCreateView having run,
 * because initFramgent creates mapFragment and listFragment there and ButterKnife binds the views
 * there.
 */
public class MainFragment extends BaseFragment {
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    Unbinder unbinder;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.rb_map_mode)
    RadioButton rb_map_mode;
    @BindView(R.id.rb_list_mode)
    RadioButton rb_list_mode;
    @BindView(R.id.ll_history_mode)
    LinearLayout ll_history_mode;
    @BindView(R.id.history_mode)
    TextView history_mode;
    @BindView(R.id.ll_history_time)
    LinearLayout ll_history_time;

    @BindView(R.id.History_top_view)
    LinearLayout History_top_view;
    /**
     * Type number taken from the type popup. The value "0" stands for the whole set: both history
     * queries then send an empty string as the type filter instead.
     */
    private String mType;
    @BindView(R.id.history_location)
    TextView history_location;
    /**
     * District code used as the history filter. initHistory starts it at the current user's own
     * code, and the location popup replaces it with the chosen district's code.
     */
    private String newDistrictCode;
    private String CountyName;
    @BindView(R.id.ll_history_location)
    LinearLayout ll_history_location;

    @BindView(R.id.ll_history_type)
    LinearLayout ll_history_type;

    @BindView(R.id.history_time)
    TextView history_time;
    @BindView(R.id.tv_notice)
    LinearLayout tv_notice;

    @BindView(R.id.history_type)
    TextView history_type;

    private NewMapFragment mapFragment;
    private NewListFragment listFragment;
    private FragmentManager mFM;
    /**
     * Serves two queries: the latest-data query run by polling and the history query used when
     * historySearchYj is false.
     */
    private GrassUpdateStateService grassUpdateStateService = new GrassUpdateStateService();


    /**
     * The list that the children currently show, from polling or from a history search. selectBj
     * reads it as the previous result, so init24Data has to compare before it overwrites this
     * field.
     */
    private List<HotInfoEntity> mHotList;
    private HotPointService mHotPointService = new HotPointService();
    /**
     * Holds the polling subscription. null marks polling as stopped: onPause, onDestroy and hiding
     * set it to null, and onResume tests for null to decide whether to restart.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * clear is used on this set rather than dispose, so it stays usable and initRxBus can add to
     * it again when a new view is created.
     */
    private final CompositeDisposable mBusDisposables = new CompositeDisposable();

    /**
     * The dictionary request starts here, before any view exists. Its success path, or its
     * fallback to the cached copy, calls refresh, which starts polling.
     */
    public MainFragment() {
        // onCreateView calls this again, so each new view sends a new request. This does not stack
        // timers, because refresh clears the previous interval before it adds a new one.
        getDataDictionary();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is set to null rather than cleared, because onResume uses null as the sign
        // that polling has to be restarted.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling stopped by onPause starts again once the fragment is shown again.
        if (compositeDisposable == null && isVisible()) {
            refresh(false, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus handlers belong to this view; a new view subscribes again.
        mBusDisposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause has usually set the field to null already, so the check avoids a second dispose
        // on a null field.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing restarts polling with no progress dialog, and refresh's clear keeps it at one
        // interval. Hiding stops polling and closes the map's layer popup arrow.
        if (!hidden) {
            refresh(false, false);
        } else {
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
                compositeDisposable = null;
            }
            mapFragment.hiddenLayerPopupArrow();
        }
    }

    /** 返回键先收起地图上的日报，收起时返回true */
    public boolean closeDailyFGIfShow() {
        // Returns false while the map child doesn't exist yet, that is, before initFramgent has
        // run.
        return mapFragment != null && mapFragment.closeDailyFGIfShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Each new view leaves history mode and sets first to true. The first latest-data result
        // after that fills the list without running the new-hotspot comparison.
        ConfigSettings.setIsHistory(false);
        first = true;

        // The value from ScreenUtils goes through Utility.dip2px and becomes the layout height of
        // the top spacer view.
        int dip_y = ScreenUtils.getLiuHaiHeight(getContext());
        ViewGroup.LayoutParams params = mStatusBarHeight.getLayoutParams();
        params.height = Utility.dip2px(getContext(), dip_y);
        mStatusBarHeight.setLayoutParams(params);

        // Users for whom isCountry or isGDong is true don't see the manual-report entry.
        if (CacheManager.getUserCache().getCurrentUser().isCountry() || CacheManager.getUserCache().getCurrentUser().isGDong()) {
            tv_notice.setVisibility(View.GONE);
        }

        // The polling tick is delivered on the main thread by a later message, so init24Data runs
        // only after this method returns and initFramgent has created the children that
        // refreshView fills.
        getDataDictionary();
        initFramgent();
        initRxBus();
        initHistory();
        return view;
    }


    /**
     * Puts the history bar back to its defaults: type "0", the user's own district, a range from
     * TimeUtil.getMonthAgo() to now, and the mode with historySearchYj false. The type and
     * district popups are kept and only their labels reset.
     */
    public void initHistory() {
        mType = "0";
        history_type.setText("全部");
        newDistrictCode = null;
        CountyName = null;
        newDistrictCode = CacheManager.getUserCache().getCurrentUser().getDistrictCode();
        history_location.setText(CacheManager.getUserCache().getCurrentUser().getGetDistrictName());
        history_location.setTextColor(Color.rgb(2, 125, 239));

        beforeDate = TimeUtil.getMonthAgo();
        afterDate = new Date();
        // Both ends are shown as month/day without zero padding, joined by a dash.
        history_time.setText(com.oxandon.calendar.utils.TimeUtil.dateText(beforeDate.getTime(), "M/d") + "-" + com.oxandon.calendar.utils.TimeUtil.dateText(afterDate.getTime(), "M/d"));

        // The calendar popup is dropped, so the next showHistoryTime builds a new one that opens
        // on the reset beforeDate and afterDate.
        if (mCalendarPopWindow != null) {
            if (mCalendarPopWindow.isShowing()) {
                mCalendarPopWindow.dismiss();
            }
            mCalendarPopWindow = null;
        }

        history_mode.setText("林草");
        historySearchYj = false;
    }


    @OnClick(R.id.history_search)
    public void history_search() {
        // historySearchYj chooses the service. This path passes false for isSmartRefresh and the
        // other path passes true, so only the other path posts a RefreshFinishEvent when it
        // succeeds.
        if (historySearchYj) {
            getHistoryHotYingji(false);
        } else {
            getHistoryHot(true);
        }
    }

    @OnClick(R.id.tv_notice)
    public void notice(View v) {
        ViewUtil.doubleClick(v);
        Intent intent = new Intent(getActivity(), ManualReportActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @OnClick(R.id.tv_history)
    public void tv_history() {
        // Opening the bar only switches both children into history display; the shown data stays
        // as it is until a search runs.
        if (History_top_view.getVisibility() == View.GONE) {
            History_top_view.setVisibility(View.VISIBLE);
            mapFragment.showHistory(true);
            listFragment.showHistory(true);
        } else {
            // Closing clears the history flag and sets first again, and refresh restarts polling.
            // The immediate tick then replaces the history results with the latest data and raises
            // no new-hotspot tip.
            History_top_view.setVisibility(View.GONE);
            ConfigSettings.setIsHistory(false);
            first = true;
            mapFragment.hiddenAllFragmentDelay();
            refresh(false, false);

            mapFragment.showHistory(false);
            listFragment.showHistory(false);
        }
    }

    @OnClick(R.id.ll_history_mode)
    public void ll_history_mode(View v) {
        PopupArrow popupArrow = new PopupArrow(v.getContext());
        popupArrow.setBlurBackgroundEnable(false);
        popupArrow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        popupArrow.showPopupWindow(v);
        // The popup only reports the chosen mode here; the search itself runs when
        // history_search is pressed.
        popupArrow.setHistorySearchYj(historySearchYj);
        popupArrow.setListener(new PopupArrow.SetModeListener() {
            @Override
            public void setMode(boolean isYinji) {
                historySearchYj = isYinji;
                if (historySearchYj) {
                    history_mode.setText("应急");
                } else {
                    history_mode.setText("林草");
                }
            }
        });
    }

    private ChooseFireTypePopupWindow mTypeSelectPop;

    @OnClick(R.id.ll_history_type)
    public void showFeedFireType(View v) {
        if (mTypeSelectPop == null) {
            mTypeSelectPop = new ChooseFireTypePopupWindow(this.getContext());
        }
        // The type popup is reused, receives the current label text, and has its listener replaced
        // on each click.
        mTypeSelectPop.setType(history_type.getText().toString());
        mTypeSelectPop.setListener(new ChooseFireTypePopupWindow.SetTypeListener() {
            @Override
            public void setType(String type, String typeNumber) {
                mType = typeNumber;
                history_type.setText(type);
            }
        });
        mTypeSelectPop.onShow();
    }

    private LocationPopupWindow mDistrictSelectPop;

    @OnClick(R.id.ll_history_location)
    public void ll_history_location(View v) {
       // The picker opens only when the user's own code contains "00" anywhere: "123400" and
       // "120034" open it, while "123456" only shows a toast and changes nothing.
       if (CacheManager.getUserCache().getCurrentUser().getDistrictCode().contains("00")) {
            if (mDistrictSelectPop == null) {
                mDistrictSelectPop = new LocationPopupWindow(this.getContext());
            }
            mDistrictSelectPop.setmListener(new LocationPopupWindow.OnGetLocationListener() {
                @Override
                public void OnGetLocation(String district, String districtCode) {
                    newDistrictCode = districtCode;
                    history_location.setText(district);
                }
            });
            mDistrictSelectPop.onShow();
        } else {
            ToastUtils.showShort("无可选择的下级单位");
            return;
        }
    }

    private CalendarPopWindow mCalendarPopWindow;
    private Date beforeDate;
    private Date afterDate;
    /**
     * Chooses which history query history_search runs. The mode popup sets it and initHistory
     * resets it to false.
     */
    private boolean historySearchYj=false;

    @OnClick(R.id.ll_history_time)
    public void showHistoryTime(View v) {
        // The popup is built once, and its listener writes both bounds and the label together.
        if (mCalendarPopWindow == null) {
            mCalendarPopWindow = new CalendarPopWindow(this.getContext(), new OnCalendarPopSelectListener() {
                @Override
                public void onSelect(Date beforeDate, Date afterDate) {
                    MainFragment.this.beforeDate = beforeDate;
                    MainFragment.this.afterDate = afterDate;
                    history_time.setText(com.oxandon.calendar.utils.TimeUtil.dateText(beforeDate.getTime(), "M/d") + "-" + com.oxandon.calendar.utils.TimeUtil.dateText(afterDate.getTime(), "M/d"));
                }
            });
            mCalendarPopWindow.setOutSideTouchable(true);
        }
        // When both bounds are set, the popup opens on the current range; otherwise it opens on
        // its own default.
        if (beforeDate == null || afterDate == null) {
            mCalendarPopWindow.onShow();
        } else {
            mCalendarPopWindow.onShow(beforeDate, afterDate);
        }
    }


    private void initRxBus() {

        // Both subscriptions listen on the shared bus and filter by event class. A pull-to-refresh
        // calls refresh(false, true), so that tick and every later 180-second tick post a
        // RefreshFinishEvent. This lasts until refresh is called again, and no event is posted
        // while the history flag is set.
        mBusDisposables.add(RxBus.getInstance().toObservable()
                .filter(o -> o instanceof PullRefreshEvent)
                .map(o -> (PullRefreshEvent) o)
                .subscribe((event) -> {
                    refresh(false, true);
                }));

        mBusDisposables.add(RxBus.getInstance().toObservable()
                .filter(o -> o instanceof BusEvent)
                .map(o -> (BusEvent) o)
                .subscribe(event -> {
                    // Only the two hot-click names are handled. The map is shown first, then told
                    // whether the click was inside or outside and given the message. The empty
                    // error handler keeps an error away from RxJava's global handler, but the
                    // subscription still ends.
                    if (event.getName().equals(HotInfoEntity.OnClickHotInside) || event.getName().equals(HotInfoEntity.OnClickHotOutside)) {
                        String msg = event.getMsg();
                        switchToMap(true);
                        mapFragment.clickInsideOrOutsideHot(event.getName().equals(HotInfoEntity.OnClickHotInside), msg);
                    }
                }, throwable -> {
                }));
    }

    /**
     * Both children are added to one container in a single transaction. Assignment inside add sets
     * the fields before commit, and the list starts hidden with the map shown.
     */
    private void initFramgent() {
        mFM = getChildFragmentManager();
        FragmentTransaction transaction = mFM.beginTransaction();
        transaction.add(R.id.continer, mapFragment = new NewMapFragment());
        transaction.add(R.id.continer, listFragment = new NewListFragment());
        transaction.hide(listFragment).show(mapFragment).commit();
    }

    @OnCheckedChanged({R.id.rb_map_mode, R.id.rb_list_mode})
    public void onChangeMode(CompoundButton commpound, boolean isCheck) {
        FragmentTransaction transaction = mFM.beginTransaction();
        // Unchecking the other button also calls this method with isCheck false, and that call
        // does nothing. Only the button that becomes checked switches the mode.
        if (isCheck && commpound.getId() == R.id.rb_map_mode) {
            switchToMap(true);
        } else if (isCheck && commpound.getId() == R.id.rb_list_mode) {
            switchToMap(false);
        }
    }


    /**
     * Also called from the bus handler. If the target button wasn't checked, setChecked fires
     * onChangeMode, which calls this method again with the same value. That nested call finds the
     * button already checked, commits the same hide/show and returns before the outer call commits
     * its own.
     */
    public void switchToMap(boolean isMap) {
        FragmentTransaction transaction = mFM.beginTransaction();
        if (isMap) {
            if (rb_map_mode != null) {
                rb_map_mode.setChecked(true);
            }
            transaction.setCustomAnimations(R.anim.anim_fragment_mode_left_enter, R.anim.anim_fragment_mode_right_exit);
            transaction.hide(listFragment).show(mapFragment).commit();
            // INVISIBLE keeps the hidden side's layout space, so the header doesn't move when the
            // mode changes.
            ll_left.setVisibility(View.VISIBLE);
            ll_right.setVisibility(View.INVISIBLE);
        } else {
            if (rb_list_mode != null) {
                rb_list_mode.setChecked(true);
            }
            transaction.setCustomAnimations(R.anim.anim_fragment_mode_right_enter, R.anim.anim_fragment_mode_left_exit);
            transaction.hide(mapFragment).show(listFragment).commit();

            ll_left.setVisibility(View.INVISIBLE);
            ll_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true until the first successful latest-data response after onCreateView or after the history
     * bar is closed. selectBj therefore never compares against a list from an earlier view or from
     * a history search.
     */
    private boolean first = true;

    /**
     * Both arguments are captured for every tick of the new interval, not only for the first tick.
     */
    public void refresh(boolean isSHow, boolean isSmartRefresh) {

        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.clear();

        // The interval first fires with no delay and then every 180 seconds: a call at time t
        // fetches at t, t+180 s, t+360 s and so on. Ticks are produced on the io scheduler and
        // handled on the main thread.
        Disposable disposable = Observable.interval(0,
                180,
                TimeUnit.SECONDS).timeInterval()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Timed<Long>>() {
                    @Override
                    public void accept(Timed<Long> aLong) throws Exception {
                        // The history flag is read on each tick, so a history result stays on
                        // screen until the flag is cleared.
                        if (!ConfigSettings.getIsHistory()) {
                            init24Data(isSHow, isSmartRefresh);
                        }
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

    private void getDataDictionary() {
        // Success stores the map, starts polling and caches the map as JSON. Failure falls back to
        // that JSON when it exists.
        final UserInfo user = CacheManager.getUserCache().getCurrentUser();
        mHotPointService.toSubscribe(mHotPointService.GetDataDictionar(user.getToken(), user.getDeviceId()), new DisposableObserver<Map<String, Map<String, String>>>() {
            @Override
            public void onNext(Map<String, Map<String, String>> mapMap) {
                // The dictionary is assigned before refresh, so it is in place before the first
                // tick runs init24Data.
                AppConstant.DATA_DICTIONARY = mapMap;
                refresh(false, false);
                GlobalVars.setDataCache(new Gson().toJson(mapMap));
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                ProgressTools.closeProgressDialog();
                // On failure the cached JSON, if any, is parsed back into a raw Map and used as
                // the dictionary, and polling starts as on success.
                final String dataCache = GlobalVars.getDataCache();
                // With no cached JSON, this path starts no polling. Polling then waits for a later
                // refresh, for example from onResume or onHiddenChanged.
                if (TextUtil.isNotEmpty(dataCache)) {
                    //从缓存获取数据
                    Gson gson = new Gson();
                    // Parsing with Map.class gives Gson's own map types for the outer and nested
                    // objects, not the declared String-to-String maps.
                    AppConstant.DATA_DICTIONARY = gson.fromJson(dataCache, Map.class);
                    refresh(false, false);
                }
            }

            @Override
            public void onComplete() {
                ProgressTools.closeProgressDialog();
            }
        });
    }

    private void getHistoryHot(boolean isSmartRefresh) {
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        // No network means only a toast, with no dialog and no change to the history flag.
        if (!NetWorkUtils.isNetWorkConnection(mActivity)) {
            ToastUtils.showLong("当前网络不可用，请检查网络。");
            return;
        }

        // A type of "0" becomes an empty filter. Dates are sent as yyyy-MM-dd, together with the
        // current district code.
        String hotType;
        if (!mType.equals("0")) {
            hotType = mType;
        } else {
            hotType = "";
        }

        ProgressTools.showProgressDialog(mActivity, "历史热点搜索中，请稍后");

        grassUpdateStateService.toSubscribe(grassUpdateStateService.getHistoryHotspot(user.getToken(), user.getDeviceId(),
                com.oxandon.calendar.utils.TimeUtil.dateText(beforeDate.getTime(), "yyyy-MM-dd"),
                com.oxandon.calendar.utils.TimeUtil.dateText(afterDate.getTime(), "yyyy-MM-dd"), hotType, newDistrictCode), new DisposableObserver<List<HotInfoEntity>>() {
            @Override
            public void onNext(List<HotInfoEntity> hotInfoEntities) {
                ProgressTools.closeProgressDialog();
                // Setting the flag makes later polling ticks skip init24Data, so these results are
                // not replaced by the next poll.
                ConfigSettings.setIsHistory(true);

                mapFragment.hiddenAllFragmentDelay();
                mHotList = hotInfoEntities;
                if (mHotList == null) {
                    mHotList = new ArrayList<>();
                }
                // Entries from this query are marked "0", and those from getHistoryHotYingji are
                // marked "1". hotTips reads this mark to choose between a hotspot number and the
                // manual-report label.
                for (HotInfoEntity e : mHotList) {
                    e.setFlag("0");
                }
                // Always true from history_search, so this path always posts the finish event when
                // it succeeds.
                if (isSmartRefresh) {
                    RxBus.getInstance().post(new RefreshFinishEvent("刷新完成"));
                }
                refreshView();
            }

            @Override
            public void onError(Throwable e) {
                ProgressTools.closeProgressDialog();
                ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
            }

            @Override
            public void onComplete() {
                ProgressTools.closeProgressDialog();
            }
        });
    }

    private void getHistoryHotYingji(boolean isSmartRefresh) {
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        if (!NetWorkUtils.isNetWorkConnection(mActivity)) {
            ToastUtils.showLong("当前网络不可用，请检查网络。");
            return;
        }

        String hotType;
        if (!mType.equals("0")) {
            hotType = mType;
        } else {
            hotType = "";
        }
        UpdateStateService updateStateService = new UpdateStateService();
        ProgressTools.showProgressDialog(mActivity, "历史热点搜索中，请稍后");

        updateStateService.toSubscribe(updateStateService.GetHistoryHotspot(user.getToken(), user.getDeviceId(),
                com.oxandon.calendar.utils.TimeUtil.dateText(beforeDate.getTime(), "yyyy-MM-dd"),
                com.oxandon.calendar.utils.TimeUtil.dateText(afterDate.getTime(), "yyyy-MM-dd"), hotType, newDistrictCode), new DisposableObserver<List<HotInfoEntity>>() {
            @Override
            public void onNext(List<HotInfoEntity> hotInfoEntities) {
                ProgressTools.closeProgressDialog();
                ConfigSettings.setIsHistory(true);

                mapFragment.hiddenAllFragmentDelay();
                mHotList = hotInfoEntities;
                if (mHotList == null) {
                    mHotList = new ArrayList<>();
                }
                for (HotInfoEntity e : mHotList) {
                    e.setFlag("1");
                }
                if (isSmartRefresh) {
                    RxBus.getInstance().post(new RefreshFinishEvent("刷新完成"));
                }
                refreshView();
            }

            @Override
            public void onError(Throwable e) {
                ProgressTools.closeProgressDialog();
                ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
            }

            @Override
            public void onComplete() {
                ProgressTools.closeProgressDialog();
            }
        });
    }

    /**
     * 获取最新热点数据
     *
     * @param isSHow
     */
    private void init24Data(boolean isSHow, boolean isSmartRefresh) {
        // The dialog is shown only when it was asked for and the fragment is visible; otherwise
        // the fetch runs silently.
        if (isSHow && isVisible()) {
            //在前台显示加载动画 否则 直接后台获取数据
            ProgressTools.showProgressDialog(mActivity, "数据加载中，请稍后");
        }
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        grassUpdateStateService.toSubscribe(grassUpdateStateService.getAllDailyLatest(user.getToken(), user.getDeviceId()), new DisposableObserver<ResponseDataModel<List<HotInfoEntity>>>() {
            @Override
            public void onNext(ResponseDataModel<List<HotInfoEntity>> dataModel) {
                // A latest-data response leaves history mode, and the dialog is closed here
                // whatever isSHow is.
                ConfigSettings.setIsHistory(false);
                //数据刷新
                ProgressTools.closeProgressDialog();
                // When first is false, an earlier onNext has already set mHotList to a non-null
                // list, so selectBj has a previous list to scan.
                if (first) {
                    //首次进入不报警
                    first = false;
                } else if (dataModel.Data != null) {
                    //刷新数据时判断是否为新热点
                    selectBj(dataModel.Data);
                }

                // The new list replaces the old one only after the comparison above. A null Data
                // becomes an empty list, so the next comparison still has a list.
                mHotList = dataModel.Data;
                if (mHotList == null) {
                    mHotList = new ArrayList<>();
                }
                if (isSmartRefresh) {
                    RxBus.getInstance().post(new RefreshFinishEvent("刷新完成"));
                }
                refreshView();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                // A failed pull-to-refresh posts a failure finish event, so the pull indicator
                // gets an answer either way.
                if (isSmartRefresh) {
                    RxBus.getInstance().post(new RefreshFinishEvent("刷新失败"));
                }
            }

            @Override
            public void onComplete() {
                // Closes the dialog again on completion only when this fetch asked for it.
                if (isSHow) {
                    //在前台才关闭动画
                    ProgressTools.closeProgressDialog();
                }

            }
        });
    }

    /**
     * A new entry counts as already seen when any old entry has the same id and the same
     * reportTime. For example, with old {5, T1} and new {5, T1}, {5, T2}, {9, T1}, the tip lists
     * {5, T2} and {9, T1}. Old entries need a non-null id.
     */
    private void selectBj(List<HotInfoEntity> newList) {
        List<HotInfoEntity> listBj = new ArrayList<HotInfoEntity>();
        for (HotInfoEntity youHotInfoEntity : newList) {
            boolean flag = false;
            for (HotInfoEntity oldHotInfoEntity : mHotList) {
                if (oldHotInfoEntity.getId().equals(youHotInfoEntity.getId())) {
                    if (oldHotInfoEntity.getReportTime().equals(youHotInfoEntity.getReportTime())) {
                        //判断重复数据 规则 证号一样 并且时间一样
                        flag = true;
                    }
                }
            }
            if (!flag) {
                listBj.add(youHotInfoEntity);
            }
        }

        hotTips("新热点信息:", listBj);
    }

    /**
     * 提醒新热点信息
     *
     * @param title
     * @param hotInfoEntities
     */
    private void hotTips(String title, List<HotInfoEntity> hotInfoEntities) {
        if (ConfigSettings.getIsHistory()) {
            //历史搜索不需要提醒
            return;
        }
        // Nothing is shown in history mode or when there are no new entries.
        if (hotInfoEntities == null || hotInfoEntities.size() == 0) return;

        List<HotInfoEntity> lst = new ArrayList<>();
        for (int i = 0; i < hotInfoEntities.size(); i++) {
            HotInfoEntity entity = hotInfoEntities.get(i);
            if (entity != null && TextUtil.isNotEmpty(entity.getId())) {
                String id = entity.getId();
                CacheManager.getMySolvedDataCache().hasData(id);
            }
            lst.add(entity);
        }
        if (lst.size() == 0) return;
        StringBuilder sb = new StringBuilder();
        sb.append("新热点信息：");

        // Every entry's flag must be a numeric string, because Integer.parseInt throws on null or
        // other text.
        for (int i = 0; i < hotInfoEntities.size(); i++) {
            HotInfoEntity entity = hotInfoEntities.get(i);
            if (Integer.parseInt(entity.getFlag()) == 1) {
                // The duplicate test is a substring test on the text built so far: after "12," a
                // later hotspot number "1" is found and skipped. All non-1 entries together add
                // the manual-report label once.
                if (!sb.toString().contains(entity.getHotspotNo())) {
                    sb.append(entity.getHotspotNo());
                    sb.append(",");
                }
            } else {
                //人工上报热点 没有热点号
                if (!sb.toString().contains("人工上报热点")) {
                    sb.append("人工上报热点");
                    sb.append(",");
                }
            }
        }

        String text = sb.toString();
        // Removes the comma after the last item, so two entries numbered 7 and 8 end in "7,8".
        if (text.endsWith(",")) {
            text = text.substring(0, text.length() - 1);
        }

        if (TextUtils.isEmpty(text)) return;

        showNewHotTips(text);
    }

    private HotTagPopupWindow mHotDialog;

    public void showNewHotTips(String message) {
        // While a tip is already showing, only its text is replaced, and AppUtils.newHotTips is
        // not called again.
        if (mHotDialog != null && mHotDialog.isShowing()) {
            mHotDialog.setMessage(message);
            return;
        }
        // The popup is built with the application context, not this fragment's activity.
        AppUtils.newHotTips(MyApplication.getInstance().getApplicationContext());
        mHotDialog = new HotTagPopupWindow(MyApplication.getInstance().getApplicationContext(), true, message);
        mHotDialog.onShow();
    }

    /**
     * While hidden, the list is only stored. The next visible refresh tick pushes fresh data, but
     * a tick in history mode fetches nothing, so nothing is pushed then.
     */
    private void refreshView() {
        if (isVisible()) {
            mapFragment.resetList(mHotList);
            listFragment.resetList(mHotList);
        }
    }


}
