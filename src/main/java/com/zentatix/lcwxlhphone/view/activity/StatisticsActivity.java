/*
 * Shows hotspot statistics for one district over a date range, with a proportional bar for each
 * category. onCreate binds the views and records the bar width after layout, then initData builds
 * the district name list from the cached user. For organ levels other than "32", child districts
 * are fetched first, and the spinner and the month-to-date query run only in that callback.
 * Otherwise they run at once. A search maps the chosen spinner name back to a district code
 * through gsonToMaps, requests the counts, and setStatisCount sizes every bar against the largest
 * category.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.widget.DatePickDialog;
import com.zentatix.lcwxlhphone.common.widget.bean.DateType;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.StatisCountInfo;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.StatisticsService;
import com.zentatix.utils.DateUtils;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.sp_dictionary)
    Spinner spDictionary;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.statistics_start_time)
    LinearLayout statisticsStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.statistics_end_time)
    LinearLayout statisticsEndTime;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_forestnum)
    TextView tvForestnum;
    @BindView(R.id.tv_Shrubfirenum)
    TextView tvShrubfirenum;
    @BindView(R.id.tv_Prairienum)
    TextView tvPrairienum;
    @BindView(R.id.tv_Prescribednum)
    TextView tvPrescribednum;
    @BindView(R.id.tv_Agriculturalnum)
    TextView tvAgriculturalnum;
    @BindView(R.id.tv_checkNum)
    TextView tvCheckNum;
    @BindView(R.id.tv_nobacknum)
    TextView tvNobacknum;
    @BindView(R.id.tv_Nofindnum)
    TextView tvNofindnum;
    @BindView(R.id.tv_OverseasNum)
    TextView tvOverseasNum;
    @BindView(R.id.tv_Othernum)
    TextView tvOthernum;
    @BindView(R.id.tv_MineNum)
    TextView tvMineNum;
    @BindView(R.id.rl_hotpoint_list)
    RelativeLayout rlHotpointList;
    @BindView(R.id.tv_Refiningnum)
    TextView tvRefiningnum;
    @BindView(R.id.ll_sp)
    LinearLayout llSp;
    /**
     * Full bar width in pixels, copied from tvForestnum after its first layout pass. It is 0 until
     * then, so setWdith gives zero-width bars for any result that arrives earlier.
     */
    private int mWidth;
    /**
     * District names shown in the spinner. Index 0 is always the user's own district, and child
     * names are appended after it without duplicates.
     */
    private List<String> dictionarylist = null;
    private StatisticsService statisticsService = new StatisticsService();
    /**
     * District code (key) to name (value) as returned by GetDataDistrict. It stays null for level
     * "32" users or when that request fails, and HotspotStatistics then queries with the user's
     * own code.
     */
    private Map<String, String> gsonToMaps;
    private UserInfo currentUser;
    private StatisCountInfo statisCountInfo;
    /**
     * District code sent with the most recent statistics query.
     */
    private String districtCode;
    /**
     * Name currently selected in the spinner. HotspotStatistics reads it only when a query runs.
     */
    private String item;
    /**
     * Millis of the chosen start date. The value 0 means none has been chosen yet, which the
     * end-date dialog checks before it accepts a date.
     */
    private long startTime=0;
    /**
     * Millis of the last date confirmed in the end-date dialog, stored even when validation
     * rejects it.
     */
    private long endTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics);
        ButterKnife.bind(this);
        // The view width is only known after the layout pass. The listener removes itself on the
        // first callback, so mWidth is read once and later layouts do not change it.
        tvForestnum.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvForestnum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mWidth = tvForestnum.getWidth();
            }
        });
        // Must come after ButterKnife.bind, because initData can fill the spinner and text views
        // straight away.
        initData();
    }

    private void initData() {
        dictionarylist = new ArrayList<>();
        currentUser = CacheManager.getUserCache().getCurrentUser();
        // The own district goes first so that setSpinner's default selection is the user's own
        // district.
        dictionarylist.add(currentUser.getGetDistrictName());
        //获取当前用户的行政区划级别，判断级别
        //获取当前用户管辖区域的子区域
        if (!currentUser.getGetOrganLevel().equals("32")) {
            // Non-"32" levels wait for the child list. If there is no network or the request
            // fails, the spinner is never filled and no statistics query is made.
            GetDataDistrict();
        } else {
            // Level "32" users get a spinner holding only their own district.
            setSpinner();
            getAmonthData();
        }
    }
    //默认获取月初至今时间段内的数据
    private void getAmonthData() {
        //获取当前时间
        String currentDate = DateUtils.getStringDate(System.currentTimeMillis());
        tvEndTime.setText(currentDate);
        // For a value in yyyy-MM-dd form, this keeps everything up to and including the last '-'
        // and appends "01", giving the first day of the same month.
        String firstDay = currentDate.substring(0,currentDate.lastIndexOf("-") + 1) + "01";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Setting startTime here lets the end-date dialog accept an end date without the user
            // first picking a start date. If parsing fails, startTime keeps its previous value.
            startTime = DateUtils.dateToLong(simpleDateFormat.parse(firstDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The query reads both dates from these text views, not from startTime and endTime, so the
        // texts must be set before HotspotStatistics runs.
        tvStartTime.setText(firstDay);
        //根据设置的时间搜索热点统计结果
        HotspotStatistics();
    }

    private void setSpinner() {
        String[] dictionaryValue = new String[dictionarylist.size()];
        //初始化Spinner
        //默认选中本级部门
        item = dictionarylist.get(0);
        //获取Spinner数据
        dictionarylist.toArray(dictionaryValue);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, dictionaryValue);
        //为Spinner绑定数据适配器
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spDictionary.setAdapter(adapter);
        //添加事件,获取所选位置的item
        spDictionary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the name. The query waits for the search button.
                item = (String) parent.getAdapter().getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
    }

    /**
     * The result arrives asynchronously in onNext, and the spinner setup and first query are
     * chained there, so they never run before the child list exists.
     */
    private void GetDataDistrict() {
        if (!NetWorkUtils.isNetWorkConnection(this)){
            Toast.makeText(this,"当前网络不可用，请检查网络。",Toast.LENGTH_LONG).show();
            return;
        }
        //获取当前账号的行政区划区域
        String districtCode = currentUser.getDistrictCode();
        String token = currentUser.getToken();
        String mac = DeviceInfoUtils.getDeviceID();
        statisticsService.toSubscribe(statisticsService.GetDataDistrict(token, mac, districtCode),
                new DisposableObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        gsonToMaps = GsonUtil.GsonToMaps(value);
                        for (Map.Entry<String, String> entry : gsonToMaps.entrySet()) {
                            // A child whose name matches the own district or an earlier child is
                            // left out of the list. gsonToMaps still holds its code, though.
                            if (!dictionarylist.contains(entry.getValue())) {
                                dictionarylist.add(entry.getValue());
                            }
                        }
                        setSpinner();
                        getAmonthData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("获取子级行政区划失败\n"+ExceptionHelper.exceptionTips(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.statistics_start_time, R.id.statistics_end_time, R.id.btn_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Overriding the transition right after finish slides the screen out to the right;
                // the back key does the same.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                break;
            case R.id.statistics_start_time://开始日期
                showStartDatePickDialog(DateType.TYPE_YMD);
                break;
            case R.id.statistics_end_time://结束日期
                showEndDatePickDialog(DateType.TYPE_YMD);
                break;
            case R.id.btn_search://查询
                HotspotStatistics();
                break;
            default:
                break;
        }
    }

    /**
     * 结束时间选择
     */
    private void showEndDatePickDialog(DateType type) {
        // A new dialog is built on each click, and the confirm callback below closes over this
        // instance so it can dismiss it.
        DatePickDialog dialog = new DatePickDialog(this);
        //设置标题
        dialog.setTitle("选择结束日期");
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(date -> {
            // Assigned before validation, so a rejected date still replaces endTime even though
            // the text view keeps its old date.
            endTime = DateUtils.dateToLong(date);
            if (startTime == 0) {
                ToastUtils.showShort("请选择开始日期");
            } else if (endTime > System.currentTimeMillis()) {
                ToastUtils.showShort("开始日期不能早于当前日期");
            } else {
                // Compared in millis against the current startTime, which may come from
                // getAmonthData or the start dialog.
                if (endTime < startTime){
                    ToastUtils.showShort("结束日期不能早于开始日期");
                    return;
                }
                String dateTime = DateUtils.getFormatDate(date, "yyyy-MM-dd");
                tvEndTime.setText(dateTime);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 开始时间选择
     */
    private void showStartDatePickDialog(DateType type) {
        // The start date is not checked against the end date. Only the end-date dialog compares
        // the two.
        DatePickDialog dialog = new DatePickDialog(this);
        //设置标题
        dialog.setTitle("选择开始日期");
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");

        //设置选择回调
        dialog.setOnChangeLisener(null);

        //设置点击确定按钮回调
        dialog.setOnSureLisener(date -> {
            // Stored before the future-date check, so a rejected date still changes startTime.
            startTime = DateUtils.dateToLong(date);
            if (startTime > System.currentTimeMillis()) {
                ToastUtils.showShort("开始时间不能早于当前日期");
            } else {
                String dateTime = DateUtils.getFormatDate(date, "yyyy-MM-dd");
                tvStartTime.setText(dateTime);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Queries using the chosen district and the date texts. The reply replaces every bar through
     * setStatisCount.
     */
    private void HotspotStatistics() {
        if (!NetWorkUtils.isNetWorkConnection(this)) {
            ToastUtils.showShort("当前网络不可用，请检查网络。");
            return;
        }
        //所选区域的行政区划代码，本级为当前账号的区划
        districtCode = currentUser.getDistrictCode();
        if (gsonToMaps != null) {
            for (Map.Entry<String, String> entry : gsonToMaps.entrySet()) {
                // Compares by name. If several codes share the selected name, the one visited last
                // in iteration wins.
                if (entry.getValue().equals(item)) {
                    districtCode = entry.getKey();
                }
            }
        }
        statisticsService.toSubscribe(statisticsService.HotspotStatistics(currentUser.getToken(), DeviceInfoUtils.getDeviceID(),
                districtCode, tvStartTime.getText().toString(), tvEndTime.getText().toString()),
                new DisposableObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        setStatisCount(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("获取热点统计失败\n" + ExceptionHelper.exceptionTips(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置比例条长度
     * @param count：分项占最大分项的比例
     * @param number：比例条
     */
    private float setWdith(double count, TextView number) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) number.getLayoutParams();
        float textWidth = 0;
        if (count > 0) {
            int length = (int) (mWidth * count + 0.5);
            textWidth = length;
            params.width = length;
        } else {
            textWidth = mWidth;
            params.width = mWidth;
        }
        number.setLayoutParams(params);
        return textWidth;
    }

    /**
     * Hides the external count label that setBackground or setRedBackground may have added beside
     * this bar, so a stale number does not linger after the text moves back inside the bar.
     */
    private void hideHotNum(TextView number) {
        View view = ((View) number.getParent()).findViewById(R.id.daily_hot_num);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置蓝色背景
     */
    private void setBackground(TextView number, int num, int max) {
        // A max of 0 gives 0/0 = NaN, which passes neither the first nor the second test, so every
        // row falls through to the zero style. Example: num 3 and max 12 give 0.25, a
        // quarter-width bar.
        double ratio = (double) num / max;
        //比例大于0且小于1
        if (ratio > 0 && ratio < 1) {
            float textWidth = setWdith(ratio, number);
            String str = num + "个";
            TextPaint paint = number.getPaint();
            paint.setTextSize(number.getTextSize());
            // Measured with the bar's own paint and text size so the fit test matches what the bar
            // would draw.
            float measureText = paint.measureText(str);
            //比例条所在的父布局
            LinearLayout parent = (LinearLayout) number.getParent();
            // When the label is wider than the bar, the bar is left empty and the count is shown
            // in a sibling TextView to its right.
            if (measureText > textWidth) {
                number.setText("");
                number.setBackgroundResource(R.drawable.count_list_blue_half);
                TextView textView;
                // A parent holding only the bar has no label yet, so one is created at index 1.
                // Later calls find it by id daily_hot_num and reuse it.
                if (parent.getChildCount() == 1) {
                    textView = new TextView(this);
                    textView.setTextColor(getResources().getColor(R.color.color_bule_dark));
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setId(R.id.daily_hot_num);
                    parent.addView(textView, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    textView = parent.findViewById(R.id.daily_hot_num);
                    textView.setText(str);
                    textView.setVisibility(View.VISIBLE);
                }
                //动画效果
                Animation mAnimation = AnimationUtils.makeInAnimation(this, true);
                textView.startAnimation(mAnimation);
            } else {
                // The label fits inside the bar, so any earlier external label is hidden and the
                // count is drawn in white on the bar.
                hideHotNum(number);
                number.setText(str);
                number.setTextColor(getResources().getColor(R.color.white));
                number.setBackgroundResource(R.drawable.count_list_blue_half);
            }
            Animation mAnimation = AnimationUtils.makeInAnimation(this, true);
            number.startAnimation(mAnimation);
        } else if (ratio == 1) {
            setWdith(ratio, number);
            number.setText(String.valueOf(num + "个"));
            hideHotNum(number);
            number.setBackgroundResource(R.drawable.count_list_blue);
            number.setTextColor(getResources().getColor(R.color.white));
            Animation mAnimation = AnimationUtils.makeInAnimation(this, true);
            number.startAnimation(mAnimation);
        } else {
            // A zero count still gets a full-width bar, but with the plain background and the text
            // "0".
            setWdith(ratio, number);
            number.setText("0");
            hideHotNum(number);
            number.setBackgroundResource(R.drawable.count_list_bg);
            number.setTextColor(getResources().getColor(R.color.statistics_blue));
        }
    }

    /**
     * 设置红色背景
     */
    private void setRedBackground(TextView number, int num, int max) {
        double ratio = (double) num / max;
        if (ratio > 0 && ratio < 1) {
            float textWidth = setWdith(ratio, number);
            String str = String.valueOf(num + "个");
            TextPaint paint = number.getPaint();
            paint.setTextSize(number.getTextSize());
            float measureText = paint.measureText(str);
            //比例条所在的父布局
            LinearLayout parent = (LinearLayout) number.getParent();

            // The same overflow rule as setBackground: a count too wide for the bar moves into the
            // reused daily_hot_num sibling.
            if (measureText > textWidth) {
                number.setText("");
                number.setBackgroundResource(R.drawable.count_list_red_half_bg);
                TextView textView;
                if (parent.getChildCount() == 1) {
                    textView = new TextView(this);
                    textView.setTextColor(getResources().getColor(R.color.font_red));
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setId(R.id.daily_hot_num);
                    parent.addView(textView, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    textView = parent.findViewById(R.id.daily_hot_num);
                    textView.setText(str);
                    textView.setVisibility(View.VISIBLE);
                }
                //动画效果
                Animation mAnimation = AnimationUtils.makeInAnimation(this, true);
                textView.startAnimation(mAnimation);
            } else {
                hideHotNum(number);
                number.setText(str);
                number.setTextColor(getResources().getColor(R.color.white));
                number.setBackgroundResource(R.drawable.count_list_red_half_bg);
            }
            Animation mAnimation = AnimationUtils.makeInAnimation(this, true);
            number.startAnimation(mAnimation);
        } else if (ratio == 1) {
            setWdith(ratio, number);
            number.setText(String.valueOf(num + "个"));
            hideHotNum(number);
            number.setBackgroundResource(R.drawable.count_list_red_bg);
            number.setTextColor(getResources().getColor(R.color.white));
            Animation mAnimation = AnimationUtils.makeInAnimation(this, true);
            number.startAnimation(mAnimation);
        } else {
            setWdith(ratio, number);
            number.setText("0");
            hideHotNum(number);
            number.setBackgroundResource(R.drawable.count_list_red);
            number.setTextColor(Color.rgb(255, 76, 62));
        }
    }

    private void setStatisCount(String value) {
        // If parsing yields null, every view keeps the previous result.
        statisCountInfo = GsonUtil.fromJson(value, StatisCountInfo.class);
        if (statisCountInfo != null) {
            // The total is shown as the server sends it and is not the sum of the categories.
            int dataCount = statisCountInfo.getHotspotCount();
            tvTotalCount.setText(String.valueOf(dataCount));
            // Starting at 0, max ends as the largest of the twelve category counts, so the largest
            // category always gets ratio 1. If all are 0, max stays 0 and every row shows the zero
            // style.
            int max = 0;
            //森林火灾
            int forestNum = statisCountInfo.getForestNum();
            max = max > forestNum ? max : forestNum;
            int shrubfirenum = statisCountInfo.getShrubfireNum();
            max = max > shrubfirenum ? max : shrubfirenum;
            int prairienum = statisCountInfo.getPrairieNum();
            max = max > prairienum ? max : prairienum;
            int prescribedNum = statisCountInfo.getPrescribedNum();
            max = max > prescribedNum ? max : prescribedNum;
            int agriculturalNum = statisCountInfo.getAgriculturalNum();
            max = max > agriculturalNum ? max : agriculturalNum;
            int checkNum = statisCountInfo.getCheckNum();
            max = max > checkNum ? max : checkNum;
            int notFeedbackNum = statisCountInfo.getNotFeedbackNum();
            max = max > notFeedbackNum ? max : notFeedbackNum;
            int notFoundNum = statisCountInfo.getNotFoundNum();
            max = max > notFoundNum ? max : notFoundNum;
            int overseasNum = statisCountInfo.getOverseasNum();
            max = max > overseasNum ? max : overseasNum;
            int otherNum = statisCountInfo.getOtherNum();
            max = max > otherNum ? max : otherNum;
            int mine = statisCountInfo.getMineNum();
            max = max > mine ? max : mine;
            int refiningNum = statisCountInfo.getRefiningNum();
            max = max > refiningNum ? max : refiningNum;

            // The first three categories use red bars, and the remaining nine use blue.
            setRedBackground(tvForestnum, forestNum, max);
            setRedBackground(tvShrubfirenum, shrubfirenum, max);
            setRedBackground(tvPrairienum, prairienum, max);
            setBackground(tvPrescribednum, prescribedNum, max);
            setBackground(tvAgriculturalnum, agriculturalNum, max);
            setBackground(tvRefiningnum, refiningNum, max);
            setBackground(tvMineNum, mine, max);
            setBackground(tvOthernum, otherNum, max);
            setBackground(tvOverseasNum, overseasNum, max);
            setBackground(tvNofindnum, notFoundNum, max);
            setBackground(tvNobacknum, notFeedbackNum, max);
            setBackground(tvCheckNum, checkNum, max);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves with the same slide animation as ll_back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        }
        // True is returned for every key code, so all key-down events end here and none reach the
        // superclass.
        return true;
    }
}
