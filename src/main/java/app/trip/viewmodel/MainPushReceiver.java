package app.trip.viewmodel;

import c.c.d.c.a_2;

import com.miui.smarttravel.common.push.data.MainPushData;
import com.miui.smarttravel.lib_common.push.data.BasePushData;

public class MainPushReceiver extends a_2<BasePushData<MainPushData>> {
    public MainPushReceiver(LoadTripTask tripTask) {

    }

}
