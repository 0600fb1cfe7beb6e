// Stand-in for the phone maker's list popup (miui.widget.ImmersionListPopupWindow): the
// framework's ListPopupWindow.
package miui.widget;

import android.content.Context;
import android.widget.ListPopupWindow;

public class ImmersionListPopupWindow extends ListPopupWindow {

    public ImmersionListPopupWindow(Context context) {
        super(context);
    }
}
