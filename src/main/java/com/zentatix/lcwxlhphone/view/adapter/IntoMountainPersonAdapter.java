/*
 * Lists mountain-entry personnel rows, where the only per-row binding is a random colour on the
 * tag view. showNoMore toggles a no-more-data footer, and an empty list shows the none_top layout.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.JSRYSJEntity;

import java.util.ArrayList;

/**
 * 类的介绍：进山人员
 */

public class IntoMountainPersonAdapter extends BaseQuickAdapter<JSRYSJEntity, BaseViewHolder> {

    public IntoMountainPersonAdapter(Context mContext) {
        super(R.layout.item_into_mountain_person, new ArrayList<>());
        openLoadAnimation();
        setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none_top,null));
    }

    public void showNoMore(boolean showNoMore) {
        if (showNoMore) {
            setFooterView(LayoutInflater.from(mContext).inflate(R.layout.nomoredata, null));
            return;
        }
        removeAllFooterView();
    }

    @Override
    protected void convert(BaseViewHolder helper, JSRYSJEntity item) {
        // A new colour is drawn on each bind, so a row scrolled away and back may return with a
        // different tag colour.
        helper.setBackgroundColor(R.id.v_tag, ColorUtils.getRandomColor());
    }
}
