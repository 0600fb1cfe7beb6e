/*
 * Holds one process-wide Context: setContext rejects null with RuntimeException and keeps only the
 * first Application it is given.
 */
package com.baidu.mapcom;

import android.app.Application;
import android.content.Context;

public class JNIInitializer {


	public static Context cachedContext;

	public static Context getCachedContext() {
		return cachedContext;
	}

	public static void setContext(Application context) {
		
		if(context == null){
			throw new RuntimeException();
		}
		
		if (cachedContext == null) {
			cachedContext = context;
		}
	}
}
