// Stand-in for the quick-app channel SDK's dispatcher.PayloadDispatcher. Its Callback is the
// app's check of a quick app (package, signature) that opens a channel to it; the app hands it to
// h.a.a.a.ChannelManager.init.
package dispatcher;

import h.a.a.a.payload.StringPair;

public class PayloadDispatcher {

    public interface Callback {
        boolean onPayload(StringPair keyValue);
    }
}
