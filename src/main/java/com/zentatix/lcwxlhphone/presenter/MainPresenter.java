/*
 * Main-screen presenter that loads a data dictionary, then fetches hot-spot records and keeps them
 * in one full list plus four category lists that it broadcasts as a HotClassEvent over RxBus.
 * MainActivity.mode picks the backend: GrassMode for 0, EmergencyMode for anything else. Both
 * modes share the lists, the rTime throttle and the mIsNeedCancelRefresh flag, and each keeps its
 * own map of items already seen to decide when to show a tip. initHotData starts the chain with a
 * full fetch. A Handler message loop on THREE_MINUTE then pulls incremental updates, and bus
 * events either reschedule that loop or re-sort the lists. destroy stops the pending messages and
 * the bus subscriptions.
 */
package com.zentatix.lcwxlhphone.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.model.UpdateStateResultModel;
import com.zentatix.lcwxlhphone.presenter.view.MainView;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.rx.event.HotClassEvent;
import com.zentatix.lcwxlhphone.rx.event.NewHotToastEvent;
import com.zentatix.lcwxlhphone.rx.event.PullRefreshEvent;
import com.zentatix.lcwxlhphone.rx.event.RefreshFinishEvent;
import com.zentatix.lcwxlhphone.service.GrassUpdateStateService;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.service.UpdateStateService;
import com.zentatix.lcwxlhphone.view.activity.MainActivity;
import com.zentatix.utils.DLog;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class MainPresenter extends BasePresenter<MainView> {
    /**
     * Message code that triggers getJustHotPoint. It is used with removeMessages/hasMessages so
     * that only one refresh tick is pending at a time.
     */
    private final int THREE_MINUTE = 1003;
    /**
     * Message code that hides the new-hot tip; it is always posted 6000 ms after a tip is shown.
     */
    private final int HOT_DIALOG = 100;
    /**
     * 1000 * 60 * 3 = 180000 ms, the delay between two incremental pulls.
     */
    private final int UPDATE_DATA_INTERVAL = 1000 * 60 * 3;
    /**
     * The four category lists are rebuilt from scratch on every parserHotInfoList call. In
     * emergency mode an item whose feedback name matches no case lands in none of them, only in
     * mAllHotInfoList.
     */
    private List<HotInfoEntity> mForestHotList;     //林火
    private List<HotInfoEntity> mPrairieHotList;    //草原火
    private List<HotInfoEntity> mNoFeedbackHotList; //热点
    private List<HotInfoEntity> mInspectHotList;    //疑似火和其它
    /**
     * Holds every item currently shown. The parsers clear this list and refill it in sorted order,
     * so callers must pass them a copy, never this list itself.
     */
    private List<HotInfoEntity> mAllHotInfoList;    //全部热点消息
    private HotPointService mHotPointService;    //请求接口
    /**
     * Read once in the constructor; the token and device id of this user go into every request.
     * The incremental pulls reload it if it is null.
     */
    private UserInfo mCurUserInfo;
    /**
     * True while a pull-to-refresh is in flight. It suppresses the progress dialog, and whichever
     * branch finishes the request first posts a RefreshFinishEvent and resets it to false, so the
     * refresh spinner ends exactly once.
     */
    private boolean mIsNeedCancelRefresh;

    /**
     * Created in the constructor without a Looper, so it runs on the looper of the thread that
     * builds the presenter. It drives both the refresh timer and the tip timeout.
     */
    private Handler mHandler;
    /**
     * Collects the three bus subscriptions made in the constructor so that destroy can drop them
     * together.
     */
    private final CompositeDisposable mBusDisposables = new CompositeDisposable();


    /**
     * Both mode objects live as long as the presenter, so each one keeps its map of seen items
     * across mode switches.
     */
    private GrassMode grassMode = new GrassMode();//林草模式
    private EmergencyMode emergencyMode = new EmergencyMode();//应急模式


    //模式抽象，用于在林草模式与应急模式间切换
    private interface Mode {
        // 获取当前模式所有热点
        void getHotPointFromService();

        // 获取最新热点
        void getJustHotPoint();

        // 根据关键字搜索热点
        void getHistoryHotPointFromService(String KeyWord, String BeginTime, String EndTime, String HotSpotLocId);

        // 处理拉取到的最近热点信息
        void updateHotInfo(List<HotInfoEntity> newHotList, List<String> deleteIdArr);

        // 处理热点信息实现分拣
        void parserHotInfoList(List<HotInfoEntity> hotInfoList);
    }


    /**
     * 上次拉取最新热点的时间
     */
    Long rTime = System.currentTimeMillis();


    /**
     * Sets up the message handler, the user and service, empty lists, and three RxBus
     * subscriptions. No network request starts here.
     */
    public MainPresenter(MainView view) {
        super(view);

        //热点提示消息
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HOT_DIALOG:
                        if (mView != null && !mView.isFinish()) {
                            mView.cancelHotTips();
                        }
                        break;
                    case THREE_MINUTE:
                        if (mView != null && !mView.isFinish()) {
                            getJustHotPoint();
                        }
                        break;
                }
            }
        };
        // Comes from the user cache; a null result would make the first request fail when it reads
        // the token.
        mCurUserInfo = CacheManager.getUserCache().getCurrentUser();
        mHotPointService = new HotPointService();

        mForestHotList = new ArrayList<>();
        mPrairieHotList = new ArrayList<>();
        mNoFeedbackHotList = new ArrayList<>();
        mInspectHotList = new ArrayList<>();
        mAllHotInfoList = new ArrayList<>();

        //新热点提示：应急模式下提示切换到林草模式，林草模式下立即拉取最新热点
        mBusDisposables.add(RxBus.getInstance().toObservable()
                .filter(o -> o instanceof NewHotToastEvent)
                .map(o -> (NewHotToastEvent) o)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext -> {
                        // Mode 1 is the one getCurrentMode maps to EmergencyMode. There the tip
                        // only asks the user to switch and disappears after 6 s. In grass mode the
                        // pending tick is removed and one is sent at once, so the incremental pull
                        // runs immediately instead of waiting up to 3 minutes.
                        if (MainActivity.mode == 1) {
                        // Removing the old timeout first keeps an earlier hide message from
                        // closing this new tip early.
                        mHandler.removeMessages(HOT_DIALOG);
                            view.showNewHotTips("发现新火情，请切换到林草模式查看");
                            mHandler.sendEmptyMessageDelayed(HOT_DIALOG, 1000 * 6);
                        } else {
                        mHandler.removeMessages(THREE_MINUTE);
                            mHandler.sendEmptyMessage(THREE_MINUTE);
                        }
                    }, onError -> {

                }));

        //下拉刷新
        mBusDisposables.add(RxBus.getInstance().toObservable()
                .filter(o -> o instanceof PullRefreshEvent)
                .map(o -> (PullRefreshEvent) o)
                .subscribe(onNext -> {
                    // Marks the next request as a pull refresh and moves the tick to the delay
                    // carried by the event. The tick ends up in getJustHotPoint, which reports
                    // back through RefreshFinishEvent.
                    mIsNeedCancelRefresh = true;
                    mHandler.removeMessages(THREE_MINUTE);
                    mHandler.sendEmptyMessageDelayed(THREE_MINUTE, onNext.getDelayTime());
                }));

        //接收逐级确认后，修改列表热点状态
        mBusDisposables.add(RxBus.getInstance().toObservable()
                .filter(o -> o instanceof BusEvent)
                .map(o -> (BusEvent) o)
                .subscribe(onNext -> {
                    // On a "bus_up_country" event whose message is a hot-spot id, the first item
                    // with that id gets report flag "1". The whole list is then re-sorted and
                    // re-categorised so that subscribers see the change.
                    if (onNext.getName().equals("bus_up_country")) {
                        if (mAllHotInfoList != null) {
                            for (int i = 0; i < mAllHotInfoList.size(); i++) {
                                if (mAllHotInfoList.get(i).getId().equals(onNext.getMsg())) {
                                    mAllHotInfoList.get(i).setReportCountryFlag("1");
                                    break;
                                }
                            }
                            // A copy is needed because parserHotInfoList clears mAllHotInfoList
                            // before iterating its argument. Passing the list itself would leave
                            // it empty.
                            List<HotInfoEntity> mNewHotList = new ArrayList<>();
                            for (HotInfoEntity info : mAllHotInfoList) {
                                mNewHotList.add(info);
                            }
                            // Reads the field as last resolved by getCurrentMode rather than
                            // MainActivity.mode, so the list is parsed with the rules of the mode
                            // that filled it.
                            Mode mode = currentMode;
                            if (mode != null) {
                                mode.parserHotInfoList(mNewHotList);
                            }
                        }
                    }
                }, onError -> {

                }));
    }


    /**
     * 获取全部热点消息
     */
    public List<HotInfoEntity> getmAllHotInfoList() {
        // Returns the live list object, not a copy; it changes whenever the presenter re-parses.
        return mAllHotInfoList;
    }

    /**
     * 初始化数据字典及热点消息相关请求
     */
    public void initHotData() {
        // The hot-spot fetch is chained behind the dictionary request, so this is the single entry
        // point that starts the first load.
        getDataDictionary();
    }

    /**
     * 先获取数据字典，成功后拉取热点；失败时使用本地缓存的数据字典
     */
    private void getDataDictionary() {
        // The dialog is closed in onError or onComplete.
        ProgressTools.showProgressDialog(mActivity, "正在获取数据....");
        mHotPointService.toSubscribe(mHotPointService.GetDataDictionar(mCurUserInfo.getToken(), mCurUserInfo.getDeviceId()), new DisposableObserver<Map<String, Map<String, String>>>() {
            @Override
            public void onNext(Map<String, Map<String, String>> dictionary) {
                // The dictionary is stored globally before the fetch runs, and a JSON copy is
                // cached for the next offline start.
                AppConstant.DATA_DICTIONARY = dictionary;
                getHotPointFromService();
                GlobalVars.setDataCache(new Gson().toJson(dictionary));
            }

            @Override
            public void onError(Throwable e) {
                // On failure no hot-spot fetch is started. Only the dictionary falls back to the
                // cached JSON, and only when a cache exists.
                ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                ProgressTools.closeProgressDialog();
                String dataCache = GlobalVars.getDataCache();
                if (TextUtil.isNotEmpty(dataCache)) {
                    AppConstant.DATA_DICTIONARY = new Gson().fromJson(dataCache, Map.class);
                }
            }

            @Override
            public void onComplete() {
                ProgressTools.closeProgressDialog();
            }
        });
    }

    /**
     * 判断当前模式
     */
    private Mode currentMode = grassMode;

    /**
     * Re-reads MainActivity.mode on every call and stores the result in currentMode: 0 selects
     * GrassMode, every other value selects EmergencyMode.
     */
    public Mode getCurrentMode() {
        if (MainActivity.mode == 0) {
            currentMode = grassMode;
        } else {
            currentMode = emergencyMode;
        }
        return currentMode;
    }

    /**
     * 根据模式分类获取热点
     */
    public void getHotPointFromService() {
        // getCurrentMode updates currentMode as a side effect, which the next line relies on.
        if (getCurrentMode() != null) {
            currentMode.getHotPointFromService();
        }
    }

    /**
     * Handles each THREE_MINUTE tick.
     */
    public void getJustHotPoint() {
        if (getCurrentMode() != null) {
            // With nothing loaded yet there is nothing to merge into, so a full fetch runs instead
            // of an incremental one. A full fetch does not schedule a tick itself, so the next one
            // is queued here. The incremental pulls queue their own.
            if (mAllHotInfoList == null || mAllHotInfoList.size() == 0) { // 根据全部热点列表是否为空确定是获取全部还是刷新最新
                currentMode.getHotPointFromService();
                mHandler.sendEmptyMessageDelayed(THREE_MINUTE, UPDATE_DATA_INTERVAL);
            } else {
                currentMode.getJustHotPoint();
            }
        }
    }

    /**
     * Delegates a history search to the current mode. A successful search sets the history flag,
     * which then blocks tips and incremental pulls.
     */
    public void getHistoryHotPointFromService(String KeyWord, String BeginTime, String EndTime, String HotSpotLocId) {
        if (getCurrentMode() != null) {
            currentMode.getHistoryHotPointFromService(KeyWord, BeginTime, EndTime, HotSpotLocId);
        }
    }


    /**
     * Empties all five lists and broadcasts the empty state so that subscribers clear their views.
     */
    public void clearAll() {
        clearAllList();
        sendEvent();
    }

    public void timerRefreshHotInfo() {
        // This schedules one tick after 180000 ms. Later ticks come from the onComplete and
        // onError handlers of each incremental pull, or from getJustHotPoint when it falls back
        // to a full fetch.
        mHandler.sendEmptyMessageDelayed(THREE_MINUTE, UPDATE_DATA_INTERVAL);
    }

    /**
     * 有新火情，产生提示
     */
    private void hotTips(String tip, List<HotInfoEntity> result) {
        // No tips are shown while history search results are displayed.
        if (ConfigSettings.getIsHistory()) {
            return;
        }
        if (result == null || result.size() == 0) {
            return;
        }
        // Items reach the tip only if they are null, have an empty id, or have an id missing from
        // the solved-data cache. Items the user already handled stay silent.
        StringBuilder sBuilder = new StringBuilder();
        List<HotInfoEntity> list = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            HotInfoEntity item = result.get(i);
            if (item == null || !TextUtil.isNotEmpty(item.getId()) || !CacheManager.getMySolvedDataCache().hasData(item.getId())) {
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return;
        }
   
       
        // A single item gets a specific text. When it is a first report for the current mode
        // (isFirst in mode 0, isEmergencyFirst in mode 1), monitoring flag "0" yields the
        // manual-report text, and any other flag yields the hotspot number. Otherwise only a
        // generic text is chosen by the same flag.
        if (list.size() == 1) {// 只有一条时提示具体内容
            HotInfoEntity item = list.get(0);
            if (MainActivity.mode == 0 && item.isFirst() ||
                    MainActivity.mode == 1 && item.isEmergencyFirst()) {
                if (item.getMonitoringFlag().equals("0")) {
                    sBuilder.append("收到新人工上报");
                } else {
                    sBuilder.append("发现新热点：");
                    sBuilder.append(item.getHotspotNo());
                }
            } else {
                if (item.getMonitoringFlag().equals("0")) {
                    sBuilder.append("收到新人工上报");
                } else {
                    sBuilder.append("收到新热点上报");
                }
            }
        } else {
            // For several items only the count is shown. For example, three items in mode 0 give
            // "收到3条火情(续报)".
            if (MainActivity.mode == 0) {
                sBuilder.append("收到" + list.size() + "条火情(续报)");
            } else {
                sBuilder.append("收到" + list.size() + "条热点（反馈）");
            }
        }
        String content = sBuilder.toString();
        if(TextUtils.isEmpty(content)){
            return;
        }
        // A pending hide message is dropped first so that the new tip gets its full 6 seconds.
        mHandler.removeMessages(HOT_DIALOG);
        mView.showNewHotTips(content);
        

        mHandler.sendEmptyMessageDelayed(HOT_DIALOG, 1000 * 6);
       
    }

    /**
     * Packs the presenter's five current list objects into one event and posts it on RxBus. This
     * is how every parse or clear reaches the screens.
     */
    private void sendEvent() {
        HotClassEvent event = new HotClassEvent();
        event.setAllHotInfoList(getmAllHotInfoList());
        event.setForestHotList(mForestHotList);
        event.setPrairieHotList(mPrairieHotList);
        event.setNoFeedbackHotList(mNoFeedbackHotList);
        event.setInspectHotList(mInspectHotList);
        RxBus.getInstance().post(event);
    }

    /**
     * 根据时间进行降序排序
     */
    private void sortList(List<HotInfoEntity> result) {
        // Sorts in place, newest first. Each item's time comes from getSortTime. For two items on
        // the same day at 10:00:00 and 09:00:00, the 10:00:00 item comes first.
        Collections.sort(result, new Comparator<HotInfoEntity>() {
            @Override
            public int compare(HotInfoEntity object1, HotInfoEntity object2) {
                // The format is created inside each comparison, so every comparison parses with a
                // fresh instance.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = null;
                Date date2 = null;
                try {
                    String time1 = getSortTime(object1);
                    String time2 = getSortTime(object2);
                    if (TextUtil.isNotEmpty(time1) && TextUtil.isNotEmpty(time2)) {
                        date1 = format.parse(time1);
                        date2 = format.parse(time2);
                        if (date1.getTime() > date2.getTime()) {
                            return -1;
                        } else if (date1.getTime() < date2.getTime()) {
                            return 1;
                        }
                        return 0;
                    } else if (TextUtil.isNotEmpty(time1) && TextUtil.isEmpty(time2)) {
                        return -1;
                    } else if (TextUtil.isEmpty(time1) && TextUtil.isNotEmpty(time2)) {
                        return 1;
                    }
                    return 0;
                } catch (Exception e) {
                    DLog.e(e);
                    e.printStackTrace();
                    return 0;
                }
            }
        });
    }

    /**
     * Prefers the report time and falls back to the find time when the report time is empty. A
     * null item yields "", which sorts it last.
     */
    private String getSortTime(HotInfoEntity hInfoEntity) {
        if (hInfoEntity == null) {
            return "";
        }
        if (TextUtil.isNotEmpty(hInfoEntity.getReportTime())) {

            return hInfoEntity.getReportTime();
        } else {
            return hInfoEntity.getFindTime();
        }
    }

    /**
     * Clears all five lists in place, so the list objects that sendEvent passes out stay the same.
     */
    private void clearAllList() {
        clearList(mForestHotList);
        clearList(mPrairieHotList);
        clearList(mNoFeedbackHotList);
        clearList(mInspectHotList);
        clearList(mAllHotInfoList);
    }

    private void clearList(List list) {
        if (list == null) {
            list = new ArrayList();
        } else {
            list.clear();
        }
    }


    /**
     * Cancels the pending tick and tip-timeout messages and disposes the three bus subscriptions.
     * Requests already in flight are not touched here.
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeMessages(HOT_DIALOG);
            mHandler.removeMessages(THREE_MINUTE);
        }
        mBusDisposables.clear();
    }

    private class GrassMode implements Mode {

        /**
         * Backend used in mode 0 for daily, incremental and history requests.
         */
        private GrassUpdateStateService grassUpdateStateService = new GrassUpdateStateService();
        /**
         * Maps hot-spot id to the report-country flag last seen. The full fetch rebuilds it and
         * updateHotInfo keeps it current. An incoming item triggers a tip when its id is new or
         * its flag changed: with A stored as "0", an update carrying A with "1" tips, while
         * another "0" does not.
         */
        Map<String, String> gMap = new HashMap<>();

        @Override
        public void getHotPointFromService() {
            // Offline, any pending pull refresh is ended with an empty message so the spinner
            // stops, and no request is made.
            if (!NetWorkUtils.isNetWorkConnection(mActivity)) {
                if (mIsNeedCancelRefresh) {
                    mIsNeedCancelRefresh = false;
                    RxBus.getInstance().post(new RefreshFinishEvent(""));
                }
                ToastUtils.showLong("当前网络不可用，请检查网络。");
                return;
            }

            // A pull refresh already shows its own indicator, so the blocking dialog appears only
            // for other loads.
            if (!mIsNeedCancelRefresh) {
                ProgressTools.showProgressDialog(mActivity, "数据加载中，请稍后");
            }


            // Replaces everything shown with today's list. rTime is not touched, so the
            // incremental throttle is unaffected.
            grassUpdateStateService.toSubscribe(grassUpdateStateService.getDailyLatest(mCurUserInfo.getToken(), mCurUserInfo.getDeviceId()), new DisposableObserver<ResponseDataModel<List<HotInfoEntity>>>() {
                @Override
                public void onNext(ResponseDataModel<List<HotInfoEntity>> listResponseDataModel) {
                    // A missing data field is treated as an empty day, which clears the lists and
                    // turns on the no-fire-today view.
                    if (listResponseDataModel.Data == null) {
                        listResponseDataModel.Data = new ArrayList<HotInfoEntity>();
                    }
                    // Rebuilt from the full list so that the next incremental pull compares flags
                    // against exactly what is displayed.
                    gMap.clear();
                    if (listResponseDataModel.Data.size() > 0) {
                        for (HotInfoEntity hotInfoEntity : listResponseDataModel.Data) {
                            gMap.put(hotInfoEntity.getId(), hotInfoEntity.getReportCountryFlag());
                        }
                    }

                    parserHotInfoList(listResponseDataModel.Data);
                    //是否发现新火情
                    if (listResponseDataModel.Data != null && listResponseDataModel.Data.size() > 0) {
                        mView.setisNoTodayHot(false);
                    } else {
                        mView.setisNoTodayHot(true);
                    }
                    if (mIsNeedCancelRefresh) {
                        mIsNeedCancelRefresh = false;
                        RxBus.getInstance().post(new RefreshFinishEvent("刷新完成"));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The dialog is closed only when this was not a pull refresh, matching the
                    // condition that opened it.
                    if (!mIsNeedCancelRefresh)
                        ProgressTools.closeProgressDialog();
                    ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                    e.printStackTrace();
                    DLog.e(e.getLocalizedMessage());
                    if (mIsNeedCancelRefresh) {
                        mIsNeedCancelRefresh = false;
                        RxBus.getInstance().post(new RefreshFinishEvent("刷新失败"));
                    }
                }

                @Override
                public void onComplete() {
                    // On success the dialog closes here, after onNext has already parsed the data.
                    if (!mIsNeedCancelRefresh) {
                        ProgressTools.closeProgressDialog();
                    }
                }
            });


        }

        @Override
        public void getJustHotPoint() {
            // 搜索历史热点不自动刷新
            if (ConfigSettings.getIsHistory()) {
                // While history results are shown, a pull refresh is answered with a message and
                // no request runs. This branch queues no tick, so the timer loop stops until
                // something else schedules one.
                if (mIsNeedCancelRefresh) {
                    mIsNeedCancelRefresh = false;
                    RxBus.getInstance().post(new RefreshFinishEvent("搜索历史热点时无法刷新"));
                }
            } else {
                if (mCurUserInfo == null) {
                    mCurUserInfo = CacheManager.getUserCache().getCurrentUser();
                }

                //距上次拉取不足3600毫秒时不重复请求

                if (System.currentTimeMillis() - rTime <= (60 * 60)) {
                    if (mHandler != null) {
                        mHandler.postDelayed(() -> {
                            if (mIsNeedCancelRefresh) {
                                mIsNeedCancelRefresh = false;
                                RxBus.getInstance().post(new RefreshFinishEvent("刷新完成"));
                            }
                        }, 500);
                        // A tick removed by the event or pull is put back, so the cycle goes on.
                        if (!mHandler.hasMessages(THREE_MINUTE)) {
                            mHandler.sendEmptyMessageDelayed(THREE_MINUTE, UPDATE_DATA_INTERVAL);
                        }
                    }
                } else {
                    // The time is stamped before the request, so a second tick arriving while this
                    // one is in flight is throttled too.
                    rTime = System.currentTimeMillis();
                    grassUpdateStateService.toSubscribe(grassUpdateStateService.getLatest(mCurUserInfo.getToken(), mCurUserInfo.getDeviceId()), new DisposableObserver<ResponseDataModel<UpdateStateResultModel>>() {
                        @Override
                        public void onNext(ResponseDataModel<UpdateStateResultModel> updateStateResultModelResponseDataModel) {
                            if (updateStateResultModelResponseDataModel != null && updateStateResultModelResponseDataModel.Data != null) {
                                // Applies the server's new items and deleted ids to the current
                                // lists. A response without data neither changes the lists nor
                                // ends a pull refresh here.
                                updateHotInfo(updateStateResultModelResponseDataModel.Data.HotspotList, updateStateResultModelResponseDataModel.Data.DeleteHotspotIds);
                                if (mIsNeedCancelRefresh) {
                                    mIsNeedCancelRefresh = false;
                                    RxBus.getInstance().post(new RefreshFinishEvent("刷新完成"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                            // The request either fails or completes, so exactly one of these two
                            // handlers queues the next 3-minute tick.
                            mHandler.sendEmptyMessageDelayed(THREE_MINUTE, UPDATE_DATA_INTERVAL);
                            if (mIsNeedCancelRefresh) {
                                mIsNeedCancelRefresh = false;
                                RxBus.getInstance().post(new RefreshFinishEvent("刷新失败"));
                            }

                        }

                        @Override
                        public void onComplete() {
                            mHandler.sendEmptyMessageDelayed(THREE_MINUTE, UPDATE_DATA_INTERVAL);
                        }
                    });
                }
            }
        }

        @Override
        public void getHistoryHotPointFromService(String KeyWord, String BeginTime, String EndTime, String HotspotLocId) {
            // Offline, the search is simply dropped with a toast and a pending pull refresh is
            // left alone.
            if (!NetWorkUtils.isNetWorkConnection(mActivity)) {
                ToastUtils.showLong("当前网络不可用，请检查网络。");
                return;
            }
            mView.setisNoTodayHot(false);//历史查询不显示今日无火情
            ProgressTools.showProgressDialog(mActivity, "历史热点搜索中，请稍后");
            grassUpdateStateService.toSubscribe(grassUpdateStateService.getHistoryHotspot(mCurUserInfo.getToken(), mCurUserInfo.getDeviceId(), KeyWord, BeginTime, EndTime, HotspotLocId), new DisposableObserver<List<HotInfoEntity>>() {
                @Override
                public void onNext(List<HotInfoEntity> mHistoryList) {
                    // Setting the history flag blocks automatic refresh and tips until some other
                    // code clears it. The results then replace the current lists, and gMap stays
                    // as it was.
                    ConfigSettings.setIsHistory(true);
                    ProgressTools.closeProgressDialog();
                    parserHotInfoList(mHistoryList);
                    if (mHistoryList.size() == 0) {
                        ToastUtils.showLong("该查询条件下无数据");
                    }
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

        @Override
        public void updateHotInfo(List<HotInfoEntity> newHotList, List<String> deleteIdArr) {
            int size = newHotList == null ? 0 : newHotList.size();

            if(size>0){

                mView.setisNoTodayHot(false);

            }

            // With nothing added and nothing deleted the method returns early, so no tip is shown
            // and no event is posted.
            if ((newHotList == null || newHotList.size() == 0) && (deleteIdArr == null || deleteIdArr.size() == 0)) {
                return;
            }
            if (mAllHotInfoList == null) {
                mAllHotInfoList = new ArrayList<>();
            }

            // An empty current list simply takes the new items as they are.
            if (mAllHotInfoList.size() == 0) {
                mAllHotInfoList.addAll(newHotList);
            } else {
                if (newHotList != null && newHotList.size() > 0) {
                    List<HotInfoEntity> mNewHotList = new ArrayList<>();
                    for (HotInfoEntity newInfo : newHotList) {
                        String newContinueId = newInfo.getContinueId();
                        String newId = newInfo.getId();
                        // A new item with an empty continue id is neither merged nor added to the
                        // list, but it still takes part in the tip check below.
                        if (TextUtils.isEmpty(newContinueId)) {
                            continue;
                        }
                        boolean isUpdated = false;
                        for (int i = 0; i < mAllHotInfoList.size(); i++) {
                            HotInfoEntity oldInfo = mAllHotInfoList.get(i);
                            String oldContinueId = oldInfo.getContinueId();
                            String oldId = oldInfo.getId();
                            if (TextUtils.isEmpty(oldContinueId)) {
                                continue;
                            }
                            // An old item matches when it has a non-empty continue id and shares
                            // either the id or the continue id. The new item then replaces it in
                            // place. For example, with old [A(id 1, cont c1)] and new [B(id 2,
                            // cont c1), C(id 3, cont c3)], B replaces A and C is prepended, giving
                            // [C, B] before sorting.
                            if (newId.equals(oldId) || oldContinueId.equals(newContinueId)) {
                                mAllHotInfoList.set(i, newInfo);
                                isUpdated = true;
                                break;
                            }
                        }
                        if (!isUpdated) {//没相同的就加在左边；
                            mNewHotList.add(newInfo);
                        }
                    }
                    mAllHotInfoList.addAll(0, mNewHotList);
                    mView.cancelHotTips();

                    //是否发现新火情
                    if (newHotList != null && newHotList.size() > 0) {
                        mView.setisNoTodayHot(false);
                    }
                }
                if (deleteIdArr != null && deleteIdArr.size() > 0) {
                    // Walks backwards so that removing index i does not shift entries that are
                    // still to be checked.
                    for (int i = mAllHotInfoList.size() - 1; i >= 0; i--) {
                        String oldId = mAllHotInfoList.get(i).getId();
                        for (String delete_id : deleteIdArr) {
                            if (oldId.equals(delete_id)) {
                                mAllHotInfoList.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
            //火点提示
            List<HotInfoEntity> differentList = new ArrayList<>();
            if (newHotList != null) {
                for (HotInfoEntity hInfo : newHotList) {
                    // Only items with an id are considered. The map is updated for every item, so
                    // the same flag arriving again in a later pull no longer tips.
                    if (TextUtil.isNotEmpty(hInfo.getId()) && (gMap.get(hInfo.getId()) == null || !gMap.get(hInfo.getId()).equals(hInfo.getReportCountryFlag()))) {
                        differentList.add(hInfo);

                    }

                    gMap.put(hInfo.getId(), hInfo.getReportCountryFlag());

                }
            }


            if (differentList.size() > 0) hotTips("发现新热点:", differentList);

            // A copy again, because parserHotInfoList clears mAllHotInfoList before reading its
            // argument.
            List<HotInfoEntity> mNewHotList = new ArrayList<>();
            for (HotInfoEntity info : mAllHotInfoList) {
                mNewHotList.add(info);
            }
            parserHotInfoList(mNewHotList);
        }

        @Override
        public void parserHotInfoList(List<HotInfoEntity> hotInfoList) {
            clearAllList();
            sortList(hotInfoList);
            for (HotInfoEntity hotInfo : hotInfoList) {
                mAllHotInfoList.add(hotInfo);// 全部热点消息列表
                String mFireType = hotInfo.getFireType();
                if ("1".equals(mFireType) || "7".equals(mFireType)) {
                    mForestHotList.add(hotInfo);// 林火列表
                } else if ("3".equals(mFireType)) {
                    mPrairieHotList.add(hotInfo);// 草原火列表
                } else if (hotInfo.isFirst()) {
                    mNoFeedbackHotList.add(hotInfo);// 首报热点列表
                } else {
                    mInspectHotList.add(hotInfo);// 其它列表
                }
            }
            sendEvent();
        }
    }

    private class EmergencyMode implements Mode {

        /**
         * Backend used for every mode other than 0.
         */
        private UpdateStateService mUpdateStateService = new UpdateStateService();
        /**
         * Maps hot-spot id to the whole entity last seen. updateHotInfo compares the hash of each
         * stored entity's toString with that of the incoming one, so any change visible in
         * toString can trigger a tip, not just the report flag.
         */
        Map<String, HotInfoEntity> eMap = new HashMap<>();

        @Override
        public void getHotPointFromService() {
            if (!NetWorkUtils.isNetWorkConnection(mActivity)) {
                if (mIsNeedCancelRefresh) {
                    mIsNeedCancelRefresh = false;
                    RxBus.getInstance().post(new RefreshFinishEvent(""));
                }
                ToastUtils.showLong("当前网络不可用，请检查网络。");
                return;
            }

            // As in grass mode, the blocking dialog is skipped during a pull refresh.
            if (!mIsNeedCancelRefresh) {
                ProgressTools.showProgressDialog(mActivity, "数据加载中，请稍后");
            }
            mUpdateStateService.toSubscribe(mUpdateStateService.GetDailyLatest(mCurUserInfo.getToken(), mCurUserInfo.getDeviceId()), new DisposableObserver<ResponseDataModel<List<HotInfoEntity>>>() {
                @Override
                public void onNext(ResponseDataModel<List<HotInfoEntity>> listResponseDataModel) {
                    if (listResponseDataModel.Data == null) {
                        listResponseDataModel.Data = new ArrayList<HotInfoEntity>();
                    }
                    // Rebuilt from today's full list so that the change detection in updateHotInfo
                    // starts from what is displayed.
                    eMap.clear();
                    if (listResponseDataModel.Data != null && listResponseDataModel.Data.size() > 0) {
                        for (HotInfoEntity hotInfoEntity : listResponseDataModel.Data) {
                            eMap.put(hotInfoEntity.getId(), hotInfoEntity);
                        }
                    }
                    parserHotInfoList(listResponseDataModel.Data);
                    //是否发现新火情
                    if (listResponseDataModel.Data != null && listResponseDataModel.Data.size() > 0) {
                        mView.setisNoTodayHot(false);
                    } else {
                        mView.setisNoTodayHot(true);
                    }
                    if (mIsNeedCancelRefresh) {
                        mIsNeedCancelRefresh = false;
                        RxBus.getInstance().post(new RefreshFinishEvent("刷新完成"));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (!mIsNeedCancelRefresh)
                        ProgressTools.closeProgressDialog();
                    ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                    // A failed full fetch also ends a pending pull refresh, so the spinner does
                    // not stay up.
                    if (mIsNeedCancelRefresh) {
                        mIsNeedCancelRefresh = false;
                        RxBus.getInstance().post(new RefreshFinishEvent("刷新完成"));
                    }
                }

                @Override
                public void onComplete() {
                    // Closes the dialog even after a pull refresh, where none was opened.
                    ProgressTools.closeProgressDialog();
                }
            });
        }

        @Override
        public void getJustHotPoint() {
            // 搜索历史热点不自动刷新
            if (ConfigSettings.getIsHistory()) {
                // The same history guard as grass mode: no request runs and no next tick is
                // queued.
                if (mIsNeedCancelRefresh) {
                    mIsNeedCancelRefresh = false;
                    RxBus.getInstance().post(new RefreshFinishEvent("搜索历史热点时无法刷新"));
                }
            } else {
                if (mCurUserInfo == null) {
                    mCurUserInfo = CacheManager.getUserCache().getCurrentUser();
                }

                //距上次拉取不足3600毫秒时不重复请求

                if (System.currentTimeMillis() - rTime <= (60 * 60)) {
                    if (mHandler != null) {
                        mHandler.postDelayed(() -> {
                            if (mIsNeedCancelRefresh) {
                                mIsNeedCancelRefresh = false;
                                RxBus.getInstance().post(new RefreshFinishEvent("刷新完成"));
                            }
                        }, 500);
                        // A tick removed by the event or pull is put back, so the cycle goes on.
                        if (!mHandler.hasMessages(THREE_MINUTE)) {
                            mHandler.sendEmptyMessageDelayed(THREE_MINUTE, UPDATE_DATA_INTERVAL);
                        }
                    }
                } else {
                    // Stamped before the request so that overlapping ticks are throttled.
                    rTime = System.currentTimeMillis();
                    mUpdateStateService.toSubscribe(mUpdateStateService.Getlatest(mCurUserInfo.getToken(), mCurUserInfo.getDeviceId()), new DisposableObserver<ResponseDataModel<UpdateStateResultModel>>() {
                        @Override
                        public void onNext(ResponseDataModel<UpdateStateResultModel> updateStateResultModelResponseDataModel) {
                            if (updateStateResultModelResponseDataModel != null && updateStateResultModelResponseDataModel.Data != null) {
                                updateHotInfo(updateStateResultModelResponseDataModel.Data.HotspotList, updateStateResultModelResponseDataModel.Data.DeleteHotspotIds);
                                if (mIsNeedCancelRefresh) {
                                    mIsNeedCancelRefresh = false;
                                    RxBus.getInstance().post(new RefreshFinishEvent("刷新完成"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                            // One of onError or onComplete runs per request, so the 3-minute loop
                            // continues after either outcome.
                            mHandler.sendEmptyMessageDelayed(THREE_MINUTE, UPDATE_DATA_INTERVAL);
                            if (mIsNeedCancelRefresh) {
                                mIsNeedCancelRefresh = false;
                                RxBus.getInstance().post(new RefreshFinishEvent("刷新失败"));
                            }
                        }

                        @Override
                        public void onComplete() {
                            mHandler.sendEmptyMessageDelayed(THREE_MINUTE, UPDATE_DATA_INTERVAL);
                        }

                    });
                }

            }
        }

        @Override
        public void getHistoryHotPointFromService(String KeyWord, String BeginTime, String EndTime, String HotspotLocId) {
            // Offline, the search is abandoned with a toast only.
            if (!NetWorkUtils.isNetWorkConnection(mActivity)) {
                ToastUtils.showLong("当前网络不可用，请检查网络。");
                return;
            }
            mView.setisNoTodayHot(false);//历史查询不显示今日无火情
            ProgressTools.showProgressDialog(mActivity, "历史热点搜索中，请稍后");
            mUpdateStateService.toSubscribe(mUpdateStateService.GetHistoryHotspot(mCurUserInfo.getToken(), mCurUserInfo.getDeviceId(), KeyWord, BeginTime, EndTime, HotspotLocId), new DisposableObserver<List<HotInfoEntity>>() {
                @Override
                public void onNext(List<HotInfoEntity> mHistoryList) {
                    // The history flag stops automatic pulls and tips. The search results replace
                    // the displayed lists, while eMap keeps today's entries.
                    ConfigSettings.setIsHistory(true);
                    ProgressTools.closeProgressDialog();
                    parserHotInfoList(mHistoryList);
                    if (mHistoryList.size() == 0) {
                        ToastUtils.showLong("该查询条件下无数据");
                    }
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

        @Override
        public void updateHotInfo(List<HotInfoEntity> newHotList, List<String> deleteIdArr) {

            int size = newHotList == null ? 0 : newHotList.size();

            if(size>0){

                mView.setisNoTodayHot(false);

            }

            // No additions and no deletions means no tip and no re-parse.
            if ((newHotList == null || newHotList.size() == 0) && (deleteIdArr == null || deleteIdArr.size() == 0)) {
                return;
            }

            if (mAllHotInfoList == null) {
                mAllHotInfoList = new ArrayList<>();
            }
            if (mAllHotInfoList.size() == 0) {
                mAllHotInfoList.addAll(newHotList);
            } else {
                if (newHotList != null && newHotList.size() > 0) {
                    List<HotInfoEntity> mNewHotList = new ArrayList<>();
                    for (HotInfoEntity newInfo : newHotList) {
                        String newContinueId = newInfo.getContinueId();
                        String newId = newInfo.getId();
                        // Items with an empty continue id are skipped in the merge but still
                        // checked for tips below.
                        if (TextUtils.isEmpty(newContinueId)) {
                            continue;
                        }
                        boolean isUpdated = false;
                        for (int i = 0; i < mAllHotInfoList.size(); i++) {
                            HotInfoEntity oldInfo = mAllHotInfoList.get(i);
                            String oldContinueId = oldInfo.getContinueId();
                            String oldId = oldInfo.getId();
                            if (TextUtils.isEmpty(oldContinueId)) {
                                continue;
                            }
                            // An id match or a continue-id match replaces the old entry in place.
                            // New items without a match are prepended and then reordered by the
                            // sort.
                            if (newId.equals(oldId) || oldContinueId.equals(newContinueId)) {
                                mAllHotInfoList.set(i, newInfo);
                                isUpdated = true;
                                break;
                            }
                        }
                        if (!isUpdated) {//没相同的就加在左边
                            mNewHotList.add(newInfo);
                        }
                    }
                    mAllHotInfoList.addAll(0, mNewHotList);
                    mView.cancelHotTips();

                    //是否发现新火情
                    if (newHotList != null && newHotList.size() > 0) {
                        mView.setisNoTodayHot(false);
                    }
                }
                if (deleteIdArr != null && deleteIdArr.size() > 0) {
                    // Iterating from the end keeps indexes valid while entries are removed.
                    for (int i = mAllHotInfoList.size() - 1; i >= 0; i--) {
                        String oldId = mAllHotInfoList.get(i).getId();
                        for (String delete_id : deleteIdArr) {
                            if (oldId.equals(delete_id)) {
                                mAllHotInfoList.remove(i);
                                break;
                            }
                        }
                    }
                }
            }

            //火点提示
            List<HotInfoEntity> differentList = new ArrayList<>();
            if (newHotList != null) {
                for (HotInfoEntity hInfo : newHotList) {
                    // An item tips when its id is new, or when the toString hashes of the stored
                    // and incoming entity differ. Storing the new entity afterwards makes an
                    // identical repeat silent.
                    if (TextUtil.isNotEmpty(hInfo.getId()) && (eMap.get(hInfo.getId()) == null || eMap.get(hInfo.getId()).toString().hashCode() != hInfo.toString().hashCode())) {
                        differentList.add(hInfo);
                    }
                    eMap.put(hInfo.getId(), hInfo);
                }
            }

            if (differentList.size() > 0) hotTips("", differentList);

            // The list is copied for the same reason as in grass mode: the parser clears
            // mAllHotInfoList first.
            List<HotInfoEntity> mNewHotList = new ArrayList<>();
            for (HotInfoEntity info : mAllHotInfoList) {
                mNewHotList.add(info);
            }
            parserHotInfoList(mNewHotList);

        }

        @Override
        public void parserHotInfoList(List<HotInfoEntity> hotInfoList) {
            clearAllList();
            sortList(hotInfoList);
            for (HotInfoEntity hotInfo : hotInfoList) {
                mAllHotInfoList.add(hotInfo);// 全部列表
                String mFireType = hotInfo.getFeedbackTypeName();
                switch (mFireType) {
                    case "未反馈":
                    case "":
                        mNoFeedbackHotList.add(hotInfo);//未反馈，待核
                        break;
                    case "核查中":
                        mInspectHotList.add(hotInfo);//核查中
                        break;
                    case "草原火":
                        mPrairieHotList.add(hotInfo); //已核实——草原火
                        break;
                    case "林火":
                    case "灌木火":
                        mForestHotList.add(hotInfo); //已核实——林火、灌木火
                        break;
                    default:
                        break;
                }
            }
            sendEvent();
        }
    }

}
