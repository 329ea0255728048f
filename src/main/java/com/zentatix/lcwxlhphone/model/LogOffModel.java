/*
 * Holds the session token and device id used when logging out.
 */
package com.zentatix.lcwxlhphone.model;

/**
 * 退出登录的model
 */
public class LogOffModel {
    public String Token;
    public String DeviceId;
}
