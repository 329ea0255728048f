/*
 * Wraps one private SharedPreferences file with typed put, get and remove calls, each write
 * opening its own editor.
 */
package com.zentatix.lcwxlhphone.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SPManager {

	private SharedPreferences sp = null;

	public SPManager(Context context, String spName) {
		sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	public SPManager(SharedPreferences sp) {
		this.sp = sp;
	}

	public void put(String key, String value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// Strings are written with apply, which returns before the disk write. The int, boolean
		// and remove writes below use commit, which writes synchronously.
		editor.apply();
	}

	public String getStr(String key) {
		return getStr(key, "");
	}

	public String getStr(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}

	public void put(String key, int value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getInt(String key) {
		// A missing int key reads as 30, not 0.
		return sp.getInt(key, 30);
	}

	public void put(String key, boolean value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key) {
		// A missing boolean key reads as true here; use the overload or getBooleanDefaultFalse for
		// a different default.
		return sp.getBoolean(key, true);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return sp.getBoolean(key, defaultValue);
	}
	
	//默认false
	public boolean getBooleanDefaultFalse(String key) {
		return sp.getBoolean(key, false);
	}

	public void remove(String key) {
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}

	public void removeAll() {
		sp.edit().clear().commit();
	}
}
