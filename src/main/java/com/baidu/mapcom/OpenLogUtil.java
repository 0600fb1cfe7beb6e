/*
 * Records the module in a shared static, then calls JNITools.openLogEnable with the flag and the
 * module's ordinal, so reordering ModuleName changes the number sent.
 */
package com.baidu.mapcom;

import com.baidu.mapcomplatform.comjni.tools.JNITools;

/**
 * java层设置立即生效log设置
 * 
 */
public class OpenLogUtil {
	public static ModuleName moduleName;

	public static void setModuleLogEnable(ModuleName moduleName, boolean enable) {
		OpenLogUtil.moduleName = moduleName;
		JNITools.openLogEnable(enable, OpenLogUtil.moduleName.ordinal());
	}
}
