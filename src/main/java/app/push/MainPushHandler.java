/*
 * Declares a push request type whose payload is BasePushData wrapping MainPushData; all behaviour
 * comes from BasePushRequest.
 */
package app.push;

import lib.push.BasePushRequest;

import com.miui.smarttravel.common.push.MiPushReceiver;
import com.miui.smarttravel.common.push.data.MainPushData;
import com.miui.smarttravel.lib_common.push.data.BasePushData;

/**
 * Push request whose payload carries {@link MainPushData}.
 */
public class MainPushHandler extends BasePushRequest<BasePushData<MainPushData>> {

    public MainPushHandler(MiPushReceiver receiver) {
    }

}
