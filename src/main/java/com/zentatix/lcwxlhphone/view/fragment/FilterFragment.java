/*
 * Keeps five check boxes in sync and reports the chosen categories to a registered listener: one
 * master box and four category boxes. Views are bound in onViewCreated, where one shared click
 * handler settles the master/child relation and rebuilds the list of filter keys on each click.
 * refresh works the other way. It sets the boxes from a given list without notifying the listener,
 * and it needs the boxes to be bound first.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.lcwxlhphone.R;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment {
    public static String TAG = FilterFragment.class.getSimpleName();

    @BindView(R.id.cb_all) CheckBox cb_all;
    @BindView(R.id.cb_forest) CheckBox cb_forest;
    @BindView(R.id.cb_prairie) CheckBox cb_prairie;
    @BindView(R.id.cb_no_feedback) CheckBox cb_no_feedback;
    @BindView(R.id.cb_inspect) CheckBox cb_inspect;

    /**
     * Optional. When it is null, clicks still update the boxes, but the computed list is dropped.
     */
    private OnRefreshTypeListener refreshTypeListener;
    public void setRefreshTypeListener(OnRefreshTypeListener refreshTypeListener) {
        this.refreshTypeListener=refreshTypeListener;
    }

    /**
     * Receives the filter keys chosen after each click. A new list is built per click, and it is
     * empty when nothing is ticked.
     */
    public interface OnRefreshTypeListener{
        public void OnRefreshType(List<String> list);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popwindown_filter, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mUnbinder = ButterKnife.bind(this, view);

        View.OnClickListener onClickListener=new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // the state the user just set.
                CheckBox checkBox= (CheckBox) v;
                boolean isChecked=checkBox.isChecked();
                // The master box pushes its state to all four boxes. setChecked does not fire
                // click listeners, so this does not re-enter onClick.
                if(checkBox==cb_all){
                    cb_forest.setChecked(isChecked);
                    cb_prairie.setChecked(isChecked);
                    cb_no_feedback.setChecked(isChecked);
                    cb_inspect.setChecked(isChecked);
                }else{
                    // Any other box recomputes the master. For example, ticking inspect when the
                    // other three are already ticked turns cb_all on, and unticking any one turns
                    // it off.
                    if(cb_forest.isChecked()&&cb_prairie.isChecked()&&cb_no_feedback.isChecked()&&cb_inspect.isChecked()){
                        cb_all.setChecked(true);
                    }else{
                        cb_all.setChecked(false);
                    }
                }
                List<String> typeList=new ArrayList<>();
                // When the master is on, all four keys are added in a fixed order. Otherwise each
                // ticked box adds its own key, in the same order.
                if(cb_all.isChecked()){
                    typeList.add("HOT_FILTER_FOREST");
                    typeList.add("HOT_FILTER_PRAIRIE");
                    typeList.add("HOT_FILTER_NO_FEEDBACK");
                    typeList.add("HOT_FILTER_INSPECT");
                }else{
                    if(cb_forest.isChecked()){
                        typeList.add("HOT_FILTER_FOREST");
                    }
                    if(cb_prairie.isChecked()){
                        typeList.add("HOT_FILTER_PRAIRIE");
                    }
                    if(cb_no_feedback.isChecked()){
                        typeList.add("HOT_FILTER_NO_FEEDBACK");
                    }
                    if(cb_inspect.isChecked()){
                        typeList.add("HOT_FILTER_INSPECT");
                    }
                }
                if(refreshTypeListener!=null){
                    refreshTypeListener.OnRefreshType(typeList);
                }
            }
        };
        cb_all.setOnClickListener(onClickListener);
        cb_forest.setOnClickListener(onClickListener);
        cb_prairie.setOnClickListener(onClickListener);
        cb_no_feedback.setOnClickListener(onClickListener);
        cb_inspect.setOnClickListener(onClickListener);
    }

    /**
     * Must be called after onViewCreated, since the box fields are null until they are bound. All
     * boxes are cleared first, so null or an empty list leaves everything unticked. Strings other
     * than the four keys are ignored.
     */
    public void refresh(List<String> typeList) {
        cb_all.setChecked(false);
        cb_forest.setChecked(false);
        cb_prairie.setChecked(false);
        cb_no_feedback.setChecked(false);
        cb_inspect.setChecked(false);
        if(typeList==null){
            return;
        }
        if(typeList.contains("HOT_FILTER_FOREST")){
            cb_forest.setChecked(true);
        }
        if(typeList.contains("HOT_FILTER_PRAIRIE")){
            cb_prairie.setChecked(true);
        }
        if(typeList.contains("HOT_FILTER_NO_FEEDBACK")){
            cb_no_feedback.setChecked(true);
        }
        if(typeList.contains("HOT_FILTER_INSPECT")){
            cb_inspect.setChecked(true);
        }
        // The master follows the list's size, not its content: a list with four entries ticks it,
        // and a list with three leaves it off.
        if(typeList.size()==4){
            cb_all.setChecked(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
