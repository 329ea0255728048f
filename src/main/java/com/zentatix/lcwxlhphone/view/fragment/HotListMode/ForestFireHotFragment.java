/*
 * Concrete forest-fire list-mode fragment; it adds a TAG constant and a private hot list field,
 * and the base class supplies all display and actions.
 */
package com.zentatix.lcwxlhphone.view.fragment.HotListMode;

import com.zentatix.lcwxlhphone.entity.HotInfoEntity;

import java.util.List;

/**
 * 森林火
 */

public class ForestFireHotFragment extends ListModeBaseFragment{
    public static final String TAG = ForestFireHotFragment.class.getSimpleName();
    private List<HotInfoEntity> mCurHotList;
}
