/*
 * Shows a grid of fire types that slides up from the bottom and reports the tapped one as its
 * display text plus its dictionary key. The key map starts with "全部" under key "0" and then takes
 * dictionary entry "3" from AppConstant.DATA_DICTIONARY, which must already be loaded because
 * putAll rejects null. A LinkedHashMap keeps that order, so the grid lists "全部" first.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.view.adapter.HotFeedbackTypeSelectAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ChooseFireTypePopupWindow extends razerdp.basepopup.BasePopupWindow {
    private Map<String, String> mFireType = new LinkedHashMap<>();
    private HotFeedbackTypeSelectAdapter mAdapter;
    private SetTypeListener listener;

    public void setListener(SetTypeListener listener) {
        this.listener = listener;

    }

    /**
     * Replaces only the grid's strings; keys are still looked up in mFireType.
     */
    public void setData(List<String> data) {
        mAdapter.setData(data);
    }

    public ChooseFireTypePopupWindow(Context context) {
        super(context);
        mFireType.put("0", "全部");
        mFireType.putAll(AppConstant.DATA_DICTIONARY.get("3"));

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_fire_type_reason, null);
        setContentView(inflate);
        GridView gridView = inflate.findViewById(R.id.gridview);

        setOutSideDismiss(true);
        setOutSideDismiss(true);
        setBackgroundColor(Color.parseColor("#80000000"));
        mAdapter = new HotFeedbackTypeSelectAdapter(getContext());
        gridView.setAdapter(mAdapter);
        // Resolves the key by searching the map's values for the tapped text and taking the first
        // match; text absent from the map, e.g. after setData with other strings, yields the key
        // "".
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            String data = mAdapter.getItem(position);
            String key = "";
            for (Map.Entry<String, String> stringEntry : mFireType.entrySet()) {
                if (stringEntry.getValue().equals(mAdapter.getItem(position))) {
                    key = stringEntry.getKey();
                    break;
                }
            }
            if (listener != null)
                listener.setType(data, key);
            // Every tap closes the popup, whether or not a listener is set.
            dismiss();
        });

        mAdapter.setData(new ArrayList<>(mFireType.values()));
    }

    /**
     * Highlights the first grid item equal to type; an empty string, or text not in the grid,
     * leaves the selection unchanged.
     */
    public void setType(String type) {
        List<String> mList = mAdapter.getmList();
        if (type.equals(""))
            return;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).equals(type)) {
                mAdapter.setSelectItem(i);
                break;
            }
        }

    }

    /**
     * Toggles the popup: it is shown at the bottom when hidden and dismissed when already showing.
     */
    public void onShow() {
        setOverlayNavigationBar(false);
        if (!isShowing()) {
            setPopupGravity(Gravity.BOTTOM);
            showPopupWindow();
        } else {
            dismiss();
        }
    }

    public interface SetTypeListener {
        void setType(String type, String id);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }
}
