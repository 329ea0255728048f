/*
 * Keeps hotspot ids in memory only; a repeated id is stored again, and each lookup is a linear
 * equals scan.
 */
package com.zentatix.lcwxlhphone.common.cache;

import java.util.ArrayList;
import java.util.List;

//缓存已解决数据列表
public class MySolvedDataCache {

	private List<String> hotspotIds=new ArrayList<String>();
	
	public void putId(String id){
		hotspotIds.add(id);
	}
	
	//判断id是否在缓存中
	public boolean hasData(String id){
		return hotspotIds.indexOf(id) >=0;
	}
}
