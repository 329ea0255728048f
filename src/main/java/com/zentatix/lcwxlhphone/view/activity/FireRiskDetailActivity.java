/*
 * Shows one fire-risk report passed in the launching intent: title, report time, text and an
 * image. The image is loaded with a listener that, once the bitmap is ready, resizes the view's
 * height so the image fills the available width at its own aspect ratio. Tapping the image opens a
 * full-screen pager for that single URL with download enabled.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.FireRiskEntity;
import com.zentatix.utils.GlideLoaderUtil;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class FireRiskDetailActivity extends BaseActivity {
    @BindView(R.id.status_bar_height)
    View                             mStatusBarHeight;
    @BindView(R.id.tv_title)
    TextView                         tv_title;
    @BindView(R.id.tv_time)
    TextView                         tv_time;
    @BindView(R.id.tv_content)
    TextView                         tv_content;
    @BindView(R.id.iv_img)
    ImageView                        iv_img;

    /**
     * Read from the intent extra "data"; later steps call its getters directly, so the activity
     * needs a serialized `FireRiskEntity` under that key.
     */
    private FireRiskEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before `super.onCreate` so it is in place while the base activity's `onCreate` runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_risk);
        mUnbinder = ButterKnife.bind(this);
        mEntity = (FireRiskEntity) getIntent().getSerializableExtra("data");
        // Sizes the top spacer to the notch height, converting it from dp to pixels.
        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(layoutParams);


        tv_title.setText(mEntity.getTitle());
        tv_time.setText(mEntity.getReportTime());
        tv_content.setText(mEntity.getContent());
        GlideLoaderUtil.doLoadImageByUrlfitCenterCropWithDisCacheLoading(this, mEntity.getImgUrl(), iv_img, 0, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its normal failure handling on the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Guards against the listener firing after the view field has been cleared.
                if (null == iv_img) {
                    return false;
                }
                if (iv_img.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    iv_img.setScaleType(ImageView.ScaleType.FIT_XY);//这个属性很重要，否则宽度填充不了
                }
                //重新设置图片的高度
                ViewGroup.LayoutParams para = iv_img.getLayoutParams();

                //计算缩放比
                float mScale = (float) (iv_img.getWidth() - iv_img.getPaddingLeft() - iv_img.getPaddingRight()) / (float) resource.getIntrinsicWidth();

                //图片高度等比缩放，这个高度就是显示高度
                int vh = Math.round(mScale * (float) resource.getIntrinsicHeight());
                // Example: a view 1040 px wide with 20 px side padding gives 1000 px of content; a
                // 500×300 image scales by 2.0, so vh = 600 and the height becomes 600 plus top and
                // bottom padding.
                para.height = vh + iv_img.getPaddingTop() + iv_img.getPaddingBottom();
                iv_img.setLayoutParams(para);
                // Returning false still lets Glide place the drawable into the view after the
                // height change.
                return false;

            }
        });




    }

    @OnClick(R.id.ll_back)
    public void ll_back() {
        finish();
    }

    @OnClick(R.id.iv_img)
    public void iv_img() {
        // The pager takes a list, so the single image URL is wrapped in a one-element list and
        // shown from position 0 with its number displayed and downloads saved under the given
        // folder name.
        List<String> listDatas = new ArrayList<>();
        listDatas.add(mEntity.getImgUrl());
        ImagePagerActivity.startActivity(this, new PictureConfig.Builder().setListData((ArrayList<String>) listDatas).setPosition(0).setDownloadPath("国家林草防火感知").setIsShowNumber(true).needDownload(true).build());
    }
}
