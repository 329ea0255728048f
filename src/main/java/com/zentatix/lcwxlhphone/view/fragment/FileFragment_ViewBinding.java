/*
 * Binds FileFragment's annotated fields to views found in a source view and routes clicks to its
 * handler methods; unbind reverses both. The constructor looks up each required view by id,
 * casting it where the field has a specific type, and attaches debouncing click listeners for the
 * department, time, type, search and setting views. Each clickable view is kept in a field so
 * unbind can remove its listener, and unbind may run only once.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FileFragment_ViewBinding implements Unbinder {
    private FileFragment target;

    /**
     * Clickable views kept for unbind, in the order department row, time row, type row, search
     * button and setting view.
     */
    private View view7f090683;
    private View view7f0906c9;
    private View view7f0906ce;
    private View view7f0902c0;
    private View view7f0909a2;

    @UiThread
    public FileFragment_ViewBinding(final FileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, naming the field in the message.
        target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
        // Views with both a field and a click method are found once, cast for the field and stored
        // for later listener removal.
        view = Utils.findRequiredView(source, R.id.ll_department, "field 'll_department' and method 'll_department'");
        target.ll_department = Utils.castView(view, R.id.ll_department, "field 'll_department'", LinearLayout.class);
        view7f090683 = view;
        // The debouncing listener suppresses rapid repeat clicks before calling the fragment's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_department(p0);
            }
        });
        target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'll_time'");
        target.ll_time = Utils.castView(view, R.id.ll_time, "field 'll_time'", LinearLayout.class);
        view7f0906c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_time(p0);
            }
        });
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_type, "field 'll_type' and method 'll_type'");
        target.ll_type = Utils.castView(view, R.id.ll_type, "field 'll_type'", LinearLayout.class);
        view7f0906ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_type(p0);
            }
        });
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.file_search, "field 'file_search' and method 'file_search'");
        target.file_search = Utils.castView(view, R.id.file_search, "field 'file_search'", ImageButton.class);
        view7f0902c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.file_search(p0);
            }
        });
        target.et_keyWord = Utils.findRequiredViewAsType(source, R.id.et_keyWord, "field 'et_keyWord'", EditText.class);
        // The setting view has only a method binding, so no field on the target is set.
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'setting'");
        view7f0909a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FileFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBarHeight = null;
        target.rv_list = null;
        target.smart_refresh = null;
        target.ll_department = null;
        target.tv_department = null;
        target.ll_time = null;
        target.tv_time = null;
        target.ll_type = null;
        target.tv_type = null;
        target.file_search = null;
        target.et_keyWord = null;

        // Removing each listener drops the anonymous classes' references to the fragment.
        view7f090683.setOnClickListener(null);
        view7f090683 = null;
        view7f0906c9.setOnClickListener(null);
        view7f0906c9 = null;
        view7f0906ce.setOnClickListener(null);
        view7f0906ce = null;
        view7f0902c0.setOnClickListener(null);
        view7f0902c0 = null;
        view7f0909a2.setOnClickListener(null);
        view7f0909a2 = null;
    }
}
