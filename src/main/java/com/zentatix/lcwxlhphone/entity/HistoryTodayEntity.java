/*
 * Holds one time and content pair. Both setters return this, so an entry can be built in one
 * expression, e.g. new HistoryTodayEntity().setTime(t).setContent(c).
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

/**
 * 历史上的今天
 */
public class HistoryTodayEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String time;
    private String content;

    public String getContent() {
        return content;
    }

    public HistoryTodayEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public String getTime() {
        return time;
    }

    public HistoryTodayEntity setTime(String time) {
        this.time = time;
        return this;
    }

    /**
     * Static accessor for the serialization id, which always returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
