// Part of the stand-in for the phone maker's edit-style action mode (miui.view.EditActionMode): a
// framework-typed ActionMode over an AppCompat action mode. Its bar holds the title between the
// two title buttons that setButton adds; a click on one reaches the callback as a menu item with
// the button's id.
package miui.app;

import android.content.Context;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItem;

import miui.view.EditActionMode;

/**
 * start hands back this object only after AppCompat has started the mode. Starting it runs
 * onCreateActionMode, which sets the wrapped mode and puts the title bar in as its custom view. If
 * the callback declines, start gives null. The title is kept both in the bar's own TextView, which
 * getTitle reads, and on the AppCompat mode.
 */
final class EditActionModeImpl extends ActionMode implements EditActionMode {
    private final Context context;
    private final ActionMode.Callback callback;
    private final LinearLayout titleBar;
    private final TextView titleView;
    private androidx.appcompat.view.ActionMode mode;

    private EditActionModeImpl(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
        titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    static ActionMode start(AppCompatActivity activity, ActionMode.Callback callback) {
        EditActionModeImpl editMode = new EditActionModeImpl(activity, callback);
        return activity.startSupportActionMode(editMode.new SupportCallback()) == null ? null : editMode;
    }

    @Override
    public void setButton(int id, CharSequence text, int iconResId) {
        Button button = titleBar.findViewById(id);
        if (button == null) {
            button = new Button(context);
            button.setId(id);
            button.setOnClickListener(v -> callback.onActionItemClicked(this,
                    new ActionMenuItem(context, 0, id, 0, 0, ((Button) v).getText())));
            // button1 goes before the title, button2 after it.
            titleBar.addView(button, id == android.R.id.button1 ? 0 : titleBar.getChildCount());
        }
        button.setText(text);
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        mode.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getText(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        mode.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        mode.setSubtitle(resId);
    }

    @Override
    public void setCustomView(View view) {
        mode.setCustomView(view);
    }

    @Override
    public void invalidate() {
        mode.invalidate();
    }

    @Override
    public void finish() {
        mode.finish();
    }

    @Override
    public Menu getMenu() {
        return mode.getMenu();
    }

    @Override
    public CharSequence getTitle() {
        return titleView.getText();
    }

    @Override
    public CharSequence getSubtitle() {
        return mode.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return mode.getCustomView();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return mode.getMenuInflater();
    }

    private final class SupportCallback implements androidx.appcompat.view.ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(androidx.appcompat.view.ActionMode supportMode, Menu menu) {
            mode = supportMode;
            supportMode.setCustomView(titleBar);
            return callback.onCreateActionMode(EditActionModeImpl.this, menu);
        }

        @Override
        public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode supportMode, Menu menu) {
            return callback.onPrepareActionMode(EditActionModeImpl.this, menu);
        }

        @Override
        public boolean onActionItemClicked(androidx.appcompat.view.ActionMode supportMode, MenuItem item) {
            return callback.onActionItemClicked(EditActionModeImpl.this, item);
        }

        @Override
        public void onDestroyActionMode(androidx.appcompat.view.ActionMode supportMode) {
            callback.onDestroyActionMode(EditActionModeImpl.this);
        }
    }
}
