/*
 * Shows an organization tree flattened into a RecyclerView, where each ItemData row is an
 * organization (parent), a person (child) or a placeholder, each with its own layout. Rows are
 * indented by tree depth. Parents show an expand arrow and a clickable group area. Children show a
 * read-only checkbox that is ticked when the person is in the adapter's selected list.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.ItemData;
import com.zentatix.lcwxlhphone.entity.PersonEntity;

import java.util.ArrayList;
import java.util.List;

public class OrganPersonAdapter extends BaseMultiItemQuickAdapter<ItemData, BaseViewHolder> {

    /**
     * Selected people, matched to rows by userAccount. setmSelectedList stores the caller's list
     * itself, so later changes to it affect the checkboxes on the next bind.
     */
    private List<PersonEntity> mSelectedList = new ArrayList<>();

    public OrganPersonAdapter(List<ItemData> data, Context context) {
        super(data);
        // 1: child, 0: parent, 2: none
        addItemType(1, R.layout.item_recycler_child);
        addItemType(0, R.layout.item_recycler_parent);
        addItemType(2, R.layout.item_recycler_none);
        mContext = context;
    }

    public List<PersonEntity> getmSelectedList() {
        return mSelectedList;
    }

    public void setmSelectedList(List<PersonEntity> mSelectedList) {
        this.mSelectedList = mSelectedList;
    }

    /**
     * Turns on the load animation and sets a newly inflated empty view on every call.
     */
    public void addEmpty(){
        this.openLoadAnimation();
        View emptyView =  LayoutInflater.from(mContext).inflate(R.layout.none, null);
        setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemData item) {
        // The row's view type picks the binder; placeholder rows and any other type get no
        // binding.
        switch (helper.getItemViewType()) {
            case ItemData.ITEM_TYPE_CHILD:
                bindChild(helper, item);
                break;
            case ItemData.ITEM_TYPE_PARENT:
                bindParent(helper, item);
                break;
            default:
                break;
        }
    }

    private String addkg(String s) {
        return "  " + s;
    }

    private void bindChild(BaseViewHolder helper, ItemData item) {
        helper.setText(R.id.tv_name, item.getPerson().getUserName());
        TextView tveKg = helper.getView(R.id.tv_kg);
        String kg = "";
        tveKg.setText(kg);
        // Indentation is two spaces per level beyond the first, so depth 1 gives none and depth 3
        // gives four spaces. The label is cleared first, so a recycled row never shows stale
        // spacing.
        for (int i = 0; i < item.getTreeDepth() - 1; i++) {
            kg = addkg(kg);
        }
        tveKg.setText(kg);

        CheckBox cbSelect = helper.getView(R.id.cb_check);
        // The checkbox is disabled, so taps don't change it. Its state comes only from
        // mSelectedList: it is reset to unchecked, then ticked if any entry's userAccount equals
        // this person's.
        cbSelect.setEnabled(false);
        helper.setChecked(R.id.cb_check, false);
        for (PersonEntity p : mSelectedList) {
            if (item.getPerson().getUserAccount().equals(p.getUserAccount())) {
                helper.setChecked(R.id.cb_check, true);
                break;
            }
        }
    }

    private void bindParent(BaseViewHolder helper, ItemData item) {
        helper.setText(R.id.tv_name_parent, item.getOrganization().getOrganName());
        TextView tveKg = helper.getView(R.id.tv_kg);
        String kg = "";
        tveKg.setText(kg);
        for (int i = 0; i < item.getTreeDepth() - 1; i++) {
            kg = addkg(kg);
        }
        tveKg.setText(kg);

        // Clicks on the group area go to the adapter's child-click listener, so the host decides
        // what selecting the group does.
        helper.addOnClickListener(R.id.ll_check_all_group);
        ImageView ivExpand = helper.getView(R.id.iv_arrow_right);
        // The arrow reflects the item's expanded state on every bind.
        ivExpand.setImageResource(item.isExpand() ? R.drawable.arrow_open : R.drawable.arrow_close);
    }

}
