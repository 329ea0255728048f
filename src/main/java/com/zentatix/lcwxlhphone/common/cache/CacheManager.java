/*
 * Holds one process-wide instance of each cache, created when the class first loads and handed out
 * by the getters.
 */
package com.zentatix.lcwxlhphone.common.cache;

public class CacheManager {
	private static UserCache sUserCache = new UserCache();

	private static MySolvedDataCache mySolvedDataCache = new MySolvedDataCache();

	/**
	 * 用户信息缓存
	 * 
	 * @return
	 */
	public static UserCache getUserCache() {
		return sUserCache;
	}

	public static MySolvedDataCache getMySolvedDataCache() {
		return mySolvedDataCache;
	}
}
