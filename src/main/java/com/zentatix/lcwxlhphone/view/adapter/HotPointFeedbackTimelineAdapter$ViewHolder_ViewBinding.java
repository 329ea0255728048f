/*
 * Binds every annotated view field of the timeline row holder to its widget in an inflated row
 * layout, and later clears them again. The constructor looks up each layout id under the given
 * root view, checks the widget's type, and stores it straight into the holder's package-visible
 * fields. unbind reverses this by setting the same fields to null. Both methods share one piece of
 * state, the stored holder reference, which enforces the order: construct once, then unbind at
 * most once. The holder's own constructor triggers this binding, once for each newly inflated row.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.utils.view.ImaginaryLineView;

/**
 * Implements the library's Unbinder contract, so whoever ran the bind step can release all view
 * references with one call. It holds no views itself, only the holder they were written into.
 */
public class HotPointFeedbackTimelineAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled. It is non-null from construction until the first unbind and
     * null afterwards, which is how a second unbind is detected.
     */
    private HotPointFeedbackTimelineAdapter.ViewHolder target;

    /**
     * Fills the holder in place rather than returning views, so after this returns every listed
     * field refers to a widget inside source. The lookups run in field order and stop at the first
     * failure, leaving earlier fields set and later ones untouched.
     */
    public HotPointFeedbackTimelineAdapter$ViewHolder_ViewBinding(HotPointFeedbackTimelineAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup searches source and its descendants for the id, then casts the result to the
        // requested class. A missing id or a widget of another type makes the call throw an
        // IllegalStateException whose message quotes the field description, so the layout must
        // contain all of these ids with matching widget types.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_district_name = Utils.findRequiredViewAsType(source, R.id.tv_district_name, "field 'tv_district_name'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_lon_lat = Utils.findRequiredViewAsType(source, R.id.tv_lon_lat, "field 'tv_lon_lat'", TextView.class);
        // Date and time go to two separate text views, which the adapter fills from one report
        // timestamp formatted two ways.
        target.tvFeedbackDate = Utils.findRequiredViewAsType(source, R.id.tv_feedback_date, "field 'tvFeedbackDate'", TextView.class);
        target.tvFeedbackTime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'tvFeedbackTime'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvFireReason = Utils.findRequiredViewAsType(source, R.id.tv_fire_reason, "field 'tvFireReason'", TextView.class);
        target.tvFireArea = Utils.findRequiredViewAsType(source, R.id.tv_fire_area, "field 'tvFireArea'", TextView.class);
        target.tvFireForestArea = Utils.findRequiredViewAsType(source, R.id.tv_fire_forest_area, "field 'tvFireForestArea'", TextView.class);
        target.tvFireVictimizedForest = Utils.findRequiredViewAsType(source, R.id.tv_fire_victimized_forest, "field 'tvFireVictimizedForest'", TextView.class);
        target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
        target.llOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
        target.ll_line1 = Utils.findRequiredViewAsType(source, R.id.ll_line1, "field 'll_line1'", LinearLayout.class);
        target.ll_line2 = Utils.findRequiredViewAsType(source, R.id.ll_line2, "field 'll_line2'", LinearLayout.class);
        target.ll_line3 = Utils.findRequiredViewAsType(source, R.id.ll_line3, "field 'll_line3'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // Both vertical connector lines are checked against the ImaginaryLineView class, so the
        // layout must declare them with that class and not a plain View, or this type check fails.
        target.verticalLineLast = Utils.findRequiredViewAsType(source, R.id.vertical_line_last, "field 'verticalLineLast'", ImaginaryLineView.class);
        target.vertical_line_first = Utils.findRequiredViewAsType(source, R.id.vertical_line_first, "field 'vertical_line_first'", ImaginaryLineView.class);
        // The point markers from here on are plain ImageViews because the adapter only swaps their
        // background drawable to show the open or collapsed colour.
        target.linePoint = Utils.findRequiredViewAsType(source, R.id.line_point, "field 'linePoint'", ImageView.class);
        target.line1Point = Utils.findRequiredViewAsType(source, R.id.line1_point, "field 'line1Point'", ImageView.class);
        target.line2Point = Utils.findRequiredViewAsType(source, R.id.line2_point, "field 'line2Point'", ImageView.class);
        target.line3Point = Utils.findRequiredViewAsType(source, R.id.line3_point, "field 'line3Point'", ImageView.class);
        target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
        target.llFire_Reason = Utils.findRequiredViewAsType(source, R.id.ll_fire_reason, "field 'llFire_Reason'", LinearLayout.class);
        target.ll_fire_fighting = Utils.findRequiredViewAsType(source, R.id.ll_fire_fighting, "field 'll_fire_fighting'", LinearLayout.class);
        target.llFeeback_Firetype = Utils.findRequiredViewAsType(source, R.id.ll_feeback_firetype, "field 'llFeeback_Firetype'", LinearLayout.class);
        target.ivFeeback_Firetype = Utils.findRequiredViewAsType(source, R.id.iv_feeback_firetype, "field 'ivFeeback_Firetype'", ImageView.class);
        target.iv_p1 = Utils.findRequiredViewAsType(source, R.id.iv_p1, "field 'iv_p1'", ImageView.class);
        target.iv_p2 = Utils.findRequiredViewAsType(source, R.id.iv_p2, "field 'iv_p2'", ImageView.class);
        target.iv_p3 = Utils.findRequiredViewAsType(source, R.id.iv_p3, "field 'iv_p3'", ImageView.class);
        target.tvFeeback_Firetype = Utils.findRequiredViewAsType(source, R.id.tv_feeback_firetype, "field 'tvFeeback_Firetype'", TextView.class);
        target.tv_fire_fighting = Utils.findRequiredViewAsType(source, R.id.tv_fire_fighting, "field 'tv_fire_fighting'", TextView.class);
        target.tv_name_feeback_firetype = Utils.findRequiredViewAsType(source, R.id.tv_name_feeback_firetype, "field 'tv_name_feeback_firetype'", TextView.class);
        target.tv_name_fire_forest_area = Utils.findRequiredViewAsType(source, R.id.tv_name_fire_forest_area, "field 'tv_name_fire_forest_area'", TextView.class);
        target.tv_name_simple_report = Utils.findRequiredViewAsType(source, R.id.tv_name_simple_report, "field 'tv_name_simple_report'", TextView.class);
        target.llFireStart = Utils.findRequiredViewAsType(source, R.id.ll_fire_start, "field 'llFireStart'", LinearLayout.class);
        target.ivFireStart = Utils.findRequiredViewAsType(source, R.id.iv_fire_start, "field 'ivFireStart'", ImageView.class);
        target.tvFireStart = Utils.findRequiredViewAsType(source, R.id.tv_fire_start, "field 'tvFireStart'", TextView.class);
        target.llFireEnd = Utils.findRequiredViewAsType(source, R.id.ll_fire_end, "field 'llFireEnd'", LinearLayout.class);
        target.ivFireEnd = Utils.findRequiredViewAsType(source, R.id.iv_fire_end, "field 'ivFireEnd'", ImageView.class);
        target.tvFireEnd = Utils.findRequiredViewAsType(source, R.id.tv_fire_end, "field 'tvFireEnd'", TextView.class);
        target.tv_name_other_loss = Utils.findRequiredViewAsType(source, R.id.tv_name_other_loss, "field 'tv_name_other_loss'", TextView.class);
        target.llSimpleReport = Utils.findRequiredViewAsType(source, R.id.ll_simple_report, "field 'llSimpleReport'", LinearLayout.class);
        target.ivSimpleReport = Utils.findRequiredViewAsType(source, R.id.iv_simple_report, "field 'ivSimpleReport'", ImageView.class);
        target.tvSimpleReport = Utils.findRequiredViewAsType(source, R.id.tv_simple_report, "field 'tvSimpleReport'", TextView.class);
        target.tv_name_fire_start = Utils.findRequiredViewAsType(source, R.id.tv_name_fire_start, "field 'tv_name_fire_start'", TextView.class);
        target.llOtherLoss = Utils.findRequiredViewAsType(source, R.id.ll_other_loss, "field 'llOtherLoss'", LinearLayout.class);
        target.ivOtherLoss = Utils.findRequiredViewAsType(source, R.id.iv_other_loss, "field 'ivOtherLoss'", ImageView.class);
        target.tvOtherLoss = Utils.findRequiredViewAsType(source, R.id.tv_other_loss, "field 'tvOtherLoss'", TextView.class);
        target.tv_up_country = Utils.findRequiredViewAsType(source, R.id.tv_up_country, "field 'tv_up_country'", TextView.class);
        // The attachment container and the nested ListView bound a few lines below are shown or
        // hidden together by the adapter.
        target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
        target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
        target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
        // lv is the only ListView in the row, so each row has its own nested list. The outer
        // adapter replaces that list's adapter and click listener whenever an open row with
        // attachments is drawn.
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.ll_fire_type_remark = Utils.findRequiredViewAsType(source, R.id.ll_fire_type_remark, "field 'll_fire_type_remark'", LinearLayout.class);
        target.tv_name_fire_type_remark = Utils.findRequiredViewAsType(source, R.id.tv_name_fire_type_remark, "field 'tv_name_fire_type_remark'", TextView.class);
        target.tv_fire_type_remark = Utils.findRequiredViewAsType(source, R.id.tv_fire_type_remark, "field 'tv_fire_type_remark'", TextView.class);
        target.ll_fire_reason_remark = Utils.findRequiredViewAsType(source, R.id.ll_fire_reason_remark, "field 'll_fire_reason_remark'", LinearLayout.class);
        target.tv_fire_reason_remark = Utils.findRequiredViewAsType(source, R.id.tv_fire_reason_remark, "field 'tv_fire_reason_remark'", TextView.class);
    }

    /**
     * Releases every view reference the constructor stored, so the holder no longer keeps the
     * row's widgets reachable through these fields.
     */
    @Override
    public void unbind() {
        // Copies the field into a local first, so the null check and the clearing below work on
        // one value even after this.target is reset.
        HotPointFeedbackTimelineAdapter.ViewHolder target = this.target;
        // A second call finds target already null and fails loudly instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means the binding object itself drops the
        // holder, while the local variable keeps the holder reachable until the method ends.
        this.target = null;

        // The fields are nulled in the same order they were assigned. Any adapter code that reads
        // a holder field after unbind gets null rather than a stale widget.
        target.tv_name = null;
        target.tv_district_name = null;
        target.tv_address = null;
        target.tv_lon_lat = null;
        target.tvFeedbackDate = null;
        target.tvFeedbackTime = null;
        target.tvDepartment = null;
        target.tvFireReason = null;
        target.tvFireArea = null;
        target.tvFireForestArea = null;
        target.tvFireVictimizedForest = null;
        target.ivOpen = null;
        target.llOpen = null;
        target.ll_line1 = null;
        target.ll_line2 = null;
        target.ll_line3 = null;
        target.llContent = null;
        target.verticalLineLast = null;
        target.vertical_line_first = null;
        target.linePoint = null;
        target.line1Point = null;
        target.line2Point = null;
        target.line3Point = null;
        target.ll4 = null;
        target.llFire_Reason = null;
        target.ll_fire_fighting = null;
        target.llFeeback_Firetype = null;
        target.ivFeeback_Firetype = null;
        target.iv_p1 = null;
        target.iv_p2 = null;
        target.iv_p3 = null;
        target.tvFeeback_Firetype = null;
        target.tv_fire_fighting = null;
        target.tv_name_feeback_firetype = null;
        target.tv_name_fire_forest_area = null;
        target.tv_name_simple_report = null;
        target.llFireStart = null;
        target.ivFireStart = null;
        target.tvFireStart = null;
        target.llFireEnd = null;
        target.ivFireEnd = null;
        target.tvFireEnd = null;
        target.tv_name_other_loss = null;
        target.llSimpleReport = null;
        target.ivSimpleReport = null;
        target.tvSimpleReport = null;
        target.tv_name_fire_start = null;
        target.llOtherLoss = null;
        target.ivOtherLoss = null;
        target.tvOtherLoss = null;
        target.tv_up_country = null;
        target.ll_attachment = null;
        target.ll_name = null;
        target.ll_address = null;
        target.lv = null;
        target.ll_fire_type_remark = null;
        target.tv_name_fire_type_remark = null;
        target.tv_fire_type_remark = null;
        target.ll_fire_reason_remark = null;
        target.tv_fire_reason_remark = null;
    }
}
