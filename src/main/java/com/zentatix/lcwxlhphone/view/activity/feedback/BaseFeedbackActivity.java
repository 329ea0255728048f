/*
 * Collects and submits a fire feedback report from one form: district, detailed address, find and
 * extinguish times, fire type and cause, burned areas, coordinates, free-text reports and
 * attachments. Subclasses supply the title and prefill the form in setData, which onCreate calls
 * last. Pressing submit runs checkCommit, which validates the fields in order and builds
 * mFeedbackInfo. commit then uploads any attachment that has no id through upFile, and only
 * afterwards sends the serialised report. accessoriesInfos is shared by the attachment adapter,
 * the picker results and the upload, while the district fields are shared by the picker, naming
 * and validation.
 */
package com.zentatix.lcwxlhphone.view.activity.feedback;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.listener.DataCallBack;
import com.zentatix.lcwxlhphone.common.widget.DatePickDialog;
import com.zentatix.lcwxlhphone.common.widget.bean.DateType;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.lcwxlhphone.entity.FeedbackEntity;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.AuditStateInfo;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.PullRefreshEvent;
import com.zentatix.lcwxlhphone.rx.event.UpdateHotTypeEvent;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.view.activity.BaseActivity;
import com.zentatix.lcwxlhphone.view.adapter.HorizontalListViewAdapter;
import com.zentatix.lcwxlhphone.view.adapter.HotFeedbackTypeSelectAdapter;
import com.zentatix.lcwxlhphone.view.popupWindow.ChooseFireTypePopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.ChoosePopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.DatePickPopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.EditLonLatPopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.EditTrueOrFalsePopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.PopupMemoWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.UploadLocationPopupWindow;
import com.zentatix.lcwxlhphone.view.widght.HorizontalListView;
import com.zentatix.utils.AttachmentSDCardUtil;
import com.zentatix.utils.DLog;
import com.zentatix.utils.DateUtils;
import com.zentatix.utils.DecimalDigitsInputFilter;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.FileUtils;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.IndentTextWatcher;
import com.zentatix.utils.KeyboardHelper;
import com.zentatix.utils.MathUtils;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.TimeUtil;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.UriTool;
import com.zentatix.utils.Utility;
import com.zentatix.utils.ViewUtil;
import com.zentatix.utils.dialog.ConfirmDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Subclasses implement getActivityTitle and setData. Neither DistrictCode nor hotId is assigned in
 * this class, so a subclass must set them when the form needs them.
 */
public abstract class BaseFeedbackActivity extends BaseActivity {
    /**
     * Sent as the hotspot number of the report; it stays null unless a subclass assigns it.
     */
    String hotId = null;
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_lon_lat)
    TextView tv_lon_lat;
    @BindView(R.id.tv_create_fire_name)
    TextView tv_create_fire_name;
    // 选择单位
    private UploadLocationPopupWindow mDistrictSelectPop;
    /**
     * CityName starts as the user's district name from the cache. DistrictCode is the starting
     * code and selectDistrict reads it without a null check, so it must be set before the district
     * row is tapped. newCityName and newDistrictCode hold the picker's latest choice, and these
     * are the values that get validated and submitted.
     */
    String CityName, newCityName, newDistrictCode, DistrictCode;
    /**
     * Set by the district picker. When true, a code ending in "00" is still accepted as final by
     * the naming and validation checks.
     */
    boolean isChooseFinalOrgan;
    @BindView(R.id.ll_add_annex)
    LinearLayout ll_add_annex;
    @BindView(R.id.ll_add_annex_icon)
    LinearLayout ll_add_annex_icon;
    @BindView(R.id.iv_add_picture)
    ImageView iv_add_picture;
    @BindView(R.id.iv_add_file)
    ImageView iv_add_file;
    @BindView(R.id.iv_start_camera)
    ImageView iv_start_camera;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.lv_file)
    HorizontalListView lv_file;
    @BindView(R.id.et_save_report)
    EditText et_save_report;
    // 选火型
    @BindView(R.id.ll_feedbackDetail)
    LinearLayout mllfeedbackDetail;
    /**
     * Maps from code to display name, loaded in onCreate from AppConstant.DATA_DICTIONARY. The
     * choosers show the values, and checkCommit maps the chosen name back to its key.
     */
    Map<String, String> mFireType;
    Map<String, String> mFireReason;
    Map<String, String> mSiteType;
    HotFeedbackTypeSelectAdapter mAdapter;
    private ChooseFireTypePopupWindow mTypeSelectPop;
    @BindView(R.id.ll_fireReason_detail)
    LinearLayout mllReasondetail;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.ll_is_end)
    LinearLayout llIsEnd;
    @BindView(R.id.tv_is_end)
    TextView tvIsEnd;
    @BindView(R.id.ll_is_country_forest)
    LinearLayout ll_is_country_forest;
    @BindView(R.id.tv_is_country_forest)
    TextView tv_is_country_forest;
    @BindView(R.id.et_feedbackDetail)
    EditText mEtfeedbackDetail;
    @BindView(R.id.et_fireReason_detail)
    EditText mEtReasondetail;
    @BindView(R.id.tv_feekback_type)
    TextView mTvFeedbackType;
    @BindView(R.id.et_detailaddress)
    EditText mEtdetailAddress;

    @BindView(R.id.tv_feekback_reason)
    TextView mTvFeedbackReason;
    @BindView(R.id.et_fire_area)
    EditText mEtFireArea;
    @BindView(R.id.et_fire_forest_area)
    EditText mEtFireForestArea;
    @BindView(R.id.et_affect_forest_area)
    EditText mEtAffectForestArea;

    @BindView(R.id.et_simpleness_report)
    EditText mEtSimplenessReport;
    @BindView(R.id.et_loss_report)
    EditText mEtLossReport;
    @BindView(R.id.ll_country_forest)
    LinearLayout ll_country_forest;
    @BindView(R.id.tv_feekback_district)
    TextView mTvFeedbackdistrict;
    @BindView(R.id.tv_fire_area)
    TextView mTvFireArea;
    @BindView(R.id.tv_fire_forest_area)
    TextView mTvFireForestArea;
    @BindView(R.id.tv_affected_forest_area)
    TextView mTvAffectedForestArea;

    HorizontalListViewAdapter horizontalListViewAdapter;
    /**
     * Target file handed to the camera in addCamera and read back when request 1003 returns, so it
     * must still point at that file when the result arrives.
     */
    File myFile;
    /**
     * Built from scratch by each successful checkCommit and read by both commit overloads; it is
     * null until validation first passes.
     */
    FeedbackEntity mFeedbackInfo;
    HotPointService hotPointService = new HotPointService();
    /**
     * Attachments shown in lv_file. upFile receives these same Attachment objects, so the ids it
     * sets also mark them as uploaded in this list.
     */
    List<Attachment> accessoriesInfos = new ArrayList<>();
    /**
     * While true, edits to the district, address or find time regenerate et_name. It turns false
     * once the name differs from the generated one.
     */
    boolean isOpenAutoName = true;
    /**
     * Hotspot passed in under HOT_MODIFICATION. Null means a new report, which changes the
     * continue id, the national-forest default and the monitoring flag used on submit.
     */
    HotInfoEntity mHotInfoEntity;

    /**
     * Passed along in UpdateHotTypeEvent after a successful submit; it is not assigned in this
     * class.
     */
    String mOriginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // ButterKnife has to bind before any @BindView field is used, and every view access below
        // depends on it.
        mUnbinder = ButterKnife.bind(this);

        //适配刘海屏
        int height = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams params = mStatusBarHeight.getLayoutParams();
        // The notch height goes through dip2px, so it is treated as a dp value and converted to
        // pixels for the spacer's height.
        params.height = Utility.dip2px(this, height);
        mStatusBarHeight.setLayoutParams(params);

        mTvFireArea.setSelectAllOnFocus(true);
        mTvFireForestArea.setSelectAllOnFocus(true);
        mTvAffectedForestArea.setSelectAllOnFocus(true);

        // A unit setting of "1" selects hectares (公顷); any other value selects mu (亩). The three
        // area labels are built with whichever unit is selected.
        String unit = GlobalVars.getUnit().equals("1") ? "公顷" : "亩";
        mTvFireArea.setText("过火面积(" + unit + ")");
        mTvFireForestArea.setText("受害草原面积(" + unit + ")");
        mTvAffectedForestArea.setText("受害森林面积(" + unit + ")");

        // setFilters replaces any filters set by the layout, leaving only a
        // DecimalDigitsInputFilter with argument 2 on each area field.
        mEtFireArea.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        mEtFireForestArea.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        mEtAffectForestArea.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        // This is null when the extra is absent, and later code treats null as a new report.
        mHotInfoEntity = (HotInfoEntity) getIntent().getSerializableExtra("HOT_MODIFICATION");
        tv_title.setText(getActivityTitle());

        // The adapter is built over accessoriesInfos and refreshed through resetData whenever that
        // list changes.
        horizontalListViewAdapter = new HorizontalListViewAdapter(this, accessoriesInfos);
        lv_file.setAdapter(horizontalListViewAdapter);

        // Tapping an attachment opens a menu with "open" (打开) and "delete" (删除). The switch below
        // matches on the label text, so the labels and the cases must stay in step.
        lv_file.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                final Attachment item = (Attachment) parent.getAdapter().getItem(position);
                PopupMemoWindow popupWindow = new PopupMemoWindow(BaseFeedbackActivity.this);
                final String data[] = {"打开", "删除"};
                popupWindow.setData(data);
                popupWindow.show(view);
                popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        switch (data[pos]) {
                            case "打开":
                                popupWindow.dismiss();
                                DLog.test("url  " + item.getFileUrl());
                                // Opening prefers the attachment's local path. Otherwise it uses
                                // the cached copy when AttachmentSDCardUtil.isSave reports one,
                                // and only then downloads the file.
                                if (TextUtil.isNotEmpty(item.getLocalPath())) {
                                    AttachmentSDCardUtil.openFile(new File(item.getLocalPath()), BaseFeedbackActivity.this);
                                } else {
                                    if (AttachmentSDCardUtil.isSave(item)) {
                                        AttachmentSDCardUtil.openFile(new File(AttachmentSDCardUtil.getFilePath(item)), BaseFeedbackActivity.this);
                                    } else {
                                        downloadFile(item);
                                    }
                                }
                                break;
                            case "删除":
                                new ConfirmDialog(BaseFeedbackActivity.this, "您确定移除附件  " + item.getFileName() + "  吗？", new ConfirmDialog.OnConfirmOnClickListener() {
                                    @Override
                                    public void onSureActionClick(View v) {
                                        // Removal relies on Attachment equality. Once the user
                                        // confirms, the adapter is reset and the menu is dismissed
                                        // even if nothing matched.
                                        if (accessoriesInfos.contains(item)) {
                                            accessoriesInfos.remove(item);
                                        }
                                        horizontalListViewAdapter.resetData(accessoriesInfos);
                                        popupWindow.dismiss();
                                    }
                                }, null).show();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
        // These three lookups must run before setData and before any chooser opens, because the
        // choosers and checkCommit read the maps directly.
        mFireType = AppConstant.DATA_DICTIONARY.get("3");
        mFireReason = AppConstant.DATA_DICTIONARY.get("4");
        mSiteType = AppConstant.DATA_DICTIONARY.get("5");

        // The picker's initial district name comes from the logged-in user's cached record.
        CityName = CacheManager.getUserCache().getCurrentUser().getGetDistrictName();

        // setData runs last, so a subclass that prefills the form sees bound views, the loaded
        // dictionaries and CityName.
        initData();
        setData();
    }


    /**
     * Strips trailing zeros and then a trailing dot, but only when a dot appears after the first
     * character. For example, "12.500" becomes "12.5" and "12.000" becomes "12". "100" stays
     * unchanged because it has no dot, and ".50" stays as is because its dot is at index 0.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Truncates toward zero to two decimal places through BigDecimal.valueOf, so 3.14159 gives
     * 3.14 and -1.239 gives -1.23; the value is never rounded up.
     */
    double getNum(double param) {
        BigDecimal b = BigDecimal.valueOf(param);
        return b.setScale(2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * Supplies the text for tv_title in onCreate.
     */
    protected abstract String getActivityTitle();

    /**
     * Called once at the end of onCreate, after binding and dictionary loading.
     */
    abstract void setData();

    /**
     * A single handler serves every clickable row and icon, and it hides the keyboard before any
     * dialog or popup opens.
     */
    @OnClick({R.id.ll_feeback_district, R.id.iv_add_picture, R.id.iv_add_file, R.id.iv_start_camera, R.id.tv_commit, R.id.ll_back, R.id.ll_start_time, R.id.ll_end_time, R.id.ll_is_end, R.id.ll_lon_lat, R.id.ll_feeback_firetype, R.id.ll_fire_reason, R.id.tv_create_fire_name, R.id.ll_is_country_forest, R.id.ll_add_annex_icon})
    public void OnClick(View view) {
        KeyboardHelper.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.iv_add_file:
                addFile();
                break;
            case R.id.iv_add_picture:
                addPicture();
                break;
            case R.id.iv_start_camera:
                checkPhotoPermission();
                break;
            case R.id.ll_add_annex_icon:
                clickFileButton();
                break;
            case R.id.ll_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                break;
            case R.id.ll_is_end:
                KeyboardHelper.hideKeyboard(this);
                showPopIsEnd();
                break;
            case R.id.ll_is_country_forest:
                KeyboardHelper.hideKeyboard(this);
                showPopIsCountryForest();
                break;
            case R.id.ll_start_time:
                showStartDatePickDialog(DateType.TYPE_YMDHM);
                break;
            case R.id.ll_end_time:
                showEndDatePickDialog(DateType.TYPE_YMDHM);
                break;
            case R.id.ll_lon_lat:
                showPopEditLonLat(view);
                break;
            case R.id.ll_feeback_firetype:
                showFeedFireType(view);
                break;
            case R.id.ll_fire_reason:
                showFeedbackFireReason(view);
                break;
            case R.id.ll_feeback_district:
                selectDistrict();
                break;
            case R.id.tv_create_fire_name:
                createFireName();
                break;
            case R.id.tv_commit:
                KeyboardHelper.hideKeyboard(this);
                // checkCommit returns true when a check failed and has already shown its toast.
                // Submission therefore proceeds only on false, when mFeedbackInfo has just been
                // rebuilt.
                if (!checkCommit()) {
                    // Province users pick from a two-item list of submit (提交) and cancel (取消);
                    // everyone else gets a yes/no confirmation. Only the submit label calls
                    // commit, and cancel just dismisses.
                    if (CacheManager.getUserCache().getCurrentUser().isProvince()) {
                        final ChoosePopupWindow popupWindow = new ChoosePopupWindow(this);
                        final List<String> list = new ArrayList<>();
                        list.add("提交");
                        list.add("取消");
                        popupWindow.setData(list);
                        popupWindow.onShow();
                        popupWindow.setOnItemClick(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (list.get(position)) {
                                    case "提交":
                                        commit();
                                        break;
                                    case "提交并上报国家":
                                        mFeedbackInfo.setReportCountryFlag("1");
                                        commit();
                                        break;
                                }
                                popupWindow.dismiss();
                            }
                        });
                    } else {
                        new ConfirmDialog(this, "是否提交上报？", new ConfirmDialog.OnConfirmOnClickListener() {
                            @Override
                            public void onSureActionClick(View view) {
                                commit();
                            }
                        }, null).show();
                    }
                }
                break;
            default:

                break;
        }
    }

    /**
     * The picker opens only when the starting DistrictCode contains "00" and the user's own organ
     * has child organs; otherwise the district cannot be changed here. The popup is created once,
     * but init runs on every open so that it starts from the current codes and the last choice.
     */
    private void selectDistrict() {
        if (!DistrictCode.contains("00") || isSelfOrganFinal()) {
            return;
        }
        if (mDistrictSelectPop == null) {
            mDistrictSelectPop = new UploadLocationPopupWindow(this, CityName, newCityName, DistrictCode, newDistrictCode, isChooseFinalOrgan);
        }
        mDistrictSelectPop.setmListener(new UploadLocationPopupWindow.OnGetLocationListener() {
            @Override
            public void OnGetLocation(String itemName, boolean isChooseFinalOrgan, String districtCode) {
                // The choice is stored for validation and submission. Setting the district label
                // also reruns auto naming when startAutoName has attached its watcher.
                BaseFeedbackActivity.this.newDistrictCode = districtCode;
                BaseFeedbackActivity.this.newCityName = itemName;
                BaseFeedbackActivity.this.isChooseFinalOrgan = isChooseFinalOrgan;
                mTvFeedbackdistrict.setText(newCityName == null ? "" : newCityName.trim());
            }
        });
        mDistrictSelectPop.init(CityName, newCityName, DistrictCode, newDistrictCode, isChooseFinalOrgan);
        mDistrictSelectPop.onShow();
    }

    /**
     * Manual version of the automatic name, with toasts in place of silent returns. It also
     * checks the find time first. The cursor is moved to the end of the generated name.
     */
    private void createFireName() {
        if (mTvFeedbackdistrict.getText().toString().isEmpty()) {
            ToastUtils.showShort("请选择火情所属地区");
            return;
        }
        // A code ending in "00" counts as above county level unless the picker reported a final
        // organ or the user's own organ has no children. A null code means nothing has been picked
        // yet.
        if (null == newDistrictCode || (newDistrictCode.endsWith("00") && !isChooseFinalOrgan && !isSelfOrganFinal())) {
            ToastUtils.showShort("所属地区需要选择到县级");
            return;
        }
        if (mEtdetailAddress.getText().toString().isEmpty()) {
            ToastUtils.showShort("请先填写详细地址后，再生成火情名称");
            return;
        }
        // This check runs after the district and address checks. getFireName needs the find time
        // to get the year, month and day.
        if (TextUtil.isEmpty(tvStartTime.getText().toString())) {
            ToastUtils.showShort("请先选择发现时间后，再生成火情名称");
            return;
        }
        // The text set here passes through the name watcher, but because it equals getFireName the
        // auto-naming flag is left as it was.
        et_name.setText(getFireName());
        et_name.setSelection(et_name.getText().toString().length());
    }


    /**
     * Attaches one shared watcher to the district, address and find-time fields, so any edit there
     * reruns autoFireName. Nothing in this class calls this method, so auto naming has no effect
     * until a caller does.
     */
    void startAutoName() {
        //自动命名
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                autoFireName();
            }
        };
        mTvFeedbackdistrict.addTextChangedListener(textWatcher);
        mEtdetailAddress.addTextChangedListener(textWatcher);
        tvStartTime.addTextChangedListener(textWatcher);

        // Compares every edit of the name with a freshly generated name. Any difference, such as a
        // manual edit, turns auto naming off until setOpenAutoName(true) is called. Text written
        // by autoFireName matches, so it keeps auto naming on.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                if (!edit.toString().equals(getFireName().toString())) {
                    setOpenAutoName(false);
                }
            }
        });

        // IndentTextWatcher is added after the comparison watcher, so for each edit it runs after
        // the auto-name check.
        et_name.addTextChangedListener(new IndentTextWatcher());
    }

    /**
     * Runs on every edit of a watched field, so each unmet precondition returns without a toast.
     * The name is rewritten only when auto naming is on and the district, a county-level code, the
     * address and the find time are all present.
     */
    private void autoFireName() {
        if (!isOpenAutoName) return;
        if (mTvFeedbackdistrict.getText().toString().isEmpty()) {
            return;
        }
        if (null == newDistrictCode || (newDistrictCode.endsWith("00") && !isChooseFinalOrgan && !isSelfOrganFinal())) {
            return;
        }
        if (mEtdetailAddress.getText().toString().isEmpty()) {
            return;
        }

        if (TextUtil.isEmpty(tvStartTime.getText().toString())) {
            return;
        }
        et_name.setText(getFireName());
    }

    /**
     * Builds "<year>年<district><address>“<month>·<day>”火情" from the find time parsed as yyyy-MM-dd
     * HH:mm, the pattern the start picker writes. Calendar.MONTH is zero-based, hence the +1:
     * April is stored as 3 and printed as 4. Neither month nor day is zero-padded, so day 5 prints
     * as "5".
     */
    private StringBuffer getFireName() {
        StringBuffer sb = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        Date date = DateUtils.getDateDate(tvStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
        calendar.setTime(date);
        sb.append(calendar.get(Calendar.YEAR))
                .append("年")
                .append(mTvFeedbackdistrict.getText().toString())
                .append(mEtdetailAddress.getText().toString())
                .append('“').append(calendar.get(Calendar.MONTH) + 1)
                .append('·')
                .append(calendar.get(Calendar.DAY_OF_MONTH))
                .append('”')
                .append("火情");
        return sb;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public BaseFeedbackActivity setOpenAutoName(boolean openAutoName) {
        isOpenAutoName = openAutoName;
        return this;
    }

    /**
     * mTypeSelectPop is shared with the cause chooser, so its listener is replaced on every open,
     * and whichever chooser opened last decides which label a pick updates. Picking "其它" (other)
     * reveals the fire-type detail field, and any other value hides it.
     */
    private void showFeedFireType(View view) {
        if (mTypeSelectPop == null) {
            mTypeSelectPop = new ChooseFireTypePopupWindow(this);
        }
        mTypeSelectPop.setListener(new ChooseFireTypePopupWindow.SetTypeListener() {
            @Override
            public void setType(String name, String code) {
                mTvFeedbackType.setText(name);
                mTypeSelectPop.dismiss();
                if (mTvFeedbackType.getText().equals("其它")) {
                    mllfeedbackDetail.setVisibility(View.VISIBLE);
                } else {
                    mllfeedbackDetail.setVisibility(View.GONE);
                }
            }
        });
        ArrayList<String> fireTypeList = getFireTypeList();
        mTypeSelectPop.setData(fireTypeList);
        // setType preselects the current label in the list, so an empty label opens with nothing
        // matched.
        mTypeSelectPop.setType(mTvFeedbackType.getText().toString());
        mTypeSelectPop.onShow();
    }

    /**
     * Package-private so that a subclass can override the list it offers. Here the list holds
     * every value of mFireType in the map's iteration order.
     */
    ArrayList<String> getFireTypeList() {
        return new ArrayList<>(mFireType.values());
    }

    /**
     * Works like showFeedFireType but for the cause: it uses the same shared popup and the values
     * of mFireReason. Choosing "其它" (other) reveals the cause explanation field, which checkCommit
     * then requires.
     */
    private void showFeedbackFireReason(View view) {
        if (mTypeSelectPop == null) {
            mTypeSelectPop = new ChooseFireTypePopupWindow(this);
        }
        mTypeSelectPop.setListener(new ChooseFireTypePopupWindow.SetTypeListener() {
            @Override
            public void setType(String name, String code) {

                mTvFeedbackReason.setText(name);
                mTypeSelectPop.dismiss();
                if (mTvFeedbackReason.getText().equals("其它")) {
                    mllReasondetail.setVisibility(View.VISIBLE);
                } else {
                    mllReasondetail.setVisibility(View.GONE);
                }
            }
        });
        ArrayList<String> fireReasonList = new ArrayList<>(mFireReason.values());
        mTypeSelectPop.setData(fireReasonList);
        mTypeSelectPop.setType(mTvFeedbackReason.getText().toString());
        mTypeSelectPop.onShow();
    }

    /**
     * Preselects only when the label already reads yes (是) or no (否), so an empty label opens with
     * the popup's own default. Yes reveals the end-time row and makes the end time mandatory in
     * checkCommit; no hides the row.
     */
    private void showPopIsEnd() {
        EditTrueOrFalsePopupWindow editLonLatPopupWindow = new EditTrueOrFalsePopupWindow(this);
        if (tvIsEnd.getText().equals("是") || tvIsEnd.getText().equals("否")) {
            editLonLatPopupWindow.setCurrentSet(tvIsEnd.getText().equals("是"));
        }
        editLonLatPopupWindow.setCallBack(new DataCallBack<Boolean>() {
            @Override
            public void callback(Boolean data) {
                if (data) {
                    tvIsEnd.setText("是");
                    llEndTime.setVisibility(View.VISIBLE);
                } else {
                    tvIsEnd.setText("否");
                    llEndTime.setVisibility(View.GONE);
                }
            }
        });
        editLonLatPopupWindow.onShow();
    }

    /**
     * Uses the same yes/no popup for the national-forest label. checkCommit uses this label only
     * while ll_country_forest is visible.
     */
    private void showPopIsCountryForest() {
        EditTrueOrFalsePopupWindow editLonLatPopupWindow = new EditTrueOrFalsePopupWindow(this);
        if (tv_is_country_forest.getText().equals("是") || tv_is_country_forest.getText().equals("否")) {
            editLonLatPopupWindow.setCurrentSet(tv_is_country_forest.getText().equals("是"));
        }
        editLonLatPopupWindow.setCallBack((DataCallBack<Boolean>) data -> {
            if (data) {
                tv_is_country_forest.setText("是");
            } else {
                tv_is_country_forest.setText("否");
            }
        });
        editLonLatPopupWindow.onShow();
    }

    /**
     * Decimal degrees from the coordinate popup. Both stay 0 until set, and the editor is
     * prefilled only when both are positive.
     */
    double lon, lat;

    /**
     * The popup returns six values: degrees, minutes and seconds of longitude, then the same three
     * for latitude. Degrees and minutes are shown as whole numbers and seconds as given, for
     * example E100°30'15.0 ， N30°20'10.0. lon and lat keep the converted decimal form for
     * submission. A null result clears the label, and checkCommit then leaves the coordinates out.
     */
    private void showPopEditLonLat(View view) {
        ViewUtil.doubleClick(view);
        EditLonLatPopupWindow editLonLatPopupWindow = new EditLonLatPopupWindow(this);
        editLonLatPopupWindow.onShow();
        if (lon > 0 && lat > 0) {
            editLonLatPopupWindow.setData(lon, lat);
        }
        editLonLatPopupWindow.setCallBack(new DataCallBack<Double[]>() {
            @Override
            public void callback(Double[] data) {
                if (null != data) {
                    tv_lon_lat.setText("E" + data[0].intValue() + "°" + data[1].intValue() + "'" + data[2] + " ， "
                            + "N" + data[3].intValue() + "°" + data[4].intValue() + "'" + data[5]);
                    lon = MathUtils.convertToDegree(data[0].toString(), data[1].toString(), data[2].toString());
                    lat = MathUtils.convertToDegree(data[3].toString(), data[4].toString(), data[5].toString());
                } else {
                    tv_lon_lat.setText("");
                }
            }
        });
    }

    /**
     * Created on first use and reused afterwards; its listener, type, format and title are reset
     * on every open.
     */
    private DatePickPopupWindow datePickPopupWindow;

    private void showStartDatePickDialog(DateType type) {

        if (datePickPopupWindow == null) {
            datePickPopupWindow = new DatePickPopupWindow(type, this);
        }
        // A time later than now is rejected with a toast and leaves tvStartTime unchanged.
        // Accepted times are written as yyyy-MM-dd HH:mm, the pattern that getFireName and
        // checkCommit parse.
        datePickPopupWindow.setOnSureLisener(date -> {
            if (date.getTime() - new Date().getTime() > 0) {
                Toast.makeText(this, "发现时间必须早于当前时间", Toast.LENGTH_SHORT).show();
            } else {
                tvStartTime.setText(DateUtils.getFormatDate(date, "yyyy-MM-dd HH:mm"));
            }
        });
        datePickPopupWindow.setOnChangeLisener(null);
        datePickPopupWindow.setType(type);
        datePickPopupWindow.setMessageFormat("yyyy-MM-dd HH:mm");
        datePickPopupWindow.setTitle("选择发现时间");
        datePickPopupWindow.onShow();
    }

    private void showEndDatePickDialog(DateType type) {
        // Unlike the start picker, this dialog is built anew on each open and dismissed only after
        // a valid, non-future time is chosen. The end time is compared with the find time only
        // later, in checkCommit.
        final DatePickDialog dateDialog = new DatePickDialog(this);
        dateDialog.setTitle("选择灭火时间");
        dateDialog.setType(type);
        dateDialog.setMessageFormat("yyyy-MM-dd HH:mm");
        dateDialog.setOnChangeLisener(null);
        dateDialog.setOnSureLisener(date -> {
            if (date.getTime() - new Date().getTime() > 0) {
                Toast.makeText(this, "灭火时间必须早于当前时间", Toast.LENGTH_SHORT).show();
            } else {
                tvEndTime.setText(DateUtils.getFormatDate(date, "yyyy-MM-dd HH:mm"));
                dateDialog.dismiss();
            }
        });
        dateDialog.show();
    }

    /**
     * When attachments exist the icon stays selected; when there are none it toggles. The panel's
     * visibility toggles independently of the icon state.
     */
    private void clickFileButton() {
        if (accessoriesInfos.size() > 0) {
            ll_add_annex_icon.setSelected(true);
        } else {
            if (!ll_add_annex_icon.isSelected()) {
                ll_add_annex_icon.setSelected(true);
            } else {
                ll_add_annex_icon.setSelected(false);
            }
        }
        if (ll_add_annex.getVisibility() == View.GONE) {
            ll_add_annex.setVisibility(View.VISIBLE);
        } else {
            ll_add_annex.setVisibility(View.GONE);
        }
    }

    private void addPicture() {
        // The picked image returns as request 1004 in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1004);
    }

    /**
     * Serves both as the EasyPermissions request code and as a case in onActivityResult.
     */
    private final int REQUEST_LAUNCH_PERMISSION = 2000;

    /**
     * The annotation lets EasyPermissions call this method again once the camera permission is
     * granted, so the camera opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_LAUNCH_PERMISSION)
    private void checkPhotoPermission() {
        String[] permissions = {
                Manifest.permission.CAMERA
        };
        if (hasPermission(permissions)) {
            addCamera();
        } else {
            requestPermission(REQUEST_LAUNCH_PERMISSION, "拍照需要拍照权限才可进行拍照", permissions);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The dialog appears only when at least one permission was denied. Its settings button
        // calls jumpAppInfoPage from the base activity, and cancel simply closes it.
        if (null != perms && perms.size() > 0) {
            new AlertDialog.Builder(this).setTitle("权限申请")
                    .setMessage("拒绝拍照权限后，您将无法使用拍照功能")
                    .setCancelable(false)
                    .setPositiveButton("设置", (dialog, which) -> {
                        jumpAppInfoPage();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    }).show();
        }
    }

    /**
     * Names the photo after the current time with a .jpg suffix, inside an LCPhoto folder at the
     * external storage root, and creates the empty file. It then hands the camera a FileProvider
     * URI for that file. The authority is the package name plus ".fileProvider", and getUriForFile
     * throws if no matching provider is declared. The file is kept in myFile for request 1003.
     */
    private void addCamera() {
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String date = DateUtils.getDate("yyyy-MM-dd HH:mm:ss");
        String fileName = date + ".jpg";
        String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LCPhoto";
        File file = new File(photoDir);
        if (!file.exists()) {
            file.mkdir();
        }
        myFile = new File(photoDir + File.separator + fileName);
        // A failure to create the file is ignored, and the URI is still built from the path.
        if (!myFile.exists()) {
            try {
                myFile.createNewFile();
            } catch (IOException e) {
            }
        }
        // 把文件地址转换成Uri格式
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", myFile);

        // 设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1003);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    private void addFile() {
        // Opens a system chooser over a get-content intent; the result returns as request 3001. A
        // missing handler is caught and nothing happens.
        Intent target = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(target, "Lorem ipsum");
        try {
            startActivityForResult(intent, 3001);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera result. The file name comes from addCamera: "<date> <time>.jpg" contains no
            // other dots, so splitting on dots puts "jpg" at index 1 and the image check passes.
            // The size stays 0 if reading it fails.
            case 1003:
                if (resultCode == RESULT_OK) {
                    String Path = myFile.getAbsolutePath();
                    String fileName = Path.substring(Path.lastIndexOf("/") + 1);
                    String[] temp = fileName.split("\\.");
                    String s = temp[1];
                    if (s.equalsIgnoreCase("jpg") ||
                            s.equalsIgnoreCase("jpeg") ||
                            s.equalsIgnoreCase("png") ||
                            s.equalsIgnoreCase("bmp")) {

                        File file = new File(new String(Path));
                        long size = 0;
                        try {
                            size = FileUtils.getFileSize(file);
                        } catch (Exception e) {
                        }
                        try {
                            if (!file.exists()) {
                                file.mkdir();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Attachment mAttachment = new Attachment();
                        mAttachment.setFileSize(size);
                        mAttachment.setFileName(fileName);
                        mAttachment.setLocalPath(Path);
                        accessoriesInfos.add(mAttachment);

                        horizontalListViewAdapter.resetData(this.accessoriesInfos);
                    }
                }
                break;
            // Gallery result. The content URI is resolved to a file path and the extension is
            // taken after the last dot, so "a.b.PNG" gives "PNG" and passes the case-insensitive
            // check. Any exception, including a null path when no URI came back, is caught and
            // nothing is added.
            case 1004:
                if (data != null) {
                    String newUri = null;
                    Uri uri = data.getData();
                    try {
                        if (uri != null)
                            newUri = FileUtils.getRealImageFilePath(this, uri);
                        String fileName = newUri.substring(newUri.lastIndexOf("/") + 1);
                        String hz = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                        DLog.test(hz);
                        if (hz.equalsIgnoreCase("jpg") ||
                                hz.equalsIgnoreCase("jpeg") ||
                                hz.equalsIgnoreCase("png") ||
                                hz.equalsIgnoreCase("bmp")) {
                            File file = new File(new String(newUri));
                            long size = FileUtils.getFileSize(file);
                            try {
                                if (!file.exists()) {
                                    file.mkdir();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Attachment mAttachment = new Attachment();
                            mAttachment.setFileSize(size);
                            mAttachment.setFileName(fileName);
                            mAttachment.setLocalPath(newUri);
                            accessoriesInfos.add(mAttachment);
                            horizontalListViewAdapter.resetData(this.accessoriesInfos);
                        } else {
                            ToastUtils.showShort("文件类型不允许");
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            // Re-checks the camera permission when this code comes back as an activity result, and
            // opens the camera if the permission is now granted.
            case REQUEST_LAUNCH_PERMISSION:
                try {
                    checkPhotoPermission();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // File result. Document, audio, video and image extensions are accepted. A path that
            // cannot be resolved, or an extension outside the list, is rejected with a toast.
            case 3001:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String finalPath = null;
                        Uri uri = data.getData();
                        if (uri != null)
                            finalPath = UriTool.getFilePathByUri(this, uri);

                        DLog.test("----" + finalPath);
                        if (finalPath == null) {
                            ToastUtils.showShort("文件类型不允许");
                            return;
                        }
                        String fileName = finalPath.substring(finalPath.lastIndexOf("/") + 1);
                        // If the name has no dot, lastIndexOf returns -1 and hz is the whole file
                        // name, so the type check fails.
                        String hz = fileName.substring(fileName.lastIndexOf(".") + 1);

                        if (hz.equalsIgnoreCase("txt") ||
                                hz.equalsIgnoreCase("doc") ||
                                hz.equalsIgnoreCase("docx") ||
                                hz.equalsIgnoreCase("xls") ||
                                hz.equalsIgnoreCase("xlsx") ||
                                hz.equalsIgnoreCase("ppt") ||
                                hz.equalsIgnoreCase("pptx") ||
                                hz.equalsIgnoreCase("pdf") ||
                                hz.equalsIgnoreCase("amr") ||
                                hz.equalsIgnoreCase("avi") ||
                                hz.equalsIgnoreCase("3gp") ||
                                hz.equalsIgnoreCase("mp4") ||
                                hz.equalsIgnoreCase("aac") ||
                                hz.equalsIgnoreCase("mp3") ||
                                hz.equalsIgnoreCase("wma") ||
                                hz.equalsIgnoreCase("m4a") ||
                                hz.equalsIgnoreCase("jpg") ||
                                hz.equalsIgnoreCase("jpeg") ||
                                hz.equalsIgnoreCase("png") ||
                                hz.equalsIgnoreCase("bmp")) {
                            File file = new File(new String(finalPath));
                            long size = 0;
                            try {
                                size = FileUtils.getFileSize(file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!file.exists()) {
                                    file.mkdir();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 20971520 bytes is 20 × 1024 × 1024, the 20MB in the toast. This
                            // limit applies only to picked files, and return leaves the whole
                            // method without adding anything.
                            if (size > 20971520) {
                                ToastUtils.showShort("上传的文件大小不能超过20MB");
                                return;
                            }
                            Attachment mAttachment = new Attachment();
                            mAttachment.setFileSize(size);
                            mAttachment.setFileName(fileName);
                            mAttachment.setLocalPath(finalPath);
                            accessoriesInfos.add(mAttachment);
                            horizontalListViewAdapter.resetData(this.accessoriesInfos);
                        } else {
                            ToastUtils.showShort("文件类型不允许");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Downloads into the path AttachmentSDCardUtil.getFilePath gives for the attachment, so a
     * later tap finds the file through isSave. The body is written to disk on an io thread in
     * doOnNext. On completion, opening the file is posted to the decor view 500 ms later. The
     * progress dialog closes on both completion and error.
     */
    protected void downloadFile(Attachment attachment) {
        final String filePath = AttachmentSDCardUtil.getFilePath(attachment);
        ProgressTools.showProgressDialog(this, "下载文件中");
        hotPointService.downloadFile(attachment.getFileUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                //保存到本地
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        FileUtils.writeResponseBodyToDisk(filePath, responseBody);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("下载失败");
                    }
                })
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressTools.closeProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        getWindow().getDecorView().postDelayed(() -> AttachmentSDCardUtil.openFile(new File(filePath), BaseFeedbackActivity.this), 500);
                        ProgressTools.closeProgressDialog();
                    }

                });
    }

    /**
     * Validates the form in a fixed order, stopping at the first failure with a toast and
     * returning true; false means mFeedbackInfo is ready for commit. The district and county-level
     * checks come before any later use of newDistrictCode, and the area limits run before the
     * entity is built.
     */
    public boolean checkCommit() {

        if (mTvFeedbackdistrict.getText().toString().equals("")) {
            Toast.makeText(this, "请选择所属地区", Toast.LENGTH_LONG).show();
            return true;
        }

        // newDistrictCode is dereferenced without a null check, so it must be set whenever the
        // district label is non-empty.
        if (newDistrictCode.endsWith("00") && !isChooseFinalOrgan && !isSelfOrganFinal()) {
            Toast.makeText(this, "所属地区必须选择到县级", Toast.LENGTH_LONG).show();
            return true;
        }

        if (TextUtils.isEmpty(mEtdetailAddress.getText().toString())) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_LONG).show();
            return true;
        }

        if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
            Toast.makeText(this, "请输入发现时间", Toast.LENGTH_SHORT).show();
            return true;
        }

        if (tvIsEnd.getText().equals("是") && TextUtils.isEmpty(tvEndTime.getText().toString())) {
            Toast.makeText(this, "请输入灭火时间", Toast.LENGTH_SHORT).show();
            return true;
        }

        if (et_name.getText().toString().equals("")) {
            Toast.makeText(this, "请填写火情名称", Toast.LENGTH_LONG).show();
            return true;
        }
        final String feeback_firetype_con = mTvFeedbackType.getText().toString().trim();
        if (feeback_firetype_con.equals("")) {
            Toast.makeText(this, "请选择火情类型", Toast.LENGTH_LONG).show();
            return true;
        }

        // When the cause or the type is "其它" (other), its explanation field becomes mandatory.
        if (mTvFeedbackReason.getText().equals("其它")) {
            if (TextUtils.isEmpty(mEtReasondetail.getText())) {
                Toast.makeText(this, "请填写起火原因说明", Toast.LENGTH_LONG).show();
                return true;
            }
        }

        if (mTvFeedbackType.getText().equals("其它")) {
            if (TextUtils.isEmpty(mEtfeedbackDetail.getText())) {
                Toast.makeText(this, "请填写火情类型备注", Toast.LENGTH_LONG).show();
                return true;
            }
        }

        // Empty area fields count as 0; any other text goes through Double.parseDouble.
        double fire_area;
        if (TextUtils.isEmpty(mEtFireArea.getText().toString())) {
            fire_area = 0;
        } else {
            fire_area = Double.parseDouble(mEtFireArea.getText().toString());
        }
        double fire_forest_area;
        if (TextUtils.isEmpty(mEtFireForestArea.getText().toString())) {
            fire_forest_area = 0;
        } else {
            fire_forest_area = Double.parseDouble(mEtFireForestArea.getText().toString());
        }
        double affect_forest_area;
        if (TextUtils.isEmpty(mEtAffectForestArea.getText().toString())) {
            affect_forest_area = 0;
        } else {
            affect_forest_area = Double.parseDouble(mEtAffectForestArea.getText().toString());
        }
        // Each area must be below 1000000, and the burned area must cover the grassland and forest
        // areas both separately and together. For example, burned 10, grassland 4 and forest 7
        // pass the first two comparisons but fail the sum, since 4 + 7 = 11 > 10.
        if (fire_area >= 1000000) {
            Toast.makeText(this, "过火面积需小于1000000公顷", Toast.LENGTH_LONG).show();
            return true;
        } else if (fire_forest_area >= 1000000) {
            Toast.makeText(this, "受害草原面积需小于1000000公顷", Toast.LENGTH_LONG).show();
            return true;
        } else if (affect_forest_area >= 1000000) {
            Toast.makeText(this, "受害森林面积需小于1000000公顷", Toast.LENGTH_LONG).show();
            return true;
        } else if (fire_area < fire_forest_area) {
            Toast.makeText(this, "过火面积不能小于受害草原面积", Toast.LENGTH_LONG).show();
            return true;
        } else if (fire_area < affect_forest_area) {
            Toast.makeText(this, "过火面积不能小于受害森林面积。", Toast.LENGTH_LONG).show();
            return true;
        } else if (fire_area < fire_forest_area + affect_forest_area) {
            Toast.makeText(this, "过火面积不能小于受害草原面积与受害森林面积的两面积之和。", Toast.LENGTH_LONG).show();
            return true;
        }
        // From here on the fields are copied into a new entity, and the checks that remain can
        // still fail after it has been built.
        mFeedbackInfo = new FeedbackEntity();

        mFeedbackInfo.setHotspotNo(hotId);
        mFeedbackInfo.setDistrictCode(newDistrictCode);
        mFeedbackInfo.setAddress(mEtdetailAddress.getText().toString());
        // Reverse lookup from the chosen display name to its dictionary key. If no value matches,
        // the fire type code stays unset while the name is still sent.
        for (String key : mFireType.keySet()) {
            if (mFireType.get(key).equals(feeback_firetype_con)) {
                mFeedbackInfo.setFireType(key);
                break;
            }
        }
        mFeedbackInfo.setFireTypeName(feeback_firetype_con);


        // When the national-forest row is visible, only an explicit yes (是) gives "1". When the
        // row is hidden, the flag is copied from the hotspot being modified, or set to "0" for a
        // new report.
        if (ll_country_forest.getVisibility() == View.VISIBLE) {
            if (TextUtil.isNotEmpty(tv_is_country_forest.getText().toString()) && tv_is_country_forest.getText().toString().equals("是")) {
                mFeedbackInfo.setNationalForestFlag("1");
            } else {
                mFeedbackInfo.setNationalForestFlag("0");
            }
        } else {
            if (mHotInfoEntity != null) {
                mFeedbackInfo.setNationalForestFlag(mHotInfoEntity.getNationalForestFlag());
            } else {
                mFeedbackInfo.setNationalForestFlag("0");
            }
        }
        String times = tvStartTime.getText().toString();//发现时间
        if (!TextUtils.isEmpty(times)) {
            // The find time is stored with seconds added, by reformatting it from yyyy-MM-dd HH:mm
            // to yyyy-MM-dd HH:mm:ss; the end time below is handled the same way.
            String convert = TimeUtil.convert(times, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
            mFeedbackInfo.setFindTime(convert);
        }
        String isEnd = tvIsEnd.getText().toString();//是否结束
        // Any label other than yes (是), including an empty one, gives fire state "0".
        mFeedbackInfo.setFireState(isEnd.equals("是") ? "1" : "0");
        String endtime = tvEndTime.getText().toString();//灭火时间
        if (!TextUtils.isEmpty(endtime)) {
            String convert = TimeUtil.convert(endtime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
            mFeedbackInfo.setFireEndTime(convert);
        }
        mFeedbackInfo.setFireName(et_name.getText().toString());
        // Coordinates are sent only when the label shows a value, and they go as the decimal lon
        // and lat turned into strings.
        if (!tv_lon_lat.getText().toString().isEmpty()) {
            mFeedbackInfo.setEncryptedLongitude(lon + "");
            mFeedbackInfo.setEncryptedLatitude(lat + "");
        }
        // The cause uses the same reverse lookup as the fire type; if nothing matches, the cause
        // code stays unset.
        final String feeback_fire_reason = mTvFeedbackReason.getText().toString().trim();
        for (String key : mFireReason.keySet()) {
            if (mFireReason.get(key).equals(feeback_fire_reason)) {
                mFeedbackInfo.setFireReason(key);
                break;
            }
        }
        if (mTvFeedbackReason.getText().equals("其它")) {
            mFeedbackInfo.setFireReasonExplain(mEtReasondetail.getText().toString());
        } else {
            mFeedbackInfo.setFireReasonExplain("");
        }
        if (mTvFeedbackType.getText().equals("其它")) {
            mFeedbackInfo.setFireTypeExplain(mEtfeedbackDetail.getText().toString());
        } else {
            mFeedbackInfo.setFireTypeExplain("");
        }
        String areaSize = mEtFireArea.getText().toString().trim();
        String affecteGrassLandArea = mEtFireForestArea.getText().toString().trim();
        String affectedForestArea = mEtAffectForestArea.getText().toString().trim();

        // These are parsed again from the trimmed text, so the values sent match the ones that
        // passed the area checks.
        mFeedbackInfo.setAreaSize(areaSize.equals("") ? 0 : Double.parseDouble(areaSize));
        mFeedbackInfo.setAffecteGrassLandArea(affecteGrassLandArea.equals("") ? 0 : Double.parseDouble(affecteGrassLandArea));
        mFeedbackInfo.setAffectedForestArea(affectedForestArea.equals("") ? 0 : Double.parseDouble(affectedForestArea));

        String fireReport = mEtSimplenessReport.getText().toString();
        mFeedbackInfo.setFireReport(fireReport);

        mFeedbackInfo.setFireFightingReport(et_save_report.getText().toString());

        String otherReport = mEtLossReport.getText().toString();

        mFeedbackInfo.setOtherReport(otherReport);

        // Each submission gets a fresh id. A new report also uses that id as its continue id,
        // while a modification reuses the hotspot's continue id.
        String uuid = UUID.randomUUID().toString();
        if (mHotInfoEntity == null) {
            mFeedbackInfo.setId(uuid);
            mFeedbackInfo.setContinueId(uuid);
        } else {
            mFeedbackInfo.setId(uuid);
            mFeedbackInfo.setContinueId(mHotInfoEntity.getContinueId());
        }
        CacheManager.getMySolvedDataCache().putId(uuid);

        if (!TextUtils.isEmpty(mFeedbackInfo.getFindTime()) && !TextUtils.isEmpty(mFeedbackInfo.getFireEndTime())) {
            // The difference is computed with the "s" unit, and a negative result is treated as
            // the end time coming before the find time.
            double difTime = DateUtils.cntTimeDifference(mFeedbackInfo.getFindTime(), mFeedbackInfo.getFireEndTime(), "s");
            if (difTime < 0) {
                Toast.makeText(this, "灭火时间必须晚于发现时间", Toast.LENGTH_SHORT).show();
                return true;
            }
        }

        // Network availability is checked last, after all the field checks.
        if (!NetWorkUtils.isNetWorkConnection(this)) {
            Toast.makeText(this, "当前网络不可用，请检查网络。", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Uploads the local files of the given attachments with the user's token and device id. The
     * response is read as a JSON array of mask codes, matched to the attachments by position.
     * Attachment i gets a new id and element i, and its file is copied into its cache path.
     * Attachments beyond the array's length are left without an id.
     */
    public void upFile(final List<Attachment> addList) {
        final List<File> files = new ArrayList<>();
        for (Attachment attachment : addList) {
            files.add(new File(attachment.getLocalPath()));
        }
        final String token = CacheManager.getUserCache().getCurrentUser().getToken();
        final String imeiString = DeviceInfoUtils.getDeviceID();
        ProgressTools.showProgressDialog(this, "上传文件中");

        hotPointService.toSubscribe(hotPointService.upLoadFile(token, imeiString, files), new DisposableObserver<String>() {
            @Override
            public void onNext(String response) {
                ProgressTools.closeProgressDialog();
                // An empty response is reported as failed verification (验证未通过) and nothing is
                // submitted; a JSON parse failure also stops before submitting.
                if (TextUtil.isEmpty(response)) {
                    toastMessage("验证未通过");
                } else {
                    try {
                        JSONArray jsonObject = new JSONArray(response);
                        for (int i = 0; i < addList.size(); i++) {
                            if (i < jsonObject.length()) {
                                addList.get(i).setId(UUID.randomUUID().toString());
                                addList.get(i).setMaskCode(jsonObject.getString(i));
                                FileUtils.copyFile(addList.get(i).getLocalPath(), AttachmentSDCardUtil.getFilePath(addList.get(i)));
                            }
                        }
                        // Submission is posted to the main thread through the decor view 500 ms
                        // later, after this upload's progress dialog has closed.
                        getWindow().getDecorView().postDelayed(() -> {
                            commit(mFeedbackInfo);
                        }, 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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

    /**
     * Attachments without an id are the ones added locally and not yet uploaded. If there are any,
     * upFile uploads them and submits afterwards; otherwise the report is submitted directly.
     * upFile sets ids on success, so a retry after a failed submit does not upload the same files
     * again.
     */
    public void commit() {

        List<Attachment> addFileList = new ArrayList<>();
        for (Attachment attachment : accessoriesInfos) {
            if (TextUtil.isEmpty(attachment.getId())) {
                addFileList.add(attachment);
            }
        }
        if (addFileList.size() > 0) {
            upFile(addFileList);
        } else {
            commit(mFeedbackInfo);
        }
    }

    /**
     * Adds the uploader's account and organ name to the entity and serialises it with Gson. It is
     * then submitted with the token, the device id and the monitoring flag, which is "0" for a new
     * report. The response state code decides the outcome: 51000 posts UpdateHotTypeEvent and
     * PullRefreshEvent(1000) on RxBus and closes the screen. The other listed codes only show
     * their message, and unknown codes only close the progress dialog.
     */
    public void commit(FeedbackEntity feedbackInfo) {
        UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
        String fireData = null;
        feedbackInfo.setUploadUserName(userInfo.getAccount());
        feedbackInfo.setUploadDepartment(userInfo.getGetOrganName());
        // The entity carries accessoriesInfos itself, so attachments uploaded by upFile are sent
        // with their new ids and mask codes.
        feedbackInfo.setAttachmentList(accessoriesInfos);
        String token = userInfo.getToken();
        String mEquipmentNo = DeviceInfoUtils.getDeviceID();
        fireData = GsonUtil.GsonString(feedbackInfo);
        ProgressTools.showProgressDialog(this, "火情上报中");
        String monitoringFlag = mHotInfoEntity == null ? "0" : mHotInfoEntity.getMonitoringFlag();
        hotPointService.toSubscribe(hotPointService.SubmitFeedback(token, mEquipmentNo, fireData, monitoringFlag), new DisposableObserver<AuditStateInfo>() {

            @Override
            public void onNext(AuditStateInfo response) {
                ProgressTools.closeProgressDialog();
                switch (response.getStatecode()) {
                    case 51000:
                        toastMessage("提交成功");
                        RxBus.getInstance().post(new UpdateHotTypeEvent(mHotInfoEntity, mOriginType));
                        RxBus.getInstance().post(new PullRefreshEvent(1000));
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                        break;
                    case 51001:
                        toastMessage("服务器异常");
                        break;
                    case 51002:
                        toastMessage("参数为空");
                        break;
                    case 51007:
                        toastMessage("验证未通过");
                        break;
                    case 51009:
                        toastMessage("提交失败");
                        break;
                    case 51011:
                        toastMessage("火情已删除");
                        break;
                    default:
                        break;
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen with the same slide animation as the back button. Every
        // key is reported as handled, so no key reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        }
        return true;
    }


    /**
     * Called from onCreate before setData; it does nothing.
     */
    private void initData() {
    }

    /**
     * True only when the user's hasChildOrgan value is exactly "N"; null, empty or any other value
     * gives false. A true result lets a district code ending in "00" count as final and keeps the
     * district picker closed.
     */
    private boolean isSelfOrganFinal() {
        String hasChildOrgan = CacheManager.getUserCache().getCurrentUser().getHasChildOrgan();
        if (TextUtil.isNotEmpty(hasChildOrgan) && hasChildOrgan.equals("N")) {
            return true;
        }
        return false;
    }
}
