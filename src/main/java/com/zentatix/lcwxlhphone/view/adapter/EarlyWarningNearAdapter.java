/*
 * Lists nearby early warnings with a title, a color marker tinted from the entry's color string,
 * and the issue time cut down to hours and minutes. Every setNewData call installs the "none"
 * layout as the empty view before handing over the data.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.EarlyWarningNearEntity;

import java.util.ArrayList;
import java.util.List;

public class EarlyWarningNearAdapter extends BaseQuickAdapter<EarlyWarningNearEntity, BaseViewHolder> {
    public EarlyWarningNearAdapter(Context mContext) {
        super(R.layout.item_early_warning_near, new ArrayList<EarlyWarningNearEntity>());
        openLoadAnimation();
        this.mContext = mContext;
    }

    @Override
    public void setNewData(@Nullable List<EarlyWarningNearEntity> data) {
        // The empty view is set before the data, so an empty or null list shows the "none" layout.
        setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none, null));
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder holder, EarlyWarningNearEntity entity) {
        holder.setText(R.id.tv_title, entity.getTitle());
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // a string it cannot parse.
        holder.setImageDrawable(R.id.iv, tintDrawable(mContext.getResources().getDrawable(R.drawable.shape_blue_rl5), Color.parseColor(entity.getColor())));
        // The issue time is parsed with TimeUtils' default pattern, and only the hours and minutes
        // are kept.
        holder.setText(R.id.tv_time, TimeUtils.date2String(TimeUtils.string2Date(entity.getIssuetime()), "HH:mm"));
    }

    public Drawable tintDrawable(Drawable drawable, int color) {
        // mutate gives this copy its own state, so the tint does not spread to other users of the
        // same drawable resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(color));
        return wrappedDrawable;
    }
}
