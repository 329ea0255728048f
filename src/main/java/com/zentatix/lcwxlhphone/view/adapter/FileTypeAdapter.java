/*
 * Lists file categories as checkable rows, where sub-level rows also show a spacer view. A row is
 * checked when its kind equals the selected entity's kind or the kind of any of that entity's
 * children. setmEntity changes the selection and redraws all rows.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.FileTypeEntity;

import java.util.ArrayList;

public class FileTypeAdapter extends BaseQuickAdapter<FileTypeEntity, BaseViewHolder> {
    private FileTypeEntity mEntity;

    public void setmEntity(FileTypeEntity mEntity) {
        this.mEntity = mEntity;
        notifyDataSetChanged();
    }

    public FileTypeAdapter(Context context) {
        super(R.layout.item_filetype, new ArrayList<FileTypeEntity>());
        openLoadAnimation();

    }

    @Override
    protected void convert(BaseViewHolder holder, FileTypeEntity entity) {
        holder.setText(R.id.ct_type, entity.getKindName());
        holder.setGone(R.id.empty, entity.isSub()); //是否子层
        // Every row is reset to unchecked first, so a recycled row does not keep a check from its
        // previous binding.
        holder.setChecked(R.id.ct_type, false); //默认不选中
        if (mEntity != null) {
            // With a selected parent whose children are kinds B and C, rows for the parent's own
            // kind, for B and for C are all checked.
            if (entity.getKind().equals(mEntity.getKind()))
                holder.setChecked(R.id.ct_type, true);
            if (mEntity.getChildren() != null) {
                for (FileTypeEntity m : mEntity.getChildren()) {
                    if (entity.getKind().equals(m.getKind()))
                        holder.setChecked(R.id.ct_type, true);
                }
            }
        }
    }
}
