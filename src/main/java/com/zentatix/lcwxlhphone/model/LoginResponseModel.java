/*
 * Generic login reply: a typed result payload plus a string state code.
 */
package com.zentatix.lcwxlhphone.model;

/**
 * 类的功能描述:登录结果实体类
 */

public class LoginResponseModel<T> {
    public T LogonResult;
    public String Statecode;
}
