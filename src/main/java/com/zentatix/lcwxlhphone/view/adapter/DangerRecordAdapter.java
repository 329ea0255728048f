/*
 * Binds hazard records to list rows, and works in one of two modes chosen by the isInRectifcation
 * flag. In the rectification mode the rows form one rounded white card, and the empty state shows
 * a no-hazard layout. In the normal mode each title gets a type label looked up in the data
 * dictionary. Call setInRectifcation before setNewData, because setNewData reads the flag to pick
 * the empty view. Both modes count the video and image attachments on each record.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.lcwxlhphone.entity.DangerRecordEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 隐患列表
 */
public class DangerRecordAdapter extends BaseQuickAdapter<DangerRecordEntity, BaseViewHolder> {
    //true：整改状态下的隐患列表，false：普通隐患列表
    private boolean isInRectifcation;

    public void setInRectifcation(boolean inRectifcation) {
        this.isInRectifcation = inRectifcation;
    }

    public boolean isInRectifcation() {
        return isInRectifcation;
    }

    /**
     * When show is true, a loading placeholder is installed as the initial empty view.
     */
    public DangerRecordAdapter(Context mContext, boolean show) {
        super(R.layout.item_danger_record, new ArrayList<>());
        openLoadAnimation();
        this.mContext = mContext;
        if (show) {
            //默认空白数据状态
            setEmptyView(LayoutInflater.from(this.mContext).inflate(R.layout.none_load, null));
        }
    }

    @Override
    public void setNewData(@Nullable List<DangerRecordEntity> data) {
        // In the normal mode the "none" layout is installed only if no empty view exists yet. So a
        // loading view set in the constructor stays in place until setNone is called.
        super.setNewData(data);
        if (isInRectifcation) {//整改状态下
            if (mContext != null) {
                //无隐患状态
                setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none_hidden_danger, null));
                // Lets the empty view appear together with any header and footer rather than
                // replacing them.
                setHeaderFooterEmpty(true, true);
            }
        } else {
            //非整改状态下
            if (mContext != null && getEmptyView() == null)
                setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none, null));
        }
    }

    /**
     * 设置空白状态
     */
    public void setNone() {
        // Always replaces whatever empty view is current, including the loading placeholder.
        setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none, null));
    }


    /**
     * 显示到底了
     */
    public void showNoMore(boolean show) {
        if (show) {
            // Passing false removes every footer, not only the no-more-data one.
            setFooterView(LayoutInflater.from(mContext).inflate(R.layout.nomoredata, null));
        } else removeAllFooterView();
    }

    @Override
    protected void convert(BaseViewHolder holder, DangerRecordEntity entity) {
        // The position comes from indexOf, which returns the first equal element. For a
        // single-item list, index 0 takes the top-rounded branch, and its divider is hidden
        // because 0 == size - 1.
        if (isInRectifcation) {
            holder.setGone(R.id.empty, false);
            // For three items, index 0 gets the top-rounded shape, index 1 is plain white and
            // index 2 gets the bottom-rounded shape.
            if (mData.indexOf(entity) == 0) {
                holder.setBackgroundRes(R.id.ll_main, R.drawable.shape_corner_white_5dp_top);
            } else if (mData.indexOf(entity) == mData.size() - 1) {
                holder.setBackgroundRes(R.id.ll_main, R.drawable.shape_corner_white_5dp_bottom);
            } else {
                holder.setBackgroundColor(R.id.ll_main, 0xffffffff);
            }
            // The divider under a row is shown for every row except the last.
            holder.setGone(R.id.ll_line, mData.indexOf(entity) != mData.size() - 1);
        }

        String type = "";
        // The label is wrapped in brackets: a dictionary value X for the record's type gives the
        // title "[X]" followed by the record title. A missing dictionary, map or entry leaves the
        // title bare.
        if (!isInRectifcation && AppConstant.DATA_DICTIONARY != null) {
            Map<String, String> map1213 = AppConstant.DATA_DICTIONARY.get("1213");
            if (map1213 != null) {
                type = map1213.get(entity.getType() + "");
            }
            type = TextUtils.isEmpty(type) ? "" : "[" + type + "]";
        }
        holder.setText(R.id.tv_title, type + entity.getTitle());
        holder.setText(R.id.tv_people, entity.getCommitPeople());
        holder.setText(R.id.tv_location, entity.getAddress());
        holder.setText(R.id.tv_time, entity.getCommitTime());
        int videoNum = 0, imageNum = 0;
        // A file whose extension is in the video set counts as a video; otherwise it counts as an
        // image if the extension is in the image set. Any other extension is ignored.
        for (Attachment file : entity.getFileList()) {
            if (AppConstant.File_Ext_Video.contains(file.getFileExt()))
                videoNum++;
            else if (AppConstant.File_Ext_Image.contains(file.getFileExt()))
                imageNum++;
        }
        holder.setText(R.id.tv_video, videoNum + "个");
        holder.setText(R.id.tv_image, imageNum + "个");
        // The attachment row is hidden when there are no videos and no images, and each counter is
        // hidden when its own count is zero.
        holder.setGone(R.id.ll_files, videoNum != 0 || imageNum != 0);
        holder.setGone(R.id.tv_video, videoNum != 0);
        holder.setGone(R.id.tv_image, imageNum != 0);
    }
}
