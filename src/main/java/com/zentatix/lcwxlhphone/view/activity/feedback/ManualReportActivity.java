/*
 * Starts a blank report entered by hand rather than loaded from the server. Both district codes
 * and the district label come from the current user, a new empty FeedbackEntity backs the form,
 * and the start time defaults to now at minute precision. The national-forest row is hidden,
 * automatic naming starts at once, and the fire-type choices are fixed to three entries.
 */
package com.zentatix.lcwxlhphone.view.activity.feedback;

import android.view.View;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.FeedbackEntity;
import com.zentatix.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class ManualReportActivity extends BaseFeedbackActivity {
    @Override
    public void setData() {
        DistrictCode = CacheManager.getUserCache().getCurrentUser().getDistrictCode();
        newDistrictCode = CacheManager.getUserCache().getCurrentUser().getDistrictCode();

        mFeedbackInfo = new FeedbackEntity();

        mTvFeedbackdistrict.setText(CacheManager.getUserCache().getCurrentUser().getGetDistrictName());

        tvStartTime.setText(DateUtils.getFormatDate(new Date(), "yyyy-MM-dd HH:mm"));

        ll_country_forest.setVisibility(View.GONE);

        startAutoName();
    }

    @Override
    ArrayList<String> getFireTypeList() {
        ArrayList<String> fireList = new ArrayList<>();
        fireList.add("林火");
        fireList.add("草原火");
        fireList.add("灌木火");
        return fireList;
    }

    @Override
    protected String getActivityTitle() {
        return "人工上报";
    }
}
