/*
 * Binds hot-spot records to list rows that each have an outer face and an optional inner face for
 * a linked record (the entity's dto), and flips between the two faces with paired rotate
 * animators. The adapter's convert fills both faces and decides which action buttons show from the
 * record's flag, its first-report state and the cached current user's role. Child-view clicks come
 * back through one handler in the constructor, which sends outer-face ids to the row item and
 * inner-face ids to its dto. Navigation and reporting work is handed to externally set listeners,
 * each of which is skipped while it is null.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.WeiXin.WeiXinShare;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.view.fragment.NewHotInfoFragment;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.TimeUtil;
import com.zentatix.utils.Utility;
import com.zentatix.utils.ViewUtil;

/**
 * Rows are built from R.layout.item_hotinfo_list; the flip helpers load their animators through
 * mContext, so this adapter must be built with a live Context.
 */
public class NewHotListAdapter extends BaseQuickAdapter<HotInfoEntity, BaseViewHolder> {
    private Context mContext;
    /**
     * Told when a face is tapped or the row is flipped; it may be null, and every call site checks
     * for that.
     */
    private NewHotInfoFragment.OnSwitchHotListener mListener;

    public void setmListener(NewHotInfoFragment.OnSwitchHotListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Sets the row layout, the load animation, an empty view inflated from R.layout.none with no
     * parent, and the single child-click dispatcher.
     */
    public NewHotListAdapter(Context context) {
        super(R.layout.item_hotinfo_list);
        this.mContext = context;
        //动画
        openLoadAnimation();
        View view= LayoutInflater.from(context).inflate(R.layout.none,null);
        setEmptyView(view);
        // Receives clicks only for ids that convert registered with
        // addOnItemChildClickListener-style addOnClickListener calls, so a new button needs both a
        // case here and a registration there.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // item is the tapped row; dto is its linked inner record and may be null, but it
                // is only used by inner-face ids, which convert registers only when the dto has a
                // non-empty id.
                HotInfoEntity item = getItem(position);
                HotInfoEntity dto = item.getDto();
                if (view.getId() == R.id.rl_outside) {
                    if (mListener != null) mListener.ClickOutside(item);
                } else if (view.getId() == R.id.rl_inside) {
                    if (mListener != null) mListener.ClickInside(item);
                }

                // Outer-face buttons act on the row item itself.
                if (view.getId() == R.id.tv_history) {
                    feedbackRecord(item);
                } else if (view.getId() == R.id.tv_upCountry) {
                    upCountry(item);
                } else if (view.getId() == R.id.tv_feedback) {
                    // Both the feedback button and the tv_turn_lincao button go to the same
                    // modification page with the row item.
                    hotModification(item);
                } else if (view.getId() == R.id.tv_turn_lincao) {
                    hotModification(item);
                } else if (view.getId() == R.id.tv_share) {
                    // The share link is the configured hot-spot URL plus a hotspotId query taken
                    // from getContinueId, not getId; for example a base of ".../share" and
                    // continue id 42 yields ".../share?hotspotId=42".
                    WeiXinShare.shareHotSpot(item, ConfigSettings.getHotspotShareURL() + "?hotspotId=" + item.getContinueId());
                } else if (view.getId() == R.id.tv_daohang) {
                    WeiXinShare.daohangHotspot(item);
                }


                // Inner-face buttons act on the linked dto, so the same actions run against the
                // second record.
                if (view.getId() == R.id.tv_history_inside) {
                    feedbackRecord(dto);
                } else if (view.getId() == R.id.tv_upCountry_inside) {
                    upCountry(dto);
                } else if (view.getId() == R.id.tv_feedback_inside) {
                    hotModification(dto);
                } else if (view.getId() == R.id.tv_share_inside) {
                    WeiXinShare.shareHotSpot(dto, ConfigSettings.getHotspotShareURL() + "?hotspotId=" + dto.getContinueId());
                } else if (view.getId() == R.id.tv_daohang_inside) {
                    WeiXinShare.daohangHotspot(dto);
                }
            }
        });
    }


    /**
     * Called for each row bind, including when a recycled holder is reused, so every view state
     * set here must be set on both branches or it leaks from the previous row; flag must be
     * numeric text because Integer.parseInt throws NumberFormatException otherwise.
     */
    @Override
    protected void convert(BaseViewHolder holder, HotInfoEntity hotPointInfo) {
        // Start each bind on the outer face; a recycled holder may still show the inner face from
        // another row, and the isInsideOrOutside check near the end restores the inner face when
        // needed.
        holder.setGone(R.id.rl_outside, true);
        holder.setGone(R.id.rl_inside, false);

        holder.addOnClickListener(R.id.rl_outside);//热点跳转外
        holder.addOnClickListener(R.id.rl_inside);//热点跳转内
        //区域名称
        int flag = Integer.parseInt(hotPointInfo.getFlag());
        // 是否国有林区
        String nationalForestAddress = "(国有林区)";
        // Flag 0 shows the fire name; any other flag shows hot-spot number plus district name,
        // with the state-forest suffix added only when the nationalForestFlag is exactly "1".
        if (flag == 0) {//工单
            holder.setText(R.id.tv_district, hotPointInfo.getFireName());
        } else {
            /*是否国有林区*/
            String nationalForestFlag = "";
            if (TextUtil.isNotEmpty(hotPointInfo.getNationalForestFlag())) {
                if (hotPointInfo.getNationalForestFlag().equals("1")) {//是
                    nationalForestFlag = nationalForestAddress;
                }
            }
            holder.setText(R.id.tv_district, hotPointInfo.getHotspotNo() + hotPointInfo.getDistrictName() + nationalForestFlag);
        }
        //位置
        holder.setText(R.id.tv_location, hotPointInfo.getAddress());
        //经纬度
        if (!(hotPointInfo.getLongitude() <= 0) && !(hotPointInfo.getLatitude() <= 0)) {
            // Coordinates show only when both longitude and latitude are above zero; a zero or
            // negative value on either side shows "无" instead.
            holder.setText(R.id.tv_en, "E" + Utility.convertToSexagesimal(hotPointInfo.getLongitude()) + "  N" + Utility.convertToSexagesimal(hotPointInfo.getLatitude()));
        } else {
            holder.setText(R.id.tv_en, "无");
        }
        //时间
        holder.setText(R.id.tv_time, TimeUtil.YMDHMS2YMDHM(hotPointInfo.getFindTime()));
        //多热点情况展示，monitoringFlag 0：人工录入，其他：卫星录入；xs是像素
        if (hotPointInfo.getMonitoringFlag().equals("0")) {//人工录入
            //来源
            holder.setText(R.id.tv_wx, "人工");
            //像素
            holder.setGone(R.id.tv_xs, false);
            //连续
            holder.setGone(R.id.tv_lx, false);
        } else {//卫星录入
            //来源
            holder.setText(R.id.tv_wx, "卫星");
            //像素
            holder.setText(R.id.tv_xs, hotPointInfo.getFireArea() + "像素");
            //连续
            holder.setText(R.id.tv_lx, hotPointInfo.getContinueFlag().equalsIgnoreCase("否") ? "非连续" : "连续");
        }
        //类型
        holder.setText(R.id.tv_type, getFireTypeWithHot(hotPointInfo));
        // Flag 1 shows the emergency tag and feedback titles; every other flag, including 0, shows
        // the forest-and-grassland report tag and titles.
        if (Integer.parseInt(hotPointInfo.getFlag()) == 1) {//疫情
            holder.setGone(R.id.tv_lc_tag, false);
            holder.setGone(R.id.tv_yj_tag, true);
            holder.setText(R.id.tv_title1, "应急反馈:");
            holder.setText(R.id.tv_history, "历史反馈");
        } else {
            //上报
            holder.setGone(R.id.tv_lc_tag, true);
            holder.setGone(R.id.tv_yj_tag, false);
            holder.setText(R.id.tv_title1, "林草上报:");
            holder.setText(R.id.tv_history, "火情查看");//上报
        }
        //工单隐藏报上国家--报上国家
        UserInfo currentUser = CacheManager.getUserCache().getCurrentUser();
        // The report-to-country button shows only for a flag-0 record, a province user, an empty
        // or "0" reportCountryFlag and a record that is not a first report; the last lines of
        // convert hide it again in every case.
        if (Integer.parseInt(hotPointInfo.getFlag()) == 0 && currentUser.isProvince() && (TextUtil.isEmpty(hotPointInfo.getReportCountryFlag()) || hotPointInfo.getReportCountryFlag().equals("0")) && !hotPointInfo.isFirst()) {
            holder.setGone(R.id.tv_upCountry, true);
        } else {
            holder.setGone(R.id.tv_upCountry, false);
        }

        // A first report hides the history button and labels feedback "上报"; a later one shows
        // history and labels it "续报".
        if (hotPointInfo.isFirst()) {
            holder.setGone(R.id.tv_history, false);
            holder.setText(R.id.tv_feedback, "上报");
        } else {
            holder.setGone(R.id.tv_history, true);
            holder.setText(R.id.tv_feedback, "续报");
        }
        // Feedback is shown first and then hidden for a country-level user or a flag-1 record, so
        // it stays visible only for other users on other flags.
        holder.setGone(R.id.tv_feedback, true);//应急 和国家不能填报续报
        if (currentUser.isCountry() || Integer.parseInt(hotPointInfo.getFlag()) == 1) {
            holder.setGone(R.id.tv_feedback, false);
        }

        //绑定点击事件
        holder.addOnClickListener(R.id.tv_upCountry);//报上国家
        holder.addOnClickListener(R.id.tv_feedback);
        holder.addOnClickListener(R.id.tv_history);
        holder.addOnClickListener(R.id.tv_daohang);
        holder.addOnClickListener(R.id.tv_share);
        holder.addOnClickListener(R.id.tv_turn_lincao);    //疫情转林草
        // The inner face and its switch label appear only when a dto with a non-empty id exists;
        // otherwise both switch views are hidden.
        if (hotPointInfo.getDto() != null && !TextUtils.isEmpty(hotPointInfo.getDto().getId())) {
            holder.setGone(R.id.tv_title2, true);
            holder.setGone(R.id.tv_inside_type, true);
            HotInfoEntity dto = hotPointInfo.getDto();
            // The dto's flag is overwritten to be the opposite kind of the outer record: outer
            // flag 1 sets dto flag "0", any other outer flag sets "1"; every dto branch below
            // reads this value, so the dto object itself is changed on each bind.
            if (Integer.parseInt(hotPointInfo.getFlag()) == 1) {//疫情
                dto.setFlag("0");
            } else {
                dto.setFlag("1");
            }
            if (Integer.parseInt(dto.getFlag()) == 1) {//疫情
                holder.setText(R.id.tv_title2, "应急反馈:");
            } else {
                holder.setText(R.id.tv_title2, "林草填报:");
            }
            //工单
            if (Integer.parseInt(dto.getFlag()) == 0) {//工单
                // Same district text rule as the outer face, applied to the dto.
                holder.setText(R.id.tv_district_inside, dto.getFireName());
            } else {
                /*是否国有林区*/
                String nationalForestFlag = "";
                if (TextUtil.isNotEmpty(dto.getNationalForestFlag())) {
                    if (dto.getNationalForestFlag().equals("1")) {//是
                        nationalForestFlag = nationalForestAddress;
                    }
                }
                holder.setText(R.id.tv_district_inside, dto.getHotspotNo() + dto.getDistrictName() + nationalForestFlag);
            }
            //位置
            holder.setText(R.id.tv_location_inside, dto.getAddress());
            //经纬度
            if (!(dto.getLongitude() <= 0) && !(dto.getLatitude() <= 0)) {
                holder.setText(R.id.tv_en_inside, "E" + Utility.convertToSexagesimal(dto.getLongitude()) + "  N" + Utility.convertToSexagesimal(dto.getLatitude()));
            } else {
                holder.setText(R.id.tv_en_inside, "无");
            }
            //时间
            holder.setText(R.id.tv_time_inside, TimeUtil.YMDHMS2YMDHM(dto.getFindTime()));
            //多热点情况展示，monitoringFlag 0：人工录入，其他：卫星录入；xs是像素
            if (dto.getMonitoringFlag().equals("0")) {//人工录入
                //来源
                holder.setText(R.id.tv_wx_inside, "人工");
                //像素
                holder.setGone(R.id.tv_xs_inside, false);
                //连续
                holder.setGone(R.id.tv_lx_inside, false);
            } else {//卫星录入
                //来源
                holder.setText(R.id.tv_wx_inside, "卫星");
                //像素
                holder.setText(R.id.tv_xs_inside, dto.getFireArea() + "像素");
                //连续
                holder.setText(R.id.tv_lx_inside, dto.getContinueFlag().equalsIgnoreCase("否") ? "非连续" : "连续");
            }
            //类型
            holder.setText(R.id.tv_inside_type, getFireTypeWithHot(dto));
            holder.setText(R.id.tv_type_inside, getFireTypeWithHot(dto));
            // Inner history labels end with a colon, unlike the outer ones, though the tag and
            // title logic mirrors the outer face.
            if (Integer.parseInt(dto.getFlag()) == 1) {//疫情
                holder.setGone(R.id.tv_lc_tag_inside, false);
                holder.setGone(R.id.tv_yj_tag_inside, true);
                holder.setText(R.id.tv_title1_inside, "应急反馈:");
                holder.setText(R.id.tv_history_inside, "历史反馈:");
            } else {
                //上报
                holder.setGone(R.id.tv_lc_tag_inside, true);
                holder.setGone(R.id.tv_yj_tag_inside, false);
                holder.setText(R.id.tv_title1_inside, "林草上报:");
                holder.setText(R.id.tv_history_inside, "火情查看:");//上报
            }
            //工单隐藏报上国家--报上国家
            if (Integer.parseInt(dto.getFlag()) == 0 && currentUser.isProvince() && (TextUtil.isEmpty(dto.getReportCountryFlag()) || dto.getReportCountryFlag().equals("0")) && !dto.isFirst()) {
                // Same report-to-country rule as the outer face, using the dto's fields; the final
                // lines of convert hide it regardless.
                holder.setGone(R.id.tv_upCountry_inside, true);
            } else {
                holder.setGone(R.id.tv_upCountry_inside, false);
            }

            if (dto.isFirst()) {
                holder.setGone(R.id.tv_history_inside, false);
                holder.setText(R.id.tv_feedback_inside, "上报");
            } else {
                holder.setGone(R.id.tv_history_inside, true);
                holder.setText(R.id.tv_feedback_inside, "续报");
            }
            holder.setGone(R.id.tv_feedback_inside, true);//应急 和国家不能填报续报
            // Same feedback rule as the outer face, using the dto's rewritten flag.
            if (currentUser.isCountry() || Integer.parseInt(dto.getFlag()) == 1) {//是国家转态或者疫情
                holder.setGone(R.id.tv_feedback_inside, false);
            }
            //绑定点击事件
            holder.addOnClickListener(R.id.tv_upCountry_inside);//报上国家
            holder.addOnClickListener(R.id.tv_feedback_inside);
            holder.addOnClickListener(R.id.tv_history_inside);
            holder.addOnClickListener(R.id.tv_daohang_inside);
            holder.addOnClickListener(R.id.tv_share_inside);


            //点击切换
            RelativeLayout rl_outside = holder.getView(R.id.rl_outside);
            // These views are captured by the click listeners below, which are replaced on every
            // bind so they always refer to the row currently bound.
            RelativeLayout rl_inside = holder.getView(R.id.rl_inside);
            TextView tv_inside_type = holder.getView(R.id.tv_inside_type);
            ImageButton ib_back_inside = holder.getView(R.id.ib_back_inside);
            // Tapping the type label flips to the inner face and then tells the listener.
            tv_inside_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    to_inside(rl_inside, rl_outside, tv_inside_type, ib_back_inside);
                    if (mListener != null) mListener.SwitchToInside(hotPointInfo);
                }
            });
            // The back button flips to the outer face and then tells the listener.
            ib_back_inside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inside_back(rl_inside, rl_outside, tv_inside_type, ib_back_inside);
                    if (mListener != null) mListener.SwitchToOutside(hotPointInfo);
                }
            });

            // Restores the inner face without animation when the record says it was last shown,
            // and repeats the SwitchToInside notice on each such bind.
            if (hotPointInfo.isInsideOrOutside()) {
                rl_inside.setVisibility(View.VISIBLE);
                rl_outside.setVisibility(View.GONE);
                if (mListener != null) mListener.SwitchToInside(hotPointInfo);
            }
        } else {
            holder.setGone(R.id.tv_title2, false);
            holder.setGone(R.id.tv_inside_type, false);
        }
        // The convert-to-forest button shows only for a flag-1 record that has no linked dto with
        // an id; once a linked record exists it is hidden.
        if (Integer.parseInt(hotPointInfo.getFlag()) == 1 && (hotPointInfo.getDto() == null || TextUtils.isEmpty(hotPointInfo.getDto().getId()))) {
            holder.setGone(R.id.tv_turn_lincao, true);//疫情转林草
        } else {
            holder.setGone(R.id.tv_turn_lincao, false);//疫情转林草
        }
        //热点历史, 国家, 广东  不能报上国家
        if (ConfigSettings.getIsHistory() || currentUser.isCountry() || currentUser.isGDong()) {
            holder.setGone(R.id.tv_upCountry, false);
            holder.setGone(R.id.tv_feedback, false);
            holder.setGone(R.id.tv_upCountry_inside, false);
            holder.setGone(R.id.tv_feedback_inside, false);
            holder.setGone(R.id.tv_turn_lincao, false);//疫情转林草
        }
        // These two lines run last, so both report-to-country buttons end hidden whatever the
        // earlier checks chose.
        holder.setGone(R.id.tv_upCountry_inside, false);
        holder.setGone(R.id.tv_upCountry, false);
    }

    /**
     * Flips from outer to inner face; both faces are made visible first so the outgoing and
     * incoming rotations can play at the same time.
     */
    public void to_inside(RelativeLayout rl_inside, RelativeLayout rl_outside, View tv_inside_type, View ib_back_inside) {
        // Both switch controls go through ViewUtil.doubleClick2 before the flip starts.
        ViewUtil.doubleClick2(tv_inside_type);
        ViewUtil.doubleClick2(ib_back_inside);
        rl_inside.setVisibility(View.VISIBLE);
        rl_outside.setVisibility(View.VISIBLE);
        AnimatorSet in = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.rotate_in_anim);
        AnimatorSet out = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.rotate_out_anim);
        // Camera distance is screen density times 16000, e.g. 2.0 × 16000 = 32000, which keeps the
        // Y-axis rotation from looking stretched or being clipped by perspective on dense screens.
        float scale = mContext.getResources().getDisplayMetrics().density * 16000;
        rl_inside.setCameraDistance(scale);
        rl_outside.setCameraDistance(scale);
        // The out animator rotates the outer face away and the in animator brings the inner face
        // in.
        out.setTarget(rl_outside);
        in.setTarget(rl_inside);
        out.start();
        in.start();
        // When the outgoing flip ends the outer face is hidden and its alpha and rotation reset to
        // 1 and 0, so a later plain visibility change or reverse flip starts from an unrotated,
        // opaque view.
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rl_outside.setVisibility(View.GONE);
                rl_outside.setAlpha(1.0F);
                rl_outside.setRotationY(0);
            }
        });
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rl_outside.setVisibility(View.GONE);
                rl_outside.setAlpha(1.0F);
                rl_outside.setRotationY(0);
            }
        });
    }

    /**
     * Mirror of to_inside: the inner face is animated out and the outer face animated in, using
     * the same two animator resources with swapped targets.
     */
    public void inside_back(RelativeLayout rl_inside, RelativeLayout rl_outside, View tv_inside_type, View ib_back_inside) {
        ViewUtil.doubleClick2(tv_inside_type);
        ViewUtil.doubleClick2(ib_back_inside);
        rl_inside.setVisibility(View.VISIBLE);
        rl_outside.setVisibility(View.VISIBLE);
        AnimatorSet in = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.rotate_in_anim);
        AnimatorSet out = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.rotate_out_anim);
        float scale = mContext.getResources().getDisplayMetrics().density * 16000;
        rl_inside.setCameraDistance(scale);
        rl_outside.setCameraDistance(scale);
        // Targets are the reverse of to_inside: the inner face leaves and the outer face enters.
        out.setTarget(rl_inside);
        in.setTarget(rl_outside);
        out.start();
        in.start();
        // Hides the inner face and resets its alpha and rotation once it has turned away.
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rl_inside.setVisibility(View.GONE);
                rl_inside.setAlpha(1.0F);
                rl_inside.setRotationY(0);
            }
        });
    }

    /**
     * 获取火点类型
     */
    private String getFireTypeWithHot(HotInfoEntity hotInfoEntity) {
        // Flag 1 labels from the feedback type name and other flags from the fire type name; both
        // branches follow the same rule.
        String fireType = "";
        if (Integer.parseInt(hotInfoEntity.getFlag()) == 1) {//疫情
            // The "extinguished" form is used only when the name is one of the three listed fire
            // kinds and fireState equals "1" ignoring case; a null or unlisted name short-circuits
            // before getFireState is read.
            if (!(hotInfoEntity.getFeedbackTypeName() != null) || !(hotInfoEntity.getFeedbackTypeName().equals("林火") || hotInfoEntity.getFeedbackTypeName().equals("草原火") || hotInfoEntity.getFeedbackTypeName().equals("灌木火"))
                    || !hotInfoEntity.getFireState().equalsIgnoreCase("1")) {
                // With an empty or null feedback name the label is "未反馈"; otherwise the name is
                // shown as is.
                if (TextUtils.isEmpty(hotInfoEntity.getFeedbackTypeName())) {
                    fireType = "未反馈";
                } else {
                    fireType = hotInfoEntity.getFeedbackTypeName();
                }
            } else {
                // Example: feedback name "林火" with fireState "1" gives "林火已灭".
                fireType = hotInfoEntity.getFeedbackTypeName() + "已灭";
            }
        } else {
            // Same rule for the fire type name; an empty name gives "未上报", and "草原火" with
            // fireState "1" gives "草原火已灭".
            if (!(hotInfoEntity.getFireTypeName() != null) || !(hotInfoEntity.getFireTypeName().equals("林火") || hotInfoEntity.getFireTypeName().equals("草原火") || hotInfoEntity.getFireTypeName().equals("灌木火"))
                    || !hotInfoEntity.getFireState().equalsIgnoreCase("1")) {
                if (TextUtils.isEmpty(hotInfoEntity.getFireTypeName())) {
                    fireType = "未上报";
                } else {
                    fireType = hotInfoEntity.getFireTypeName();
                }
            } else {
                fireType = hotInfoEntity.getFireTypeName() + "已灭";
            }
        }
        return fireType;
    }


    /**
     * Optional callbacks set by the host screen; each forwarding method below does nothing while
     * its listener is null.
     */
    private HotModificationListener mHotModificationListener;
    private HotUpCountryListener hotUpCountryListener;
    private HotFeedbackReportListener mHotFeedbackReportListener;

    public void setFeedbackReportListener(HotFeedbackReportListener hotFeedbackReportListener) {
        this.mHotFeedbackReportListener = hotFeedbackReportListener;
    }

    public void setHotUpCountryListener(HotUpCountryListener hotUpCountryListener) {
        this.hotUpCountryListener = hotUpCountryListener;
    }

    public void setModificationListener(HotModificationListener hotModificationListener) {
        this.mHotModificationListener = hotModificationListener;
    }

    public interface HotFeedbackReportListener {
        public void jumpHotFeedbackReportPager(HotInfoEntity hotInfo);
    }

    /**
     * Opens the feedback history page for the given record, which may be a row item or its dto.
     */
    public void feedbackRecord(HotInfoEntity hotInfoEntity) {
        if (mHotFeedbackReportListener != null) {
            mHotFeedbackReportListener.jumpHotFeedbackReportPager(hotInfoEntity);
        }
    }

    public interface HotUpCountryListener {
        public void upCountry(String hotInfoId);
    }

    /**
     * Passes only the record's id, not its continue id, to the report-to-country handler.
     */
    public void upCountry(HotInfoEntity hotInfoEntity) {
        if (hotUpCountryListener != null) {
            hotUpCountryListener.upCountry(hotInfoEntity.getId());
        }
    }

    public interface HotModificationListener {
        public void jumpHotModificationPager(HotInfoEntity hotInfo);
    }

    /**
     * Shared target for both the feedback button and the convert-to-forest button on the outer
     * face and for feedback on the inner face.
     */
    public void hotModification(HotInfoEntity hotInfoEntity) {
        if (mHotModificationListener != null) {
            mHotModificationListener.jumpHotModificationPager(hotInfoEntity);
        }
    }


}
