// Stand-in for the quick-app channel SDK's channel event handler (the code's obfuscated
// h.a.a.a.h_2.b_2): told when a quick app opens, closes or breaks a channel, and of each message.
package h.a.a.a;

public interface ChannelHandler {
    void onOpen(Channel channel);

    void onClose(Channel channel, int code, String reason);

    void onError(Channel channel, int errorCode, String errorMessage);

    void onReceiveMessage(Channel channel, ChannelMessage message);
}
