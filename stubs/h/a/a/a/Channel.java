// Stand-in for the quick-app channel SDK's channel (the code's obfuscated h.a.a.a.j, with its
// implementation h.a.a.a.b_2): a link to one quick app, named by the app's package, that carries
// messages to it. The quick-app engine hands channels in; this machine has none.
package h.a.a.a;

import h.a.a.a.callback.OutcomeCallback;

public interface Channel {
    String getPeerPackage();

    void send(ChannelMessage message, OutcomeCallback callback);
}
