/*
 * Lets the user build a list of people in AddPeosonView and returns it to the caller. The starting
 * list arrives in the intent extra data, and the title shows its size. The view's change callback
 * keeps mSelectedList and the title current until tv_done sends the list back with result code
 * 5000.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.PersonEntity;
import com.zentatix.lcwxlhphone.view.widght.AddPeosonView;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddPersonActivity extends BaseActivity {

    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;


    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.addPeosonView)
    AddPeosonView addPeosonView;

    public static String HWMConfAddUserids = "HWMConfAddUserids";

    /**
     * Replaced as a whole, not copied, each time AddPeosonView reports a change.
     */
    private List<PersonEntity> mSelectedList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        // Stored in mUnbinder, a field of the base class.
        mUnbinder = ButterKnife.bind(this);

        // A missing data entry yields an empty list, so the size checks below never see null.
        if ((mSelectedList = (List<PersonEntity>) getIntent().getExtras().get("data")) == null)
            mSelectedList = new ArrayList<PersonEntity>();


        // Zero entries shows the bare title; otherwise the count is appended, so 3 people gives
        // the title followed by (3).
        if (mSelectedList.size() == 0)
            tv_title.setText("邀请");

        else
            tv_title.setText("邀请(" + mSelectedList.size() + ")");

        addPeosonView.setSelectList(mSelectedList);
        int height = ScreenUtils.getLiuHaiHeight(this);


        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(this, height);
        mStatusBarHeight.setLayoutParams(layoutParams);


        addPeosonView.setmListener(new AddPeosonView.OnChangeListListener() {
            @Override
            public void OnChangePerson(List<PersonEntity> selectList) {
                mSelectedList = selectList;
                if (mSelectedList.size() == 0) {
                    tv_title.setText("邀请");
                } else {
                    tv_title.setText("邀请(" + mSelectedList.size() + ")");

                }
            }
        });

    }


    @OnClick(R.id.ll_back)
    public void ll_back() {
        finish();
    }

    @OnClick(R.id.tv_done)
    public void tv_done() {
        Intent i = new Intent();
        // Sent back under the same data key it arrived with, and the caller must match result code
        // 5000.
        i.putExtra("data", (Serializable) mSelectedList);
        setResult(5000, i);
        //关闭Activity
        finish();
    }
}
