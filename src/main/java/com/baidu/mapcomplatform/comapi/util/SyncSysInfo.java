package com.baidu.mapcomplatform.comapi.util;

public class SyncSysInfo {

	/**
	 * 获取设备信息
	 * @return 获取设备信息
	 */
	public static String getPhoneInfo() {

		return DeviceInfoHolder.getPhoneInfo();
	}

	/**
	 * 获取AuthToken
	 * @return AuthToken
	 */
	public static String getAuthToken(){
		// Reads DeviceInfoHolder.authToken on every call; nothing is cached here.
		return DeviceInfoHolder.authToken;
	}

}
