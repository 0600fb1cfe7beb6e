// Stand-in for the phone maker's miui.graphics.BitmapFactory: the framework's BitmapFactory.
package miui.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class BitmapFactory {

    public static Bitmap decodeResource(Resources res, int id) {
        return android.graphics.BitmapFactory.decodeResource(res, id);
    }
}
