/*
 * Shows one hotspot in a horizontal list. From that hotspot the user can search for nearby video
 * points or fire teams, open its feedback history, report it to the country, or open the edit
 * screen. setHotInfo puts the entity in at adapter position 0, and the two search handlers and
 * onHiddenChanged read it back from there. initListener connects the adapter's row callbacks to
 * activity launches, or to a confirmation dialog followed by a network report whose success is
 * announced on RxBus. mAdapter is created in onViewCreated, so setmListener and setHotInfo work
 * only after the view has been created.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.BaseDataEntity;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.service.GrassUpdateStateService;
import com.zentatix.lcwxlhphone.service.VideoPointService;
import com.zentatix.lcwxlhphone.view.activity.feedback.FireBehaviorReportActivity;
import com.zentatix.lcwxlhphone.view.activity.feedbackHistory.EmergencyFeedbackHistoryActivity;
import com.zentatix.lcwxlhphone.view.activity.feedbackHistory.GrassFeedbackHistoryActivity;
import com.zentatix.lcwxlhphone.view.adapter.NewHotListAdapter;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.dialog.ConfirmDialog;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NewHotInfoFragment extends BaseFragment {
    /**
     * Not final, so any code can reassign it.
     */
    public static String TAG = NewHotInfoFragment.class.getSimpleName();

    @BindView(R.id.rv_hot_list)
    RecyclerView mRvHotList;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_around_hly)
    TextView tv_around_hly;
    @BindView(R.id.tv_around_video)
    TextView tv_around_video;

    /**
     * Holds the single hotspot shown; position 0 is the entity that the search and hide handlers
     * act on.
     */
    protected NewHotListAdapter mAdapter;
    private OnSwitchHotListener mListener;
    private ShowAroundaListener mShowAroundListener;

    /**
     * Dereferences mAdapter, so it must be called after onViewCreated. The listener goes to the
     * adapter and is also used here by onHiddenChanged.
     */
    public void setmListener(OnSwitchHotListener mListener) {
        this.mListener = mListener;
        mAdapter.setmListener(mListener);
    }

    /**
     * Optional: when it is null, non-empty search results are dropped without any message.
     */
    public void setmShowAroundListener(ShowAroundaListener mShowAroundListener){
        this.mShowAroundListener = mShowAroundListener;
    }

    /**
     * Replaces any earlier content with a one-item list. The inside flag is set on the same object
     * before the adapter receives it, and the title is reset to the hotspot label each time.
     */
    public void setHotInfo(HotInfoEntity entity,boolean isInside) {
        List<HotInfoEntity> data = new ArrayList<>();
        data.add(entity);
        entity.setInsideOrOutside(isInside);
        mAdapter.setNewData(data);
        tv_title.setText("热点");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; field binding happens later in onViewCreated.
        return inflater.inflate(R.layout.item_hotinfo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder goes into the inherited mUnbinder field.
        mUnbinder = ButterKnife.bind(this, view);

        // Returning true consumes every touch on the panel, so taps on blank areas do not reach
        // views underneath it.
        ll_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // A horizontal list that is not reversed, so item 0 is at the leftmost position.
        mRvHotList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        mAdapter = new NewHotListAdapter(getContext());
        mRvHotList.setAdapter(mAdapter);

        // Must come after the adapter is created, because initListener registers its callbacks on
        // mAdapter.
        initListener();
    }

    @OnClick(R.id.tv_around_video)
    public void getAroundaVideo(){
        ProgressTools.showProgressDialog(getActivity(),"正在获取周边视频监控");
        HotInfoEntity hotInfoEntity = mAdapter.getItem(0);
        String userToken = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceId = DeviceInfoUtils.getDeviceID();
        VideoPointService aroundService = new VideoPointService();
        aroundService.toSubscribe(aroundService.getAroundaBaseData(userToken,deviceId,"VedioPoint",
                hotInfoEntity.getLongitude(),hotInfoEntity.getLatitude()), new DisposableObserver<List<BaseDataEntity>>() {
            @Override
            public void onNext(List<BaseDataEntity> baseDataEntities) {
                ProgressTools.closeProgressDialog(500);
                if(baseDataEntities.size() == 0){
                    ToastUtils.showShort("周边暂无视频监控点");
                }else{
                    if(mShowAroundListener != null){
                        mShowAroundListener.showAroundVideoPoint(baseDataEntities,hotInfoEntity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ProgressTools.closeProgressDialog(500);
                ToastUtils.showShort("获取周边视频监控失败 " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick(R.id.tv_around_hly)
    public void getAroundafireTeam(){
        ProgressTools.showProgressDialog(getActivity(),"正在获取周边扑火队伍");
        HotInfoEntity hotInfoEntity = mAdapter.getItem(0);
        String userToken = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceId = DeviceInfoUtils.getDeviceID();
        VideoPointService aroundService = new VideoPointService();
        aroundService.toSubscribe(aroundService.getAroundaBaseData(userToken,deviceId,"FPArmyProfession",
                hotInfoEntity.getLongitude(),hotInfoEntity.getLatitude()), new DisposableObserver<List<BaseDataEntity>>() {
            @Override
            public void onNext(List<BaseDataEntity> baseDataEntities) {
                ProgressTools.closeProgressDialog(500);
                if(baseDataEntities.size() == 0){
                    ToastUtils.showShort("周边暂无扑火队伍");
                }else{
                    if(mShowAroundListener != null){
                        mShowAroundListener.showAroundFireTeam(baseDataEntities,hotInfoEntity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ProgressTools.closeProgressDialog(500);
                ToastUtils.showShort("获取周边扑火队伍失败 " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Registers three adapter callbacks: view feedback, report to country, and modify. Each one
     * fills mActivity from getActivity when it is still null before using it.
     */
    private void initListener() {
        mAdapter.setFeedbackReportListener(historyFireStateEntity -> { //查看反馈
            if (mActivity == null) {
                mActivity = getActivity();
            }
            Intent intent = null;
            // The flag must be numeric text: 0 opens the grass feedback history and any other
            // number opens the emergency history. A non-numeric flag makes parseInt throw before
            // any activity starts.
            if (Integer.parseInt(historyFireStateEntity.getFlag()) == 0) {
                intent = new Intent(mActivity, GrassFeedbackHistoryActivity.class);


            } else {
                intent = new Intent(mActivity, EmergencyFeedbackHistoryActivity.class);
            }
            // The record is passed under HOT_FEEDBACK_RECORD, the key the opened history screen
            // reads.
            intent.putExtra("HOT_FEEDBACK_RECORD", historyFireStateEntity);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        });

        // A single service instance is created here and shared by every later report tap.
        GrassUpdateStateService upCountryService = new GrassUpdateStateService();
        mAdapter.setHotUpCountryListener(fireGuid -> { //上报国家
            if (mActivity == null) {
                mActivity = getActivity();
            }

            // The report runs only when the dialog's confirm listener fires; the second listener
            // is passed as null.
            new ConfirmDialog(getActivity(), "是否上报国家？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProgressTools.showProgressDialog(getActivity(), "数据加载中，请稍后");
                    UserInfo info = CacheManager.getUserCache().getCurrentUser();
                    upCountryService.toSubscribe(upCountryService.reportToCountry(info.getToken(), info.getDeviceId(), fireGuid), new DisposableObserver<ResponseDataModel<String>>() {
                        @Override
                        public void onNext(ResponseDataModel<String> response) {
                            // A null response or null Data returns without a toast; the progress
                            // dialog is then closed only by onComplete.
                            if (response == null || response.Data == null) {
                                return;
                            }
                            try {
                                // Data holds JSON text. A missing Statecode defaults to an empty
                                // string and falls through to the generic failure toast, while
                                // 51000 is the only code treated as success.
                                JSONObject mJsonobject = new JSONObject(response.Data);
                                String statecode = mJsonobject.optString("Statecode", "");
                                if (statecode.equals("51000")) {
                                    ToastUtils.showShort("上报国家成功");
                                    //上报国家成功后发送反馈成功的消息更改状态
                                    BusEvent busEvent = new BusEvent();
                                    // Subscribers receive the bus_up_country name and the
                                    // fireGuid, so they can update the state of that one fire.
                                    busEvent.setName("bus_up_country");
                                    busEvent.setMsg(fireGuid);
                                    RxBus.getInstance().post(busEvent);
                                } else if (statecode.equals("51002")) {
                                    ToastUtils.showShort("参数为空");
                                } else if (statecode.equals("51011")) {
                                    ToastUtils.showShort("火情已删除");
                                } else {
                                    ToastUtils.showShort("上报失败");
                                }
                            } catch (JSONException e) {
                                // A parse failure is passed straight to this observer's onError,
                                // which shows the error and closes the dialog.
                                this.onError(e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                            ProgressTools.closeProgressDialog();
                        }

                        @Override
                        public void onComplete() {
                            ProgressTools.closeProgressDialog();
                        }
                    });
                }
            }, null).show();
        });

        // Starts the edit screen through the host activity rather than the fragment, so the result
        // for request 1001 reaches the activity's onActivityResult. The entity is passed under
        // HOT_MODIFICATION.
        mAdapter.setModificationListener(entity -> { //修改
            if (mActivity == null) {
                mActivity = getActivity();
            }
            Intent intent = new Intent(mActivity, FireBehaviorReportActivity.class);
            intent.putExtra("HOT_MODIFICATION", entity);
            mActivity.startActivityForResult(intent, 1001);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(mListener != null && mAdapter.getData() != null && mAdapter.getData().size() > 0){
            mListener.SwitchToOutside(mAdapter.getItem(0));
        }
    }

    /**
     * The adapter receives this listener through setmListener; this class itself calls only
     * SwitchToOutside.
     */
    public interface OnSwitchHotListener {
        void ClickOutside(HotInfoEntity entity);

        void ClickInside(HotInfoEntity entity);

        void SwitchToInside(HotInfoEntity entity);

        void SwitchToOutside(HotInfoEntity entity);
    }

    /**
     * Called only with non-empty lists, together with the hotspot the search was centred on.
     */
    public interface ShowAroundaListener{

        void showAroundVideoPoint(List<BaseDataEntity> data, HotInfoEntity source);

        void showAroundFireTeam(List<BaseDataEntity> data,HotInfoEntity source);
    }
}
