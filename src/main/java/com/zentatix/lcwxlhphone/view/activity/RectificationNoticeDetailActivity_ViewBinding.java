/*
 * Fills the seven header TextViews of RectificationNoticeDetailActivity from a source view and
 * clears them on unbind. The activity binds through ButterKnife.bind(this, view) with the inflated
 * header as the source, so the ids are looked up in that header and not in the activity content.
 * The one-argument constructor would use the window's decor view instead.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class RectificationNoticeDetailActivity_ViewBinding implements Unbinder {
    private RectificationNoticeDetailActivity target;

    public RectificationNoticeDetailActivity_ViewBinding(RectificationNoticeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required, and it fails if the id is absent from the source view.
     */
    public RectificationNoticeDetailActivity_ViewBinding(RectificationNoticeDetailActivity target, View source) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
        target.tv_yhlb = Utils.findRequiredViewAsType(source, R.id.tv_yhlb, "field 'tv_yhlb'", TextView.class);
    }

    public void unbind() {
        RectificationNoticeDetailActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_title = null;
        target.tv_content = null;
        target.tv_people = null;
        target.tv_time = null;
        target.tv_location = null;
        target.tv_department = null;
        target.tv_yhlb = null;
    }
}
