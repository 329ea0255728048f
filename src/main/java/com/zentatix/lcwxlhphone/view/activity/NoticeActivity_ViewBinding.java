/*
 * Binds NoticeActivity's list, back button and empty-state layout from a source view, and releases
 * them again on unbind. The one-argument constructor uses the window's decor view as the source.
 * The two-argument constructor looks up each view by id, fails if the id is missing, and wires the
 * back button to the activity's OnClick. unbind clears the fields and the listener, and it may be
 * called only once.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class NoticeActivity_ViewBinding implements Unbinder {
    private NoticeActivity target;

    private View llBackView;

    public NoticeActivity_ViewBinding(NoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
        this.target = target;
        target.noticeList = Utils.findRequiredViewAsType(source, R.id.notice_list, "field 'noticeList'", ListView.class);
        View llBack = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'OnClick'");
        target.llBack = Utils.castView(llBack, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        // The back view is kept so that unbind can detach its click listener after the activity
        // field has been cleared.
        llBackView = llBack;
        // The debouncing listener filters clicks that arrive in quick succession, then passes the
        // view on to OnClick through doClick.
        llBack.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.llNoList = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'llNoList'", LinearLayout.class);
    }

    public void unbind() {
        NoticeActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.noticeList = null;
        target.llBack = null;
        target.llNoList = null;
        llBackView.setOnClickListener(null);
        this.llBackView = null;
    }
}
