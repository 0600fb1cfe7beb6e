/*
 * Empty marker interface with no members; @Keep preserves it when the build shrinks code.
 */
package com.miui.smarttravel.lib_common.bus;

import androidx.annotation.Keep;

@Keep
public interface LiveEvent {
}
