/*
 * Lets the user pick an administrative district under the current user's own district and reports
 * the chosen name and code to an OnGetLocationListener. init reads the user's district code; the
 * constructor then fills two NumberPickers: the left one with cities at province level, or a
 * single city at city level, and the right one with that city's counties. getDataDistrictWithCode
 * serves child lists from DistrictMap when cached, otherwise fetches them from StatisticsService
 * and caches them, and getDataDistrictWithCodeLocal writes a list into a picker. Picking on the
 * left reloads the right picker, and the done button maps both displayed names back to a code
 * through the cached maps.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.cache.UserCache;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.StatisticsService;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 行政区划选择
 */


public class LocationPopupWindow extends razerdp.basepopup.BasePopupWindow {

	/**
	 * Left picker: the province's cities at province level, or only CityName at city level.
	 */
	private NumberPicker npL;
	/**
	 * Right picker: the counties of the city chosen on the left, headed by a placeholder title for
	 * the parent itself.
	 */
	private NumberPicker npR;

	private String CountyName;
	private String CityName;
	private String ProvinceName;

	/**
	 * Code sent to the listener on done; init first sets it to the user's own district code.
	 */
	private String newDistrictCode;
	private OnGetLocationListener mListener;
	private View mLocationView;
	/**
	 * Cache of child districts: parent code to a map of child code to child name, filled from
	 * server responses and never cleared.
	 */
	Map<String, Map<String,String>> DistrictMap=new HashMap<>();
	private ProgressBar disProgress;
	/**
	 * Counter of right-picker requests, so that only the newest right-side response redraws npR.
	 */
	private int rightRequestSeq;


	/**
	 * Toggles the popup: shows it anchored to the bottom when hidden, dismisses it when already
	 * showing.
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
	 * The user's district code; init fills it, and the rest of the class reads its level with
	 * contains("0000") or contains("00").
	 */
	private String DistrictCode;

	public LocationPopupWindow(Context context) {
		super(context);
		// init must run before the checks below, because it sets DistrictCode and CityName.
		init();
		mLocationView = LayoutInflater.from(getContext()).inflate(R.layout.pop_district, null);
		setContentView(mLocationView);
		setBackgroundColor(Color.parseColor("#80000000"));
		npL = mLocationView.findViewById(R.id.nump_left);
		npR = mLocationView.findViewById(R.id.nump_right);
		setnp(npL);
		setnp(npR);

		//初始化数据
		if (DistrictCode.contains("0000")) {
			// Province level: load the province's cities into the left picker, which in turn fills
			// the right picker.
			getDataDistrictWithCode(DistrictCode, CacheManager.getUserCache().getCurrentUser().getGetDistrictName(),true);
		} else if (DistrictCode.contains("00")) {
			// City level: the left picker holds only the user's city, and the right picker loads
			// that city's counties.
			String[] cityList = {CityName};
			npL.setMinValue(0);
			npL.setMaxValue(0);
			npL.setDisplayedValues(cityList);
			getDataDistrictWithCode(DistrictCode, CacheManager.getUserCache().getCurrentUser().getGetDistrictName(),false);
		}

		TextView tv_cancle = mLocationView.findViewById(R.id.tv_cancle);
		TextView tv_done = mLocationView.findViewById(R.id.tv_done);

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
			}
		});
		tv_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
				// Turns the two displayed names back into a district code; at city level tempCode
				// stays the user's own code.
				String tempCode = DistrictCode;

				String[] leftN = npL.getDisplayedValues();
				if (leftN == null) {
					return;
				}
				String leftV = leftN[npL.getValue()];

				if (DistrictCode.contains("0000")) {
					if(!DistrictMap.containsKey(DistrictCode)){
						return;
					}
					Map<String,String> tempMap=DistrictMap.get(DistrictCode);

					// Finds the city code for the left name; the province placeholder title is not
					// in the cached map, so it maps back to the province code.
					tempCode = getmapKeyWithValue(tempMap, leftV);
					if (leftV.equals(UserCache.sheng_title())) {
						tempCode = DistrictCode;
					}
				}

				CityName = leftV;

				String[] rightN = npR.getDisplayedValues();
				if (rightN == null) {
					return;
				}
				String rightV = rightN[npR.getValue()];
				if(!(DistrictMap.containsKey(tempCode))){
					return;
				}
				Map<String,String> tempMap=DistrictMap.get(tempCode);

				CountyName = rightV;
				// Looks up the county code under the chosen city; a placeholder title on the right
				// means the parent itself was chosen.
				newDistrictCode = getmapKeyWithValue(tempMap, rightV);
				if (rightV.equals( UserCache.sheng_title()) || rightV.equals(UserCache.shi_title() )) {
					newDistrictCode = tempCode;
				}
				// Replaces placeholder titles with real names: the province title gives the user's
				// district name, the city title gives the city name.
				if (rightV.equals( UserCache.sheng_title() )) {
					CountyName = CacheManager.getUserCache().getCurrentUser().getGetDistrictName();

				} else {
					if (CountyName.equals(UserCache.shi_title() )) {
						CountyName = CityName;
					}
				}
				if (mListener != null) {
					mListener.OnGetLocation(CountyName, newDistrictCode);
				}

			}
		});

		// Assigned only after the initial load, so the null checks in getDataDistrictWithCode
		// cover a request made during construction.
		disProgress = mLocationView.findViewById(R.id.districtProgress);
		npL.setWrapSelectorWheel(false);
		npR.setWrapSelectorWheel(false);


		npL.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Left selection changed: reload the right picker for the selected city.
				String[] nValueStrs = picker.getDisplayedValues();
				String nValueStr = nValueStrs[newVal];


				if (DistrictCode.contains("0000")) {
					Map<String, String> keymap = DistrictMap.get(DistrictCode);

					String key = getmapKeyWithValue(keymap, nValueStr);
					// An empty key means the name is the province placeholder, which is not in the
					// cache, so the province code is used and the right picker shows just that
					// placeholder.
					if (TextUtils.isEmpty(key)) {
						key = DistrictCode;
					}
					getDataDistrictWithCode(key, nValueStr,false);
				} else {
					getDataDistrictWithCode(DistrictCode, nValueStr,false);
				}
			}
		});

	}


	/**
	 * @param DictCode
	 * @param Validate 行政区划名称
	 */
	private void getDataDistrictWithCode(String DictCode, String Validate,boolean isLeft) {
		// Right-side calls take a new sequence number; left-side calls reuse the current one
		// without bumping it, so a newer right request makes older pending ones stale.
		final int seq = isLeft ? rightRequestSeq : ++rightRequestSeq;
		// Placeholder titles need no fetch, because the local path replaces the list with the
		// placeholder alone.
		if(DistrictMap.containsKey(DictCode)|| Validate.equals(UserCache.sheng_title()) || Validate.equals(UserCache.shi_title())){
			getDataDistrictWithCodeLocal(DictCode,Validate,isLeft);
		}else{
			String TOKEN=CacheManager.getUserCache().getCurrentUser().getToken();
			String IMEI=DeviceInfoUtils.getDeviceID();
			StatisticsService client = new StatisticsService();
			if (disProgress != null) {
				disProgress.setVisibility(View.VISIBLE);
			}
			client.toSubscribe(client.GetDataDistrict(TOKEN,IMEI,DictCode), new DisposableObserver<String>() {
				@Override
				public void onNext(String result) {

					Map<String,String> tempMap = GsonUtil.GsonToMaps(result);
					tempMap.putAll(GsonUtil.GsonToMaps(result));

					// Only the first response for a code is cached; later ones for the same code
					// are dropped.
					if (!(DistrictMap.containsKey(DictCode))) {
						DistrictMap.put(DictCode,tempMap);
					}

                    if (disProgress != null) {
                        disProgress.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                disProgress.setVisibility(View.GONE);
                            }
                        }, 500);
                    }

					// Stale right-side responses are still cached but don't overwrite a newer list
					// in npR.
					if (isLeft || seq == rightRequestSeq) {
						getDataDistrictWithCodeLocal(DictCode,Validate,isLeft);
					}

				}

				@Override
				public void onError(Throwable e) {
					ToastUtils.showShort("获取子级行政区划失败\n"+ ExceptionHelper.exceptionTips(e));
                    if (disProgress != null) {
                        disProgress.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                disProgress.setVisibility(View.GONE);
                            }
                        }, 500);
                    }
				}

				@Override
				public void onComplete() {
				}
			});
		}
	}

	private void getDataDistrictWithCodeLocal(String DictCode, String Validate, boolean isLeft){
		// LinkedHashMap keeps insertion order, so the parent placeholder is always first in the
		// picker, followed by the children in server order.
		Map<String, String> tempMap = new LinkedHashMap<>();
		if(isLeft){
			tempMap.put(DictCode,UserCache.sheng_title());
		}else{
			tempMap.put(DictCode,UserCache.shi_title());
		}
		tempMap.putAll(DistrictMap.get(DictCode));
		// For the province placeholder the list is cut to that single entry, e.g. the right picker
		// shows only the province title when the left picker is on it.
		if(Validate.equals(UserCache.sheng_title())){
			tempMap.clear();
			tempMap.put(DictCode,UserCache.sheng_title());
		}

		String[] values = getmapValues(tempMap, isLeft);

		NumberPicker np=null;
		if(isLeft){
			np=npL;
		}else{
			np=npR;
		}

		if(np==null){
			return;
		}

		// NumberPicker needs the displayed array to cover minValue..maxValue: when growing, set
		// the values before raising max; when shrinking, lower max first. For example, going from
		// 3 names to 5, setting max 4 while the old 3-name array is still in place would break
		// that rule.
		if(values.length>np.getMaxValue()){
			np.setDisplayedValues(values);
			np.setMinValue(0);
			np.setMaxValue(values.length - 1);
		}else {
			np.setMinValue(0);
			np.setMaxValue(values.length - 1);
			np.setDisplayedValues(values);
		}

		// After filling the left picker, load the right one for entry 0, which is the province
		// placeholder, so the right picker starts with only that title.
		if(isLeft && !Validate.equals(UserCache.sheng_title()) ){
			String leftid = getmapKeyWithValue(tempMap, values[0]);
			getDataDistrictWithCode(leftid, values[0],false);
		}

	}

	/**
	 * Linear reverse lookup: returns the first key whose value equals the name, or "" when none
	 * does; names shared by two districts resolve to the first one.
	 */
	private String getmapKeyWithValue(Map<String, String> map, String value) {
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String v = entry.getValue();
			if (v.equals(value)) {
				return key;
			}
		}
		return "";
	}

	/**
	 * Copies the map's values in iteration order; isLeft is not used.
	 */
	private String[] getmapValues(Map<String, String> map, boolean isLeft) {

		String[] re = new String[map.size()];

		int i = 0;
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String v = entry.getValue();

			re[i] = v;
			i++;
		}

		return re;
	}

	/**
	 * Reads the current user's district code and name; DistrictCode is filled only while empty,
	 * and the name goes to ProvinceName, CityName or CountyName depending on the "0000"/"00"
	 * checks.
	 */
	public void init() {

		newDistrictCode = null;
		CountyName = null;
		newDistrictCode = CacheManager.getUserCache().getCurrentUser().getDistrictCode();

		if (TextUtils.isEmpty(DistrictCode)) {
			DistrictCode = CacheManager.getUserCache().getCurrentUser().getDistrictCode();
			if (DistrictCode.contains("0000")) {
				ProvinceName = CacheManager.getUserCache().getCurrentUser().getGetDistrictName();
			} else if (DistrictCode.contains("00")) {
				CityName = CacheManager.getUserCache().getCurrentUser().getGetDistrictName();
			} else {
				CountyName = CacheManager.getUserCache().getCurrentUser().getGetDistrictName();
			}
		}

		if (DistrictCode.contains("00")) {
			if (isShowing()) {

			}
		}

	}

	public interface OnGetLocationListener {
		void OnGetLocation(String city, String Code);
	}


	/**
	 * Styles a picker: blocks descendant focus so the picker's inner editor doesn't take focus,
	 * then sets the private divider drawable and height through reflection.
	 */
	private void setnp(NumberPicker np) {
		// 不获取屏幕焦点
		np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		try {
			Field husion = NumberPicker.class.getDeclaredField("mSelectionDivider");
			if (null != husion) {
				husion.setAccessible(true);
				husion.set(np, new ColorDrawable(Color.parseColor("#f0f0f0")));
			}
			// Searches for the height field by name, so a platform without it just skips this
			// step; a missing divider field throws NoSuchFieldException, which is only printed.
			Field fields[] = NumberPicker.class.getDeclaredFields();
			for (Field field : fields) {
				if (field.getName().equals("mSelectionDividerHeight")) {
					//设置屏蔽的线的宽度
					field.setAccessible(true);
					field.set(np, 2);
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
	 * @see razerdp.basepopup.BasePopupWindow#onCreateShowAnimation()
	 */
	@Override
	protected Animation onCreateShowAnimation() {
		// Slides in from the bottom, matching the bottom gravity set in onShow.
		return AnimationHelper.asAnimation()
				.withTranslation(TranslationConfig.FROM_BOTTOM)
				.toShow();
	}

	/**
	 * @see razerdp.basepopup.BasePopupWindow#onCreateDismissAnimation()
	 */
	@Override
	protected Animation onCreateDismissAnimation() {
		return AnimationHelper.asAnimation()
				.withTranslation(TranslationConfig.TO_BOTTOM)
				.toDismiss();
	}

}
