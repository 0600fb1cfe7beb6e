/*
 * A Gson TypeToken that captures BasePushData<MainPushData>; its constructor does nothing with its
 * LoadTripTask argument.
 */
package app.trip.viewmodel;

import com.google.gson.reflect.TypeToken;

import com.miui.smarttravel.common.push.data.MainPushData;
import com.miui.smarttravel.lib_common.push.data.BasePushData;

public class MainPushReceiver extends TypeToken<BasePushData<MainPushData>> {
    public MainPushReceiver(LoadTripTask tripTask) {

    }

}
