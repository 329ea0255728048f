/*
 * Credentials plus device identity fields, sent as the login request body.
 */
package com.zentatix.lcwxlhphone.model;

/**
 * 类的功能描述:登录的实体类
 */

public class LoginRequestModel {
    public String UserName;
    public String Password;
    public String DeviceId;
    public String DeviceName;
    public String DeviceType;
}
