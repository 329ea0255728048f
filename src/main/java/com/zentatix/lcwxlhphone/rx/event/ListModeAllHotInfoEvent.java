/*
 * Pairs a HotInfoEntity list, read through getObject, with a list of strings held as timeOutList.
 */
package com.zentatix.lcwxlhphone.rx.event;

import com.zentatix.lcwxlhphone.entity.HotInfoEntity;

import java.util.List;

public class ListModeAllHotInfoEvent extends BaseEvent{


    private List<String> timeOutList;


    /**
     * Both lists are stored as they are passed in, without copying.
     */
    public ListModeAllHotInfoEvent(List<HotInfoEntity> hotInfoEntityList, List<String> timeOutList) {
        super(hotInfoEntityList);
        this.timeOutList = timeOutList;
    }

    public List<String> getTimeOutList() {
        return timeOutList;
    }
}
