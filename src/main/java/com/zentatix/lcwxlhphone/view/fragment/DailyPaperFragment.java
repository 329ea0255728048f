/*
 * Shows a daily report of hot-spot counts: the total, the start time and five horizontal bars
 * whose widths are each category's count divided by the total. A load runs each time the fragment
 * is shown again, with a progress dialog that onError or onComplete closes. onNext passes the
 * DailyPaperModel to setStatisCount, which computes the ratios and styles three bars in red
 * through setRedBackground and two in blue through setBackground. Both share setWdith, which sizes
 * each bar against mWidth. Views are bound in onViewCreated, which must run before any load.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.DailyPaperModel;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.UpdateStateService;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.TimeUtil;
import com.zentatix.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public class DailyPaperFragment extends BaseFragment {
    public static String TAG = DailyPaperFragment.class.getSimpleName();
    /**
     * Read once in onViewCreated; its token and device id go with every report request.
     */
    private UserInfo mCurUserInfo;

    @BindView(R.id.tv_hot_number)
    TextView mTvHotNumber;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_forest)
    TextView mTvForest;
    @BindView(R.id.tv_prairie)
    TextView mTvPrairie;
    @BindView(R.id.tv_no_feedback)
    TextView mTvNoFeedback;
    @BindView(R.id.tv_inspect)
    TextView mTvInspect;
    @BindView(R.id.tv_time_out)
    TextView mTvTimeOut;
    private UpdateStateService mUpdateStateService;

    /**
     * Full bar width, read on the first data from the row that holds mTvForest, which the bars
     * never resize. It is 0 until then. If that read happens before layout, getWidth still
     * returns 0 and is read again on the next load.
     */
    private int mWidth;
    /**
     * Kept so onDestroy can dispose a request still in flight; each load replaces it, so only the
     * latest observer is disposed.
     */
    private DisposableObserver<ResponseDataModel<DailyPaperModel>> mDailyPaperObserver;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Storing the Unbinder lets BaseFragment.onDestroy release the bindings.
        mUnbinder = ButterKnife.bind(this, view);
        mUpdateStateService = new UpdateStateService();
        mCurUserInfo = CacheManager.getUserCache().getCurrentUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to shown starts a load; hiding does nothing, and nothing in this class
        // loads on creation.
        if (hidden) return;
        getDailyPaper();
    }

    private void getDailyPaper() {
        // The dialog opens before subscribing and is closed by onError, onComplete or onDestroy.
        ProgressTools.showProgressDialog(mActivity, "正在获取数据....");

        Observable<ResponseDataModel<DailyPaperModel>> data = mUpdateStateService.GetDailyReport
                (mCurUserInfo.getToken(),
                        mCurUserInfo.getDeviceId());

        mUpdateStateService.toSubscribe(data, mDailyPaperObserver = new DisposableObserver<ResponseDataModel<DailyPaperModel>>() {
            @Override
            public void onNext(ResponseDataModel<DailyPaperModel> dailyPaperModel) {
                DailyPaperModel dailyPaper = dailyPaperModel.Data;
                // A response without Data leaves the previous numbers on screen, and onComplete
                // still closes the dialog.
                if (dailyPaper != null) {
                    setStatisCount(dailyPaper);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                ProgressTools.closeProgressDialog();
            }

            @Override
            public void onComplete() {
                ProgressTools.closeProgressDialog();
            }
        });

    }

    @Override
    public void onDestroy() {
        // A report still on its way is dropped, with its dialog, before the views are unbound.
        if (mDailyPaperObserver != null && !mDailyPaperObserver.isDisposed()) {
            mDailyPaperObserver.dispose();
            ProgressTools.closeProgressDialog();
        }
        super.onDestroy();
    }

    private void setStatisCount(DailyPaperModel dp) {
        if (mWidth == 0) {
            mWidth = ((View) mTvForest.getParent()).getWidth();
        }
        int jrRdCount = dp.getJrRdCount();
        mTvHotNumber.setText(String.valueOf(jrRdCount));
        String startTime = dp.getStartTime();
        // The start time is reformatted by TimeUtil.YMDHM2MDHM before it is placed in the caption.
        String time = TimeUtil.YMDHM2MDHM(startTime);
        mTvTitle.setText("自" + time + "起");


        // The ratio is count divided by total, e.g. an LhCount of 3 with a total of 10 gives 0.3.
        // A total of zero or less forces the ratio to 0, so the bar is never divided by zero.
        double lhRatio = dp.getLhCount();
        if (jrRdCount <= 0) {
            lhRatio = 0;
        } else {
            lhRatio /= jrRdCount;
        }
        // The first three categories use the red styling.
        setRedBackground(lhRatio, mTvForest, dp.getLhCount());

        double cyhRatio = dp.getCyhCount();
        if (jrRdCount <= 0) {
            cyhRatio = 0;
        } else {
            cyhRatio /= jrRdCount;
        }
        setRedBackground(cyhRatio, mTvPrairie, dp.getCyhCount());

        double wfkRatio = dp.getWfkCount();
        if (jrRdCount <= 0) {
            wfkRatio = 0;
        } else {
            wfkRatio /= jrRdCount;
        }
        setRedBackground(wfkRatio, mTvNoFeedback, dp.getWfkCount());

        double hczRatio = dp.getHczCount();
        if (jrRdCount <= 0) {
            hczRatio = 0;
        } else {
            hczRatio /= jrRdCount;
        }
        // The last two categories use the blue styling.
        setBackground(hczRatio, mTvInspect, dp.getHczCount());

        double csfkRatio = dp.getCsfkCount();
        if (jrRdCount <= 0) {
            csfkRatio = 0;
        } else {
            csfkRatio /= jrRdCount;
        }
        setBackground(csfkRatio, mTvTimeOut, dp.getCsfkCount());

    }

    //设置宽度
    private float setWdith(double ratio, TextView view) {
        // Sets a bar to mWidth times the ratio, cut to whole pixels, for a positive ratio and to
        // the full mWidth otherwise, and returns that width. With mWidth 600 and ratio 0.3 the bar
        // is 180 px. The cast needs the bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        float wd;
        if (ratio > 0) {
            wd = (int) (mWidth * ratio);
            params.width = (int) wd;
        } else {
            // A zero ratio gets the full width, which the empty-state background then fills.
            wd = (float) mWidth;
            params.width = mWidth;
        }
        view.setLayoutParams(params);
        return wd;
    }

    /**
     * 设置TextView自定义样式背景
     */
    private void setBackground(double ratio, TextView view, int count) {
        // A label from an earlier load is removed, so only the current count shows.
        LinearLayout parent = (LinearLayout) view.getParent();
        parent.removeView(parent.findViewById(R.id.daily_hot_num));
        // Three cases: a partial bar for ratios strictly between 0 and 1, a full bar for exactly
        // 1, and the empty style for any other ratio, including 0.
        if (ratio > 0 && ratio < 1) {
            float wd = setWdith(ratio, view);
            // The label is the count followed by a unit character, e.g. "3" becomes "3个".
            String hotNum = count + "个";

            TextPaint paint = view.getPaint();
            // Measuring with the view's own text size makes the width test match what the bar
            // would draw.
            paint.setTextSize(view.getTextSize());
            float length = paint.measureText(hotNum);
            // If the text is wider than the bar, e.g. 52 px of text on a 40 px bar, the count
            // moves beside the bar.
            if (length > wd) {
                // The bar itself shows no count, not even one from an earlier load.
                view.setText("");
                // The label is added only when the bar is the row's sole child; index 1 places it
                // right after the bar.
                if (parent.getChildCount() == 1) {
                    TextView tvNum = new TextView(mActivity);
                    tvNum.setTextColor(getResources().getColor(R.color.color_bule_dark));
                    tvNum.setText(hotNum);
                    tvNum.setGravity(Gravity.CENTER_VERTICAL);
                    tvNum.setId(R.id.daily_hot_num);
                    parent.addView(tvNum, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                            .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    Animation show = AnimationUtils.makeInAnimation(mActivity, true);
                    tvNum.startAnimation(show);
                }
            } else {
                view.setText(hotNum);
                view.setTextColor(getResources().getColor(R.color.white));
            }
            // Partial bars get the half background whether or not the count fits inside.
            view.setBackgroundResource(R.drawable.count_list_blue_half);
            Animation show = AnimationUtils.makeInAnimation(mActivity, true);
            view.startAnimation(show);

        } else if (ratio == 1) {
            // A ratio of exactly 1 means the count equals the total, so the bar spans mWidth with
            // the full background.
            setWdith(ratio, view);
            String hotNum = count + "个";
            view.setText(hotNum);
            view.setBackgroundResource(R.drawable.count_list_blue);
            view.setTextColor(getResources().getColor(R.color.white));
            Animation show = AnimationUtils.makeInAnimation(mActivity, true);
            view.startAnimation(show);
        } else {
            // The empty state shows "0" across the full width in the blue outline style.
            setWdith(ratio, view);
            view.setText("0");
            view.setBackgroundResource(R.drawable.count_list_bg);
            view.setTextColor(getResources().getColor(R.color.statistics_blue));
        }

    }


    /**
     * 设置TextView自定义样式红色背景
     */
    private void setRedBackground(double ratio, TextView view, int count) {
        // A label from an earlier load is removed, so only the current count shows.
        LinearLayout parent = (LinearLayout) view.getParent();
        parent.removeView(parent.findViewById(R.id.daily_hot_num));
        // Same three cases as setBackground; only the drawables and the colours of the text and
        // side label differ.
        if (ratio > 0 && ratio < 1) {
            float wd = setWdith(ratio, view);
            String hotNum = count + "个";

            TextPaint paint = view.getPaint();
            paint.setTextSize(view.getTextSize());
            float length = paint.measureText(hotNum);
            if (length > wd) {
                // The bar itself shows no count, not even one from an earlier load.
                view.setText("");
                if (parent.getChildCount() == 1) {
                    TextView tvNum = new TextView(mActivity);
                    // The side label is red here, matching the red bars.
                    tvNum.setTextColor(getResources().getColor(R.color.font_red));
                    tvNum.setText(hotNum);
                    tvNum.setGravity(Gravity.CENTER_VERTICAL);
                    tvNum.setId(R.id.daily_hot_num);
                    parent.addView(tvNum, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                            .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    Animation show = AnimationUtils.makeInAnimation(mActivity, true);
                    tvNum.startAnimation(show);
                }
            } else {
                view.setText(hotNum);
                view.setTextColor(getResources().getColor(R.color.white));
            }
            view.setBackgroundResource(R.drawable.count_list_red_half_bg);
            Animation show = AnimationUtils.makeInAnimation(mActivity, true);
            view.startAnimation(show);

        } else if (ratio == 1) {
            setWdith(ratio, view);
            String hotNum = count + "个";
            view.setText(hotNum);
            view.setBackgroundResource(R.drawable.count_list_red_bg);
            view.setTextColor(getResources().getColor(R.color.white));
            Animation show = AnimationUtils.makeInAnimation(mActivity, true);
            view.startAnimation(show);
        } else {
            setWdith(ratio, view);
            view.setText("0");
            view.setBackgroundResource(R.drawable.count_list_red);
            // The zero state's text uses a fixed RGB colour rather than a colour resource.
            view.setTextColor(Color.rgb(0xFF, 0x4C, 0x3E));
        }

    }

}
