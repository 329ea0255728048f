/*
 * Plain mutable record of one notice, with an empty constructor and an all-fields constructor
 * taking id, type, time and content in that order.
 */
package com.zentatix.lcwxlhphone.entity;

/**
 * 推送通知记录，表NOTICE_INFO（见db/NoticeInfoDao）
 */
public class NoticeInfo {

    private String id;
    private String type;
    /**
     * Because the pattern runs from year down to seconds with fixed widths, sorting these strings
     * as text also sorts them by time.
     */
    private String time;// yyyy-MM-dd HH:mm:ss
    private String content;

    public NoticeInfo() {
    }

    /**
     * All four arguments are strings, so swapping two of them still compiles; keep the id, type,
     * time, content order.
     */
    public NoticeInfo(String id, String type, String time, String content) {
        this.id = id;
        this.type = type;
        this.time = time;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
