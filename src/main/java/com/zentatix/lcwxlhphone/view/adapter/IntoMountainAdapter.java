/*
 * Lists mountain-entry time records and shapes the rows as one card: the first row has rounded top
 * corners, the last has rounded bottom corners and the rest are plain white. showNoMore adds or
 * removes a no-more-data footer after paging.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.JSSJEntity;

import java.util.ArrayList;

/**
 * 类的介绍：进山时间
 */

public class IntoMountainAdapter extends BaseQuickAdapter<JSSJEntity, BaseViewHolder> {

    public IntoMountainAdapter(Context mContext) {
        super(R.layout.item_into_mountain, new ArrayList<>());
        openLoadAnimation();
        setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none,null));
    }
    public void showNoMore(boolean showNoMore) {
        if (showNoMore) {
            setFooterView(LayoutInflater.from(mContext).inflate(R.layout.nomoredata, null));
            return;
        }
        removeAllFooterView();
    }

    @Override
    protected void convert(BaseViewHolder helper, JSSJEntity item) {
        // The position comes from indexOf on the backing list. With one item, index 0 matches
        // first, so that row gets only the top shape; with three items, index 1 gets white and
        // index 2 gets the bottom shape.
        if(mData.indexOf(item)==0){
            helper.setBackgroundRes(R.id.ll_main, R.drawable.shape_corner_white_5dp_top);
        }else if(mData.indexOf(item)==mData.size()-1){
            helper.setBackgroundRes(R.id.ll_main, R.drawable.shape_corner_white_5dp_bottom);
        }else {
            helper.setBackgroundColor(R.id.ll_main, Color.WHITE);
        }

    }



}
