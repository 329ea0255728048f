// Stand-in for the HUAWEI Meeting SDK (com.huawei): dp to px with the display density.
package com.huawei.hwmcommonui.utils;

import android.content.res.Resources;

public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
