// Stand-in for the Baidu MapCom SDK's BitmapDescriptor (missing from the SDK copy): an image for an overlay.
package com.baidu.mapcom.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    public final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
