/*
 * Shows a list of titles as a popup menu placed above an anchor view, on top of the package's own
 * BasePopupWindow. getConfig supplies the layout and a wrap-content size, setData fills the list,
 * and show positions the window from the anchor's size and the item count. Because of that,
 * setData must be called before show.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.view.adapter.PopMenuAdapter;
import com.zentatix.utils.Utility;

public class PopupMemoWindow extends BasePopupWindow implements View.OnClickListener{

    /**
     * Field initializers run after the superclass constructor returns, so this relies on view
     * already being set by then.
     */
    ListView lv = view.findViewById(R.id.lv);

    @Override
    public ConfigBuilder getConfig() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which sizes the window to its content in both
        // directions.
        return configBuilder.setLayout(R.layout.pop_menu_choose).setHeight(-2).setWidth(-2);
    }

    public PopupMemoWindow(Context context) {
        super(context);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void setData(String [] title){
        PopMenuAdapter adapter = new PopMenuAdapter(context,title);
        lv.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        lv.setOnItemClickListener(listener);
    }

    public BasePopupWindow show(View anchorView) {
        // Example: take an anchor 200px wide and 100px tall, with dip2px giving 100, 10 and 40 for
        // 50, 5 and 20, and three items. Then x = 100 - 50 - 10 = 40 and y = -100 - 3*40 = -220,
        // which lifts the window above the anchor by 40 per item.
        super.showAsDropDown(anchorView, anchorView.getWidth() / 2 - Utility.dip2px(context, 50f) / 2 - Utility.dip2px(context, 5f), -anchorView.getHeight()-lv.getAdapter().getCount()*Utility.dip2px(context,20f));
        return this;
    }
}
