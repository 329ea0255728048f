// Stand-in for the HUAWEI Meeting SDK (com.huawei): joining with the meeting password.
package com.huawei.cloudlink.openapi.api.param;

public class PasswordJoinConfParam extends JoinConfParam {
    public String password;

    public PasswordJoinConfParam setPassword(String password) { this.password = password; return this; }
}
