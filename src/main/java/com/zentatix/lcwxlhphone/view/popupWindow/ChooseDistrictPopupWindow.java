/*
 * Lets the user drill down a district tree, starting from the current user's district, and reports
 * one district through callBack. The horizontal top list is a breadcrumb path whose last entry is
 * the district whose children fill the center list; getData loads those children from
 * StatisticsService. Tapping a child first asks for its own children through isFinishCode: a child
 * with none becomes the selection, otherwise it is appended to the path and its children are
 * loaded. The progress bar's visibility doubles as a busy flag that blocks breadcrumb taps while a
 * request is running.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.listener.DataCallBack;
import com.zentatix.lcwxlhphone.entity.OrganOrDistrictEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.service.StatisticsService;
import com.zentatix.lcwxlhphone.view.adapter.DistrictCenterAdapter;
import com.zentatix.lcwxlhphone.view.adapter.DistrictTopAdapter;
import com.zentatix.utils.DeviceInfoUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ChooseDistrictPopupWindow extends NewBasePopupWindow implements View.OnClickListener {
    /**
     * These initializers run after the superclass constructor returns, so they need view to be
     * inflated by then from the layout in getConfig.
     */
    private RecyclerView rv = view.findViewById(R.id.rv);
    private RecyclerView rv_orz = view.findViewById(R.id.rv_orz);
    private ImageView iv_close = view.findViewById(R.id.iv_close);
    private ProgressBar pb = view.findViewById(R.id.pb);
    private Button bt = view.findViewById(R.id.bt);
    DistrictCenterAdapter adapter;
    Disposable subscribe;
    DistrictTopAdapter topAdapter;

    @Override
    public NewBasePopupWindow.ConfigBuilder getConfig() {
        // -2 is the platform's WRAP_CONTENT, so the popup is only as tall as its content.
        return configBuilder.setLayout(R.layout.popup_filter_device).setHeight(-2);
    }

    public ChooseDistrictPopupWindow(Activity context) {
        super(context);
        iv_close.setOnClickListener(this);
        bt.setOnClickListener(this);
        setOutSideDismiss(true);
        setBackgroundColor(Color.parseColor("#80000000"));
        initTopRv();
        initCenterRv();
    }

    private void initTopRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_orz.setLayoutManager(linearLayoutManager);
        topAdapter = new DistrictTopAdapter();
        rv_orz.setAdapter(topAdapter);
        // The root entry takes its name and id from the cached current user, which must be
        // present.
        UserInfo currentUser = CacheManager.getUserCache().getCurrentUser();
        OrganOrDistrictEntity topEntity = new OrganOrDistrictEntity();
        topEntity.setName(currentUser.getGetDistrictName());
        topEntity.setId(currentUser.getDistrictCode());
        List<OrganOrDistrictEntity> list = new ArrayList<>();
        list.add(topEntity);
        topAdapter.setNewData(list);
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignore taps while a request is running or while its 200 ms hide delay has not
                // yet passed.
                if (pb.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Tapping the last breadcrumb while its children are shown only clears the
                // selection and does not reload the same list.
                if (topAdapter.getData().size() - 1 == position && ChooseDistrictPopupWindow.this.adapter.getData()!=null && ChooseDistrictPopupWindow.this.adapter.getData().size()>0) {
                    ChooseDistrictPopupWindow.this.adapter.setSel(-1);
                    ChooseDistrictPopupWindow.this.adapter.notifyDataSetChanged();
                    return;
                }
                ChooseDistrictPopupWindow.this.adapter.setSel(-1);

                // Drops every entry after the tapped one; e.g. with four entries and position 1 it
                // removes indices 3 and 2, leaving 0 and 1.
                for (int i = topAdapter.getData().size() - 1; i > position; i--) {
                    topAdapter.getData().remove(i);
                }
                topAdapter.notifyDataSetChanged();
                getData(topAdapter.getItem(position).getId());
            }
        });
        getData(topEntity.getId());
    }

    private void initCenterRv() {
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DistrictCenterAdapter();
        View none = LayoutInflater.from(context).inflate(R.layout.none, null);
        adapter.setEmptyView(none);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped child's own children decide its role: none makes it the selection,
                // while any makes it the next breadcrumb, whose children replace the list.
                isFinishCode(ChooseDistrictPopupWindow.this.adapter.getItem(position).getId(), new DataCallBack<String>() {
                    @Override
                    public void callback(String object) {
                        if (object == null) {
                            ChooseDistrictPopupWindow.this.adapter.setSel(position);
                        } else {
                            // Appending makes this child the last breadcrumb, so confirming
                            // without a selection reports it.
                            topAdapter.addData(ChooseDistrictPopupWindow.this.adapter.getItem(position));
                            topAdapter.notifyDataSetChanged();
                            getData(ChooseDistrictPopupWindow.this.adapter.getItem(position).getId());
                        }
                    }
                });
            }
        });
    }

    /**
     * Hides the list and shows the progress bar while the children of id load; onNext replaces the
     * center list, and onError or onComplete reveals the list again.
     */
    private void getData(String id) {
        pb.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);

        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceID = DeviceInfoUtils.getDeviceID();
        StatisticsService statisticsService = new StatisticsService();
        DisposableObserver<List<OrganOrDistrictEntity>> disposableObserver = new DisposableObserver<List<OrganOrDistrictEntity>>() {
            @Override
            public void onNext(List<OrganOrDistrictEntity> list) {
                ChooseDistrictPopupWindow.this.adapter.setNewData(list);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the previous list is shown unchanged, and the bar hides 200 ms later,
                // which keeps breadcrumb taps blocked a little longer.
                pb.postDelayed(() -> pb.setVisibility(View.GONE), 200);
                rv.setVisibility(View.VISIBLE);

            }

            @Override
            public void onComplete() {
                pb.postDelayed(() -> pb.setVisibility(View.GONE), 200);

                rv.setVisibility(View.VISIBLE);
            }
        };
        statisticsService.toSubscribe(statisticsService.GetDataDistrictList(token, deviceID, id), disposableObserver);
    }

    /**
     * Queries the children of id only to classify it, calling back null for a leaf (an empty or
     * null list) and an empty string otherwise.
     */
    private void isFinishCode(String id, DataCallBack<String> callBack) {
        pb.setVisibility(View.VISIBLE);
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceID = DeviceInfoUtils.getDeviceID();
        StatisticsService statisticsService = new StatisticsService();
        DisposableObserver<List<OrganOrDistrictEntity>> disposableObserver = new DisposableObserver<List<OrganOrDistrictEntity>>() {
            @Override
            public void onNext(List<OrganOrDistrictEntity> list) {
                if (list == null || list.size() == 0) {
                    callBack.callback(null);
                } else {
                    callBack.callback("");
                }

                pb.postDelayed(() -> pb.setVisibility(View.GONE), 200);
            }

            @Override
            public void onError(Throwable e) {
                // On error the callback is never called, so the tapped item is neither selected
                // nor opened.
                showToastShort("数据异常");
                pb.postDelayed(() -> pb.setVisibility(View.GONE), 200);

            }

            @Override
            public void onComplete() {

            }
        };
        statisticsService.toSubscribe(statisticsService.GetDataDistrictList(token, deviceID, id), disposableObserver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.bt:
                // A selected child with a non-empty id wins; otherwise, e.g. with no selection
                // (sel -1), the last breadcrumb, which is the district currently listed, is
                // reported.
                if (adapter.getData()!=null && adapter.getData().size()>0 && adapter.getSel()!=-1
                        && adapter.getData().get(adapter.getSel()).getId().length()>=1
                ) {// 选择
                    // This handler reports without dismissing, so the popup stays open after
                    // confirm.
                    callBack.callback(adapter.getData().get(adapter.getSel()));
                } else {
                    if (topAdapter.getData()!=null && topAdapter.getData().size()>0) {
                        callBack.callback(topAdapter.getData().get(topAdapter.getData().size() - 1));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the popup: it is shown at the bottom when hidden and dismissed when showing.
     */
    public void onShow() {
        setOverlayNavigationBar(false);
        if (!isShowing()) {
            setPopupGravity(Gravity.BOTTOM);
            showPopupWindow();
        } else {
            dismiss();
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }
}
