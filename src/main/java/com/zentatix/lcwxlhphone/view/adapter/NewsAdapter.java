/*
 * Binds news entries into a RecyclerView list through BaseQuickAdapter. For each item it chooses
 * whether to show no image, a left thumbnail, one large image or a row of three, and it gives the
 * list rounded top and bottom ends. Callers replace the data with setNewData, which also installs
 * an empty-state view. As paging ends they toggle a "no more data" footer with showNoMore.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.NewsEntity;
import com.zentatix.utils.GlideLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsEntity, BaseViewHolder> {
    public NewsAdapter(Context context) {
        super(R.layout.item_news, new ArrayList<>());
        // Items animate in as they appear, and setDuration sets that animation to 600 ms.
        this.openLoadAnimation();
        this.setDuration(600);
    }

    @Override
    public void setNewData(List<NewsEntity> data) {
        super.setNewData(data);
        // The empty view is created once, on the first setNewData after mContext is available;
        // later calls keep the same view.
        if (mContext != null) {
            if (getEmptyView() == null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.none_top, null);
                setEmptyView(view);
            }
        }
    }

    /**
     * Passing true inflates a new footer on every call; passing false removes every footer, not
     * only this one.
     */
    public void showNoMore(boolean isShow) {
        if (isShow) {
            View newsFootView = LayoutInflater.from(mContext).inflate(R.layout.nomoredata, null);
            setFooterView(newsFootView);
        } else {
            removeAllFooterView();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsEntity entity) {
        helper.setText(R.id.tv_title, entity.getTitle());
        helper.setText(R.id.tv_time, entity.getNewsTime());
        helper.setText(R.id.tv_from, entity.getSource());
        ImageView iv_left = helper.getView(R.id.iv_left);
        LinearLayout ll_bottom_images = helper.getView(R.id.ll_bottom_images);
        ImageView iv_bottom1 = helper.getView(R.id.iv_bottom1);
        ImageView iv_bottom2 = helper.getView(R.id.iv_bottom2);
        ImageView iv_bottom3 = helper.getView(R.id.iv_bottom3);
        ImageView iv_bottomBig = helper.getView(R.id.iv_bottomBig);
        // Holders are recycled, so all three image areas are hidden first and only the layout
        // matching this item is shown again.
        iv_left.setVisibility(View.GONE);
        ll_bottom_images.setVisibility(View.GONE);
        iv_bottomBig.setVisibility(View.GONE);
        // A typeSetting of "2" shows one thumbnail on the left and "3" shows images below the
        // text; any other value leaves all image areas hidden.
        if (entity.getTypeSetting().equals("2")) {
            iv_left.setVisibility(View.VISIBLE);
            GlideLoaderUtil.doLoadImageByUrlCenterCropWithDisCacheLoading(mContext, entity.getThumbnail1(), iv_left);
        } else if (entity.getTypeSetting().equals("3")) {
            // With no second thumbnail, the first one is shown large; otherwise the three-image
            // row is used and each slot loads only when its URL is non-empty.
            if (TextUtils.isEmpty(entity.getThumbnail2())) {
                iv_bottomBig.setVisibility(View.VISIBLE);
                GlideLoaderUtil.doLoadImageByUrlCenterCropWithDisCacheLoading(mContext, entity.getThumbnail1(), iv_bottomBig);
            } else {
                ll_bottom_images.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(entity.getThumbnail1()))
                    GlideLoaderUtil.doLoadImageByUrlCenterCropWithDisCacheLoading(mContext, entity.getThumbnail1(), iv_bottom1);
                if (!TextUtils.isEmpty(entity.getThumbnail2()))
                    GlideLoaderUtil.doLoadImageByUrlCenterCropWithDisCacheLoading(mContext, entity.getThumbnail2(), iv_bottom2);
                // The third slot is cleared when its URL is empty, so a recycled holder does not
                // keep the previous item's picture there.
                if (!TextUtils.isEmpty(entity.getThumbnail3()))
                    GlideLoaderUtil.doLoadImageByUrlCenterCropWithDisCacheLoading(mContext, entity.getThumbnail3(), iv_bottom3);
                else
                    iv_bottom3.setImageDrawable(null);
            }
        }

        //设置背景圆角
        if (mData.indexOf(entity) == 0) {
            // Position comes from mData.indexOf, the first matching entry. The first item takes
            // top corners, the last takes bottom corners and the rest are plain white. With a
            // single item, index 0 is matched first, so it gets the top shape.
            helper.setBackgroundRes(R.id.ll_main, R.drawable.shape_corner_white_5dp_top);
        } else if (mData.indexOf(entity) == mData.size() - 1) {
            helper.setBackgroundRes(R.id.ll_main, R.drawable.shape_corner_white_5dp_bottom);
        } else {
            helper.setBackgroundColor(R.id.ll_main, Color.WHITE);
        }
        // The divider is hidden only on the last item; with 5 items, index 4 has no line and
        // indexes 0 to 3 keep it.
        if (mData.indexOf(entity) == mData.size() - 1) {
            helper.setGone(R.id.ll_line, false);
        } else {
            helper.setGone(R.id.ll_line, true);
        }
    }

}
