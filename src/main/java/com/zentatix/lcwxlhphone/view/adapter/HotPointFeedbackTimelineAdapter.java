/*
 * Draws a vertical timeline of fire feedback records, one expandable row for each record, and
 * opens their attachments. getView reuses row views through the annotated holder and reads each
 * position's open or collapsed state from a string-keyed map. It then sets colours, texts and
 * section visibility from the record, with labels and source fields chosen by mode 0 or 1. Tapping
 * a row flips its map entry and redraws the list; tapping an attachment asks for confirmation,
 * then opens a local copy or downloads it and then opens it. resetData must run before rows are
 * drawn, because only resetData loads the reason dictionary that getView reads.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.listener.DataCallBack;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.lcwxlhphone.entity.FeedbackEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.utils.AttachmentSDCardUtil;
import com.zentatix.utils.FileUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.TimeUtil;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.dialog.ConfirmDialog;
import com.zentatix.utils.view.ImaginaryLineView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Keeps the list by reference, so changes made to it elsewhere show on the next
 * notifyDataSetChanged. Map entries, however, exist only for positions that existed when the
 * constructor or resetData last ran.
 */
public class HotPointFeedbackTimelineAdapter extends BaseAdapter {
    private List<FeedbackEntity> mList;
    private Context mContext;
    /**
     * Takes the value 0 or 1. Mode 0 shows the fire type from dictionary 3, the uploading
     * department and the other report; mode 1 shows the feedback fields and renames several
     * labels.
     */
    private int mode = 0;
    /**
     * Scratch flag overwritten at the start of every getView call with the current row's state; it
     * carries no meaning between calls.
     */
    private boolean open = true;
    /**
     * Open state for each row, keyed by the position converted to a string; for example "0" maps
     * to true for the first row. getView unboxes the entry, so every drawn position must have a
     * key.
     */
    private Map<String, Boolean> map = new HashMap<>();
    /**
     * Read once when the adapter is built; a user change made afterwards is not picked up by this
     * field.
     */
    private UserInfo user = CacheManager.getUserCache().getCurrentUser();
    DataCallBack callBack;
    /**
     * Code-to-name maps taken from the data dictionary by resetData: key "4" holds fire reasons
     * and key "3" holds feedback types.
     */
    private Map<String, String> firereasonMap,feedbackMap;

    /**
     * Marks row 0 open and every other row collapsed; an empty list leaves map empty. The
     * dictionary maps are not loaded here.
     */
    public HotPointFeedbackTimelineAdapter(List<FeedbackEntity> list, Context context) {
        this.mContext = context;
        this.mList = list;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    map.put("" + i, true);
                } else {
                    map.put("" + i, false);
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * The new mode takes effect at the next redraw; nothing is refreshed here.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Replaces the list and resets expansion to first row open and the rest collapsed; for
     * example, a three-record list gives {"0":true,"1":false,"2":false}. Keys left over from a
     * longer previous list stay in map but are never read for positions past the new size.
     */
    public void resetData(List<FeedbackEntity> list) {
        this.mList = list;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    map.put("" + i, true);
                } else {
                    map.put("" + i, false);
                }

            }
        }
        // getView looks up each record's reason code in this map, so it has to be loaded before
        // any row is drawn.
        firereasonMap = AppConstant.DATA_DICTIONARY.get("4");
        feedbackMap = AppConstant.DATA_DICTIONARY.get("3");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Strips trailing zeros after a decimal point, then a trailing dot: "12.50" becomes "12.5",
     * and "3.00" becomes "3." and then "3". Strings without a dot after the first character, such
     * as "100", are returned unchanged, so zeros in whole numbers are kept.
     */
    public  static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder, which binds all fields, is stored as the tag. Recycled rows reuse that holder,
        // so each view state below must be set on every path, or values from another record
        // remain.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_timeline, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FeedbackEntity feedbackInfo = mList.get(position);

        // Unboxes the stored Boolean; a position without a map entry would throw here.
        open = map.get("" + position);
        // The connector below is hidden on the last row and the one above is made invisible on the
        // first, so the line runs only between points. INVISIBLE keeps the first row's spacing.
        holder.verticalLineLast.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        holder.vertical_line_first.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // Blue markers for open rows and gray for collapsed ones; the chosen drawable is applied
        // to all point images after the branch.
        int pointRes = (open ? R.drawable.shape_oval_blue : R.drawable.shape_oval_gray);
        // Both branches set the same group of sections, so a recycled row never keeps the other
        // state. Fire end and attachments are set here first and may be hidden again by their own
        // tests further down.
        if (open) {
            holder.ivOpen.setBackgroundResource((open ? R.drawable.down_blue : R.drawable.close_gray));
            holder.tvDepartment.setTextColor(Color.rgb(2, 125, 239));
            holder.llContent.setBackgroundColor(Color.rgb(232, 246, 255));
            holder.ll4.setVisibility(View.VISIBLE);
            holder.llFireEnd.setVisibility(View.VISIBLE);
            holder.ll_line1.setVisibility(View.VISIBLE);
            holder.ll_line2.setVisibility(View.VISIBLE);
            holder.ll_line3.setVisibility(View.VISIBLE);
            holder.llFeeback_Firetype.setVisibility(View.VISIBLE);
            holder.ll_attachment.setVisibility(View.VISIBLE);
        } else {
            holder.ivOpen.setBackgroundResource((open ? R.drawable.down_blue : R.drawable.close_gray));
            holder.tvDepartment.setTextColor(Color.rgb(51, 51, 51));
            holder.llContent.setBackgroundColor(Color.rgb(241, 241, 241));
            holder.ll4.setVisibility(View.GONE);
            holder.llFireEnd.setVisibility(View.GONE);
            holder.ll_line1.setVisibility(View.GONE);
            holder.ll_line2.setVisibility(View.GONE);
            holder.ll_line3.setVisibility(View.GONE);
            holder.llFeeback_Firetype.setVisibility(View.GONE);
            holder.ll_attachment.setVisibility(View.GONE);
        }
        holder.linePoint.setBackgroundResource(pointRes);
        holder.line1Point.setBackgroundResource(pointRes);
        holder.line2Point.setBackgroundResource(pointRes);
        holder.line3Point.setBackgroundResource(pointRes);
        holder.iv_p1.setBackgroundResource(pointRes);
        holder.iv_p2.setBackgroundResource(pointRes);
        holder.iv_p3.setBackgroundResource(pointRes);
        holder.ivFeeback_Firetype.setBackgroundResource(pointRes);
        holder.ivFireStart.setBackgroundResource(pointRes);
        holder.ivFireEnd.setBackgroundResource(pointRes);
        holder.ivSimpleReport.setBackgroundResource(pointRes);
        holder.ivOtherLoss.setBackgroundResource(pointRes);
        if (TextUtil.isNotEmpty(feedbackInfo.getFireName())){
            holder.ll_name.setVisibility(View.VISIBLE);
            holder.tv_name.setText(feedbackInfo.getFireName());
        }else {
            holder.ll_name.setVisibility(View.GONE);
        }
        holder.tv_district_name.setText(feedbackInfo.getDistrictName());
        // A flag of "1" appends a fixed suffix to the district name; any other value keeps the
        // plain name set just above.
        if (TextUtil.isNotEmpty(feedbackInfo.getNationalForestFlag())) {
            if (feedbackInfo.getNationalForestFlag().equals("1")) {
                holder.tv_district_name.setText(feedbackInfo.getDistrictName() + "(国有林区)");
            }
        }

        if (TextUtil.isNotEmpty(feedbackInfo.getAddress())){
            holder.ll_address.setVisibility(View.VISIBLE);
            holder.tv_address.setText(feedbackInfo.getAddress());// 地址
        }else {
            holder.ll_address.setVisibility(View.GONE);
        }

        // A zero or negative longitude or latitude counts as no position and shows a fixed
        // placeholder text instead of the formatted pair.
        if (feedbackInfo.getLongitude()<=0 || feedbackInfo.getLatitude()<=0) {
            holder.tv_lon_lat.setText("无");
        }else{
            holder.tv_lon_lat.setText(feedbackInfo.getUILon() + " " + feedbackInfo.getUILat());
        }
        //FeedBackType
        if (mode == 0) {
            // Mode 0 maps the fire type code through dictionary 3 directly, so a code missing from
            // that dictionary leaves the view empty. Mode 1 shows the feedback type name or a
            // placeholder.
            holder.tvFeeback_Firetype.setText(TextUtil.isNotEmpty(feedbackInfo.getFireType())?AppConstant.DATA_DICTIONARY.get("3").get(feedbackInfo.getFireType()):"未上报");
        } else {
            holder.tvFeeback_Firetype.setText(TextUtil.isNotEmpty(feedbackInfo.getFeedbackTypeName())?feedbackInfo.getFeedbackTypeName():"未反馈");
        }
        // The remark row depends on the text just displayed, so the type text must be set before
        // this check. The remark appears only for open rows whose type reads as the fixed "other"
        // label and whose explanation for the current mode is non-empty.
        if (holder.tvFeeback_Firetype.getText().toString().equals("其它")&&open){
            holder.ll_fire_type_remark.setVisibility(View.VISIBLE);
            if (mode == 0 && TextUtil.isNotEmpty(feedbackInfo.getFireTypeExplain())) {
                holder.tv_fire_type_remark.setText(feedbackInfo.getFireTypeExplain());
            } else if (mode == 1 && TextUtil.isNotEmpty(feedbackInfo.getFeedBackExplain())) {
                holder.tv_fire_type_remark.setText(feedbackInfo.getFeedBackExplain());
            } else {
                holder.ll_fire_type_remark.setVisibility(View.GONE);
            }

        }else {
            holder.ll_fire_type_remark.setVisibility(View.GONE);
        }
        // A null or unknown reason code yields null here, which hides the reason row and, through
        // the null check below, its remark row as well.
        String fireReasonName = firereasonMap.get(feedbackInfo.getFireReason());
        if (!TextUtils.isEmpty(fireReasonName)&&open){
            holder.llFire_Reason.setVisibility(View.VISIBLE);
            holder.tvFireReason.setText(fireReasonName);
        }else {
            holder.llFire_Reason.setVisibility(View.GONE);
        }
        if (fireReasonName!=null&&fireReasonName.equals("其它")&& TextUtil.isNotEmpty(feedbackInfo.getFireReasonExplain())&&open){
            holder.ll_fire_reason_remark.setVisibility(View.VISIBLE);
            holder.tv_fire_reason_remark.setText(feedbackInfo.getFireReasonExplain());
        }else {
            holder.ll_fire_reason_remark.setVisibility(View.GONE);
        }
        // Start and end times are shown only when they are non-empty and the row is open;
        // otherwise their rows are hidden.
        String fireStartTime = feedbackInfo.getFindTime();
        if (!TextUtils.isEmpty(fireStartTime)&&open) {
            holder.llFireStart.setVisibility(View.VISIBLE);
            holder.tvFireStart.setText(TimeUtil.YMDHMS2YMDHM(fireStartTime));
        } else {
            holder.llFireStart.setVisibility(View.GONE);
        }
        String fireEndTime = feedbackInfo.getFireEndTime();
        if (!TextUtils.isEmpty(fireEndTime)&&open) {
            holder.llFireEnd.setVisibility(View.VISIBLE);
            holder.tvFireEnd.setText(TimeUtil.YMDHMS2YMDHM(fireEndTime));
        } else {
            holder.llFireEnd.setVisibility(View.GONE);
        }
        String time = feedbackInfo.getReportTime();
        holder.tvFeedbackDate.setText(TimeUtil.convertStandradTo(time, "MM-dd"));
        holder.tvFeedbackTime.setText(TimeUtil.convertStandradTo(time, "HH:mm"));
        if (mode == 0) {
            holder.tvDepartment.setText(feedbackInfo.getUploadDepartment());
        } else {
            holder.tvDepartment.setText(feedbackInfo.getFeedbackOrganName());
        }
        // Mode 1 replaces the second area with the fire forest area; the first and third areas
        // come from the same getters in both modes.
        double fireArea = feedbackInfo.getAreaSize();
        double liveForestArea = feedbackInfo.getAffecteGrassLandArea();
        if (mode==1){
            liveForestArea = feedbackInfo.getFireForestArea();
        }
        double fireLand = feedbackInfo.getAffectedForestArea();

        // Zero shows a placeholder. Other values are cut to two decimals toward zero and then
        // trimmed; for example 12.349 becomes 12.34 and then "12.34", and 5.0 becomes "5.0" and
        // then "5". A tiny value such as 0.004 passes the zero test but displays as "0".
        holder.tvFireArea.setText(fireArea==0? "未填报":"" + subZeroAndDot("" + getNum(fireArea)));
        holder.tvFireForestArea.setText(liveForestArea==0? "未填报":"" + subZeroAndDot("" + getNum(liveForestArea)));
        holder.tvFireVictimizedForest.setText(fireLand==0? "未填报":"" + subZeroAndDot("" + getNum(fireLand)));

        String statusFireReport = feedbackInfo.getFireReport();
        if (!TextUtils.isEmpty(statusFireReport)&&open) {
            holder.llSimpleReport.setVisibility(View.VISIBLE);
            holder.tvSimpleReport.setText(statusFireReport);
        } else {
            holder.llSimpleReport.setVisibility(View.GONE);
        }

        String fire_fighting = feedbackInfo.getFireFightingReport();
        if (!TextUtils.isEmpty(fire_fighting)&&open) {
            holder.ll_fire_fighting.setVisibility(View.VISIBLE);
            holder.tv_fire_fighting.setText(fire_fighting);
        } else {
            holder.ll_fire_fighting.setVisibility(View.GONE);
        }
        // Mode 0 reads the other report field and mode 1 reads the loss report, both into the same
        // row.
        if (mode == 0) {
            String statusOtherloss = feedbackInfo.getOtherReport();
            if (!TextUtils.isEmpty(statusOtherloss)&&open) {
                holder.llOtherLoss.setVisibility(View.VISIBLE);
                holder.tvOtherLoss.setText(statusOtherloss);
            } else {
                holder.llOtherLoss.setVisibility(View.GONE);
            }
        } else {
            String statusOtherloss = feedbackInfo.getLossReport();
            if (!TextUtils.isEmpty(statusOtherloss)&&open) {
                holder.llOtherLoss.setVisibility(View.VISIBLE);
                holder.tvOtherLoss.setText(statusOtherloss);
            } else {
                holder.llOtherLoss.setVisibility(View.GONE);
            }
        }

        // Only mode 1 rewrites these labels; mode 0 uses the texts from the layout.
        if (mode == 1) {
            holder.tv_name_fire_start.setText("起火时间：");
            holder.tv_name_feeback_firetype.setText("反馈类型：");
            holder.tv_name_fire_type_remark.setText("反馈类型备注：");
            holder.tv_name_fire_forest_area.setText("过火林地面积：");
            holder.tv_name_simple_report.setText("情况简报：");
            holder.tv_name_other_loss.setText("其他损失情况：");
        }

        // The report button appears only on the first row, in mode 0, when user.isProvince() is
        // true and the record's country flag is not "1". Its click wraps the record in a named bus
        // event and hands it to the callback, doing nothing if no callback is set.
        if (position==0&&(feedbackInfo.getReportCountryFlag()==null||!feedbackInfo.getReportCountryFlag().equals("1"))&&user.isProvince()&&mode == 0){
            holder.tv_up_country.setVisibility(View.VISIBLE);
            holder.tv_up_country.setOnClickListener(v -> {
                BusEvent busEvent = new BusEvent();
                busEvent.setName("event_feed_back_list_up_country");
                busEvent.setObject(feedbackInfo);
                if (callBack != null) {
                    callBack.callback(busEvent);
                }
            });
        }else {
            holder.tv_up_country.setVisibility(View.GONE);
        }
        // Attachments show only for open rows with a non-empty list. A new AttachmentAdapter and
        // click listener are set on every draw, so a recycled row never shows another record's
        // files.
        if (feedbackInfo.getAttachmentList()!=null&&feedbackInfo.getAttachmentList().size() != 0&&open) {
            holder.ll_attachment.setVisibility(View.VISIBLE);
            holder.lv.setAdapter(new AttachmentAdapter(feedbackInfo.getAttachmentList(), mContext));
            holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the index in the attachment list and shadows the row
                    // position.
                    final Attachment item = feedbackInfo.getAttachmentList().get(position);
                    ConfirmDialog dialog = new ConfirmDialog(mContext, "您确定打开附件  " + item.getFileName() + "  吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Order of preference: first a local path on the attachment, then a
                            // copy already saved at the computed path, and last a download that
                            // opens the file when it finishes.
                            if (TextUtil.isNotEmpty(item.getLocalPath())) {
                                AttachmentSDCardUtil.openFile(new File(item.getLocalPath()), mContext);
                            }else {
                                if (AttachmentSDCardUtil.isSave(item)){
                                    AttachmentSDCardUtil.openFile(new File(AttachmentSDCardUtil.getFilePath(item)), mContext);
                                }else {
                                    downloadFile(item);
                                }
                            }
                        }
                    },null);
                    dialog.show();


                }
            });
        }else {
            holder.ll_attachment.setVisibility(View.GONE);
        }
        // The whole row is the toggle target. Flipping the entry and calling notifyDataSetChanged
        // redraws the visible rows, so the tapped row switches between open and collapsed on its
        // next getView call.
        holder.globlaView.setOnClickListener(v -> {
            map.put("" + position, !map.get("" + position));
            notifyDataSetChanged();
        });

        return convertView;
    }

    /**
     * Truncates to two decimals toward zero through BigDecimal.valueOf, which uses the double's
     * shortest string form, so 2.675 stays 2.67 and -1.239 becomes -1.23.
     */
    private double getNum(double DataNumber){
        BigDecimal bigDecimal = BigDecimal.valueOf(DataNumber);
        DataNumber = bigDecimal.setScale(2, RoundingMode.DOWN).doubleValue();
        return DataNumber;
    }

    /**
     * Requires mContext to be an Activity, because the progress dialog is shown with it. The
     * target path is computed before the request, so the write step and the final open use the
     * same file.
     */
    protected void downloadFile(Attachment attachment) {
        final String path = AttachmentSDCardUtil.getFilePath(attachment);
        ProgressTools.showProgressDialog((Activity) mContext, "下载文件中");
        // The download and the disk write both run on IO threads, and only the final callbacks
        // switch to the main thread. There the dialog is closed and, on completion, the saved file
        // is opened; on failure a message is shown and nothing is opened.
        new HotPointService()
                .downloadFile(attachment.getFileUrl())
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(Schedulers.io()) //请求完成后在io线程中执行
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // The body is written to disk inside doOnNext, so onNext below has nothing
                        // left to do, and completion means the write finished without throwing.
                        FileUtils.writeResponseBodyToDisk(path, responseBody);
                    }
                }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShort("下载失败");
            }
        })
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showShort("下载失败");
                    }

                    @Override
                    public void onComplete() {
                        ProgressTools.closeProgressDialog();
                        AttachmentSDCardUtil.openFile(new File(path), mContext);
                    }
                });
    }

    /**
     * Holds one row's widgets so recycled rows skip the lookups. The fields are package-visible so
     * the binding class can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_district_name)
        TextView tv_district_name;
        @BindView(R.id.tv_address)
        TextView tv_address;//地址
        @BindView(R.id.tv_lon_lat)
        TextView tv_lon_lat;//起火地经度纬度
        @BindView(R.id.tv_feedback_date)
        TextView tvFeedbackDate;
        @BindView(R.id.tv_feedback_time)
        TextView tvFeedbackTime;
        @BindView(R.id.tv_department)
        TextView tvDepartment;
        @BindView(R.id.tv_fire_reason)
        TextView tvFireReason;
        @BindView(R.id.tv_fire_area)
        TextView tvFireArea;
        @BindView(R.id.tv_fire_forest_area)
        TextView tvFireForestArea;
        @BindView(R.id.tv_fire_victimized_forest)
        TextView tvFireVictimizedForest;
        @BindView(R.id.iv_open)
        ImageView ivOpen;
        @BindView(R.id.ll_open)
        LinearLayout llOpen;
        //其他布局
        @BindView(R.id.ll_line1)
        LinearLayout ll_line1;
        @BindView(R.id.ll_line2)
        LinearLayout ll_line2;
        @BindView(R.id.ll_line3)
        LinearLayout ll_line3;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.vertical_line_last)
        ImaginaryLineView verticalLineLast;
        @BindView(R.id.vertical_line_first)
        ImaginaryLineView vertical_line_first;

        @BindView(R.id.line_point)
        ImageView linePoint;
        @BindView(R.id.line1_point)
        ImageView line1Point;
        @BindView(R.id.line2_point)
        ImageView line2Point;
        @BindView(R.id.line3_point)
        ImageView line3Point;

        @BindView(R.id.ll4)
        LinearLayout ll4;
        @BindView(R.id.ll_fire_reason)
        LinearLayout llFire_Reason;
        @BindView(R.id.ll_fire_fighting)
        LinearLayout ll_fire_fighting;
        @BindView(R.id.ll_feeback_firetype)
        LinearLayout llFeeback_Firetype;
        @BindView(R.id.iv_feeback_firetype)
        ImageView ivFeeback_Firetype;
        @BindView(R.id.iv_p1)
        ImageView iv_p1;
        @BindView(R.id.iv_p2)
        ImageView iv_p2;
        @BindView(R.id.iv_p3)
        ImageView iv_p3;
        @BindView(R.id.tv_feeback_firetype)
        TextView tvFeeback_Firetype;
        @BindView(R.id.tv_fire_fighting)
        TextView tv_fire_fighting;
        @BindView(R.id.tv_name_feeback_firetype)
        TextView tv_name_feeback_firetype;
        @BindView(R.id.tv_name_fire_forest_area)
        TextView tv_name_fire_forest_area;
        @BindView(R.id.tv_name_simple_report)
        TextView tv_name_simple_report;
        //起火时间 start
        @BindView(R.id.ll_fire_start)
        LinearLayout llFireStart;
        @BindView(R.id.iv_fire_start)
        ImageView ivFireStart;
        @BindView(R.id.tv_fire_start)
        TextView tvFireStart;
        //起火时间 end
        @BindView(R.id.ll_fire_end)
        LinearLayout llFireEnd;
        @BindView(R.id.iv_fire_end)
        ImageView ivFireEnd;
        @BindView(R.id.tv_fire_end)
        TextView tvFireEnd;
        @BindView(R.id.tv_name_other_loss)
        TextView tv_name_other_loss;
        @BindView(R.id.ll_simple_report)
        LinearLayout llSimpleReport;
        @BindView(R.id.iv_simple_report)
        ImageView ivSimpleReport;
        @BindView(R.id.tv_simple_report)
        TextView tvSimpleReport;
        @BindView(R.id.tv_name_fire_start)
        TextView tv_name_fire_start;
        //其他损失 start
        @BindView(R.id.ll_other_loss)
        LinearLayout llOtherLoss;
        @BindView(R.id.iv_other_loss)
        ImageView ivOtherLoss;
        @BindView(R.id.tv_other_loss)
        TextView tvOtherLoss;
        //其他损失 end
        @BindView(R.id.tv_up_country)
        TextView tv_up_country;
        @BindView(R.id.ll_attachment)
        LinearLayout ll_attachment;
        @BindView(R.id.ll_name)
        LinearLayout ll_name;
        @BindView(R.id.ll_address)
        LinearLayout ll_address;
        @BindView(R.id.lv)
        ListView lv;

        @BindView(R.id.ll_fire_type_remark)
        LinearLayout ll_fire_type_remark;
        @BindView(R.id.tv_name_fire_type_remark)
        TextView tv_name_fire_type_remark;
        @BindView(R.id.tv_fire_type_remark)
        TextView tv_fire_type_remark;
        @BindView(R.id.ll_fire_reason_remark)
        LinearLayout ll_fire_reason_remark;
        @BindView(R.id.tv_fire_reason_remark)
        TextView tv_fire_reason_remark;

        /**
         * The inflated row root, kept because the row click listener is attached to it rather than
         * to a child view.
         */
        View globlaView;

        /**
         * ButterKnife.bind finds the matching binding class by name and fills every annotated
         * field; a layout missing any of these ids throws during construction.
         */
        ViewHolder(View view) {
            this.globlaView = view;
            ButterKnife.bind(this, view);
        }


    }

    public DataCallBack getCallBack() {
        return callBack;
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public HotPointFeedbackTimelineAdapter setCallBack(DataCallBack callBack) {
        this.callBack = callBack;
        return this;
    }
}
