// Stand-in for the quick-app channel SDK's message (the code's obfuscated h.a.a.a.d_2): a code and
// its data.
package h.a.a.a;

public class ChannelMessage {
    public int code;
    public Object data;
}
