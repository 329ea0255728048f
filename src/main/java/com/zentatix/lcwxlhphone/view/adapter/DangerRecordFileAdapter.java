/*
 * Shows thumbnails of attachments that are already stored remotely. Each image is loaded from the
 * attachment's file URL through the loading-indicator variant of the image loader, and a play icon
 * marks files whose extension is in the video set.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.utils.GlideLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class DangerRecordFileAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {
    public DangerRecordFileAdapter(Context mContext) {
        super(R.layout.item_danger_record_file, new ArrayList<Attachment>());
        openLoadAnimation();
        this.mContext = mContext;
    }

    @Override
    public void setNewData(@Nullable List<Attachment> data) {
        // Only delegates to the base class and adds no behaviour of its own.
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Attachment entity) {
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        ImageView iv_play = holder.getView(R.id.iv_play);
        // Resets the recycled image view before the asynchronous load, so a stale thumbnail is not
        // left visible.
        iv_bg.setImageBitmap(null);
        GlideLoaderUtil.doLoadImageByUrlCenterCropWithDisCacheLoading(mContext, entity.getFileUrl(), iv_bg);
        if (AppConstant.File_Ext_Video.contains(entity.getFileExt())) {
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
        }
    }
}
