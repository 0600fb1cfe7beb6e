// Stand-in for the phone maker's miui.app.ProgressDialog: the Android framework's ProgressDialog.
package miui.app;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
