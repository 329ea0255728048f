/*
 * Holds base and password-change URLs, read once from ConfigSettings when the class initializes.
 */
package com.zentatix.lcwxlhphone.network;

import com.zentatix.lcwxlhphone.common.ConfigSettings;

/**
 * 类的功能描述:api相关地址
 */

public class URLConstant {
    public static final String BASE_URL = ConfigSettings.getUrl();//Retrofit请求接口中的baseUrl参数必须以/结尾

    public static final String CHANGEPWD_URL = ConfigSettings.getChangePWD_URL();


}
