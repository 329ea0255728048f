/*
 * Dropdown with an arrow that lists FileTypeEntity items in a vertical RecyclerView. setTypes
 * supplies the list and setType marks the selected entry in the adapter; tapping a row marks it,
 * passes it to the listener and closes the popup. The view fields are bound by ButterKnife in
 * onViewCreated, and onPopupLayout places the arrow once the popup's size is known.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.FileTypeEntity;
import com.zentatix.lcwxlhphone.view.adapter.FileTypeAdapter;
import com.zentatix.utils.Utility;
import com.zentatix.utils.ViewUtil;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class FileTypePopupArrow extends BasePopupWindow {

    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private FileTypeAdapter mAdapter;
    private SetTypeListener listener;

    public interface SetTypeListener {
        void setType(FileTypeEntity type);
    }

    public void setListener(SetTypeListener listener) {
        this.listener = listener;
    }

    /**
     * The view fields used below are set in onViewCreated, so this body relies on setContentView
     * having triggered it; moving these lines above setContentView would leave them null.
     */
    public FileTypePopupArrow(Context context) {
        super(context);
        setContentView(R.layout.popup_arrow_file_type);
        setBackgroundColor(Color.TRANSPARENT);
        //实现缩放的中心点
        ViewUtil.setViewPivotRatio(mIvArrow, 0.5f, 0.5f);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FileTypeAdapter(getContext());
        rv_list.setAdapter(mAdapter);
        // The row is marked in the adapter before the listener runs, so the selection persists in
        // the adapter after the popup closes; a null listener is skipped, but the popup still
        // closes.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.setmEntity((FileTypeEntity) mAdapter.getItem(position));
                if (listener != null) {
                    listener.setType((FileTypeEntity) mAdapter.getItem(position));
                }
                FileTypePopupArrow.this.dismiss();
            }
        });
    }

    /**
     * Only changes which entry the adapter shows as selected; the listener is not called.
     */
    public void setType(FileTypeEntity type) {
        mAdapter.setmEntity(type);
    }

    /**
     * Replaces the whole list; the selected entry set through setType is kept in the adapter
     * separately.
     */
    public void setTypes(List<FileTypeEntity> types) {
        mAdapter.setNewData(types);
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }

    @Override
    public void onPopupLayout(Rect popupRect, Rect anchorRect) {
        // Arrow x = popup width - arrow width - dip2px(50): with a 1080 px popup, a 30 px arrow
        // and dip2px returning 150, the arrow sits at 900, near the right edge; the 180 degree
        // rotation flips its drawable.
        mIvArrow.setVisibility(View.VISIBLE);

        mIvArrow.setTranslationX(popupRect.width() - mIvArrow.getWidth() - Utility.dip2px(getContext(), 50));
        mIvArrow.setRotation(180f);
    }
}
