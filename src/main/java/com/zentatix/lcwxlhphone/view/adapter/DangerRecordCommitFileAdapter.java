/*
 * Shows thumbnails of attachments that are still on the device, before they are committed. Each
 * thumbnail is loaded from the attachment's local path, and a play icon is laid over video files,
 * judged by file extension.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.utils.GlideLoaderUtil;

import java.util.ArrayList;

/**
 * 提交时的附件列表
 */
public class DangerRecordCommitFileAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {
    public DangerRecordCommitFileAdapter(Context mContext) {
        super(R.layout.item_danger_record_commit_file, new ArrayList<>());
        openLoadAnimation();
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, Attachment entity) {
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        ImageView iv_play = holder.getView(R.id.iv_play);
        // Clears the previous bitmap first, so a recycled cell does not briefly show another
        // attachment's image while the new one loads.
        iv_bg.setImageBitmap(null);
        GlideLoaderUtil.doLoadImageByUrlCenterCropWithDisCache(mContext, entity.getLocalPath(), iv_bg);
        // Video is recognized only by a match in the video extension set; anything else hides the
        // play icon.
        if (AppConstant.File_Ext_Video.contains(entity.getFileExt())) {
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
        }
    }
}
