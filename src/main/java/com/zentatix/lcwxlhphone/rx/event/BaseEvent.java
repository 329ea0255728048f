/*
 * Base event carrying one list of HotInfoEntity, which is read back through getObject.
 */
package com.zentatix.lcwxlhphone.rx.event;

import com.zentatix.lcwxlhphone.entity.HotInfoEntity;

import java.util.List;

public class BaseEvent {
    private List<HotInfoEntity> t;

    public BaseEvent(List<HotInfoEntity> t) {
        this.t = t;
    }

    public List<HotInfoEntity> getObject() {
        return t;
    }
}
