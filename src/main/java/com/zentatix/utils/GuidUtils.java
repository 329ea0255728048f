/*
 * Holds one random UUID string per instance.
 */
package com.zentatix.utils;

import java.util.UUID;

/** 每个实例生成一个 GUID */
public class GuidUtils {
    /**
     * Fixed at construction, so getGuidStr and toString always return the same value.
     */
    private final String guid = UUID.randomUUID().toString();

    public String getGuidStr() {
        return guid;
    }

    @Override
    public String toString() {
        return guid;
    }
}
