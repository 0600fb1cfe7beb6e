/*
 * Holds one process-wide Context in a public static field, which getContext returns as is.
 */
package com.baidu.mapcomvi;

import android.content.Context;

public class ContextHolder {

    public static Context context;

    public static Context getContext() {
        return context;
    }

}
