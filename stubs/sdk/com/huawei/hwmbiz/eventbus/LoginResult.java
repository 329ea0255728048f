// Stand-in for the HUAWEI Meeting SDK (com.huawei): result of a first sign-in.
package com.huawei.hwmbiz.eventbus;

public class LoginResult {
}
