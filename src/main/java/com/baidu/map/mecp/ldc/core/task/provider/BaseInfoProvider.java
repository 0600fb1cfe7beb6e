/*
 * Base for providers that keep an Android Context, report data as BaseParams through getInfo, and
 * react as Observers.
 */
package com.baidu.map.mecp.ldc.core.task.provider;

import android.content.Context;

import com.baidu.map.mecp.params.BaseParams;

import java.util.Observer;

public abstract class BaseInfoProvider implements Observer {

    public Context context;

    public BaseInfoProvider(Context context) {
        this.context = context;
    }

    public abstract BaseParams getInfo();
}
