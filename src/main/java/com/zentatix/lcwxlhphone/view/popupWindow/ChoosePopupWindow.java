/*
 * Centered list popup that fades in and out and shows the strings given to setData. Item taps go
 * to the listener set with setOnItemClick, and setSel marks one row through the adapter.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.view.adapter.ChoosePopupWindowAdapter;

import java.util.List;

import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class ChoosePopupWindow extends NewBasePopupWindow implements View.OnClickListener {

    @Override
    public ConfigBuilder getConfig() {
        // Both sizes are -2, so the popup wraps its content.
        return configBuilder.setLayout(R.layout.pop_choose).setHeight(-2).setWidth(-2);
    }

    ListView lv;
    ChoosePopupWindowAdapter adapter;

    public ChoosePopupWindow(Context context) {
        super(context);
        lv = view.findViewById(R.id.lv);

    }

    @Override
    public void onClick(View v) {
        // No view is handled here, so every click falls to default.
        switch (v.getId()) {

            default:
                break;
        }

    }


    public void onShow() {
        setOverlayNavigationBar(false);
        if (!isShowing()) {
            setPopupGravity(Gravity.CENTER);
            showPopupWindow();
        } else {
            dismiss();
        }
    }

    /**
     * Each call builds a new adapter from the list, so any selection set earlier through setSel is
     * lost.
     */
    public void setData(List<String> data) {
        adapter = new ChoosePopupWindowAdapter(context, data);
        lv.setAdapter(adapter);
    }

    /**
     * setData must run first, because adapter is only assigned there.
     */
    public void setSel(int sel) {
        adapter.setSel(sel);
    }

    /**
     * The listener goes straight to the ListView, so it receives the raw list position.
     */
    public void setOnItemClick(AdapterView.OnItemClickListener onItemClick) {
        lv.setOnItemClickListener(onItemClick);
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }


}
