/*
 * Signals a finished refresh and carries a tips string given at construction; setTips returns this
 * for chaining.
 */
package com.zentatix.lcwxlhphone.rx.event;

public class RefreshFinishEvent {

    private String tips;

    public RefreshFinishEvent(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }

    public RefreshFinishEvent setTips(String tips) {
        this.tips = tips;
        return this;
    }
}
