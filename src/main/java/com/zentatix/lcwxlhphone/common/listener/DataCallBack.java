/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.zentatix.lcwxlhphone.common.listener;

/**
 * 通用数据回调
 */
public interface DataCallBack<T> {
    void callback(T data);
}
