/*
 * Non-generic reply holding a raw string Data value and its signature.
 */
package com.zentatix.lcwxlhphone.model;

/**
 * 类的功能描述:服务器返回数据结果基类
 */

public class ResponseModel {
    public String Data;
    public String Signature;
}
