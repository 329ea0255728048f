/*
 * Carries one HotInfoEntity and a type string, which ListModePresenter passes together to
 * updateHotType. The fields are public and also have chained setters, so either path can change
 * them.
 */
package com.zentatix.lcwxlhphone.rx.event;

import com.zentatix.lcwxlhphone.entity.HotInfoEntity;

public class UpdateHotTypeEvent {

    public HotInfoEntity hotInfoEntity;
    public String originalType;

    public UpdateHotTypeEvent(HotInfoEntity hotInfoEntity, String originalType) {
        this.hotInfoEntity = hotInfoEntity;
        this.originalType = originalType;
    }

    public String getOriginalType() {
        return originalType;
    }

    public UpdateHotTypeEvent setOriginalType(String originalType) {
        this.originalType = originalType;
        return this;
    }

    public HotInfoEntity getHotInfoEntity() {
        return hotInfoEntity;
    }

    /**
     * Despite its name, setmHotInfoEntity sets the hotInfoEntity field; it returns this.
     */
    public UpdateHotTypeEvent setmHotInfoEntity(HotInfoEntity hotInfoEntity) {
        this.hotInfoEntity = hotInfoEntity;
        return this;
    }
}
