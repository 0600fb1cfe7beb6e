// Stand-in for Baidu's infopass server (newclient.map.baidu.com/client/infopass/infopass/mecp), which
// the SDK's key check (PermissionCheck, method getAccessResult) and the mecp APIs post to. It is a
// licence server: it refuses every request, whatever key it is sent, with flag 1 and msgcode 10003
// (no access). Bodies travel in the MessageUtil encoding both ways.
package com.baidu.mapcom.http;

import com.baidu.mapcom.util.common.MessageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class InfopassServer {

    private InfopassServer() {
    }

    public static boolean serves(String url) {
        return url != null && url.contains("newclient.map.baidu.com/client/infopass/");
    }

    public static String answer(String encodedBody) {
        try {
            return MessageUtil.encrypt(new JSONObject().put("flag", 1).put("msgcode", 10003)
                    .put("msg", "mpk has no access").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
