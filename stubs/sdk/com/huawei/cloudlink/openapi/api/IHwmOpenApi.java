// Stand-in for the HUAWEI Meeting SDK (com.huawei): sign-in, calls and instant meetings.
package com.huawei.cloudlink.openapi.api;

import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;

public interface IHwmOpenApi {
    void loginByAppId(AppIdAuthParam param, HwmCallback<LoginResult> callback);

    void logout(HwmCallback<Void> callback);

    void createConf(CreateConfParam param, HwmCancelableCallBack<ConfInfo> callback);

    void joinConf(JoinConfParam param, HwmCancelableCallBack<Void> callback);

    void startCall(CallParam param, HwmCancelableCallBack<Void> callback);
}
