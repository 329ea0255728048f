/*
 * Connects a feedback activity's layout to its view fields and its click handler, in the
 * ButterKnife binding style. The constructor looks up each required view by resource id under a
 * root view, stores typed references on the target activity, and attaches a debouncing click
 * listener to fifteen views. Each of those listeners hands the clicked view to the target's single
 * OnClick method. The views that get listeners are also kept in this object's own fields, because
 * unbind needs them to remove the listeners after it has cleared the activity's references.
 * Binding happens once, after the layout is in place, and unbind may follow at most once.
 */
package com.zentatix.lcwxlhphone.view.activity.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.view.widght.HorizontalListView;

/**
 * Only a constructor and unbind touch the stored references, so an instance lives from one binding
 * to one release.
 */
public class BaseFeedbackActivity_ViewBinding implements Unbinder {
    /**
     * The constructor sets this and unbind nulls it, so a null value is how unbind recognises a
     * second call.
     */
    private BaseFeedbackActivity target;

    /**
     * Each of these fields holds a view that was given a click listener, so that unbind can detach
     * it later. The last four views are never assigned to the activity, so these fields are their
     * only stored reference.
     */
    private View llBackView;
    private View llStartTimeView;
    private View tvCommitView;
    private View llIsEndView;
    private View llIsCountryForestView;
    private View llEndTimeView;
    private View tvCreateFireNameView;
    private View llAddAnnexIconView;
    private View ivAddPictureView;
    private View ivStartCameraView;
    private View ivAddFileView;
    private View llFeebackFiretypeView;
    private View llFireReasonView;
    private View llFeebackDistrictView;
    private View llLonLatView;

    /**
     * Searches the activity's whole window decor view, so the content layout must already be set
     * when this runs; otherwise the first required lookup throws.
     */
    public BaseFeedbackActivity_ViewBinding(BaseFeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in a fixed order, and a required lookup throws as soon as its id is absent under
     * source, leaving earlier activity fields assigned and later ones unset. Each description
     * string names the field and method involved, so the error says which binding failed.
     */
    public BaseFeedbackActivity_ViewBinding(final BaseFeedbackActivity target, View source) {
        this.target = target;

        // Reused for every view that needs both a field and a listener: the view is found untyped,
        // cast into the activity field, remembered in a private field, then given its listener.
        View view;
        // Stored as a plain View with no cast, so any kind of view under this id satisfies the
        // binding.
        target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'OnClick'");
        // castView checks the found view against LinearLayout and reports the id and field
        // description when it does not match, instead of failing later at first use.
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click's
        // re-enable is still pending on the main thread, so a fast double tap reaches OnClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view that was clicked is passed on unchanged, so OnClick has to tell its
                // fifteen sources apart from the view it receives.
                target.OnClick(p0);
            }
        });
        // Views that only need a field are found and cast in one call, get no listener, and so
        // need no entry among the private fields above.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'OnClick'");
        target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
        llStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tvIsEnd = Utils.findRequiredViewAsType(source, R.id.tv_is_end, "field 'tvIsEnd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_is_end, "field 'llIsEnd' and method 'OnClick'");
        target.llIsEnd = Utils.castView(view, R.id.ll_is_end, "field 'llIsEnd'", LinearLayout.class);
        llIsEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tv_is_country_forest = Utils.findRequiredViewAsType(source, R.id.tv_is_country_forest, "field 'tv_is_country_forest'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_is_country_forest, "field 'll_is_country_forest' and method 'OnClick'");
        target.ll_is_country_forest = Utils.castView(view, R.id.ll_is_country_forest, "field 'll_is_country_forest'", LinearLayout.class);
        llIsCountryForestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Unlike ll_is_country_forest just above, this layout gets a field but no listener, so
        // taps on it never reach OnClick.
        target.ll_country_forest = Utils.findRequiredViewAsType(source, R.id.ll_country_forest, "field 'll_country_forest'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'OnClick'");
        target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        llEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        // These ids must exist in the layout exactly as written here; renaming one in the layout
        // but not here makes this lookup throw when binding.
        target.mTvFeedbackReason = Utils.findRequiredViewAsType(source, R.id.tv_feekback_reason, "field 'mTvFeedbackReason'", TextView.class);
        target.mTvFeedbackType = Utils.findRequiredViewAsType(source, R.id.tv_feekback_type, "field 'mTvFeedbackType'", TextView.class);
        target.mTvFeedbackdistrict = Utils.findRequiredViewAsType(source, R.id.tv_feekback_district, "field 'mTvFeedbackdistrict'", TextView.class);
        target.mTvFireArea = Utils.findRequiredViewAsType(source, R.id.tv_fire_area, "field 'mTvFireArea'", TextView.class);
        target.mTvFireForestArea = Utils.findRequiredViewAsType(source, R.id.tv_fire_forest_area, "field 'mTvFireForestArea'", TextView.class);
        target.mTvAffectedForestArea = Utils.findRequiredViewAsType(source, R.id.tv_affected_forest_area, "field 'mTvAffectedForestArea'", TextView.class);
        target.tv_lon_lat = Utils.findRequiredViewAsType(source, R.id.tv_lon_lat, "field 'tv_lon_lat'", TextView.class);
        target.mEtFireArea = Utils.findRequiredViewAsType(source, R.id.et_fire_area, "field 'mEtFireArea'", EditText.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        // A text view that is also clickable, so it goes through the same two-step find, cast and
        // listen path as the rows.
        view = Utils.findRequiredView(source, R.id.tv_create_fire_name, "field 'tv_create_fire_name' and method 'OnClick'");
        target.tv_create_fire_name = Utils.castView(view, R.id.tv_create_fire_name, "field 'tv_create_fire_name'", TextView.class);
        tvCreateFireNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mEtFireForestArea = Utils.findRequiredViewAsType(source, R.id.et_fire_forest_area, "field 'mEtFireForestArea'", EditText.class);
        target.mEtAffectForestArea = Utils.findRequiredViewAsType(source, R.id.et_affect_forest_area, "field 'mEtAffectForestArea'", EditText.class);
        target.mEtSimplenessReport = Utils.findRequiredViewAsType(source, R.id.et_simpleness_report, "field 'mEtSimplenessReport'", EditText.class);
        target.mEtLossReport = Utils.findRequiredViewAsType(source, R.id.et_loss_report, "field 'mEtLossReport'", EditText.class);
        target.mEtdetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detailaddress, "field 'mEtdetailAddress'", EditText.class);
        target.mllReasondetail = Utils.findRequiredViewAsType(source, R.id.ll_fireReason_detail, "field 'mllReasondetail'", LinearLayout.class);
        target.mllfeedbackDetail = Utils.findRequiredViewAsType(source, R.id.ll_feedbackDetail, "field 'mllfeedbackDetail'", LinearLayout.class);
        target.mEtReasondetail = Utils.findRequiredViewAsType(source, R.id.et_fireReason_detail, "field 'mEtReasondetail'", EditText.class);
        target.et_save_report = Utils.findRequiredViewAsType(source, R.id.et_save_report, "field 'et_save_report'", EditText.class);
        target.mEtfeedbackDetail = Utils.findRequiredViewAsType(source, R.id.et_feedbackDetail, "field 'mEtfeedbackDetail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_add_annex_icon, "field 'll_add_annex_icon' and method 'OnClick'");
        target.ll_add_annex_icon = Utils.castView(view, R.id.ll_add_annex_icon, "field 'll_add_annex_icon'", LinearLayout.class);
        llAddAnnexIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.ll_add_annex = Utils.findRequiredViewAsType(source, R.id.ll_add_annex, "field 'll_add_annex'", LinearLayout.class);
        // The cast checks that the found view is the app's HorizontalListView widget, not merely
        // some view with this id.
        target.lv_file = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lv_file'", HorizontalListView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_picture, "field 'iv_add_picture' and method 'OnClick'");
        target.iv_add_picture = Utils.castView(view, R.id.iv_add_picture, "field 'iv_add_picture'", ImageView.class);
        ivAddPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_start_camera, "field 'iv_start_camera' and method 'OnClick'");
        target.iv_start_camera = Utils.castView(view, R.id.iv_start_camera, "field 'iv_start_camera'", ImageView.class);
        ivStartCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_file, "field 'iv_add_file' and method 'OnClick'");
        target.iv_add_file = Utils.castView(view, R.id.iv_add_file, "field 'iv_add_file'", ImageView.class);
        ivAddFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // These last four views are only listened to: the description names a method but no field,
        // nothing is assigned on the activity, and the private field is kept only so unbind can
        // detach the listener.
        view = Utils.findRequiredView(source, R.id.ll_feeback_firetype, "method 'OnClick'");
        llFeebackFiretypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fire_reason, "method 'OnClick'");
        llFireReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_feeback_district, "method 'OnClick'");
        llFeebackDistrictView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_lon_lat, "method 'OnClick'");
        llLonLatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Callable at most once per binding; after it runs, the activity's bound fields are all null,
     * so code that uses them afterwards must expect that.
     */
    @Override
    public void unbind() {
        BaseFeedbackActivity target = this.target;
        // A second call finds target already cleared and throws instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the check above refuses any later call, even if a step
        // below throws.
        this.target = null;

        // Nulling every activity field lets the activity drop its view references even while this
        // binder object is still held somewhere.
        target.mStatusBarHeight = null;
        target.llBack = null;
        target.tv_title = null;
        target.tvStartTime = null;
        target.llStartTime = null;
        target.tvCommit = null;
        target.tvIsEnd = null;
        target.llIsEnd = null;
        target.tv_is_country_forest = null;
        target.ll_is_country_forest = null;
        target.ll_country_forest = null;
        target.llEndTime = null;
        target.tvEndTime = null;
        target.mTvFeedbackReason = null;
        target.mTvFeedbackType = null;
        target.mTvFeedbackdistrict = null;
        target.mTvFireArea = null;
        target.mTvFireForestArea = null;
        target.mTvAffectedForestArea = null;
        target.tv_lon_lat = null;
        target.mEtFireArea = null;
        target.et_name = null;
        target.tv_create_fire_name = null;
        target.mEtFireForestArea = null;
        target.mEtAffectForestArea = null;
        target.mEtSimplenessReport = null;
        target.mEtLossReport = null;
        target.mEtdetailAddress = null;
        target.mllReasondetail = null;
        target.mllfeedbackDetail = null;
        target.mEtReasondetail = null;
        target.et_save_report = null;
        target.mEtfeedbackDetail = null;
        target.ll_add_annex_icon = null;
        target.ll_add_annex = null;
        target.lv_file = null;
        target.iv_add_picture = null;
        target.iv_start_camera = null;
        target.iv_add_file = null;

        // Each anonymous listener captured the final target parameter, so a view that outlived the
        // activity would keep the activity reachable through its listener. Removing the listeners
        // breaks that link; only views that got a listener appear here, including the four with no
        // activity field.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llStartTimeView.setOnClickListener(null);
        llStartTimeView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
        llIsEndView.setOnClickListener(null);
        llIsEndView = null;
        llIsCountryForestView.setOnClickListener(null);
        llIsCountryForestView = null;
        llEndTimeView.setOnClickListener(null);
        llEndTimeView = null;
        tvCreateFireNameView.setOnClickListener(null);
        tvCreateFireNameView = null;
        llAddAnnexIconView.setOnClickListener(null);
        llAddAnnexIconView = null;
        ivAddPictureView.setOnClickListener(null);
        ivAddPictureView = null;
        ivStartCameraView.setOnClickListener(null);
        ivStartCameraView = null;
        ivAddFileView.setOnClickListener(null);
        ivAddFileView = null;
        llFeebackFiretypeView.setOnClickListener(null);
        llFeebackFiretypeView = null;
        llFireReasonView.setOnClickListener(null);
        llFireReasonView = null;
        llFeebackDistrictView.setOnClickListener(null);
        llFeebackDistrictView = null;
        llLonLatView.setOnClickListener(null);
        llLonLatView = null;
    }
}
