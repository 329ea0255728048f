/*
 * Binds FileTypePopupArrow's arrow and list fields for ButterKnife from the popup's content view,
 * and clears them again on unbind.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class FileTypePopupArrow_ViewBinding implements Unbinder {
    private FileTypePopupArrow target;

    @UiThread
    public FileTypePopupArrow_ViewBinding(FileTypePopupArrow target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the layout lacks the id or the view
        // has another type.
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileTypePopupArrow target = this.target;
        // unbind may run once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvArrow = null;
        target.rv_list = null;
    }
}
