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

/**
 * Two-level organ picker that drills down one level per tap. The horizontal list topAdapter works
 * as a breadcrumb path, starting from a 全部 entry with an empty id. The vertical list adapter shows
 * the children of the path's last node. Tapping a child first asks the service for that child's
 * children. If it has any, the child is pushed onto the path and its children are loaded.
 * Otherwise it is marked selected. The confirm button reports either the selected child or the
 * path's last node through callBack.
 */
public class ChooseOrganPopupWindow extends NewBasePopupWindow implements View.OnClickListener {


    @Override
    public ConfigBuilder getConfig() {
        return configBuilder.setLayout(R.layout.popup_filter_device).setHeight(-2);//-2代表自适应
    }

    private RecyclerView rv;
    private RecyclerView rv_orz;
    private ImageView iv_close;
    private Button bt;
    private ProgressBar pb;


    DistrictTopAdapter topAdapter;
    DistrictCenterAdapter adapter;
    Disposable subscribe;

    /**
     * When true, the confirm button does nothing if the chosen entry's name contains 全部.
     */
    private boolean cantChooseALl;

    public void setCantChooseALl(boolean can) {
        cantChooseALl = can;
    }

    public ChooseOrganPopupWindow(Activity context) {
        super(context);

        rv = view.findViewById(R.id.rv);
        rv_orz = view.findViewById(R.id.rv_orz);
        iv_close = view.findViewById(R.id.iv_close);
        pb = view.findViewById(R.id.pb);
        bt = view.findViewById(R.id.bt);
        iv_close.setOnClickListener(this);
        bt.setOnClickListener(this);
        setOutSideDismiss(true);
        setBackgroundColor(Color.parseColor("#80000000"));
        initTopRv();
        initCenterRv();
    }


    /**
     * Sets up the breadcrumb with a single root entry and triggers the first load with that root's
     * empty id.
     */
    private void initTopRv() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_orz.setLayoutManager(manager);
        topAdapter = new DistrictTopAdapter();
        rv_orz.setAdapter(topAdapter);
        OrganOrDistrictEntity organOrDistrictEntity = new OrganOrDistrictEntity();
        organOrDistrictEntity.setName("全部");
        organOrDistrictEntity.setId("");
        List<OrganOrDistrictEntity> organOrDistrictEntityList = new ArrayList<>();
        organOrDistrictEntityList.add(organOrDistrictEntity);
        topAdapter.setNewData(organOrDistrictEntityList);
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /*加载中不响应点击*/
                if (pb.getVisibility() == View.VISIBLE) {
                    return;
                }

                /*点击的是最后一项且已有数据时不再重新请求数据*/
                if (topAdapter.getData().size() - 1 == position) {
                    // Tapping the breadcrumb's last item while its children are already listed
                    // only clears the child selection, with no new request.
                    if (ChooseOrganPopupWindow.this.adapter.getData() != null && ChooseOrganPopupWindow.this.adapter.getData().size() > 0) {
                        ChooseOrganPopupWindow.this.adapter.setSel(-1);
                        ChooseOrganPopupWindow.this.adapter.notifyDataSetChanged();
                        return;
                    }
                }

                // For a tap on an earlier item, every entry after position is removed, from the
                // end backwards. Example: path [全部, A, B] tapped at 1 removes index 2, leaving
                // [全部, A], then loads A's children.
                ChooseOrganPopupWindow.this.adapter.setSel(-1);
                for (int i = topAdapter.getData().size() - 1; i > position; i--) {
                    topAdapter.getData().remove(i);
                }
                topAdapter.notifyDataSetChanged();
                getData(topAdapter.getItem(position).getId());

            }
        });
        getData("");
    }

    /**
     * The empty view is shown whenever the center list has no rows, for example when a loaded node
     * has no children.
     */
    private void initCenterRv() {
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DistrictCenterAdapter();
        View none = LayoutInflater.from(context).inflate(R.layout.none, null);
        adapter.setEmptyView(none);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Each tap issues a request for the tapped item's children. A non-null result
                // means it has children, and null means it is a leaf.
                isFinishCode(ChooseOrganPopupWindow.this.adapter.getItem(position).getId(), new DataCallBack<String>() {
                    @Override
                    public void callback(final String string) {
                        if (string != null) {
                            ChooseOrganPopupWindow.this.adapter.setSel(-1);
                            // The item is appended to the path, so it becomes the last breadcrumb
                            // whose children are now listed. Its children are then fetched a
                            // second time by getData.
                            topAdapter.addData(ChooseOrganPopupWindow.this.adapter.getItem(position));
                            topAdapter.notifyDataSetChanged();
                            getData(ChooseOrganPopupWindow.this.adapter.getItem(position).getId());
                        } else {
                            // Leaf items are selected rather than opened. Only a selected leaf can
                            // win the confirm button's first branch.
                            ChooseOrganPopupWindow.this.adapter.setSel(position);
                        }
                    }
                });
            }
        });
    }

    //获取数据
    private void getData(String organId) {
        // The progress bar doubles as the busy flag that breadcrumb taps check. The list stays
        // hidden until the request ends.
        pb.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
        String accessToken = CacheManager.getUserCache().getCurrentUser().getToken();
        String imei = DeviceInfoUtils.getDeviceID();
        StatisticsService service = new StatisticsService();
        service.toSubscribe(service.GetDataOrganList(accessToken, imei, organId),
                new DisposableObserver<List<OrganOrDistrictEntity>>() {
                    @Override
                    public void onNext(List<OrganOrDistrictEntity> organOrDistrictEntities) {
                        adapter.setNewData(organOrDistrictEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion both restore the list, but keep the last rows
                        // shown. The bar is hidden 200 ms later, so breadcrumb taps stay ignored
                        // for that short window.
                        pb.postDelayed(() -> pb.setVisibility(View.GONE), 200);
                        rv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        pb.postDelayed(() -> pb.setVisibility(View.GONE), 200);
                        rv.setVisibility(View.VISIBLE);
                    }
                });
    }

    //检测是否为子节点
    private void isFinishCode(String organId, DataCallBack<String> callBack) {
        // Only shows the progress bar and leaves the list visible, unlike getData.
        pb.setVisibility(View.VISIBLE);
        String accessToken = CacheManager.getUserCache().getCurrentUser().getToken();
        String imei = DeviceInfoUtils.getDeviceID();
        StatisticsService service = new StatisticsService();
        service.toSubscribe(service.GetDataOrganList(accessToken, imei, organId),
                new DisposableObserver<List<OrganOrDistrictEntity>>() {
                    @Override
                    public void onNext(List<OrganOrDistrictEntity> organOrDistrictEntities) {
                        // A null or empty child list reports null, which marks a leaf. Any
                        // non-empty list reports "", which means drill down.
                        if (organOrDistrictEntities == null || organOrDistrictEntities.size() == 0) {
                            callBack.callback(null);
                        } else {
                            callBack.callback("");
                        }
                        pb.postDelayed(() -> pb.setVisibility(View.GONE), 200);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the callback is never called, so the tapped item is neither
                        // selected nor opened.
                        showToastShort("数据异常");
                        pb.postDelayed(() -> pb.setVisibility(View.GONE), 200);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the close icon and the confirm button are handled. Other views fall to the default
        // branch.
        switch (v.getId()) {
            //关闭按钮点击
            case R.id.iv_close:
                dismiss();
                break;

            //确定按钮点击
            case R.id.bt:
                // The selected child is used only if one exists and its id is non-empty. An
                // empty-id row, like a 全部 entry, falls through to the breadcrumb branch.
                if (adapter.getData() != null && adapter.getData().size() > 0 && adapter.getSel() != -1
                        && adapter.getData().get(adapter.getSel()).getId().length() >= 1) {
                    /*不能选择全部时选择了全部则直接返回*/
                    if (cantChooseALl && adapter.getData().get(adapter.getSel()).getName().contains("全部")) {
                        return;
                    }
                    callBack.callback(adapter.getData().get(adapter.getSel()));
                } else if (topAdapter.getData() != null && topAdapter.getData().size() > 0) {
                    /*不能选择全部时选择了全部则直接返回*/
                    if (cantChooseALl && topAdapter.getData().get(topAdapter.getData().size() - 1).getName().contains("全部")) {
                        return;
                    }
                    // With no usable child selection, the path's last node is returned. Example:
                    // path [全部, A] with nothing selected returns A.
                    callBack.callback(topAdapter.getData().get(topAdapter.getData().size() - 1));
                }
                break;
            default:
                break;
        }

    }


    /**
     * Toggles the popup: a call while it is showing dismisses it.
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
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

}
