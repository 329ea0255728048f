/*
 * Lists the notices stored in the local database: on creation it loads every row through the
 * shared DaoManager session, sorts the rows with DateComparator, and either shows them in a
 * ListView or shows the empty-state layout. Leaving by the back row or the back key finishes the
 * activity with the same slide animation.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.db.DaoManager;
import com.zentatix.lcwxlhphone.db.NoticeInfoDao;
import com.zentatix.lcwxlhphone.view.adapter.NoticeAdapter;
import com.zentatix.utils.DateComparator;

import java.util.Collections;
import java.util.List;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.notice_list)
    ListView noticeList;
    @BindView(R.id.ll_no_list)
    LinearLayout llNoList;
    private NoticeInfoDao noticeInfoDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivity_notice);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        noticeInfoDao = DaoManager.getInstance().getDaoSession().getNoticeInfoDao();
        // loadAll returns a raw List, and the adapter receives this same list after it has been
        // sorted in place.
        List data = noticeInfoDao.loadAll();
        // When there are no rows, the placeholder becomes visible and the list is given no
        // adapter.
        if (data.size()>0){
            Collections.sort(data,new DateComparator());
            llNoList.setVisibility(View.GONE);
            NoticeAdapter adapter = new NoticeAdapter(this,data);
            noticeList.setAdapter(adapter);
        }else{
            llNoList.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.ll_back)
    public void OnClick(View view) {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; any other key goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
