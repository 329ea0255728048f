/*
 * Abstract base that forwards typed key-value reads and writes to an SPManager. Subclasses must
 * assign that manager before any call, because the field starts null. Defaults for missing keys
 * come from SPManager: an empty string, 30, true, or false for the DefaultFalse variant.
 */
package com.zentatix.lcwxlhphone.common.cache;

public abstract class BaseCache {

	protected abstract String getCacheDir();

	/**
	 * 初始化Cache内容
	 * 
	 * @param userId
	 */
	protected abstract void initCache(String userId);

	protected SPManager mSpManager = null;

	public void putCache(String key, String value) {
		mSpManager.put(key, value);
	}

	public void putCache(String key, int value) {
		mSpManager.put(key, value);
	}

	public void putCache(String key, boolean value) {
		mSpManager.put(key, value);
	}

	public String getCacheStr(String key) {
		return mSpManager.getStr(key);
	}

	public int getCacheInt(String key) {
		return mSpManager.getInt(key);
	}

	public boolean getCacheBoolean(String key) {
		return mSpManager.getBoolean(key);
	}

	public boolean getCacheBooleanDefaultFalse(String key) {
		return mSpManager.getBooleanDefaultFalse(key);
	}

	public void remove(String key) {
		mSpManager.remove(key);
	}

	protected void removeAll() {
		mSpManager.removeAll();
	}
}
