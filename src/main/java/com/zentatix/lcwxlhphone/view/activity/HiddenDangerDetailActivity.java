/*
 * Shows one hazard record passed in the launching Intent under "data". A header with title,
 * content, submitter, time and address sits above a list of the record's attachments, and tapping
 * an attachment opens ShowImageActivity with it. onCreate builds the views and the adapter first
 * and calls initData last, because initData fills both the header fields and the adapter. The
 * header's text views are bound by ButterKnife against the inflated header layout. The status bar
 * spacer and the list are looked up directly in the activity layout.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.lcwxlhphone.entity.DangerRecordEntity;
import com.zentatix.lcwxlhphone.view.adapter.DangerRecordFileAdapter;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HiddenDangerDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_location)
    TextView tv_location;
    View mStatusBarHeight;
    RecyclerView rv_list;
    DangerRecordFileAdapter mAdapter;

    private DangerRecordEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while BaseActivity.onCreate
        // runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_danger_detail);
        mStatusBarHeight = findViewById(R.id.status_bar_height);
        rv_list = findViewById(R.id.rv_list);

        //设置返回点击按钮
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiddenDangerDetailActivity.this.finish();
            }
        });

        // The spacer's height becomes the getLiuHaiHeight value passed through Utility.dip2px,
        // which pushes the content below it.
        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams params = mStatusBarHeight.getLayoutParams();
        params.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(params);

        // Inflated with no parent because the adapter attaches it as a header. Binding against
        // topView, not the activity, is what fills tv_title and the other @BindView fields.
        View topView = LayoutInflater.from(this).inflate(R.layout.view_hidden_danger_top, null);
        ButterKnife.bind(this, topView);

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DangerRecordFileAdapter(this);
        rv_list.setAdapter(mAdapter);
        // The header is added after setAdapter, and setHeaderAndEmpty keeps it visible even when
        // the record has no files.
        mAdapter.addHeaderView(topView);
        mAdapter.setHeaderViewAsFlow(true);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped attachment is sent: as a one-element list under "data" and as
                // the single item under "item".
                Attachment item = mAdapter.getItem(position);
                List<Attachment> albumFiles = new ArrayList<>();
                albumFiles.add(item);
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) albumFiles);
                intent.putExtra("item", item);
                intent.setClass(HiddenDangerDetailActivity.this, ShowImageActivity.class);
                intent.putExtra("URL", true);
                startActivityForResult(intent, 1000);
            }
        });

        initData();
    }

    private void initData() {
        mEntity = (DangerRecordEntity) getIntent().getSerializableExtra("data");

        // The type prefix starts empty and stays empty when the dictionary, its "1213" map or this
        // type's entry is missing.
        String type = "";
        if (AppConstant.DATA_DICTIONARY != null) {
            Map<String, String> map = AppConstant.DATA_DICTIONARY.get("1213");
            if (map != null) {
                type = map.get("" + mEntity.getType());
            }

            // map.get may return null, which TextUtils.isEmpty treats as empty. Example: an entry
            // "A" for the record's type gives the title "[A]" followed by the record title;
            // otherwise the title is shown bare.
            if (!TextUtils.isEmpty(type)) {
                type = "[" + type + "]";
            } else {
                type = "";
            }
        }

        tv_title.setText(type + mEntity.getTitle());
        tv_content.setText(mEntity.getContent());
        tv_people.setText(mEntity.getCommitPeople());
        tv_time.setText(mEntity.getCommitTime());
        tv_location.setText(mEntity.getAddress());

        // Replaces the adapter's data with the record's file list; the header stays above it.
        mAdapter.setNewData(mEntity.getFileList());
    }
}
