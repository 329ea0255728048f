// Stand-in for the HUAWEI Meeting SDK (com.huawei): booked meetings of the signed-in user.
package com.huawei.hwmbiz;

import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;

import java.util.List;

public interface IBizOpenApi {
    List<ConfBaseInfo> getConfList();

    void bookConf(BookConfParam param, HwmCallback<ConfInfo> callback);

    void cancelConf(String confId, HwmCallback<Integer> callback);

    void getConfDetail(String confId, HwmCallback<ConfDetailModel> callback);
}
