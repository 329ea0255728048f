/*
 * Pull-refresh event carrying delayTime, which is 0 under the no-argument constructor.
 * setDelayTime returns this so calls can be chained.
 */
package com.zentatix.lcwxlhphone.rx.event;

public class HiddenDangerPullRefreshEvent {
    int delayTime;

    public HiddenDangerPullRefreshEvent() {
    }

    public HiddenDangerPullRefreshEvent(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public HiddenDangerPullRefreshEvent setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }


}
