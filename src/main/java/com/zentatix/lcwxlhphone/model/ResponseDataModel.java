package com.zentatix.lcwxlhphone.model;

/**
 * 类的功能描述:服务器返回数据结果基类
 * <p>
 * Data:业务数据
 * Signature:签名
 */

public class ResponseDataModel<T> {
    /**
     * Retrofit supplies T from the declared return type, for example String in HttpApi.
     */
    public T Data;
    public String Signature;
}
