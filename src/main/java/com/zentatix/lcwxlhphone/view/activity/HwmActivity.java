/*
 * Shows the user's conference list from HWMBizSdk in a pull-to-refresh RecyclerView and offers
 * pop-up dialogs to book, start or join a meeting. onCreate initializes the SDK through HWMHelp,
 * sets up the adapter and triggers an automatic refresh. initData rebuilds the list from the SDK's
 * current conference list, adding a date header whenever the day changes, and it runs again on
 * every resume. The book and create dialogs share pLists and tv_add: their invite buttons open
 * AddPersonActivity with request code 5000, and onActivityResult stores the returned people before
 * the dialog's confirm button hands them to HWMHelp. A successful booking schedules two extra
 * reloads through refresh.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.lcwxlhphone.common.hwm.HWMHelp;
import com.zentatix.lcwxlhphone.common.widget.bean.DateType;
import com.zentatix.lcwxlhphone.entity.HwmContEntity;
import com.zentatix.lcwxlhphone.entity.PersonEntity;
import com.zentatix.lcwxlhphone.view.adapter.HWMConfAdapter;
import com.zentatix.lcwxlhphone.view.popupWindow.DatePickPopupWindow;
import com.zentatix.utils.DLog;
import com.zentatix.utils.DateUtils;
import com.zentatix.utils.KeyboardHelper;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 华为会议 页面
 */
public class HwmActivity extends BaseActivity {
    Unbinder unbinder;
    @BindView(R.id.status_bar_height) View mStatusBarHeight;
    @BindView(R.id.tv_order_meeting) TextView tv_order_meeting;//预定会议
    @BindView(R.id.tv_creat_meeting) TextView tv_creat_meeting;//发起会议
    @BindView(R.id.tv_join_meeting) TextView tv_join_meeting;//加入会议
    @BindView(R.id.rv_order_meeting) RecyclerView rv_order_meeting;
    /**
     * Created in onCreate. initData replaces its whole data set, and its callbacks lead back to
     * refresh and joinMeeting.
     */
    HWMConfAdapter hwmConfAdapter;
    //刷新组件
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    /**
     * Invite button of whichever book or create dialog was opened last. onActivityResult writes
     * the selected head count into it.
     */
    private TextView tv_add;
    /**
     * Created on first use of the start-time picker, then reused by every later booking dialog.
     */
    private DatePickPopupWindow datePickPopupWindow;
    /**
     * People chosen for the current dialog. It is reset to an empty list each time a book or
     * create dialog opens, and replaced by a non-null list returned from AddPersonActivity.
     */
    private List<PersonEntity> pLists;

    /**
     * Reloads the conference list each time the screen comes back to the foreground, so it
     * reflects changes made while another screen was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate runs, so it is already in place for any use the base class
        // makes of it there.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_hwm);
        // Binding fills the @BindView fields and wires the @OnClick methods through
        // HwmActivity_ViewBinding. Every view access below depends on it.
        mUnbinder = ButterKnife.bind(this);
        //适配状态栏
        int height = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(this, height);
        mStatusBarHeight.setLayoutParams(layoutParams);

        // The SDK is initialized here, before initData (from onResume or the auto refresh) asks it
        // for the conference list.
        HWMHelp.initHwy();

        // The reload is synchronous, so the refresh animation can end right away: initData reads
        // the SDK's list without waiting for a callback.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                initData();
                smart_refresh.finishRefresh();
            }
        });
        smart_refresh.setEnableLoadMore(false);//禁止加载更多


        rv_order_meeting.setLayoutManager(new LinearLayoutManager(this));
        hwmConfAdapter = new HWMConfAdapter();
        // Adapter callbacks: refresh schedules the delayed reloads, and join enters the chosen
        // conference directly.
        hwmConfAdapter.setRefreshListener(new HWMConfAdapter.refreshListener() {
            @Override
            public void refresh() {
                HwmActivity.this.refresh();
            }

            @Override
            public void join(ConfDetailModel detailModel) {
                // The password falls back from chairman to guest to audience, because each later
                // non-empty value overrides the earlier one. For example, guest 1234 with an empty
                // chairman password gives 1234, and all empty gives an empty string.
                String chairmanPasswordStr = !TextUtils.isEmpty(detailModel.getAudiencePwd()) ? detailModel.getAudiencePwd() : "";
                chairmanPasswordStr = !TextUtils.isEmpty(detailModel.getGuestPwd()) ? detailModel.getGuestPwd() : chairmanPasswordStr;
                chairmanPasswordStr = !TextUtils.isEmpty(detailModel.getChairmanPwd()) ? detailModel.getChairmanPwd() : chairmanPasswordStr;
                joinMeeting(detailModel.getConfId(), chairmanPasswordStr);
            }
        });
        // Shown by the adapter in place of rows when the list has no entries.
        View view = LayoutInflater.from(HwmActivity.this).inflate(R.layout.none, null);
        hwmConfAdapter.setEmptyView(view);
        rv_order_meeting.setAdapter(hwmConfAdapter);
        // Runs the refresh animation and listener after a 1000 ms delay, which gives a second load
        // after the one from onResume.
        smart_refresh.autoRefresh(1000);
    }

    /**
     * 刷新
     */
    private void refresh() {
        // new Handler() binds to the calling thread's Looper, so refresh must be called on a
        // thread that has one. The two posts reload independently, one and two seconds from now.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 2000);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Returns when the views are not bound, for example after unbind has cleared
        // rv_order_meeting.
        if (rv_order_meeting == null) {
            return;
        }
        List<HwmContEntity> confBaseInfos = new ArrayList<>();
        List<ConfBaseInfo> confList = HWMBizSdk.getBizOpenApi().getConfList();
        // h holds the last date seen, and a title is set only on the first entry of each run of
        // equal dates, so headers are right only when the list arrives in date order. Example:
        // entries dated A, A, B get titles on the first and third only.
        String h = "";
        for (ConfBaseInfo info : confList) {
            HwmContEntity hwmContEntity = new HwmContEntity();
            hwmContEntity.setInfo(info);
            if (!h.equals(hwmContEntity.getYyyyMMdd())) {
                hwmContEntity.setTitle(hwmContEntity.getYyyyMMdd());
                h = hwmContEntity.getTitle();
                // A header equal to today's date formatted yyyy-MM-dd is shown as 今天. h keeps the
                // raw date, so later same-day entries still compare equal.
                if (hwmContEntity.getTitle().equals(DateUtils.dateFormat(new Date(), "yyyy-MM-dd"))) {
                    hwmContEntity.setTitle("今天");
                }
            }
            confBaseInfos.add(hwmContEntity);
        }
        // The whole list is replaced on every call, so each reload discards the previous entries.
        hwmConfAdapter.setNewData(confBaseInfos);
    }

    @OnClick(R.id.tv_order_meeting)
    public void tv_order_meeting(View v) {
        // Each opening starts an empty invite list, so people picked in an earlier dialog are not
        // carried over.
        pLists = new ArrayList<>();
        final View contentView = LayoutInflater.from(HwmActivity.this).inflate(R.layout.hwm_order_meeting, null);
        RelativeLayout rl_main = contentView.findViewById(R.id.rl_main);
        // getLayoutTransition is non-null only if the layout enables animateLayoutChanges.
        // CHANGING animates child bound changes, such as the resizes caused by
        // SOFT_INPUT_ADJUST_RESIZE below.
        rl_main.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // Full-screen popup with clipping off, so it can extend over the status bar area. It is
        // made focusable so its EditTexts receive the keyboard.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);//设置可聚焦
        popupWindow.setAnimationStyle(R.style.popwin_anim_alpha_style);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);//居中效果
        EditText et_title = contentView.findViewById(R.id.et_title);//会议主题
        EditText et_during = contentView.findViewById(R.id.et_during);//预约时长
        // The default of 30 minutes lies within the 15 to 1439 range checked on confirm.
        et_during.setText("30");
        TextView tv_start_time = contentView.findViewById(R.id.tv_start_time);//开始时间
        tv_add = contentView.findViewById(R.id.tv_addPeople);//邀请人员
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加人员
                Intent intent1 = new Intent(HwmActivity.this, AddPersonActivity.class);
                intent1.putExtra("data", (Serializable) pLists);
                // Request code 5000 is the one onActivityResult handles. The current pLists goes
                // along as the data extra.
                startActivityForResult(intent1, 5000);
            }
        });
        // The default start is one hour from now. For example, opening the dialog at 09:20 shows
        // 10:20.
        tv_start_time.setText(DateUtils.dateFormat(new Date(System.currentTimeMillis() + (60 * 60 * 1000)), "yyyy-MM-dd HH:mm"));
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗选择时间
                if (datePickPopupWindow == null) {
                    // The sure listener is set again on every open, so the shared picker writes
                    // into this dialog's tv_start_time.
                    datePickPopupWindow = new DatePickPopupWindow(DateType.TYPE_YMDHM, HwmActivity.this);
                }
                datePickPopupWindow.setOnSureLisener(date -> {
                    // A picked time earlier than now is rejected, and the field keeps its previous
                    // value.
                    if (date.before(new Date())) {
                        ToastUtils.showShort("不能预约会议到当前时间之前");
                        return;
                    }
                    tv_start_time.setText(DateUtils.getFormatDate(date, "yyyy-MM-dd HH:mm"));
                });
                datePickPopupWindow.setOnChangeLisener(null);
                datePickPopupWindow.setType(DateType.TYPE_YMDHM);
                datePickPopupWindow.setMessageFormat("yyyy-MM-dd HH:mm");
                datePickPopupWindow.setTitle("选择预约时间");
                datePickPopupWindow.onShow();
            }
        });

        contentView.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.hideSoftInput(HwmActivity.this, v);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.button_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.hideSoftInput(HwmActivity.this, v);
                // 预约会议 成功之后关闭当前窗口
                if (et_title.getText().length() == 0) {
                    ToastUtils.showShort("请输入会议主题。");
                    return;
                }
                if (et_during.getText().length() == 0) {
                    ToastUtils.showShort("请输入会议时长。");
                    return;
                }
                // Accepts 15 to 1439 minutes: 14 and 1440 are both rejected, while 30 and 1439
                // pass.
                if (Integer.parseInt(et_during.getText().toString()) < 15) {
                    ToastUtils.showShort("会议预约时间不能小于15分钟");
                    return;
                } else if (Integer.parseInt(et_during.getText().toString()) >= (24 * 60)) {
                    ToastUtils.showShort("会议预约时间不能大于24小时");
                    return;
                }
                // Checked again here because the dialog can stay open long enough for even the
                // one-hour default to lapse.
                Date dateByFormat = DateUtils.getDateByFormat(tv_start_time.getText().toString(), "yyyy-MM-dd HH:mm");
                if (dateByFormat.before(new Date())) {
                    ToastUtils.showShort("不能预约会议到当前时间之前");
                    return;
                }
                // The start is moved back a fixed eight hours before formatting with seconds. For
                // example, 10:00 is sent as 02:00, and 05:00 becomes 21:00 of the previous day.
                Date date = new Date(dateByFormat.getTime() - (60 * 60 * 1000 * 8));
                HWMHelp.orderContWithList(pLists, HwmActivity.this, et_title.getText().toString(), DateUtils.dateFormat(date, "yyyy-MM-dd HH:mm:ss"), Integer.parseInt(et_during.getText().toString()), new HwmCallback<ConfInfo>() {
                    @Override
                    public void onFailed(int i, String s) {
                        // The progress dialog is closed on both outcomes. The message comes from
                        // the SDK error code and falls back to the generic booking-failure string
                        // when empty.
                        ProgressTools.closeProgressDialog();
                        //错误码
                        String errorMsg = ErrorMessageFactory.create(Utils.getApp(), i);
                        ToastUtils.showShort("预约会议失败:" + (TextUtils.isEmpty(errorMsg) ? Utils.getApp().getString(R.string.hwmconf_book_conf_fail) : errorMsg));
                    }

                    @Override
                    public void onSuccess(ConfInfo confInfo) {
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showShort("预约会议成功");
                        // Only success closes the dialog, so a failed booking leaves the entered
                        // values in place for another try.
                        refresh();
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * 创建会议
     */
    @OnClick(R.id.tv_creat_meeting)
    public void tv_creat_meeting(View v) {
        pLists = new ArrayList<>();
        // Same popup setup as booking but without time fields, and confirm needs only a title.
        final View contentView = LayoutInflater.from(HwmActivity.this).inflate(R.layout.hwm_add_meeting, null);
        RelativeLayout rl_main = contentView.findViewById(R.id.rl_main);
        rl_main.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);//设置可聚焦
        popupWindow.setAnimationStyle(R.style.popwin_anim_alpha_style);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);//居中效果
        EditText et_title = contentView.findViewById(R.id.et_title);//会议主题
        Switch sc_password = contentView.findViewById(R.id.sc_password);//开启密码
        tv_add = contentView.findViewById(R.id.tv_addPeople);//邀请人员
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HwmActivity.this, AddPersonActivity.class);
                intent.putExtra("data", (Serializable) pLists);
                startActivityForResult(intent, 5000);
            }
        });
        contentView.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.hideSoftInput(HwmActivity.this, v);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.button_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.hideSoftInput(HwmActivity.this, v);
                if (et_title.getText().length() == 0) {
                    ToastUtils.showShort("请输入会议主题。");
                    return;
                }
                // The Switch state is passed as the password option. The dialog closes only on
                // success, and the list is not reloaded here.
                HWMHelp.createContWithList(pLists, HwmActivity.this, true, et_title.getText().toString(), sc_password.isChecked(), new HwmCancelableCallBack<ConfInfo>() {
                    @Override
                    public void onSuccess(ConfInfo confInfo) {
                        ProgressTools.closeProgressDialog();
                        DLog.i("HWMSDKcreateConf", "创建会议成功");
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(int result, String errString) {
                        // A null or empty message becomes an empty string, so the toast then shows
                        // only the prefix.
                        String error = ErrorMessageFactory.create(MyApplication.getInstance(), result);
                        if (TextUtils.isEmpty(error)) {
                            error = "";
                        }
                        DLog.i("HWMSDKcreateConf", "创建会议失败: " + error);
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showLong("创建会议失败: " + error);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * 加入会议
     */
    @OnClick(R.id.tv_join_meeting)
    public void tv_join_meeting(View v) {
        // An empty id and an empty password select the dialog branch of joinMeeting.
        joinMeeting("", "");
    }

    /**
     * Shows the join dialog only when both confId and ps are empty. Any other combination, for
     * example an id with no password from the adapter, joins at once through
     * HWMHelp.HwyJoinMeeting.
     */
    private void joinMeeting(String confId, String ps) {
        if (TextUtils.isEmpty(confId) && TextUtils.isEmpty(ps)) {
            final View contentView = LayoutInflater.from(HwmActivity.this).inflate(R.layout.hwm_join_meeting, null);
            RelativeLayout rl_main = contentView.findViewById(R.id.rl_main);
            rl_main.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            popupWindow.setClippingEnabled(false);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setFocusable(true);//设置可聚焦
            popupWindow.setAnimationStyle(R.style.popwin_anim_alpha_style);
            // Anchored to a view of this activity because joinMeeting receives no clicked view.
            popupWindow.showAtLocation(mStatusBarHeight, Gravity.CENTER, 0, 0);//居中效果
            EditText et = contentView.findViewById(R.id.et);//会议id
            EditText et2 = contentView.findViewById(R.id.password);//会议密码
            if (!TextUtils.isEmpty(confId)) {
                et.setText(confId);
            }
            if (!TextUtils.isEmpty(ps)) {
                et2.setText(ps);
            }


            contentView.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardHelper.hideSoftInput(HwmActivity.this, v);
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            contentView.findViewById(R.id.button_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is required but the password may be empty. The keyboard and dialog
                    // close before the join starts.
                    if (et.getText().length() == 0) {
                        ToastUtils.showShort("请输入会议id。");
                        return;
                    }
                    KeyboardHelper.hideSoftInput(HwmActivity.this, v);
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    HWMHelp.HwyJoinMeeting(et.getText().toString(), et2.getText().toString(), HwmActivity.this);
                }
            });
        } else {
            HWMHelp.HwyJoinMeeting(confId, ps, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5000 is handled, and resultCode is not checked, so any returned Intent
        // is treated as a selection.
        switch (requestCode) {
            //添加人员
            case 5000:
                if (data != null) {
                    // A null list still resets the label to 邀请, but leaves pLists unchanged.
                    List<PersonEntity> bundleExtra = (List<PersonEntity>) data.getExtras().get("data");
                    if (tv_add != null) {
                        if (bundleExtra == null || bundleExtra.size() == 0) {
                            tv_add.setText("邀请");
                        } else {
                            // For example, three selected people give 邀请(3).
                            tv_add.setText("邀请(" + bundleExtra.size() + ")");
                        }
                    }
                    if (bundleExtra != null) {
                        pLists = bundleExtra;
                    }
                    // Runs after every returned Intent, whether or not a list came back.
                    HWMHelp.clearArray();
                }
                break;
        }
    }


    @OnClick(R.id.ll_back)
    public void back() {
        // Bound to ll_back, which has no field of its own.
        finish();
    }
}
