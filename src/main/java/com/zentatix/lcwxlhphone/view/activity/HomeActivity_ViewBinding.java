/*
 * Connects a HomeActivity to its layout. The constructor stores each required view in the
 * activity's fields and attaches debounced click listeners to the three tabs, which call ct_home,
 * ct_fire and ct_set. The tab views are also kept here so that unbind can detach their listeners.
 * unbind clears every bound field and listener, and a second call throws.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.gcssloop.widget.RCRelativeLayout;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null to mark the bindings as
     * cleared.
     */
    private HomeActivity target;

    /**
     * The three tab views that carry listeners, held so that unbind can remove them.
     */
    private View view2131296520;
    private View view2131296522;
    private View view2131296523;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the decor view as the search root, so setContentView must already have run, as it
        // does in HomeActivity.onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if ct_home is missing from the layout, and the description names both
        // the field and the method in the error.
        view = Utils.findRequiredView(source, R.id.ct_home, "field 'ct_home' and method 'ct_home'");
        target.ct_home = Utils.castView(view, R.id.ct_home, "field 'ct_home'", CheckedTextView.class);
        view2131296520 = view;
        // The debouncing listener suppresses rapid repeat taps, so quick double taps do not run
        // the tab switch and its animations twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ct_home();
            }
        });
        // These views are bound for their fields only and get no listener.
        target.rc_main = Utils.findRequiredViewAsType(source, R.id.rc_main, "field 'rc_main'", RCRelativeLayout.class);
        target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
        target.iv_hj = Utils.findRequiredViewAsType(source, R.id.iv_hj, "field 'iv_hj'", ImageView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.iv_bg_nofire = Utils.findRequiredViewAsType(source, R.id.iv_bg_nofire, "field 'iv_bg_nofire'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ct_fire, "field 'ct_fire' and method 'ct_fire'");
        target.ct_fire = Utils.castView(view, R.id.ct_fire, "field 'ct_fire'", CheckedTextView.class);
        view2131296523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ct_fire();
            }
        });
        view = Utils.findRequiredView(source, R.id.ct_set, "field 'ct_set' and method 'ct_set'");
        target.ct_set = Utils.castView(view, R.id.ct_set, "field 'ct_set'", CheckedTextView.class);
        view2131296522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ct_set();
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind would otherwise call setOnClickListener on the nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ct_home = null;
        target.rc_main = null;
        target.iv_wx = null;
        target.iv_hj = null;
        target.iv_bg = null;
        target.iv_bg_nofire = null;
        target.ct_fire = null;
        target.ct_set = null;

        // Removing the listeners drops the anonymous listeners, which reference the activity.
        view2131296520.setOnClickListener(null);
        view2131296520 = null;
        view2131296523.setOnClickListener(null);
        view2131296523 = null;
        view2131296522.setOnClickListener(null);
        view2131296522 = null;
    }
}
