/*
 * Shows attachments full screen, one per page, in a ViewPager that is built in code with no layout
 * file. It reads the list and the starting item from the intent and jumps to that item's page. Any
 * playing video is stopped on a page change, when the activity pauses, and when the back key first
 * leaves full screen.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.lcwxlhphone.view.adapter.OpenImageAdapter;

import java.util.List;

/**
 * 附件查看：左右翻页显示"data"中的图片/视频，打开时定位到"item"。
 * "URL"为true时加载网络地址，否则加载本地路径。
 */
public class ShowImageActivity extends BaseActivity {
    private OpenImageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        setContentView(viewPager);

        // The cast is unchecked. When "item" is absent the loop below never reads the list, and
        // the pager opens on page 0.
        List<Attachment> list = (List<Attachment>) getIntent().getSerializableExtra("data");
        Attachment item = (Attachment) getIntent().getSerializableExtra("item");
        mAdapter = new OpenImageAdapter(list, this, getIntent().getBooleanExtra("URL", false));
        viewPager.setAdapter(mAdapter);
        // 翻页时停止正在播放的视频
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mAdapter.stopVideo();
            }
        });
        // 列表与item是分别序列化的，按id和路径比对
        for (int i = 0; item != null && i < list.size(); i++) {
            Attachment a = list.get(i);
            // All three fields must match. TextUtils.equals treats two nulls as equal, so a
            // local-only attachment with null id and url still matches on its path. If nothing
            // matches, the pager stays on page 0.
            if (TextUtils.equals(a.getId(), item.getId()) && TextUtils.equals(a.getLocalPath(), item.getLocalPath())
                    && TextUtils.equals(a.getFileUrl(), item.getFileUrl())) {
                // false skips the smooth scroll, so the chosen page appears directly instead of
                // sliding from page 0.
                viewPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground, not only on page changes.
        mAdapter.stopVideo();
    }

    @Override
    public void onBackPressed() {
        // 全屏播放时先退出全屏
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
