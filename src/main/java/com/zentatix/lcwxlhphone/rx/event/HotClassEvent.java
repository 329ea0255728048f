/*
 * Carries the five hot-info lists that ListModePresenter assigns to its fields when this event
 * arrives on the bus: all, forest, prairie, no-feedback and inspect. Each setter returns this, so
 * a sender can build the event in one chain. The lists are held by reference, so the sender and
 * the presenter share the same list objects. A list left unset stays null and reaches the
 * presenter as null.
 */
package com.zentatix.lcwxlhphone.rx.event;

import com.zentatix.lcwxlhphone.entity.HotInfoEntity;

import java.util.List;

public class HotClassEvent {

    private List<HotInfoEntity> allHotInfoList;
    private List<HotInfoEntity> forestHotList;
    private List<HotInfoEntity> prairieHotList;
    private List<HotInfoEntity> noFeedbackHotList;
    private List<HotInfoEntity> inspectHotList;


    public List<HotInfoEntity> getAllHotInfoList() {
        return allHotInfoList;
    }

    public HotClassEvent setAllHotInfoList(List<HotInfoEntity> allHotInfoList) {
        this.allHotInfoList = allHotInfoList;
        return this;
    }

    public List<HotInfoEntity> getForestHotList() {
        return forestHotList;
    }

    public HotClassEvent setForestHotList(List<HotInfoEntity> forestHotList) {
        this.forestHotList = forestHotList;
        return this;
    }

    public List<HotInfoEntity> getPrairieHotList() {
        return prairieHotList;
    }

    public HotClassEvent setPrairieHotList(List<HotInfoEntity> prairieHotList) {
        this.prairieHotList = prairieHotList;
        return this;
    }

    public List<HotInfoEntity> getNoFeedbackHotList() {
        return noFeedbackHotList;
    }

    public HotClassEvent setNoFeedbackHotList(List<HotInfoEntity> noFeedbackHotList) {
        this.noFeedbackHotList = noFeedbackHotList;
        return this;
    }

    public List<HotInfoEntity> getInspectHotList() {
        return inspectHotList;
    }

    public HotClassEvent setInspectHotList(List<HotInfoEntity> inspectHotList) {
        this.inspectHotList = inspectHotList;
        return this;
    }
}
