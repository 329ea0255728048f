// Stand-in for the HUAWEI Meeting SDK (com.huawei): error codes of the meeting service and their text.
package com.huawei.hwmconf.presentation.error;

import android.content.Context;

public class ErrorMessageFactory {
    public static final int NOT_LOGGED_IN = 10001, INVALID_PARAM = 10002, CONF_NOT_EXIST = 10003,
            WRONG_PASSWORD = 10004, NO_PERMISSION = 10005, CONF_ENDED = 10006, AUTH_FAILED = 10007;

    /** Text of a code; empty for an unknown code. */
    public static String create(Context context, int code) {
        switch (code) {
            case NOT_LOGGED_IN: return "未登录会议服务";
            case INVALID_PARAM: return "参数错误";
            case CONF_NOT_EXIST: return "会议不存在";
            case WRONG_PASSWORD: return "会议密码错误";
            case NO_PERMISSION: return "仅主持人可执行此操作";
            case CONF_ENDED: return "会议已结束";
            case AUTH_FAILED: return "鉴权失败";
            default: return "";
        }
    }
}
