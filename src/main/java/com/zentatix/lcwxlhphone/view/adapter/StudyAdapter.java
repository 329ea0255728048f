/*
 * Lists study items with a cover image and title, and plays the video of at most one item at a
 * time inside its row. A tap stores the tapped item as mEntity and rebinds all rows. convert then
 * shows and starts the player only for that item, and hides and pauses it elsewhere.
 * onViewDetachedFromWindow pauses the selected player when its row scrolls away.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.CustomMedia.JZMediaAliyun;
import com.zentatix.lcwxlhphone.entity.StudyEntity;
import com.zentatix.utils.GlideLoaderUtil;

import java.util.ArrayList;

public class StudyAdapter extends BaseQuickAdapter<StudyEntity, BaseViewHolder> {
    public StudyAdapter(Context context) {
        super(R.layout.item_study, new ArrayList<>());
        this.openLoadAnimation();
        View emptyView = LayoutInflater.from(context).inflate(R.layout.none, null);
        setEmptyView(emptyView);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 不是mEntity就赋值
                StudyEntity entity = getItem(position);
                // Tapping the item that is already playing does nothing, so its playback is not
                // restarted.
                if (entity != mEntity) {
                    mEntity = getItem(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The single item whose player is active; it stays null until the first tap, so no row plays
     * at first.
     */
    private StudyEntity mEntity;

    /**
     * RecyclerView --》item 离开视野时调用
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A holder being removed reports a negative adapter position, so getItem is only called
        // with a valid index.
        if (holder.getAdapterPosition() >= 0) {
            if (getItem(holder.getAdapterPosition()) == mEntity) {
                JzvdStd player = holder.getView(R.id.player);
                if (player.getVisibility() == View.VISIBLE) {
                    player.onStatePause();
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyEntity entity) {

        // The item's url serves as both the cover image source and the video source.
        GlideLoaderUtil.doLoadImageByUrlCenterCropWithDisCacheLoading(mContext, entity.getUrl(), (ImageView) helper.getView(R.id.iv));

        ConstraintLayout cl_main = helper.getView(R.id.cl_main);
        JzvdStd player = helper.getView(R.id.player);
        // Player visibility serves as the playing flag. A visible player is left alone on rebind,
        // so notifyDataSetChanged does not restart it. A hidden one is made visible, reset, given
        // the URL and started.
        if (entity == mEntity) {
            // 播放，不是播放状态就调用播放
            if (player.getVisibility() != View.VISIBLE) {
                player.setVisibility(View.VISIBLE);
                player.reset();
                player.setUp(entity.getUrl(), "");
                player.setMediaInterface(JZMediaAliyun.class);
                player.startVideoAfterPreloading();
            }
        } else {
            // 不是播放状态
            if (player.getVisibility() == View.VISIBLE) {
                player.setVisibility(View.GONE);
                player.onStatePause();
            }
        }

        helper.setText(R.id.tv_title, entity.getName());
    }
}
