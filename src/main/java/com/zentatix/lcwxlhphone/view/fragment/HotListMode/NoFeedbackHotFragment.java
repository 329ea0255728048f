/*
 * Concrete list-mode fragment that adds only a TAG constant to the base.
 */
package com.zentatix.lcwxlhphone.view.fragment.HotListMode;

/**
 * 未反馈
 */

public class NoFeedbackHotFragment extends ListModeBaseFragment{
    public static final String TAG = NoFeedbackHotFragment.class.getSimpleName();
}
