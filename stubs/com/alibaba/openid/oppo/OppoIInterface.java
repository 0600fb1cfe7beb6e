// Stand-in for the OpenID helper's OppoIInterface (missing from the copy): the com.heytap.openid.IOpenID binder interface.
package com.alibaba.openid.oppo;

import android.os.IInterface;

public interface OppoIInterface extends IInterface {

    String query(String packageName, String signatureSha1, String idName);
}
