/*
 * Renders the hotspot list as RecyclerView rows and routes row actions to callers.
 * onBindViewHolder fills each row from the HotInfoEntity at its position. It chooses labels and
 * which sub-views show from the static MainActivity.mode, the cached user's level and flags on the
 * entity, and a final check for history mode or a country user overrides those choices. Taps on
 * the row body go out on RxBus, while the holder's button methods either call listeners registered
 * through the setters or go through WeiXinShare. The payload overload swaps an entity in place
 * without a full rebind.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.WeiXin.WeiXinShare;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.cache.UserCache;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.view.activity.MainActivity;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.TimeUtil;
import com.zentatix.utils.Utility;

import java.util.List;
import java.util.Map;

public class HotListModeAdapter extends BaseRvAdapter<HotInfoEntity, HotListModeAdapter.ViewHolder> {
    private Map<String, String> mFeedbackTypeMap;
    /**
     * Each of these three listeners is optional; its click handler does nothing while it is null.
     */
    private HotFeedbackReportListener mHotFeedbackReportListener;
    private HotModificationListener mHotModificationListener;
    private HotUpCountryListener hotUpCountryListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null inflater marks the first call, so the inflater and the map from dictionary key
        // "3" are loaded once per adapter, using the first parent's context.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
            mFeedbackTypeMap = AppConstant.DATA_DICTIONARY.get("3");
        }
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_hot_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The user is read from the cache on every bind, and in mode 0 its level methods are
        // called, so it must be non-null there.
        UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
        final HotInfoEntity hotInfoEntity = mData.get(position);
        // Holders are recycled, so the background and the up-country button are reset here before
        // the branches below decide them again.
        holder.mLlContent.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.tv_up_country.setVisibility(View.GONE);
        if(TextUtil.isNotEmpty(hotInfoEntity.getHotspotNo()))
        {
            // A non-empty number gets two trailing spaces, e.g. "A12" shows as "A12  "; an empty
            // or null value is passed through unchanged.
            holder.mTvTitle.setText(hotInfoEntity.getHotspotNo() + "  ");
        }else
        {
            holder.mTvTitle.setText(hotInfoEntity.getHotspotNo());
        }


        // Only a flag of exactly "1" adds the "(国有林区)" suffix to the district name; an empty, null
        // or other value shows the district alone.
        if (TextUtil.isNotEmpty(hotInfoEntity.getNationalForestFlag())) {
            if (hotInfoEntity.getNationalForestFlag().equals("1")) {
                holder.mTvAddressDetail.setText(hotInfoEntity.getDistrictName() + "(国有林区)");
            } else {
                holder.mTvAddressDetail.setText(hotInfoEntity.getDistrictName());
            }
        } else {
            holder.mTvAddressDetail.setText(hotInfoEntity.getDistrictName());
        }
        // A tap on the row body posts a "bus_click_list_item" event that carries the continue id
        // as its message and the whole entity as its object, so RxBus subscribers handle it, not
        // this adapter.
        holder.mLlContent.setOnClickListener(v -> {
            BusEvent busEvent = new BusEvent();
            busEvent.setName("bus_click_list_item");
            busEvent.setMsg(hotInfoEntity.getContinueId());
            busEvent.setObject(hotInfoEntity);
            RxBus.getInstance().post(busEvent);
        });

        // Share and feedback lines are made visible up front; the mode 0 "人工" branch then hides
        // share, and the other mode hides the feedback line.
        holder.ll_share.setVisibility(View.VISIBLE);
        holder.tv_reed_back.setVisibility(View.VISIBLE);
        if (MainActivity.mode == 0) {
            if (TextUtil.isNotEmpty(hotInfoEntity.getMonitoringFlag())) {
                // Flag "0" shows "人工" and hides the pixel, continuity, ll3 and share views. Any
                // other non-empty flag shows "卫星" with the pixel count, e.g. fire area 4 gives
                // "4像素". Continuity "否", in any letter case, shows "非连续", and anything else shows
                // "连续".
                if (hotInfoEntity.getMonitoringFlag().equals("0")) {
                    holder.tv_type.setText("人工");
                    holder.mTvXiangSu.setVisibility(View.GONE);
                    holder.mTvLianXu.setVisibility(View.GONE);
                    holder.ll3.setVisibility(View.GONE);
                    holder.ll_share.setVisibility(View.GONE);

                } else {
                    holder.tv_type.setText("卫星");
                    holder.mTvXiangSu.setVisibility(View.VISIBLE);
                    holder.mTvLianXu.setVisibility(View.VISIBLE);
                    holder.ll3.setVisibility(View.VISIBLE);
                    holder.mTvXiangSu.setText(hotInfoEntity.getFireArea() + "像素");
                    String s = hotInfoEntity.getContinueFlag();
                    holder.mTvLianXu.setText(s.equalsIgnoreCase("否") ? "非连续" : "连续");
                }
            } else {
                holder.tv_type.setText("");
                holder.mTvXiangSu.setVisibility(View.GONE);
                holder.mTvLianXu.setVisibility(View.GONE);
            }
            // A fire type of "林火", "草原火" or "灌木火" with fire state "1" is drawn grey with "已灭"
            // appended; every other case uses the red style, showing "未上报" when the type name is
            // empty.
            if (hotInfoEntity.getFireTypeName()!=null&&(hotInfoEntity.getFireTypeName().equals("林火") || hotInfoEntity.getFireTypeName().equals("草原火")||hotInfoEntity.getFireTypeName().equals("灌木火")) && hotInfoEntity.getFireState().equalsIgnoreCase("1")) {
                holder.mTvFireType.setText(hotInfoEntity.getFireTypeName() + "已灭");
                holder.mTvFireType.setTextColor(Color.parseColor("#666666"));
                holder.mTvFireType.setBackgroundResource(R.drawable.hotpoint_btn_bg_dark_gray);

            } else {
                holder.mTvFireType.setText(TextUtils.isEmpty(hotInfoEntity.getFireTypeName()) ? "未上报" : hotInfoEntity.getFireTypeName());
                holder.mTvFireType.setTextColor(Color.parseColor("#ff5730"));
                holder.mTvFireType.setBackgroundResource(R.drawable.hotpoint_btn_bg_light_red);
            }
            holder.tv_reed_back.setText(TextUtils.isEmpty(hotInfoEntity.getFeedbackTypeName()) ? "应急反馈：未反馈" : "应急反馈：" + hotInfoEntity.getFeedbackTypeName());
            holder.mLlHotCofifacation.setVisibility(View.VISIBLE);
            holder.tv_up_country.setVisibility(View.GONE);
            // Province users see whether the hotspot went to the country level; the up-country
            // button appears only for unreported items that are not first. Country users lose both
            // that label and the modification block.
            if (userInfo.isProvince()) {
                if (TextUtil.isNotEmpty(hotInfoEntity.getReportCountryFlag()) && hotInfoEntity.getReportCountryFlag().equals("1")) {
                    holder.tv_is_give_country.setVisibility(View.VISIBLE);
                    holder.tv_is_give_country.setText("已上报国家");
                } else {
                    if (!hotInfoEntity.isFirst()) {
                        holder.tv_up_country.setVisibility(View.VISIBLE);
                    }
                    holder.tv_is_give_country.setVisibility((View.VISIBLE));
                    holder.tv_is_give_country.setText("未上报国家");
                }
            } else if (userInfo.isCountry()) {
                holder.tv_is_give_country.setVisibility(View.GONE);
                holder.mLlHotCofifacation.setVisibility(View.GONE);
                holder.tv_up_country.setVisibility(View.GONE);
            } else {
                holder.tv_is_give_country.setVisibility(View.GONE);
            }
            // First items hide the feedback record and label the modification button "上报"; later
            // items show the record as "火情查看" and label the button "续报".
            if (hotInfoEntity.isFirst()) {
                holder.mLlHotFeekbackRecord.setVisibility(View.GONE);
                holder.mTvHotCofification.setText("上报");
            } else {
                holder.mLlHotFeekbackRecord.setVisibility(View.VISIBLE);
                holder.mTvHotFeekBackRecord.setText("火情查看");
                holder.mTvHotCofification.setText("续报");
            }
            // This runs after the level branch, so this hide wins over any visibility set above.
            if (userInfo.isGDong()) {
                holder.mLlHotCofifacation.setVisibility(View.GONE);
            }
        } else {
           holder.tv_type.setText("卫星");
            holder.mLlHotCofifacation.setVisibility(View.GONE);
            holder.tv_type.setText("卫星");
            holder.mTvXiangSu.setVisibility(View.VISIBLE);
            holder.mTvLianXu.setVisibility(View.VISIBLE);
            holder.mTvXiangSu.setText(hotInfoEntity.getFireArea() + "像素");
            String s = hotInfoEntity.getContinueFlag();
            holder.mTvLianXu.setText(s.equalsIgnoreCase("否") ? "非连续" : "连续");
            // In this mode the fire-type badge follows the feedback type name instead, showing
            // "未反馈" when it is empty, with the same grey or red styling rule.
            if (hotInfoEntity.getFeedbackTypeName()!=null&&(hotInfoEntity.getFeedbackTypeName().equals("林火") || hotInfoEntity.getFeedbackTypeName().equals("草原火")||hotInfoEntity.getFeedbackTypeName().equals("灌木火")) && hotInfoEntity.getFireState().equalsIgnoreCase("1")) {
                holder.mTvFireType.setText(hotInfoEntity.getFeedbackTypeName() + "已灭");
                holder.mTvFireType.setTextColor(Color.parseColor("#666666"));
                holder.mTvFireType.setBackgroundResource(R.drawable.hotpoint_btn_bg_dark_gray);

            } else {
                holder.mTvFireType.setText(TextUtils.isEmpty(hotInfoEntity.getFeedbackTypeName()) ? "未反馈" : hotInfoEntity.getFeedbackTypeName());
                holder.mTvFireType.setTextColor(Color.parseColor("#ff5730"));
                holder.mTvFireType.setBackgroundResource(R.drawable.hotpoint_btn_bg_light_red);
            }
            holder.tv_is_give_country.setVisibility(View.GONE);
            // Here isEmergencyFirst, not isFirst, decides the record line, and its button reads
            // "反馈记录".
            if (hotInfoEntity.isEmergencyFirst()) {
                holder.mLlHotFeekbackRecord.setVisibility(View.GONE);

            } else {
                holder.mLlHotFeekbackRecord.setVisibility(View.VISIBLE);
                holder.mTvHotFeekBackRecord.setText("反馈记录");
            }
            holder.ll3.setVisibility(View.VISIBLE);
            holder.tv_reed_back.setVisibility(View.GONE);
        }


        holder.tv_address.setText(hotInfoEntity.getAddress());
        // Coordinates at or below zero on either axis show "无", e.g. longitude 0 with any
        // latitude. Otherwise each value goes through Utility.convertToSexagesimal and gets the
        // prefix E or N.
        if (hotInfoEntity.getLongitude() <= 0 || hotInfoEntity.getLatitude() <= 0) {
            holder.mTvLon.setText("无");
        } else {
            holder.mTvLon.setText(
                    "E" + Utility.convertToSexagesimal(hotInfoEntity.getLongitude()) + "  "
                            + "N" + Utility.convertToSexagesimal(hotInfoEntity.getLatitude()));
        }


        // An empty report time hides the whole ll7 line, while an empty find time only blanks its
        // text.
        if (TextUtil.isNotEmpty(hotInfoEntity.getFindTime())) {
            holder.mTvFirstReport.setText(TimeUtil.YMDHMS2YMDHM(hotInfoEntity.getFindTime()));
        } else {
            holder.mTvFirstReport.setText("");
        }
        if (TextUtil.isNotEmpty(hotInfoEntity.getReportTime())) {
            holder.ll7.setVisibility(View.VISIBLE);
            holder.mTvNewestReport.setText(TimeUtil.YMDHMS2YMDHM(hotInfoEntity.getReportTime()));
        } else {
            holder.ll7.setVisibility(View.GONE);
        }
        // This check must stay last: history mode or a country user hides modification and
        // up-country, whatever the branches above chose.
        if (ConfigSettings.getIsHistory() || UserCache.isCountry()) {
            holder.mLlHotCofifacation.setVisibility(View.GONE);
            holder.tv_up_country.setVisibility(View.GONE);
        }
    }

    /**
     * With no payloads this does a full bind. Otherwise only the first payload is used, as the
     * replacement entity for this position, and only the background is reset, so the other views
     * keep their text until the next full bind.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Partial update: swap in the entity carried by the payload
            mData.remove(position);
            // The payload must be a HotInfoEntity or the cast throws; the list size does not
            // change, because one item is removed and one inserted at the same index.
            HotInfoEntity hotInfoEntity = (HotInfoEntity) payloads.get(0);
            mData.add(position,hotInfoEntity);
            holder.mLlContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * This is a non-static inner class, so the click methods can read the adapter's listener
     * fields and getItem directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_content)
        RelativeLayout mLlContent;
        @BindView(R.id.ll3)
        LinearLayout ll3;
        @BindView(R.id.ll_share)
        LinearLayout ll_share;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_AddressDetail)
        TextView mTvAddressDetail;
        @BindView(R.id.iv_new)
        ImageView mIvNew;
        @BindView(R.id.tv_fire_type)
        TextView mTvFireType;
        @BindView(R.id.tv_fire_status)
        TextView mTvFireStatus;
        @BindView(R.id.tv_xiangsu)
        TextView mTvXiangSu;
        @BindView(R.id.tv_lianxu)
        TextView mTvLianXu;
        @BindView(R.id.tv_is_give_country)
        TextView tv_is_give_country;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_lon_lat)
        TextView mTvLon;
        @BindView(R.id.tv_up_country)
        TextView tv_up_country;
        @BindView(R.id.tv_first_report)
        TextView mTvFirstReport;
        @BindView(R.id.tv_newest_report)
        TextView mTvNewestReport;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.ll_hot_feekback_record)
        LinearLayout mLlHotFeekbackRecord;
        @BindView(R.id.ll_hot_modification)
        LinearLayout mLlHotCofifacation;
        @BindView(R.id.ll7)
        LinearLayout ll7;
        @BindView(R.id.tv_hot_feekback_record)
        TextView mTvHotFeekBackRecord;
        @BindView(R.id.tv_hot_modification)
        TextView mTvHotCofification;
        @BindView(R.id.tv_share)
        TextView mTvShareHospot;
        @BindView(R.id.tv_reed_back)
        TextView tv_reed_back;
        @BindView(R.id.tv_daohang)
        TextView mTvdaohangHospot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tv_hot_feekback_record)
        public void feedbackRecord() {
            if (mHotFeedbackReportListener != null) {
                // The position is resolved at click time, so the item passed matches what the row
                // currently shows.
                mHotFeedbackReportListener.jumpHotFeedbackReportPager(getItem(getAdapterPosition()));
            }
        }
        @OnClick(R.id.tv_hot_modification)
        public void hotModification() {
            if (mHotModificationListener != null) {
                mHotModificationListener.jumpHotModificationPager(getAdapterPosition());
            }
        }
        @OnClick(R.id.tv_share)
        public void shareHotspot() {
            HotInfoEntity hotInfoEntity = getItem(getAdapterPosition());
            // The share link adds the continue id as the hotspotId query parameter, e.g. base URL
            // U and id 7 give "U?hotspotId=7".
            WeiXinShare.shareHotSpot(hotInfoEntity, ConfigSettings.getHotspotShareURL() + "?hotspotId=" + hotInfoEntity.getContinueId());
        }

        @OnClick(R.id.tv_daohang)
        public void daohangHotspot() {
            HotInfoEntity hotInfoEntity = getItem(getAdapterPosition());
            WeiXinShare.daohangHotspot(hotInfoEntity);
        }

        @OnClick(R.id.tv_up_country)
        public void upCountry() {
            if (hotUpCountryListener != null) {
                // Passes the item's getId value to the listener.
                hotUpCountryListener.upCountry(getItem(getAdapterPosition()).getId());
            }
        }
    }

    public void setFeedbackReportListener(HotFeedbackReportListener listener) {
        mHotFeedbackReportListener = listener;
    }

    /**
     * Returns the adapter so the call can be chained; the other two setters return nothing.
     */
    public HotListModeAdapter setHotUpCountryListener(HotUpCountryListener hotUpCountryListener) {
        this.hotUpCountryListener = hotUpCountryListener;
        return this;
    }

    public void setModificationListener(HotModificationListener modificationListener) {
        mHotModificationListener = modificationListener;
    }

    public interface HotFeedbackReportListener {
        void jumpHotFeedbackReportPager(HotInfoEntity hotInfoEntity);
    }

    public interface HotModificationListener {
        void jumpHotModificationPager(int position);
    }

    public interface HotUpCountryListener {
        void upCountry(String continueId);
    }
}
