/*
 * Lists archive documents by name, date and department. Every setNewData call installs the "none"
 * layout as the empty view before the data is passed on.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.FileDocEntity;

import java.util.List;

/**
 * 档案
 */
public class FileDocAdapter extends BaseQuickAdapter<FileDocEntity, BaseViewHolder> {
    public FileDocAdapter(Context mContext) {
        // Unlike the other adapters here, no starting list is passed in; only the layout is given.
        super(R.layout.item_filedoc);
        openLoadAnimation();
        this.mContext = mContext;

    }

    @Override
    public void setNewData(@Nullable List<FileDocEntity> data) {
        // The empty view is replaced before every data load, so the "none" state shows whenever
        // the new list is empty.
        setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none, null));
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder holder, FileDocEntity entity) {
        holder.setText(R.id.tv_title, entity.getDocName());
        holder.setText(R.id.tv_time, entity.getDocDate());
        holder.setText(R.id.tv_department, entity.getDepartmentName());
    }
}
