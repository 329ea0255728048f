/*
 * Shows monitoring images as rows of title, time and a centre-cropped picture; tapping a row opens
 * a full-screen pager over every row's image URL, starting at the tapped position. The activity
 * given to the constructor supplies the base context that starts the pager. The inflater and the
 * context used for image loading come from the first parent seen in onCreateViewHolder. Row views
 * are found with ButterKnife through the generated binding class.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.ImageUrl;
import com.zentatix.utils.GlideLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class MonitorImageAdapter extends BaseRvAdapter<ImageUrl, MonitorImageAdapter.ViewHolder> {
    /**
     * Used only to obtain the context that starts the image pager.
     */
    private Activity mActivity;

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public MonitorImageAdapter(Activity mActivity) {
        setmActivity(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater and context are set once, when the first holder is created, and reused
        // afterwards; the image loader in onBindViewHolder relies on mCxt being set here.
        if (mLayoutInflater == null) {
            mCxt = parent.getContext();
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        return new ViewHolder(mLayoutInflater.inflate(R.layout.adapter_monitor, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageUrl imageUrl = mData.get(position);
        holder.tvTitle.setText(imageUrl.getTitle());
        holder.tvTime.setText(imageUrl.getTime());
        // Rows without an image URL show only title and time; the holder's image and click
        // listener are cleared for them here.
        if (TextUtils.isEmpty(imageUrl.getImgUrl())) {
            holder.ivMonitor.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        GlideLoaderUtil.doLoadImageByUrlCenterCropWithDisCache(mCxt, imageUrl.getImgUrl(), holder.ivMonitor, R.drawable.placrhold);
        // The URL list is rebuilt from the whole backing list at tap time, so it also holds
        // entries without an image, which keeps the pager position equal to the adapter position
        // captured when this row was bound.
        holder.itemView.setOnClickListener(view -> {
            List<String> imageList = new ArrayList<>();
            for (ImageUrl i : mData) {
                imageList.add(i.getImgUrl());
            }
            PictureConfig config = new PictureConfig.Builder()
                    .setListData((ArrayList) imageList)
                    .setPosition(position)
                    .setDownloadPath("WXLHPhone")
                    .setIsShowNumber(true)
                    .needDownload(true)
                    .setPlacrHolder(R.drawable.placrhold)
                    .build();
            ImagePagerActivity.startActivity(mActivity.getBaseContext(), config);
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_monitor)
        ImageView ivMonitor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
