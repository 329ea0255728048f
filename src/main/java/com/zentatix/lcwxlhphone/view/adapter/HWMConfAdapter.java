/*
 * Lists scheduled video conferences from the conference SDK, showing each one's subject, start and
 * end time, organizer, ID, optional guest password and optional subtitle. Cancel and join each
 * open a confirmation dialog, and only after confirmation make an asynchronous SDK call. Results
 * go to an optional refreshListener: refresh after a successful cancel, and join with the fetched
 * conference details. This adapter never joins a meeting itself. With no listener set, a
 * successful call only shows a toast or does nothing.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.HwmContEntity;
import com.zentatix.utils.DateUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.dialog.ConfirmDialog;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;

import java.util.ArrayList;
import java.util.Date;

public class HWMConfAdapter extends BaseQuickAdapter<HwmContEntity, BaseViewHolder> {
    private PopupWindow mPopupWindow;
    private refreshListener refreshListener;

    public HWMConfAdapter() {
        super(R.layout.item_hwm_conf, new ArrayList());
        openLoadAnimation();

    }

    @Override
    protected void convert(BaseViewHolder holder, HwmContEntity entity) {
        holder.setText(R.id.tv_title, entity.getInfo().getConfSubject());
        //秒转毫秒并加8小时时差
        holder.setText(R.id.tv_startTime, DateUtils.dateFormat(new Date(entity.getInfo().getStartTime() * 1000L + 8 * 60 * 60 * 1000L), "HH:mm"));
        holder.setText(R.id.tv_endTime, DateUtils.dateFormat(new Date(entity.getInfo().getEndTime() * 1000L + 8 * 60 * 60 * 1000L), "HH:mm"));
        holder.setText(R.id.tv_people, "会议预订人:" + entity.getInfo().getScheduserName());
        TextView tv_id = holder.getView(R.id.tv_id); //会议id
        TextView tv_pw = holder.getView(R.id.tv_pw);// 会议密码
        tv_id.setText("会议id：" + entity.getInfo().getConfId());
        tv_pw.setText("会议密码：" + entity.getInfo().getGuestPwd());
        // An empty or null guest password hides the password line entirely.
        if (TextUtils.isEmpty(entity.getInfo().getGuestPwd())) tv_pw.setVisibility(View.GONE);
        else tv_pw.setVisibility(View.VISIBLE);
        TextView tv_cancle = holder.getView(R.id.tv_cancle);
        // The cancel button is shown only to a host or co-host.
        if (entity.getInfo().getConfRole().isHostOrCohost())
            tv_cancle.setVisibility(View.VISIBLE);
        else tv_cancle.setVisibility(View.GONE);
        // The click listeners are set again on every bind, so a recycled row always acts on the
        // entity it currently displays.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle(entity, tv_cancle);
            }
        });
        TextView tv_join = holder.getView(R.id.tv_join);
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join(entity, tv_join);
            }
        });
        //是否显示副标题
        TextView sub_title = holder.getView(R.id.sub_title);
        // The subtitle row appears only when the entity carries a non-empty title.
        if (TextUtils.isEmpty(entity.getTitle()))
            sub_title.setVisibility(View.GONE);
        else {
            sub_title.setVisibility(View.VISIBLE);
            sub_title.setText(entity.getTitle());
        }
    }

    /**
     * 取消会议
     */
    private void cancle(HwmContEntity entity, View view) {
        // The cancel request is sent only from the dialog's confirm button, and the dialog's other
        // button is given a null listener.
        ConfirmDialog dialog = new ConfirmDialog(mContext, "是否取消该会议？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HWMBizSdk.getBizOpenApi().cancelConf(entity.getInfo().getConfId(), new HwmCallback<Integer>() {
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // The error code is turned into a message by the SDK's factory; when that
                        // yields nothing, the app's generic cancel-failure string is used instead.
                        String msg = ErrorMessageFactory.create(Utils.getApp(), errCode);
                        ToastUtils.showShort("取消会议失败: " + (TextUtils.isEmpty(msg) ? Utils.getApp().getString(R.string.hwmconf_cancel_fail_tip) : msg));
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        ToastUtils.showShort("取消会议成功");
                        // The listener is told to reload only when the cancel succeeds; a failure
                        // just shows a toast.
                        if (refreshListener != null) refreshListener.refresh();
                    }
                });
            }
        }, null);
        dialog.show();
    }

    /**
     * 加入会议
     */
    private void join(HwmContEntity entity, View view) {
        // Joining first fetches the conference details, because the listener needs the full detail
        // model to join.
        ConfirmDialog dialog = new ConfirmDialog(mContext, "是否加入该会议？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取会议详情
                HWMBizSdk.getBizOpenApi().getConfDetail(entity.getInfo().getConfId(), new HwmCallback<ConfDetailModel>() {
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        ToastUtils.showShort("获取会议详情失败");
                    }

                    @Override
                    public void onSuccess(ConfDetailModel result) {
                        // With no listener set, the fetched details are discarded.
                        if (refreshListener != null) refreshListener.join(result);
                    }
                });
            }
        }, null);
        dialog.show();
    }

    public void setRefreshListener(refreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * refresh is called after a successful cancellation, and join is called with the conference
     * details once they have been fetched.
     */
    public interface refreshListener {
        void refresh();

        void join(ConfDetailModel detail);
    }

}
