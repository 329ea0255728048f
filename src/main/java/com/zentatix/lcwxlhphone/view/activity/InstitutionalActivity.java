/*
 * Shows one organ's institution profile and staff list, with a title tap that lets the user pick a
 * different organ. On create and on each resume while no organ is set, getDepartment fetches the
 * organ list and picks the first organ whose name contains a fixed substring. getInstituional then
 * loads that organ's institution data. Its success handler stores the organ and the result, and
 * refreshView copies the fields into the bound views and the staff adapter. The field views are
 * filled in only through this path, so they stay as laid out until a load succeeds.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.listener.DataCallBack;
import com.zentatix.lcwxlhphone.entity.InstitutionalEntity;
import com.zentatix.lcwxlhphone.entity.InstitutionalPeopleEntity;
import com.zentatix.lcwxlhphone.entity.OrganOrDistrictEntity;
import com.zentatix.lcwxlhphone.service.InstitutionalService;
import com.zentatix.lcwxlhphone.service.StatisticsService;
import com.zentatix.lcwxlhphone.view.adapter.InstitutionPeopleAdapter;
import com.zentatix.lcwxlhphone.view.popupWindow.ChooseOrganPopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.PeopleDetailPopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.PhonePopupArrow;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class InstitutionalActivity extends BaseActivity {


    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_bzxz)
    RelativeLayout rl_bzxz;
    @BindView(R.id.tv_bzxz)
    TextView tv_bzxz;
    @BindView(R.id.rl_bzrs)
    RelativeLayout rl_bzrs;
    @BindView(R.id.tv_bzrs)
    TextView tv_bzrs;
    @BindView(R.id.rl_zbdh)
    RelativeLayout rl_zbdh;
    @BindView(R.id.tv_zbdh)
    TextView tv_zbdh;
    @BindView(R.id.rl_cz)
    RelativeLayout rl_cz;
    @BindView(R.id.tv_cz)
    TextView tv_cz;
    @BindView(R.id.rl_en)
    RelativeLayout rl_en;
    @BindView(R.id.tv_en)
    TextView tv_en;
    @BindView(R.id.rl_dz)
    RelativeLayout rl_dz;
    @BindView(R.id.tv_dz)
    TextView tv_dz;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private InstitutionPeopleAdapter mAdapter;
    private OrganOrDistrictEntity mOrganOrDistrictEntity; // 机关
    private InstitutionalEntity mInstitutionalEntity; // 机构
    /**
     * Created on the first title tap and reused after that.
     */
    ChooseOrganPopupWindow mOrganPopupWindow;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume until an organ has been stored, so a lookup that found no match or
        // failed is tried again when the screen returns.
        if (mOrganOrDistrictEntity == null)
            getDepartment();
    }

    /**
     * Also writes the organ name into the title, so it needs the views bound in onCreate first.
     */
    public void setmOrganOrDistrictEntity(OrganOrDistrictEntity mOrganOrDistrictEntity) {
        this.mOrganOrDistrictEntity = mOrganOrDistrictEntity;
        tv_title.setText(mOrganOrDistrictEntity.getName());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        //设置状态栏字体为暗色
        mIsLightStatusBar = true;
        super.onCreate(bundle);
        setContentView(R.layout.fragment_institutional);
        // Binding must come before any view field is touched below; the returned unbinder is kept
        // in mUnbinder.
        mUnbinder = ButterKnife.bind(this);
        // The height from ScreenUtils is treated as dp and converted to pixels for the spacer
        // view's height.
        int height = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams params = mStatusBarHeight.getLayoutParams();
        params.height = Utility.dip2px(this, height);
        mStatusBarHeight.setLayoutParams(params);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InstitutionPeopleAdapter(this);
        rv_list.setAdapter(mAdapter);
        // Two child views of a staff row react to clicks. The name area opens a centred detail
        // popup for that person. The phone view opens the arrow popup with that person's office
        // phone.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_name) {
                    PeopleDetailPopupWindow popup = new PeopleDetailPopupWindow(InstitutionalActivity.this);
                    popup.setBlurBackgroundEnable(false);
                    popup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.CENTER);
                    popup.showPopupWindow();
                    // The entity is handed over after showPopupWindow, so the popup is already
                    // visible when it receives it.
                    popup.setEntity((InstitutionalPeopleEntity) mAdapter.getItem(position));
                }
                if (view.getId() == R.id.tv_phone) {
                    showPhone(view, ((InstitutionalPeopleEntity) mAdapter.getItem(position)).getOfficePhone());
                }
            }
        });
        // Starts the first load, which also fills the title on success.
        getDepartment();
    }

    @OnClick(R.id.tv_zbdh)
    public void tv_zbdh(View view) {
        // Uses the number currently shown, which is whatever refreshView last wrote, or the
        // layout's text before any load.
        showPhone(view, tv_zbdh.getText().toString());
    }


    /**
     * Builds a new arrow popup each call, anchored under the tapped view and centred horizontally
     * on it, showing the given number.
     */
    public void showPhone(View view, String s) {
        PhonePopupArrow arrowPopup = new PhonePopupArrow(view.getContext());
        arrowPopup.setPhone(s);
        arrowPopup.setBlurBackgroundEnable(false);
        arrowPopup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        arrowPopup.showPopupWindow(view);
    }

    @OnClick(R.id.tv_title)
    public void tv_title(View view) {
        // The callback is set again on every tap. Picking an organ starts its load and closes the
        // popup.
        if (mOrganPopupWindow == null)
            mOrganPopupWindow = new ChooseOrganPopupWindow(this);
        mOrganPopupWindow.setCantChooseALl(true);
        mOrganPopupWindow.setCallBack(new DataCallBack<OrganOrDistrictEntity>() {
            @Override
            public void callback(OrganOrDistrictEntity data) {
                // The title and stored organ change only if this load succeeds, because
                // getInstituional sets them in onNext.
                getInstituional(data);
                mOrganPopupWindow.dismiss();
            }
        });
        mOrganPopupWindow.onShow();
    }

    /**
     * Requests the organ list with the current user's token and the device id. The first organ
     * whose name contains the fixed substring is stored and its institution data is loaded. If no
     * name matches, nothing changes and the title stays as it was.
     */
    private void getDepartment() {
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String pushId = DeviceInfoUtils.getDeviceID();

        StatisticsService userRegisterService = new StatisticsService();
        userRegisterService.toSubscribe(userRegisterService.GetDataOrganList(token, pushId, ""), new DisposableObserver<List<OrganOrDistrictEntity>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("获取部门数据失败");
            }

            @Override
            public void onNext(List<OrganOrDistrictEntity> list) {
                for (OrganOrDistrictEntity entity : list) {
                    if (entity.getName().contains("森林草原防火司")) {
                        setmOrganOrDistrictEntity(entity);
                        getInstituional(entity);
                        // Only the first match is used.
                        break;
                    }
                }
            }
        });
    }

    /**
     * Shows a progress dialog, then queries institution data by the organ's id. Both success and
     * error close the dialog with the same argument, 200.
     */
    private void getInstituional(OrganOrDistrictEntity entity) {
        ProgressTools.showProgressDialog(this, "正在获取机构数据...");
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String pushId = DeviceInfoUtils.getDeviceID();
        InstitutionalService userRegisterService = new InstitutionalService();
        userRegisterService.toSubscribe(userRegisterService.queryFireOrgan(token, pushId, entity.getId()), new DisposableObserver<InstitutionalEntity>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("获取机构数据失败");
                ProgressTools.closeProgressDialog(200);
            }

            @Override
            public void onNext(InstitutionalEntity list) {
                // The organ is stored only here, so a failed switch keeps the previous organ and
                // its data on screen.
                setmOrganOrDistrictEntity(entity);
                setmInstitutionalEntity(list);
                ProgressTools.closeProgressDialog(200);
            }
        });
    }

    /**
     * Expects a non-null entity, since refreshView reads its fields straight away.
     */
    public void setmInstitutionalEntity(InstitutionalEntity mInstitutionalEntity) {
        this.mInstitutionalEntity = mInstitutionalEntity;
        refreshView();
    }

    private void refreshView() {
        tv_bzxz.setText(mInstitutionalEntity.getStaffingName());
        // A staffing number that is empty or "0" shows blank. For example, "12" shows as "12人".
        if (TextUtils.isEmpty(mInstitutionalEntity.getStaffingNum()) || mInstitutionalEntity.getStaffingNum().equals("0")) {
            tv_bzrs.setText("");
        }else
            tv_bzrs.setText(mInstitutionalEntity.getStaffingNum() + "人");
        tv_zbdh.setText(mInstitutionalEntity.getWatchPhone());
        tv_zbdh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_cz.setText(mInstitutionalEntity.getFax());
        try {
            // A missing or "0" longitude shows blank. Otherwise both longitude and latitude are
            // parsed and converted. Any exception, such as a non-numeric latitude, is caught, and
            // tv_en keeps its previous text.
            if (mInstitutionalEntity.getLongitude() == null || mInstitutionalEntity.getLongitude().equals("0")){
                tv_en.setText("");
            }else
            tv_en.setText("E" + Utility.convertToSexagesimal(Double.parseDouble(mInstitutionalEntity.getLongitude())) + "  N" + Utility.convertToSexagesimal(Double.parseDouble(mInstitutionalEntity.getLatitude())));
        } catch (Exception e) {
        }
        tv_dz.setText(mInstitutionalEntity.getAddress());
        // Replaces the adapter's whole list with this institution's personnel.
        mAdapter.setNewData(mInstitutionalEntity.getPersonnelModelList());
    }


    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }
}
