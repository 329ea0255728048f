// Stand-in for the HUAWEI Meeting SDK (com.huawei): result callback of an SDK call.
package com.huawei.hwmfoundation.callback;

public interface HwmCallback<T> {
    void onSuccess(T result);

    void onFailed(int code, String desc);
}
