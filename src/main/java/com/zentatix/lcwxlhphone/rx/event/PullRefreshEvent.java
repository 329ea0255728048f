/*
 * Pull-refresh event whose delayTime defaults to 0; setDelayTime returns this so calls can be
 * chained.
 */
package com.zentatix.lcwxlhphone.rx.event;

public class PullRefreshEvent {

    int delayTime;

    public PullRefreshEvent() {
    }

    public PullRefreshEvent(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public PullRefreshEvent setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }
}
