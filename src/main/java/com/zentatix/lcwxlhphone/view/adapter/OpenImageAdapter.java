/*
 * Pages through attachments in a ViewPager, showing each one as either a zoomable photo or a video
 * player. The URL flag chosen at construction decides the source. When false, each attachment's
 * local path is used. When true, its remote URL is used, and a video is first downloaded to a
 * cached path before playing. instantiateItem builds and adds each page, while destroyItem removes
 * it and releases all video players. stopVideo lets the host reset whichever player is current.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bm.library.PhotoView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.CustomMedia.JZMediaAliyun;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.utils.AttachmentSDCardUtil;
import com.zentatix.utils.FileUtils;
import com.zentatix.utils.GlideLoaderUtil;
import com.zentatix.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public class OpenImageAdapter extends PagerAdapter {

    private List<Attachment> mData;
    private Activity mContext;
    /**
     * True means attachments are read from their remote URLs; false means from their local paths.
     */
    private boolean URL;

    public OpenImageAdapter(List<Attachment> mData, Activity mContext, boolean URL) {
        this.mContext = mContext;
        this.URL = URL;
        this.mData = mData;
    }

    /**
     * Jzvd keeps the active player in a static field, so this resets it whichever page it sits on.
     */
    public void stopVideo() {
        if (Jzvd.CURRENT_JZVD != null) {
            Jzvd.CURRENT_JZVD.reset();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a fresh layout holding both a PhotoView and a player, and only one of them
        // is made visible.
        View itemView = View.inflate(mContext, R.layout.item_vp_show_image, null);
        PhotoView photoView = itemView.findViewById(R.id.div_image);
        photoView.enable();
        JzvdStd qsVideoView = itemView.findViewById(R.id.playVideo);
        ProgressBar tv_download = itemView.findViewById(R.id.tv_download);
        tv_download.setVisibility(View.GONE);
        Attachment attachment = mData.get(position);
        // Extensions listed in AppConstant.File_Ext_Video are treated as video; anything else is
        // loaded as an image.
        if (AppConstant.File_Ext_Video.contains(attachment.getFileExt())) {
            qsVideoView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            String localPath = attachment.getLocalPath();
            if (URL) {
                String filePath = AttachmentSDCardUtil.getFilePath(attachment);
                // A video already saved at its cache path plays from disk with no new download.
                if (new File(filePath).exists()) {
                    qsVideoView.reset();
                    qsVideoView.setUp(filePath, "");
                    qsVideoView.setMediaInterface(JZMediaAliyun.class);
                } else {
                    tv_download.setVisibility(View.VISIBLE);
                    // The progress bar stays visible during the download. The body is written to
                    // filePath on the io thread in doOnNext, so by onComplete the file is on disk
                    // and the player can be set up from it.
                    Observable<ResponseBody> observable = new HotPointService().downloadFile(attachment.getFileUrl());
                    observable.subscribeOn(Schedulers.io())//请求网络在调度者的io线程
                            .observeOn(Schedulers.io())//指定调度者的 回调在io线程
                            .doOnNext(new Consumer<ResponseBody>() {
                                @Override
                                public void accept(ResponseBody fileType) throws Exception {
                                    FileUtils.writeResponseBodyToDisk(filePath, fileType);
                                }
                            }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed download shows a short message and hides the progress bar,
                            // with the view change posted to the UI thread because this runs on
                            // the io thread.
                            ToastUtils.showShort("下载失败");
                            mContext.runOnUiThread(() -> tv_download.setVisibility(View.GONE));
                        }
                    }).subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody body) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mContext.runOnUiThread(() -> tv_download.setVisibility(View.GONE));
                        }

                        @Override
                        public void onComplete() {
                            // Player setup and hiding the progress bar run on the UI thread once
                            // the write has finished.
                            mContext.runOnUiThread(() -> {
                                qsVideoView.reset();
                                qsVideoView.setUp(filePath, "");
                                qsVideoView.setMediaInterface(JZMediaAliyun.class);
                                tv_download.setVisibility(View.GONE);
                            });
                        }
                    });
                }
            } else {
                qsVideoView.reset();
                qsVideoView.setUp(localPath, "");
                qsVideoView.setMediaInterface(JZMediaAliyun.class);
            }
        } else {
            qsVideoView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            // The player is reset even though hidden, so an image page carries no playback state.
            qsVideoView.reset();
            tv_download.setVisibility(View.VISIBLE);
            String localPath = attachment.getLocalPath();
            // path defaults to the local file and switches to the remote URL in URL mode.
            String path = localPath;
            if (URL) {
                path = attachment.getFileUrl();
            }
            // The progress bar shows until Glide reports success or failure. Both callbacks return
            // false, so Glide still applies its own result or error handling to photoView.
            GlideLoaderUtil.doLoadImageByUrlfitCenterCropWithDisCacheLoading(mContext, path, photoView, 0, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    tv_download.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    tv_download.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removing any page stops every video, not only one on the removed page.
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the inflated view itself, which instantiateItem returns as its
        // key.
        return view == object;
    }
}
