/*
 * Binds institution staff records into list rows, filling name, duty and year text, and shows the
 * office phone as underlined text only when there is one. The host receives taps on the phone and
 * name areas through the adapter's child-click callback. An empty list shows the none layout.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.InstitutionalPeopleEntity;

import java.util.ArrayList;

/**
 * 类的介绍：人员列表
 */

public class InstitutionPeopleAdapter extends BaseQuickAdapter<InstitutionalPeopleEntity, BaseViewHolder> {

    /**
     * Starts with an empty backing list, so rows appear only after data is supplied through the
     * base adapter's data methods.
     */
    public InstitutionPeopleAdapter(Context mContext) {
        super(R.layout.item_institutional_people, new ArrayList<>());
        openLoadAnimation();
        setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none,null));
    }

    @Override
    protected void convert(BaseViewHolder helper, InstitutionalPeopleEntity item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_zw, item.getDuty());
        if(TextUtils.isEmpty(item.getIntoYear())){
            helper.setText(R.id.tv_nx, "");
        }else {
            helper.setText(R.id.tv_nx, item.getIntoYear());
        }

        helper.setText(R.id.tv_phone, item.getOfficePhone());
        if (TextUtils.isEmpty(item.getOfficePhone())) {
            helper.setText(R.id.tv_phone, "");
            TextView tvPhone = helper.getView(R.id.tv_phone);
            // Rows are recycled, so this clears an underline left over from a row that had a
            // phone; setFlags replaces every paint flag rather than removing just the underline.
            tvPhone.getPaint().setFlags(0);
            tvPhone.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_phone, item.getOfficePhone());
            TextView tvPhone = helper.getView(R.id.tv_phone);
            tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvPhone.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.tv_phone);

        helper.addOnClickListener(R.id.ll_name);
    }


}
