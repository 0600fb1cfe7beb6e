// Stand-in for the OpenID helper's IDeviceIdSupplier (missing from the copy): one maker's way to read the OAID.
package com.alibaba.openid;

import android.content.Context;

public interface IDeviceIdSupplier {

    /** The OAID, or null where the maker's service does not answer. */
    String getOAID(Context context);
}
