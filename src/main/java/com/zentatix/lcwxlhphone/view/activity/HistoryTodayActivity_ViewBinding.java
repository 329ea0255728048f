/*
 * Connects a HistoryTodayActivity to its layout. The constructor looks up each required view under
 * a root view and stores it in the activity's fields. It also attaches debounced click listeners
 * that call the activity's tv_before, tv_after, ll_back and ll_day methods. The four clicked views
 * are kept here so that unbind can detach their listeners. unbind clears the activity's fields and
 * those listeners, and a second call throws.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HistoryTodayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null to mark the bindings as
     * cleared.
     */
    private HistoryTodayActivity target;

    /**
     * Views that carry a click listener, held only so that unbind can remove it; ll_back and
     * ll_day are kept nowhere else.
     */
    private View view2131296644;
    private View view2131296645;
    private View view2131296479;
    private View view2131296495;

    public HistoryTodayActivity_ViewBinding(HistoryTodayActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryTodayActivity_ViewBinding(final HistoryTodayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent under source, and the quoted description
        // names the missing binding in the error.
        target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
        view = Utils.findRequiredView(source, R.id.tv_before, "field 'tv_before' and method 'tv_before'");
        target.tv_before = Utils.castView(view, R.id.tv_before, "field 'tv_before'", TextView.class);
        view2131296644 = view;
        // The debouncing listener suppresses rapid repeat clicks, so a fast double tap calls
        // tv_before once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_before();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_after, "field 'tv_after' and method 'tv_after'");
        target.tv_after = Utils.castView(view, R.id.tv_after, "field 'tv_after'", TextView.class);
        view2131296645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_after();
            }
        });
        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
        // ll_back and ll_day are bound only for their clicks, so no activity field receives these
        // views.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
        view2131296479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_day, "method 'll_day'");
        view2131296495 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_day();
            }
        });
    }

    @Override
    public void unbind() {
        HistoryTodayActivity target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on the
        // view fields that the first call set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBarHeight = null;
        target.tv_before = null;
        target.tv_after = null;
        target.tv_day = null;
        target.rv_list = null;
        target.smart_refresh = null;

        // Removing each listener drops the anonymous listener, which holds a reference to the
        // target activity.
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131296645.setOnClickListener(null);
        view2131296645 = null;
        view2131296479.setOnClickListener(null);
        view2131296479 = null;
        view2131296495.setOnClickListener(null);
        view2131296495 = null;
    }
}
