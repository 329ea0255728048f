/*
 * Concrete list-mode fragment that adds only a TAG constant to the base.
 */
package com.zentatix.lcwxlhphone.view.fragment.HotListMode;

/**
 * 草原火
 */

public class PrairieFireHotFragment extends ListModeBaseFragment {
    public static final String TAG = PrairieFireHotFragment.class.getSimpleName();
}
