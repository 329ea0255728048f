/*
 * Bottom-sheet popup that lets the user pick an administrative division on two NumberPicker wheels
 * and reports the pick through OnGetLocationListener. The constructor stores the starting code and
 * name. From the code's zero pattern it decides whether the left wheel lists the children of a
 * first-level code or shows only the given city name. Child lists are fetched from
 * StatisticsService as JSON maps of code to name and cached in DistrictMap, so later requests for
 * the same code are served locally by getDataDistrictWithCodeLocal. Filling the left wheel chains
 * a load of the right wheel, and the done button turns the two selected names back into codes
 * through the same cache.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.StatisticsService;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class UploadLocationPopupWindow extends BasePopupWindow {
    private View mLocationView;
    private NumberPicker npL, npR;
    private ProgressBar disProgress;
    /**
     * 选择行政区划
     */
    public interface OnGetLocationListener {
        /**
         * Receives the joined left and right names, true when the chosen left-level code had no
         * children and is itself the final choice, and the chosen code.
         */
        void OnGetLocation(String name, boolean isChooseFinalOrgan, String code);
    }

    private OnGetLocationListener mListener;


    public UploadLocationPopupWindow(Context context, String cityName, String newCityName, String districtCode, String newDistrictCode, boolean isChooseFinalOrgan) {
        super(context);
        init(cityName, newCityName, districtCode, newDistrictCode, isChooseFinalOrgan);
        mLocationView = LayoutInflater.from(getContext()).inflate(R.layout.pop_district, null);
        setContentView(mLocationView);
        // A half-transparent black background dims the screen behind the popup.
        this.setBackgroundColor(Color.parseColor("#80000000"));
        npL = mLocationView.findViewById(R.id.nump_left);
        npR = mLocationView.findViewById(R.id.nump_right);
        // Both wheels get the same divider styling and have in-place text editing blocked.
        setnp(npL);
        setnp(npR);
        TextView tv_cancle = mLocationView.findViewById(R.id.tv_cancle);
        TextView tv_done = mLocationView.findViewById(R.id.tv_done);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so each early return below closes it without
                // calling the listener.
                dismiss();
                String code = DistrictCode;
                String[] dataLeft = npL.getDisplayedValues();
                if (dataLeft == null) {
                    return;
                }
                String cityLeft = dataLeft[npL.getValue()];
                // For a first-level start code the left wheel lists child names, so the selected
                // name is mapped back to its code through the cached child map. For other codes
                // the left wheel shows only CityName, and code stays DistrictCode.
                if (DistrictCode.contains("0000")) {
                    if (!DistrictMap.containsKey(DistrictCode)) {
                        return;
                    }
                    Map<String, String> map = DistrictMap.get(DistrictCode);
                    code = getmapKeyWithValue(map, cityLeft);
                }
                // newCityName is overwritten before the right-side checks, so an early return
                // below leaves it holding only the left name.
                UploadLocationPopupWindow.this.newCityName = cityLeft;
                String[] dataRight = npR.getDisplayedValues();
                if (dataRight == null) {
                    return;
                }
                String cityRight = dataRight[npR.getValue()];
                // The right wheel was filled from DistrictMap.get(code); if that entry is missing
                // (fetch failed or still pending), nothing is reported.
                if (!DistrictMap.containsKey(code)) {
                    return;
                }
                Map<String, String> map = DistrictMap.get(code);
                UploadLocationPopupWindow.this.newCityName = UploadLocationPopupWindow.this.newCityName + cityRight;
                // An empty child map means the right wheel shows the single " " placeholder, which
                // is what was appended to the name above, and the left code itself becomes the
                // result.
                if (map == null || map.size() == 0) {
                    //已经是第三级
                    UploadLocationPopupWindow.this.newDistrictCode = code;
                    UploadLocationPopupWindow.this.isChooseFinalOrgan = true;
                } else {
                    // Otherwise the right name is looked up in the same map that filled the wheel,
                    // turning the selected name back into its child code.
                    UploadLocationPopupWindow.this.newDistrictCode = getmapKeyWithValue(map, cityRight);
                    //区划
                    UploadLocationPopupWindow.this.isChooseFinalOrgan = false;
                }
                if (mListener != null) {
                    mListener.OnGetLocation(UploadLocationPopupWindow.this.newCityName, UploadLocationPopupWindow.this.isChooseFinalOrgan, UploadLocationPopupWindow.this.newDistrictCode);
                }
            }
        });
        disProgress = mLocationView.findViewById(R.id.districtProgress);
        // With wrapping off, the first and last entries are hard ends of each list.
        npL.setWrapSelectorWheel(false);
        npR.setWrapSelectorWheel(false);
        // Codes are classified by substring. One containing "0000" (e.g. 110000) loads its
        // children into the left wheel. One containing only "00" (e.g. 110100) is shown alone on
        // the left while its children go to the right. Any other code loads nothing.
        if (DistrictCode.contains("0000")) {
            getDataDistrictWithCode(DistrictCode, true);
            //如果是第一级,先获取整个区划数据
        } else if (DistrictCode.contains("00")) {
            //是第二级,直接获取第三级别数据
            String[] data = {CityName};
            npL.setMinValue(0);
            npL.setMaxValue(0);
            npL.setDisplayedValues(data);
            getDataDistrictWithCode(DistrictCode, false);
        }
        // Each change on the left reloads the right wheel. For a first-level start the new name is
        // mapped to its code; otherwise DistrictCode's children are requested again and served
        // from the cache after the first fetch.
        npL.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String[] data = picker.getDisplayedValues();
                String newText = data[newVal];
                if (DistrictCode.contains("0000")) {
                    Map<String, String> map = DistrictMap.get(DistrictCode);
                    String key = getmapKeyWithValue(map, newText);
                    getDataDistrictWithCode(key, false);
                } else {
                    getDataDistrictWithCode(DistrictCode, false);
                }
            }
        });

    }


    /**
     * Acts as a toggle: it shows the popup at the bottom when hidden and dismisses it when already
     * visible.
     */
    public void onShow() {
        setOverlayNavigationBar(false);
        if (!isShowing()) {
            setPopupGravity(Gravity.BOTTOM);
            showPopupWindow();
        } else {
            dismiss();
        }
    }

    public void setmListener(OnGetLocationListener listener) {
        mListener = listener;
    }

    /**
     * 设置初始地区和选择结果
     *
     * @param oldCityName
     * @param newCityName
     * @param oldDistricitCode
     * @param newDistrictCode
     * @param isChooseFinalOrgan
     */
    public void init(String oldCityName, String newCityName, String oldDistricitCode, String newDistrictCode, boolean isChooseFinalOrgan) {
        // Only stores values; calling it after construction changes what the done button and
        // preselection read but does not reload the wheels.
        CityName = oldCityName;
        this.newCityName = newCityName;
        DistrictCode = oldDistricitCode;
        this.newDistrictCode = newDistrictCode;
        this.isChooseFinalOrgan = isChooseFinalOrgan;
    }

    //地区
    String CityName;
    /**
     * Starting code whose "0000"/"00" pattern picks the loading path in the constructor and in the
     * value listener; it changes only through init.
     */
    String DistrictCode;
    //选择后的结果
    String newCityName;
    boolean isChooseFinalOrgan;
    /**
     * Also read by getDataDistrictWithCodeLocal to preselect both wheels, so each load starts at
     * the last confirmed choice.
     */
    String newDistrictCode;
    /**
     * Cache keyed by parent code, each value mapping child code to child name as parsed from the
     * server JSON; entries are added once and never removed.
     */
    Map<String, Map<String, String>> DistrictMap = new HashMap<>();
    // Code whose children the right picker should show; older responses only fill the cache.
    private String mPendingRightCode;

    /**
     * 对numpickerview的定制
     */
    private void setnp(NumberPicker np) {
        //去除编辑状态
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        //底部的线的颜色
        try {
            // Reflection on NumberPicker's private fields: if the divider field is absent on the
            // running platform, the exception is caught and printed and the picker keeps its
            // default divider.
            Field selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            if (selectionDivider != null) {
                selectionDivider.setAccessible(true);
                selectionDivider.set(np, new ColorDrawable(Color.parseColor("#f0f0f0")));
            }
            // 更改线的高度
            Field[] field = NumberPicker.class.getDeclaredFields();

            // Scanning all declared fields means a missing height field ends the loop without
            // throwing.
            for (Field f : field) {
                if (f.getName().equals("mSelectionDividerHeight")) {
                    f.setAccessible(true);
                    int dividerHeight = 2; // 此处修改线的高度，单位px。
                    f.set(np, dividerHeight);
                    break;
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param code 行政区划代码
     * @param isLeft 是不是存放左边的numberpicker
     */
    private void getDataDistrictWithCode(String code, boolean isLeft) {
        // Only right-wheel requests update mPendingRightCode, so a left load never displaces a
        // pending right one.
        if (!isLeft) {
            mPendingRightCode = code;
        }
        // Cached codes are rendered synchronously without showing the progress bar.
        if (DistrictMap.containsKey(code)) {
            getDataDistrictWithCodeLocal(code, isLeft);
            return;
        }
        // Requires a logged-in user in CacheManager; the token and device ID go with the request.
        String userToken = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceID = DeviceInfoUtils.getDeviceID();
        StatisticsService App = new StatisticsService();
        if (disProgress != null) {
            disProgress.setVisibility(View.VISIBLE);
        }
        App.toSubscribe(App.GetDataDistrict(userToken, deviceID, code), new DisposableObserver<String>() {

            @Override
            public void onNext(String json) {
                Map map = GsonUtil.GsonToMaps(json);
                // If another request for the same code stored its map first, that map is kept and
                // this one is dropped.
                if (!DistrictMap.containsKey(code)) {
                    DistrictMap.put(code, map);
                }
                if (disProgress != null) {
                    // The bar is hidden 500 ms after the response, whether or not a wheel is
                    // updated.
                    disProgress.postDelayed(() -> {
                        disProgress.setVisibility(View.GONE);
                    }, 500);
                }
                // A right-wheel response is applied only if its code is still the latest
                // requested. For example, if the left wheel moves quickly from A to B, A's late
                // reply only fills the cache.
                if (isLeft || code.equals(mPendingRightCode)) {
                    getDataDistrictWithCodeLocal(code, isLeft);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the wheel keeps its previous values and nothing is cached, so the
                // next request for this code fetches again.
                ToastUtils.showShort("获取子级行政区划失败\n" + ExceptionHelper.exceptionTips(e));
                if (disProgress != null) {
                    disProgress.postDelayed(() -> {
                        disProgress.setVisibility(View.GONE);
                    }, 500);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取行政区划 本地
     */
    private void getDataDistrictWithCodeLocal(String Code, boolean isLeft) {
        // Code must already be in DistrictMap; wheel entries follow the map's iteration order, the
        // same order getmapKeyWithValue scans.
        Map<String, String> map = DistrictMap.get((Code));
        String[] cityData = getmapValues(map);
        NumberPicker npPicker;
        if (isLeft) {
            npPicker = npL;
        } else {
            npPicker = npR;
        }
        if (npPicker == null) {
            return;
        }
        // 很奇怪 下一级比上一级多,直接报错,
        if (cityData.length > npPicker.getMaxValue()) {
            //第一级,要恢复正常级别
            npPicker.setDisplayedValues(cityData);
            // Growing: the new array is installed before the max is raised, so the displayed
            // values always cover the range. For example, max 4 and 8 names sets the array first,
            // then max 7.
            npPicker.setMinValue(0);
            npPicker.setMaxValue(cityData.length - 1);
        } else if (cityData.length == 0) {
            // No children: a single-space placeholder keeps the wheel at one selectable entry.
            npPicker.setMinValue(0);
            npPicker.setMaxValue(0);
            String[] data = {" "};
            npPicker.setDisplayedValues(data);
        } else {
            //恢复第一级
            npPicker.setMinValue(0);
            // Shrinking: the max is lowered before the shorter array is set, for the same reason.
            // For example, going from 8 names to 3 sets max 2 first.
            npPicker.setMaxValue(cityData.length - 1);
            npPicker.setDisplayedValues(cityData);
        }
        //直接点击的显示
        if (isLeft) {
            // Left preselection keeps the first four digits of newDistrictCode and appends "00" to
            // get the city-level code (e.g. 110105 becomes 110100), then searches for its name. No
            // match leaves index 0.
            int pic = 0;
            //直接点击查看,行政区划代码长度为6,正好从第一级处理
            if (TextUtil.isNotEmpty(newDistrictCode) && newDistrictCode.length() > 4) {
                //取市级
                String key = newDistrictCode.substring(0, 4) + "00";
                //获取市名称
                String val = map.get(key);
                if (TextUtil.isNotEmpty(val)) {
                    for (int i = 0; i < cityData.length; i++) {
                        if (val.equals(cityData[i])) {
                            pic = i;
                            break;
                        }
                    }
                }
            }
            npPicker.setValue(pic);
            if (cityData.length > 0) {
                // The left wheel always drives a load of the right wheel for its selected entry,
                // which is how one first-level call fills both wheels.
                getDataDistrictWithCode(getmapKeyWithValue(map, cityData[pic]), false);
            }
        } else {
            // Right preselection uses newDistrictCode itself as the child key; if it is not a
            // child of this code, the first entry stays selected.
            int pic = 0;
            if (TextUtil.isNotEmpty(newDistrictCode) && newDistrictCode.length() > 4) {
                //根据当前行政区划定位,获取的就是最后级别的
                String val = map.get(newDistrictCode);
                if (TextUtil.isNotEmpty(val)) {
                    for (int i = 0; i < cityData.length; i++) {
                        if (val.equals(cityData[i])) {
                            pic = i;
                            break;
                        }
                    }
                }
            }
            npPicker.setValue(pic);
        }
    }

    /**
     * Returns the key of the first entry whose value equals value, so duplicate names resolve to
     * whichever key iteration reaches first; returns "" when nothing matches.
     */
    private String getmapKeyWithValue(Map<String, String> map, String value) {
        for (Map.Entry entry : map.entrySet()) {
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();

            if (val.equals(value)) {
                return key;
            }
        }
        return "";
    }

    /**
     * 将map的value值转换为数组
     */
    private String[] getmapValues(Map<String, String> map) {
        // Values are copied in entry-set order; keys are dropped here and recovered later by
        // value.
        String[] arr = new String[map.size()];
        int i = 0;
        for (Map.Entry entry : map.entrySet()) {
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            arr[i] = val;
            i++;
        }
        return arr;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the bottom edge, matching the bottom gravity set in onShow.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Slides back out toward the bottom on dismiss.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }


}
