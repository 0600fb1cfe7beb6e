// Stand-in for the push SDK's com.xiaomi.mipush.sdk.MiPushMessage: a pushed message; its content
// is the payload the app's server sent.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
