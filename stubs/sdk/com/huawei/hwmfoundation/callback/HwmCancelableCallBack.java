// Stand-in for the HUAWEI Meeting SDK (com.huawei): result callback of a call the user may cancel.
package com.huawei.hwmfoundation.callback;

public interface HwmCancelableCallBack<T> extends HwmCallback<T> {
    void onCancel();
}
