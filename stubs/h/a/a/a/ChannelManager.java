// Stand-in for the quick-app channel SDK's channel manager (the code's obfuscated
// h.a.a.a.h_2.c_2.a): init makes the app ready for channels that quick apps open through the
// quick-app engine, checking each with the payload callback and reporting it to the handler. This
// machine has no quick-app engine, so no channel opens and neither is called.
package h.a.a.a;

import android.content.Context;

import dispatcher.PayloadDispatcher;

public class ChannelManager {

    public static void init(Context context, PayloadDispatcher.Callback checker, ChannelHandler handler) {
    }
}
