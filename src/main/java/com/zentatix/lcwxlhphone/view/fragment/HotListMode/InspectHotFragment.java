/*
 * Concrete list-mode fragment that adds only a TAG constant to the base.
 */
package com.zentatix.lcwxlhphone.view.fragment.HotListMode;

/**
 * 巡查
 */

public class InspectHotFragment extends ListModeBaseFragment {
    public static final String TAG = InspectHotFragment.class.getSimpleName();
}
