// Stand-in for the phone maker's miui.view.EditActionMode: an action mode in edit style, with two
// title buttons (android.R.id.button1 at the start, button2 at the end) whose clicks reach the
// callback's onActionItemClicked as items of those ids. miui.app.Activity starts such modes.
package miui.view;

public interface EditActionMode {
    void setButton(int id, CharSequence text, int iconResId);
}
