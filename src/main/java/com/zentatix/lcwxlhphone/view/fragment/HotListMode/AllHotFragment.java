/*
 * Concrete list-mode fragment that adds a TAG constant and a private hot list field to the shared
 * list behaviour.
 */
package com.zentatix.lcwxlhphone.view.fragment.HotListMode;

import com.zentatix.lcwxlhphone.entity.HotInfoEntity;

import java.util.List;

/**
 * 全部
 */

public class AllHotFragment extends ListModeBaseFragment{
    public static final String TAG = AllHotFragment.class.getSimpleName();
    private List<HotInfoEntity> mCurHotList;
}
