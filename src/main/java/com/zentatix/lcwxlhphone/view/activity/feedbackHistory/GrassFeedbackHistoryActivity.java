/*
 * Supplies the grass feedback list request for the base screen, passing the user's token and
 * device id with the record's continue id and monitoring flag.
 */
package com.zentatix.lcwxlhphone.view.activity.feedbackHistory;

import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.service.GrassUpdateStateService;

import io.reactivex.Observable;

public class GrassFeedbackHistoryActivity extends BaseFeedbackHistoryActivity {

    @Override
    Observable getNet(UserInfo userInfo, HotInfoEntity hotInfoEntity) {
        return new GrassUpdateStateService().getGrassFeedBackList(userInfo.getToken(), userInfo.getDeviceId(),hotInfoEntity.getContinueId(),hotInfoEntity.getMonitoringFlag());
    }
}
