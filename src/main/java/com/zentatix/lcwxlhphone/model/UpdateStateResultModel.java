/*
 * Pairs a list of hotspot entities with a list of hotspot ids to delete; the fluent setters return
 * this and store the given list references directly.
 */
package com.zentatix.lcwxlhphone.model;

import com.zentatix.lcwxlhphone.entity.HotInfoEntity;

import java.util.List;

public class UpdateStateResultModel{
	public List<HotInfoEntity> HotspotList;
	public List<String> DeleteHotspotIds;


	/**
	 * Returns null until a list has been set.
	 */
	public List<HotInfoEntity> getHotspotList() {
		return HotspotList;
	}

	public UpdateStateResultModel setHotspotList(List<HotInfoEntity> hotspotList) {
		HotspotList = hotspotList;
		return this;
	}

	public List<String> getDeleteHotspotIds() {
		return DeleteHotspotIds;
	}

	public UpdateStateResultModel setDeleteHotspotIds(List<String> deleteHotspotIds) {
		DeleteHotspotIds = deleteHotspotIds;
		return this;
	}
}
