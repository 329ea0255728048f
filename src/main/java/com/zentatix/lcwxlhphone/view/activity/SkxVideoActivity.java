/*
 * Plays one monitoring point's live video by placing SKXVideoFragment in fl_container. Playback of
 * the intent's entity is deferred with a post until the container has been laid out. Back press
 * sends a close broadcast that only this app's receivers can get, then finishes.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.BaseDataEntity;
import com.zentatix.lcwxlhphone.view.fragment.SKXVideoFragment;

/**
 * 视频监控点的实时视频：承载SKXVideoFragment，播放Intent中"data"（BaseDataEntity）的摄像机
 */
public class SkxVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SKXVideoFragment没有无参构造，不让FragmentManager恢复它
        super.onCreate(null);
        setContentView(R.layout.activity_skx_video);
        // entity is handed to the fragment as-is, even when "data" was not supplied.
        final BaseDataEntity entity = (BaseDataEntity) getIntent().getSerializableExtra("data");
        final SKXVideoFragment fragment = new SKXVideoFragment(this);
        // commitNow attaches the fragment synchronously, so it is in place before the posted
        // Runnable can run.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
        // 片段的视图在onStart后才建好，等布局完成再开始播放
        findViewById(R.id.fl_container).post(new Runnable() {
            @Override
            public void run() {
                // The check skips playback when the fragment's view was never created, for example
                // if the activity is finishing.
                if (fragment.getView() != null) {
                    fragment.lookUpVideoMonitor(entity);
                }
            }
        });
    }

    /** 与片段的返回按钮相同：先停流再关闭 */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent("com.frameclient.videoclose");
        intent.putExtra("respons", 1);
        // setPackage restricts the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }
}
