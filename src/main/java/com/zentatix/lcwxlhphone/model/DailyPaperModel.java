/*
 * Carries six hotspot counts and a start-time string for a daily report, each exposed through a
 * get/set pair; counts are ints that stay 0 until set.
 */
package com.zentatix.lcwxlhphone.model;

public class DailyPaperModel {
    private int lhCount;//联合火点数量
    private int wfkCount;//未反馈火点数量
    private int hczCount;//核查中火点数量
    private int csfkCount;//超时未反馈火点数量
    private int jrRdCount;//今日热点数量
    private int cyhCount;//重叠火点数量
    /**
     * Start time is kept as an unparsed string, and no date format is enforced here.
     */
    private String StartTime;
    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public int getJrRdCount() {
        return jrRdCount;
    }

    /**
     * Unlike the other setters, this one returns the same instance so calls can chain, e.g.
     * setJrRdCount(3).getJrRdCount() yields 3.
     */
    public DailyPaperModel setJrRdCount(int jrRdCount) {
        this.jrRdCount = jrRdCount;
        return this;
    }

    public int getCsfkCount() {
        return csfkCount;
    }

    public void setCsfkCount(int csfkCount) {
        this.csfkCount = csfkCount;
    }

    public int getCyhCount() {
        return cyhCount;
    }

    public void setCyhCount(int cyhCount) {
        this.cyhCount = cyhCount;
    }

    public int getHczCount() {
        return hczCount;
    }

    public void setHczCount(int hczCount) {
        this.hczCount = hczCount;
    }

    public int getLhCount() {
        return lhCount;
    }

    public void setLhCount(int lhCount) {
        this.lhCount = lhCount;
    }

    public int getWfkCount() {
        return wfkCount;
    }

    public void setWfkCount(int wfkCount) {
        this.wfkCount = wfkCount;
    }
}
