/*
 * Declares a marker interface that extends IInterface and adds no methods.
 */
package com.android.internal.app;

import android.os.IInterface;

public interface IMessenger extends IInterface {}
