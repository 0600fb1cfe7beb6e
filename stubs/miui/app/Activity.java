// Stand-in for the phone maker's miui.app.Activity, the activity its own screens build on: an
// AndroidX AppCompatActivity whose getActionBar() is the AppCompat bar seen as a miui.app.ActionBar
// and whose action modes are edit-style modes (miui.view.EditActionMode). Activities that extend
// it need an AppCompat theme.
package miui.app;

import android.view.ActionMode;

import androidx.appcompat.app.AppCompatActivity;

public class Activity extends AppCompatActivity {
    private ActionBar actionBar;

    @Override
    public ActionBar getActionBar() {
        androidx.appcompat.app.ActionBar bar = getSupportActionBar();
        if (bar == null) {
            return null;
        }
        if (actionBar == null || actionBar.bar != bar) {
            actionBar = new ActionBar(bar);
        }
        return actionBar;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return EditActionModeImpl.start(this, callback);
    }
}
