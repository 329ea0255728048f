/*
 * Shows a bottom sheet grid of labels taken from one entry of the app's data dictionary and
 * reports the user's pick as a label and key pair. The constructor copies that dictionary entry
 * into mFireType and fills the adapter with its values. A tap looks the clicked label back up to
 * find its key, passes both to the SetTypeListener, and closes the sheet. setType only highlights
 * a label that is already in the adapter. onShow toggles the sheet, which slides in from the
 * bottom and out the same way.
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

public class ChooseHiddenDangerTypePopupWindow extends razerdp.basepopup.BasePopupWindow {

    private SetTypeListener listener;
    private HotFeedbackTypeSelectAdapter mAdapter;
    /**
     * A LinkedHashMap keeps the dictionary's insertion order, so grid positions follow the order
     * of the copied entries.
     */
    private Map<String, String> mFireType = new LinkedHashMap<>();

    public ChooseHiddenDangerTypePopupWindow(Context context) {
        super(context);
        // The dictionary must hold this key: a missing entry makes get return null, and putAll
        // then throws.
        mFireType.putAll(AppConstant.DATA_DICTIONARY.get("1213"));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_fire_type_reason, null);
        setContentView(view);

        GridView gridView = view.findViewById(R.id.gridview);
        setOutSideDismiss(true);

        setOutSideDismiss(true);
        setBackgroundColor(Color.parseColor("#80000000"));

        //list列表
        mAdapter = new HotFeedbackTypeSelectAdapter(getContext());
        gridView.setAdapter(mAdapter);
        // The listener gets both the label and its key, and the sheet is dismissed after every
        // tap, whether or not a listener is set.
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            String typeStr = mAdapter.getItem(position);
            String type = "";
            // Reverse lookup by value: the first entry whose value equals the clicked label wins.
            // If no value matches, type stays "". This happens for labels supplied through setData
            // that are not in the dictionary.
            for (Map.Entry<String, String> entry : mFireType.entrySet()) {
                if (entry.getValue().equals(mAdapter.getItem(position))) {
                    type = entry.getKey();
                    break;
                }
            }
            if (listener != null) {
                listener.setType(typeStr, type);
            }
            dismiss();
        });
        // The grid starts with the dictionary values in map order, e.g. values [a, b] show as two
        // cells at positions 0 and 1.
        mAdapter.setData(new ArrayList<>(mFireType.values()));
    }


    /**
     * Replaces only the shown labels. mFireType is unchanged, so key lookup on click still
     * searches the original dictionary.
     */
    public void setData(List<String> data) {
        mAdapter.setData(data);
    }


    public void setListener(SetTypeListener listener) {
        this.listener = listener;
    }

    /**
     * type must be non-null because equals is called on it directly. Only the first matching
     * position is highlighted.
     */
    public void setType(String type) {
        List<String> data = mAdapter.getmList();
        // An empty string leaves the current highlight untouched.
        if (!type.equals("")) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).equals(type)) {
                    mAdapter.setSelectItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Toggles the popup: a call while it is showing dismisses it instead.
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

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    public interface SetTypeListener {
        void setType(String configSummary, String configValue);
    }


}
