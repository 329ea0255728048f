/*
 * Stores the signed-in user as JSON in the preference file named userprofile, along with a map of
 * location keys, and derives region titles from the user's district code. Reads return null or an
 * empty map when nothing is stored. The static helpers read through CacheManager's shared
 * instance.
 */
package com.zentatix.lcwxlhphone.common.cache;

import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.utils.GsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户信息
 * 
 */
public class UserCache extends BaseCache {

	private String mCurrentUserId = "";

	public UserCache() {
		this.mCurrentUserId = "userprofile";
		this.mSpManager = new SPManager(
				GlobalVars.getContext(), mCurrentUserId);
	}

	@Override
	protected String getCacheDir() {
		return GlobalVars.getAppFilesDir() + File.separator
				+ mCurrentUserId;
	}

	@Override
	protected void initCache(String userId) {
		// Only changes the id that getCacheDir uses; mSpManager still points at the userprofile
		// file.
		this.mCurrentUserId = userId;
	}

	/**
	 * 保存当前用户信息到本地
	 * 
	 * @param info
	 */
	public void setCurrentUser(UserInfo info) {
		String infoJson = GsonUtil.GsonString(info);
		putCache("userinfo", infoJson);
	}

	/**
	 * 获取当前用户信息
	 * 
	 * @return UserInfo
	 */
	public UserInfo getCurrentUser() {
		String userJson = getCacheStr("userinfo");
		// An absent entry reads as an empty string from SPManager, and this maps it to null.
		if (userJson.isEmpty()) {
			return null;
		}
		UserInfo info = GsonUtil.fromJson(userJson, UserInfo.class);
		return info;
	}
	
	//将最新的定位key缓存到本地
	public void putLocationKeyCache(Map<String,String> map){
		String infoJson = GsonUtil.GsonString(map);
		putCache("locationKey", infoJson);
	}
	//获取缓存定位key
	public  Map<String,String> getLocationKeyCache(){
		String keyJson = getCacheStr("locationKey");
		if (keyJson.isEmpty()) {
			return new HashMap<String,String>();
		}
		Map<String,String> map = GsonUtil.fromJson(keyJson, HashMap.class);
		return map;
	}

	/**
	 * 清空本地用户信息
	 */
	public void clearCurrentUser() {
		// Clears the whole preference file, including the cached location keys.
		removeAll();
	}
	
	/**
	 * 判断用户是否为全国级
	 */
	public static boolean isCountry(){

		return CacheManager.getUserCache().getCurrentUser() != null&&CacheManager.getUserCache().getCurrentUser().getDistrictCode().equals("100000");
	}
	
	/**
	 * 判断用户区划代码是否以44开头
	 */
	public static boolean isGDong(){

		return CacheManager.getUserCache().getCurrentUser() != null&&CacheManager.getUserCache().getCurrentUser().getDistrictCode().startsWith("44");
	}
	
	
	public static String sheng_title (){
		
		// Only district code 100000 gets the nationwide title, since that code cannot also start
		// with 44. For example, 440100 yields the province title.
		if(isCountry()&&!isGDong())
		
		return "全国";
		
		else 

		return "全省";
	}
	
	public static String shi_title (){
		
		if(isCountry()&&!isGDong())
		
		return "全省/市";
		
		else 

		return "全市";
	}

}
