/*
 * Binds BaseDataEntity items into item_videopoint rows of a RecyclerView, showing the name, a
 * video icon chosen by the video state, and the coordinates formatted by
 * Utility.convertToSexagesimal. The adapter starts with an empty list, and setNewData installs an
 * empty view before handing the data on, so an empty result shows the none layout.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.BaseDataEntity;
import com.zentatix.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class VideoPointAdapter extends BaseQuickAdapter<BaseDataEntity, BaseViewHolder> {

    public VideoPointAdapter(Context context) {
        super(R.layout.item_videopoint, new ArrayList<>());
        openLoadAnimation();
        // mContext is set here because setNewData inflates the empty view with it.
        this.mContext = context;
    }

    @Override
    public void setNewData(List<BaseDataEntity> newData) {
        // A fresh empty view is inflated on each call and replaces the previous one.
        setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none, null));
        super.setNewData(newData);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDataEntity item) {

        helper.setText(R.id.tv_title, item.getName());
        // Only the exact state "2" gets the enabled icon; a null, empty or any other state gets
        // the disabled one.
        if (!TextUtils.isEmpty(item.getVideostate()) && item.getVideostate().equals("2")) {
            helper.setImageResource(R.id.arrow, R.drawable.icon_map_video);
        } else {
            helper.setImageResource(R.id.arrow, R.drawable.icon_map_video_disable);
        }
        // Both coordinates must be non-empty, and Double.parseDouble needs each to be a numeric
        // string.
        if (TextUtils.isEmpty(item.getLongitude()) == false && TextUtils.isEmpty(item.getLatitude()) == false) {
            // The line reads "E" plus the longitude and, after two spaces, "N" plus the latitude,
            // each converted by convertToSexagesimal.
            helper.setText(R.id.tv_en, "E"+Utility.convertToSexagesimal(Double.parseDouble(item.getLongitude()))+
                    "  N"+Utility.convertToSexagesimal(Double.parseDouble(item.getLatitude())));
        } else {
            // When either coordinate is missing, a fixed message takes the place of the
            // coordinates.
            helper.setText(R.id.tv_en,"尚未获取到经纬度");
        }


    }
}
