// Stand-in for PictureViewer (com.SuperKotlin.pictureviewer): full-screen pager of the given image URLs, loaded with Glide; a tap closes it.
package com.SuperKotlin.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImagePagerActivity extends Activity {
    private static final String EXTRA_LIST = "pv_list", EXTRA_POSITION = "pv_position", EXTRA_NUMBER = "pv_number", EXTRA_HOLDER = "pv_holder";

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class)
                .putStringArrayListExtra(EXTRA_LIST, config.list)
                .putExtra(EXTRA_POSITION, config.position)
                .putExtra(EXTRA_NUMBER, config.showNumber)
                .putExtra(EXTRA_HOLDER, config.placeHolder);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_LIST) == null
                ? new ArrayList<String>() : getIntent().getStringArrayListExtra(EXTRA_LIST);
        final int holder = getIntent().getIntExtra(EXTRA_HOLDER, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        final TextView number = new TextView(this);
        number.setTextColor(Color.WHITE);
        number.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        number.setPadding(pad, pad * 2, pad, pad);
        number.setVisibility(getIntent().getBooleanExtra(EXTRA_NUMBER, false) ? View.VISIBLE : View.GONE);
        root.addView(number, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView iv = new PhotoView(ImagePagerActivity.this);
                iv.enable();
                iv.setOnClickListener(v -> finish());
                container.addView(iv, new ViewGroup.LayoutParams(-1, -1));
                if (holder != 0) Glide.with(ImagePagerActivity.this).load(list.get(position)).placeholder(holder).into(iv);
                else Glide.with(ImagePagerActivity.this).load(list.get(position)).into(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                number.setText((position + 1) + "/" + list.size());
            }
        });
        int start = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), list.size() - 1));
        pager.setCurrentItem(start);
        number.setText((start + 1) + "/" + list.size());
    }
}
