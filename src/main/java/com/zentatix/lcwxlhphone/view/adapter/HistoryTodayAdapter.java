/*
 * Shows a vertical timeline of time and content entries, one item_history_today row each. An
 * empty-state layout shows when the list has no rows.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.HistoryTodayEntity;

import java.util.ArrayList;
import java.util.List;

public class HistoryTodayAdapter extends BaseQuickAdapter<HistoryTodayEntity, BaseViewHolder> {

    public HistoryTodayAdapter(Context context){
        super(R.layout.item_history_today,new ArrayList<>());
        openLoadAnimation();
        // setNewData installs the empty view only when mContext is non-null, so setting it here
        // lets every call do so.
        mContext = context;
    }

    @Override
    public void setNewData(List<HistoryTodayEntity> newList) {
        if (mContext != null){
            setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none_top, null));
        }
        super.setNewData(newList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryTodayEntity item) {

        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_content, item.getContent());
        // The connector above the first row and the one below the last row are hidden, so the line
        // neither starts nor ends loose. When getItemCount() is 3, row 0 lacks line_top and row 2
        // lacks line_bottom.
        helper.setVisible(R.id.line_top, helper.getLayoutPosition() != 0);
        helper.setVisible(R.id.line_bottom, helper.getLayoutPosition() != getItemCount()-1);
    }
}
