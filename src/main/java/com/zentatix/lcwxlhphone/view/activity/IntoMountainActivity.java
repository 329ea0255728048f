/*
 * Shows a statistics screen: a scrolling list whose header holds a two-series line chart, a pie
 * chart with a person list below it, and two animated totals, plus a district picker and a
 * date-range picker. onCreate first finds the plain views, sizes the status-bar spacer and loads
 * the district and date range from the user cache. It then inflates the header and binds the
 * annotated fields from it with ButterKnife, so every chart call must come after that bind. All
 * chart and total values come from Random and are regenerated by the refresh gesture or the
 * day/week/month toggles. mType is the shared state that decides how many points the line chart
 * gets and which x-axis formatter it uses.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.JSRYSJEntity;
import com.zentatix.lcwxlhphone.entity.JSSJEntity;
import com.zentatix.lcwxlhphone.view.adapter.IntoMountainAdapter;
import com.zentatix.lcwxlhphone.view.adapter.IntoMountainPersonAdapter;
import com.zentatix.lcwxlhphone.view.popupWindow.CalendarPopWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.LocationPopupWindow;
import com.zentatix.lcwxlhphone.view.widght.DayFormatter;
import com.zentatix.lcwxlhphone.view.widght.MonthFormatter;
import com.zentatix.lcwxlhphone.view.widght.OnCalendarPopSelectListener;
import com.zentatix.lcwxlhphone.view.widght.WeekFormatter;
import com.zentatix.utils.RandomUtil;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.TimeUtil;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.hanks.htextview.evaporate.EvaporateTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class IntoMountainActivity extends BaseActivity {
    @BindView(R.id.chart1)
    LineChart chart1;
    @BindView(R.id.chart2)
    PieChart chart2;
    @BindView(R.id.rv_list_jsry)
    RecyclerView rv_list_jsry;
    /**
     * Unannotated views are filled by findViewById in onCreate from the activity layout itself.
     */
    LinearLayout ll_department;
    LinearLayout ll_time;
    TextView tv_department;
    TextView tv_time;

    /*日，周，月选择框*/
    @BindView(R.id.ct_day)
    CheckedTextView ct_day;
    @BindView(R.id.ct_week)
    CheckedTextView ct_week;
    @BindView(R.id.ct_month)
    CheckedTextView ct_month;

    @BindView(R.id.tv_jszrc)
    EvaporateTextView tv_jszrc;

    @BindView(R.id.tv_jszlc)
    EvaporateTextView tv_jszlc;

    View mStatusBarHeight;
    RecyclerView rv_list;
    SmartRefreshLayout smart_refresh;

    private IntoMountainAdapter mAdapter;
    private IntoMountainPersonAdapter mPersonAdapter;

    /**
     * Starts as the current user's district code and is replaced whenever a district is picked in
     * the location popup.
     */
    private String districtCode;
    /**
     * 选择时间弹窗
     */
    private CalendarPopWindow mCalendarPopWindow;
    /**
     * Created on the first district click and reused afterwards.
     */
    private LocationPopupWindow mDistrictSelectPop;
    /**
     * Current date range shown in tv_time; it is handed back to the calendar popup so the popup
     * reopens on the last choice.
     */
    private Date beforeDate, afterDate;

    /*显示类型：1:天，2：周，3：月*/
    private int mType = 3;

    /**
     * The order matters: the header must be inflated and bound before initChart1, initChart2 and
     * ct_week touch the bound fields, or they would hit null views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_into_mountain);
        mStatusBarHeight = findViewById(R.id.status_bar_height);
        rv_list = findViewById(R.id.rv_list);
        smart_refresh = findViewById(R.id.smart_refresh);
        ll_department = findViewById(R.id.ll_department);
        tv_department = findViewById(R.id.tv_department);
        ll_time = findViewById(R.id.ll_time);
        tv_time = findViewById(R.id.tv_time);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_back();
            }
        });
        ll_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLocation(view);
            }
        });
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTime(view);
            }
        });
        // The notch height is passed through dip2px, so it is treated as a dp value and converted
        // to pixels for the spacer's height.
        int height = ScreenUtils.getLiuHaiHeight(IntoMountainActivity.this);
        ViewGroup.LayoutParams lp = mStatusBarHeight.getLayoutParams();
        lp.height = Utility.dip2px(IntoMountainActivity.this, height);
        mStatusBarHeight.setLayoutParams(lp);
        initData();

        // The header is inflated without a parent; the adapter attaches it as a header row of
        // rv_list.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_into_mountain_top, null);
        ButterKnife.bind(IntoMountainActivity.this, headView);

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IntoMountainAdapter(this);
        rv_list.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
        mAdapter.setHeaderViewAsFlow(true);
        // Keeps the header visible even when the list has no items.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // All regeneration is synchronous and random, so the refresh indicator can be closed right
        // away. Only the data is rebuilt; the chart styling from initChart1/initChart2 is kept.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initChartData1();
                initChartData2();
                initTopNumber();
                smart_refresh.finishRefresh();
            }
        });
        smart_refresh.setEnableLoadMore(false);
        // Ten default-constructed entities fill the list below the header.
        List<JSSJEntity> list = new ArrayList<>();
        list.add(new JSSJEntity());
        list.add(new JSSJEntity());
        list.add(new JSSJEntity());
        list.add(new JSSJEntity());
        list.add(new JSSJEntity());
        list.add(new JSSJEntity());
        list.add(new JSSJEntity());
        list.add(new JSSJEntity());
        list.add(new JSSJEntity());
        list.add(new JSSJEntity());
        mAdapter.setNewData(list);

        /*图表1  曲线图 进山人次 进山辆次*/
        initChart1();

        /*图表2  饼图  进山人员 */
        initChart2();

        /*图表1 图表2 数据源*/
        initChartData1();
        // The line chart is filled here with mType 3 (month, 3 points), and then ct_week below
        // switches to week mode and rebuilds it with 21 points.
        initChartData2();

        initTopNumber();

        ct_week();
    }

    /**
     * Each total is a fresh random number from 0 to 99, shown with the evaporate text animation.
     */
    private void initTopNumber() {
        tv_jszrc.animateText(new Random().nextInt(100)+"");
        tv_jszlc.animateText(new Random().nextInt(100)+"");
    }

    /**
     * Styles chart1 once. The data is attached later by initChartData1, which may run many times.
     */
    private void initChart1() {
        chart1.getDescription().setEnabled(false);
        Legend mLegend = chart1.getLegend();
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);

        chart1.setDrawGridBackground(false);
        chart1.setDrawBorders(false);

        chart1.setTouchEnabled(true);
        chart1.setDragEnabled(true);
        chart1.setScaleEnabled(true);
        // Zoom works only along the x axis; the y range stays fixed.
        chart1.setScaleYEnabled(false);

        // The right axis is hidden apart from its grid lines, so the left axis alone carries the
        // value labels.
        chart1.getAxisRight().setDrawLabels(false);
        chart1.getAxisLeft().setDrawAxisLine(false);
        chart1.getAxisRight().setDrawAxisLine(false);

        chart1.getAxisLeft().setDrawGridLines(true);
        chart1.getAxisRight().setDrawGridLines(true);
        chart1.getXAxis().setDrawAxisLine(false);
        chart1.getXAxis().setDrawGridLines(true);
        chart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels on whole numbers, matching the integer x indices 0..size-1
        // used by initChartData1.
        chart1.getXAxis().setGranularity(1f);
        chart1.getXAxis().setTextSize(8f);
        chart1.getXAxis().setGranularityEnabled(true);
    }

    /**
     * Styles chart2 and sets up the person list shown under it. The pie's slices come from
     * initChartData2.
     */
    private void initChart2() {
        chart2.getDescription().setEnabled(false);
        chart2.getLegend().setEnabled(false);
        chart2.setUsePercentValues(true);
        chart2.setExtraOffsets(5, 10, 5, 5);
        chart2.setDragDecelerationFrictionCoef(0.95f);
        chart2.setDrawEntryLabels(false);
        chart2.setEntryLabelColor(Color.BLACK);
        chart2.setDrawSlicesUnderHole(true);
        chart2.setDrawHoleEnabled(true);
        chart2.setHoleColor(Color.WHITE);
        chart2.setTransparentCircleColor(Color.WHITE);
        chart2.setTransparentCircleAlpha(110);
        // Hole and transparent circle radii are percentages of the pie radius; both at 61 leave a
        // ring about 39% of the radius wide.
        chart2.setHoleRadius(61f);
        chart2.setTransparentCircleRadius(61f);
        chart2.setDrawCenterText(true);
        chart2.setRotationAngle(0);
        chart2.setRotationEnabled(true);
        chart2.setHighlightPerTapEnabled(true);
        chart2.setUsePercentValues(true);
        // This first animation runs while the chart has no data yet; initChartData2 starts its own
        // animation once data is set.
        chart2.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart2.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setXOffset(0f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        chart2.setEntryLabelColor(Color.BLACK);
        chart2.setEntryLabelTextSize(12f);

        chart2.setCenterText("进山人员");

        chart2.setNoDataText("暂无进山人员数据");

        // Six default-constructed entities fill the person list.
        rv_list_jsry.setLayoutManager(new LinearLayoutManager(this));
        mPersonAdapter = new IntoMountainPersonAdapter(this);
        rv_list_jsry.setAdapter(mPersonAdapter);
        List<JSRYSJEntity> list = new ArrayList<>();
        list.add(new JSRYSJEntity());
        list.add(new JSRYSJEntity());
        list.add(new JSRYSJEntity());
        list.add(new JSRYSJEntity());
        list.add(new JSRYSJEntity());
        list.add(new JSRYSJEntity());
        mPersonAdapter.setNewData(list);
    }

    /**
     * Rebuilds chart1 from scratch for the current mType: 1 gives 90 points, 2 gives 21, and
     * anything else gives 3. Each series value is random from 3 to 102 (nextInt(100) + 3). For
     * example, in week mode the red series gets entries (0, y0) through (20, y20).
     */
    private void initChartData1() {
        chart1.resetTracking();
        ArrayList<ILineDataSet> list = new ArrayList<>();

        ArrayList<Entry> values1 = new ArrayList<>();
        int size = 0;
        if (mType == 1) {
            size = 90;
        } else if (mType == 2) {
            size = 21;
        } else {
            size = 3;
        }
        for (int i = 0; i < size; i++) {
            int y = new Random().nextInt(100) + 3;
            values1.add(new Entry(i, y));
        }

        // Red series with a gradient fill from the fade_red drawable. The blue series below uses
        // the same x range so both lines line up.
        LineDataSet set = new LineDataSet(values1, "进山人次");
        set.setLineWidth(1f);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawCircles(false);
        set.setColor(Color.RED);
        set.setDrawFilled(true);
        set.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_red));
        list.add(set);

        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int y = new Random().nextInt(100) + 3;
            values2.add(new Entry(i, y));
        }

        LineDataSet set2 = new LineDataSet(values2, "进山辆次");
        set2.setLineWidth(1f);
        set2.setMode(LineDataSet.Mode.LINEAR);
        set2.setDrawCircles(false);
        set2.setColor(Color.BLUE);
        set2.setDrawFilled(true);
        set2.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));
        list.add(set2);

        // The new LineData replaces any earlier data, so repeated calls never accumulate series.
        LineData data = new LineData(list);
        chart1.setData(data);

        chart1.animateY(2000, Easing.EaseInCubic);
        chart1.invalidate();

        // Only 1, 2 and 3 pick a formatter. Any other mType keeps whichever formatter was set
        // last, although the point count above falls back to 3.
        if (mType == 1) {
            chart1.getXAxis().setValueFormatter(new DayFormatter());
        } else if (mType == 2) {
            chart1.getXAxis().setValueFormatter(new WeekFormatter());
        } else if (mType == 3) {
            chart1.getXAxis().setValueFormatter(new MonthFormatter());
        }

    }

    /**
     * Rebuilds chart2 with 10 slices, each with a random value from 0 to 99 and a label from
     * RandomUtil.getRandom(4). Because of setUsePercentValues, each slice is sized by its share of
     * the total.
     */
    private void initChartData2() {
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        for (int i = 0; i < 10; i++) {
            yValues.add(new PieEntry(new Random().nextInt(100), RandomUtil.getRandom(4)));
        }

        PieDataSet dataSet = new PieDataSet(yValues, "");

        dataSet.setColor(Color.BLACK);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(ColorTemplate.rgb("#FFE903"));
        colors.add(ColorTemplate.rgb("#7B268D"));
        colors.add(ColorTemplate.rgb("#FCC202"));
        colors.add(ColorTemplate.rgb("#025AA9"));
        colors.add(ColorTemplate.rgb("#F28802"));
        colors.add(ColorTemplate.rgb("#0085C9"));
        colors.add(ColorTemplate.rgb("#E80613"));
        colors.add(ColorTemplate.rgb("#00A5AF"));
        colors.add(ColorTemplate.rgb("#CF048A"));
        colors.add(ColorTemplate.rgb("#00A048"));
        colors.add(ColorTemplate.rgb("#A1C823"));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        data.setValueTextSize(11f);
        // Values are not drawn on the slices, so the formatter and text settings only matter if
        // drawing is turned back on.
        data.setDrawValues(false);
        // This formatter replaces the PercentFormatter set a few lines above; the chart-aware one
        // is the one in effect.
        data.setValueFormatter(new PercentFormatter(chart2));
        data.setValueTextColor(Color.BLACK);
        chart2.setData(data);

        // undo all highlights
        chart2.highlightValues(null);

        // update pie chart
        chart2.animateY(2000, Easing.EaseInCubic);
        chart2.invalidate();
        chart2.notifyDataSetChanged();
    }

    /**
     * Reads the current user from CacheManager; this runs before any picker is opened, so
     * districtCode and both dates are set from the start. The date text is the two dates as
     * yyyy-MM-dd joined by four spaces.
     */
    private void initData() {
        districtCode = CacheManager.getUserCache().getCurrentUser().getDistrictCode();
        tv_department.setText(CacheManager.getUserCache().getCurrentUser().getGetDistrictName());

        beforeDate = TimeUtil.getMonthAgo();
        afterDate = new Date();
        tv_time.setText(
                com.oxandon.calendar.utils.TimeUtil.dateText(beforeDate.getTime(), "yyyy-MM-dd") + "    "
                        + com.oxandon.calendar.utils.TimeUtil.dateText(afterDate.getTime(), "yyyy-MM-dd"));
    }

    /**
     * The picker opens only when the user's own district code contains "00" anywhere. For example,
     * "120000" passes, while "120101" gets the toast instead.
     */
    public void selectLocation(View view) {
        if (CacheManager.getUserCache().getCurrentUser().getDistrictCode().contains("00")) {
            if (mDistrictSelectPop == null) {
                mDistrictSelectPop = new LocationPopupWindow(this);
            }
            // The listener is set again on every open. A pick updates only districtCode and the
            // label; the charts are not rebuilt here.
            mDistrictSelectPop.setmListener(new LocationPopupWindow.OnGetLocationListener() {
                @Override
                public void OnGetLocation(String districtName, String districtCode) {
                    IntoMountainActivity.this.districtCode = districtCode;
                    tv_department.setText(districtName);
                }
            });

            mDistrictSelectPop.onShow();
        } else {
            ToastUtils.showShort("无可选择的下级单位");
        }
    }

    /**
     * The popup is built once. Its listener stores the picked range in the fields and rewrites
     * tv_time in the same format initData uses.
     */
    public void selectTime(View view) {
        if (mCalendarPopWindow == null) {
            mCalendarPopWindow = new CalendarPopWindow(this, new OnCalendarPopSelectListener() {
                @Override
                public void onSelect(Date beforeDate, Date afterDate) {
                    IntoMountainActivity.this.beforeDate = beforeDate;
                    IntoMountainActivity.this.afterDate = afterDate;
                    tv_time.setText(com.oxandon.calendar.utils.TimeUtil.dateText(beforeDate.getTime(), "yyyy-MM-dd")
                            + "    " + com.oxandon.calendar.utils.TimeUtil.dateText(afterDate.getTime(), "yyyy-MM-dd"));
                }
            });
            mCalendarPopWindow.setSelectOutMonth(true);
            mCalendarPopWindow.setOutSideTouchable(true);
        }
        // When both dates are set, the popup reopens on the stored range instead of its default.
        if (beforeDate != null && afterDate != null) {
            mCalendarPopWindow.onShow(beforeDate, afterDate);
        } else {
            mCalendarPopWindow.onShow();
        }
    }

    /**
     * Each of the three toggles checks itself, underlines its own text and clears the other two,
     * then sets mType and rebuilds only chart1. The pie and the totals are untouched.
     */
    @OnClick(R.id.ct_month)
    public void ct_month() {
        ct_month.setChecked(true);
        // setPaintFlags replaces all paint flags with underline alone, and setFlags(0) on the
        // others clears every flag they had, not just the underline.
        ct_month.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        ct_day.getPaint().setFlags(0);
        ct_day.setChecked(false);
        ct_week.getPaint().setFlags(0);
        ct_week.setChecked(false);

        mType = 3;
        initChartData1();
    }

    @OnClick(R.id.ct_week)
    public void ct_week() {
        ct_week.setChecked(true);
        ct_week.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        ct_day.getPaint().setFlags(0);
        ct_day.setChecked(false);
        ct_month.getPaint().setFlags(0);
        ct_month.setChecked(false);
        mType = 2;
        initChartData1();
    }

    @OnClick(R.id.ct_day)
    public void ct_day() {
        ct_day.setChecked(true);
        ct_day.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        ct_month.getPaint().setFlags(0);
        ct_month.setChecked(false);
        ct_week.getPaint().setFlags(0);
        ct_week.setChecked(false);
        mType = 1;
        initChartData1();
    }

    /**
     * Bound to the back button in onCreate; it just closes the activity.
     */
    public void ll_back() {
        finish();
    }
}
