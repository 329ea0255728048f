/*
 * Lists nearby warning notices with title, publish time, sender name and a tag image chosen by
 * department level; the tag is hidden for any level other than 1, 2 or 3. The empty view is set on
 * each setNewData call.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.NearWraningEntity;

import java.util.ArrayList;
import java.util.List;

public class NearWraningAdapter extends BaseQuickAdapter<NearWraningEntity, BaseViewHolder> {

    public NearWraningAdapter(Context mContext) {
        super(R.layout.item_nearwraning, new ArrayList<>());
        this.mContext = mContext;
        openLoadAnimation();
    }

    @Override
    public void setNewData(List<NearWraningEntity> data) {
        setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none, null));
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearWraningEntity item) {
        // The district name is put before the title unless the title already contains the name's
        // first two characters, and names of two characters or fewer are prefixed. For example, a
        // three-character district whose first two characters appear in the title leaves the title
        // unchanged.
        if (item.getDistrictname().length() > 2 && item.getTitle().contains(item.getDistrictname().substring(0, 2))) {
            helper.setText(R.id.tv_title, item.getTitle());
        } else {
            helper.setText(R.id.tv_title, item.getDistrictname() + item.getTitle());
        }
        helper.setText(R.id.tv_time, item.getPublishdate());
        helper.setText(R.id.tv_from, item.getSendercnname());
        // The tag is shown again before the level check because a recycled row may have hidden it.
        helper.setVisible(R.id.iv_tag, true);
        if (item.getDepartmentlevel().equals("1")) {
            helper.setBackgroundRes(R.id.iv_tag, R.drawable.nearwarning1);
        } else if (item.getDepartmentlevel().equals("2")) {
            helper.setBackgroundRes(R.id.iv_tag, R.drawable.nearwarning2);
        } else if (item.getDepartmentlevel().equals("3")) {
            helper.setBackgroundRes(R.id.iv_tag, R.drawable.nearwarning3);
        } else {
            helper.setVisible(R.id.iv_tag, false);
        }

    }
}
