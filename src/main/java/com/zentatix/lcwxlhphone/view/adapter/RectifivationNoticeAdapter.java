/*
 * Lists rectification notices, with title and commit time, in a RecyclerView through
 * BaseQuickAdapter. setNewData replaces the data and adds an empty-state view once. showNoMore
 * adds or removes a "no more data" footer at the end of paging.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.RectificationNoticeEntity;

import java.util.ArrayList;
import java.util.List;

public class RectifivationNoticeAdapter extends BaseQuickAdapter<RectificationNoticeEntity, BaseViewHolder> {
    public RectifivationNoticeAdapter(Context context) {
        super(R.layout.item_rectification_notice, new ArrayList<>());
        this.openLoadAnimation();
        // mContext is set here because setNewData and showNoMore inflate views from it.
        this.mContext = context;
    }

    @Override
    public void setNewData(List<RectificationNoticeEntity> data) {
        super.setNewData(data);
        // The empty view is created only on the first call; later calls keep it.
        if (getEmptyView() == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.none, null);
            setEmptyView(view);
        }
    }

    public void showNoMore(boolean isShow) {
        if (isShow) {
            View newsFootView = LayoutInflater.from(mContext).inflate(R.layout.nomoredata, null);
            setFooterView(newsFootView);
        } else {
            // Removes every footer, not only the one added above.
            removeAllFooterView();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RectificationNoticeEntity entity) {
        helper.setText(R.id.tv_title, entity.getTitle());
        helper.setText(R.id.tv_time, entity.getCommitTime());
    }

}
