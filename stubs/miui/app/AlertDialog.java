// Stand-in for the phone maker's miui.app.AlertDialog and its Builder. The dialog is the Android
// framework's AlertDialog. The Builder keeps what it is given and puts it on a new dialog in
// create(), building the list (plain items, single or multiple choice, adapter, cursor) as a
// ListView whose clicks reach the given listeners, as the framework's builder does.
package miui.app;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The Builder's setters only record values in fields, and create() builds a new dialog on each
 * call and copies those values onto it. Of the list setters, the last one called wins, because
 * setList clears the checked array and the cursor left by an earlier multi-choice call. A click in
 * a multi-choice list writes the new checked state back into the caller's checkedItems array.
 */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View customTitle;
        private View view;
        private Drawable icon;
        private int iconId;
        // Texts and listeners of the positive, negative and neutral buttons, in that order.
        private final CharSequence[] buttonTexts = new CharSequence[3];
        private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;
        private AdapterView.OnItemSelectedListener itemSelectedListener;
        private ListAdapter adapter;
        private int choiceMode = ListView.CHOICE_MODE_NONE;
        private int checkedItem = -1;
        private boolean[] checkedItems;
        private Cursor checkedCursor;
        private String checkedColumn;
        private DialogInterface.OnClickListener itemListener;
        private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCustomTitle(View customTitle) {
            this.customTitle = customTitle;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setIconAttribute(int attrId) {
            TypedValue out = new TypedValue();
            context.getTheme().resolveAttribute(attrId, out, true);
            return setIcon(out.resourceId);
        }

        public Builder setView(int layoutResId) {
            return setView(LayoutInflater.from(context).inflate(layoutResId, null));
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(BUTTON_POSITIVE, text, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(BUTTON_NEGATIVE, text, listener);
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(context.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(BUTTON_NEUTRAL, text, listener);
        }

        // BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL are -1, -2 and -3.
        private Builder setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
            buttonTexts[-1 - which] = text;
            buttonListeners[-1 - which] = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        public Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            this.itemSelectedListener = listener;
            return this;
        }

        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            return setItems(context.getResources().getTextArray(itemsId), listener);
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            return setAdapter(textAdapter(android.R.layout.select_dialog_item, items), listener);
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            return setList(adapter, ListView.CHOICE_MODE_NONE, -1, listener);
        }

        public Builder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
            return setAdapter(cursorAdapter(android.R.layout.select_dialog_item, cursor, labelColumn), listener);
        }

        public Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            return setSingleChoiceItems(context.getResources().getTextArray(itemsId), checkedItem, listener);
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            return setSingleChoiceItems(textAdapter(android.R.layout.select_dialog_singlechoice, items), checkedItem, listener);
        }

        public Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
            return setSingleChoiceItems(cursorAdapter(android.R.layout.select_dialog_singlechoice, cursor, labelColumn), checkedItem, listener);
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            return setList(adapter, ListView.CHOICE_MODE_SINGLE, checkedItem, listener);
        }

        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            return setMultiChoiceItems(context.getResources().getTextArray(itemsId), checkedItems, listener);
        }

        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            setList(textAdapter(android.R.layout.select_dialog_multichoice, items), ListView.CHOICE_MODE_MULTIPLE, -1, null);
            this.checkedItems = checkedItems;
            this.multiChoiceListener = listener;
            return this;
        }

        public Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
            setList(cursorAdapter(android.R.layout.select_dialog_multichoice, cursor, labelColumn), ListView.CHOICE_MODE_MULTIPLE, -1, null);
            this.checkedCursor = cursor;
            this.checkedColumn = isCheckedColumn;
            this.multiChoiceListener = listener;
            return this;
        }

        private Builder setList(ListAdapter adapter, int choiceMode, int checkedItem, DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            this.choiceMode = choiceMode;
            this.checkedItem = checkedItem;
            this.itemListener = listener;
            this.checkedItems = null;
            this.checkedCursor = null;
            return this;
        }

        private ListAdapter textAdapter(int layout, CharSequence[] items) {
            return new ArrayAdapter<>(context, layout, android.R.id.text1, items);
        }

        private ListAdapter cursorAdapter(int layout, Cursor cursor, String labelColumn) {
            return new SimpleCursorAdapter(context, layout, cursor, new String[]{labelColumn},
                    new int[]{android.R.id.text1}, 0);
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            if (customTitle != null) {
                dialog.setCustomTitle(customTitle);
            } else {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (icon != null) {
                dialog.setIcon(icon);
            } else if (iconId != 0) {
                dialog.setIcon(iconId);
            }
            for (int i = 0; i < buttonTexts.length; i++) {
                DialogInterface.OnClickListener listener = buttonListeners[i];
                // A button with no text is left out, as the framework does.
                if (buttonTexts[i] != null) {
                    dialog.setButton(-1 - i, buttonTexts[i], listener);
                }
            }
            View content = view;
            // As in the framework's dialog, a message takes the place of the list.
            if (adapter != null && message == null) {
                ListView list = createList(dialog);
                if (content == null) {
                    content = list;
                } else {
                    LinearLayout both = new LinearLayout(context);
                    both.setOrientation(LinearLayout.VERTICAL);
                    both.addView(list);
                    both.addView(content);
                    content = both;
                }
            }
            if (content != null) {
                dialog.setView(content);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnKeyListener(keyListener);
            return dialog;
        }

        private ListView createList(AlertDialog dialog) {
            ListView list = new ListView(context);
            list.setAdapter(adapter);
            list.setChoiceMode(choiceMode);
            if (choiceMode == ListView.CHOICE_MODE_SINGLE && checkedItem >= 0) {
                list.setItemChecked(checkedItem, true);
                list.setSelection(checkedItem);
            }
            if (checkedItems != null) {
                for (int i = 0; i < checkedItems.length; i++) {
                    list.setItemChecked(i, checkedItems[i]);
                }
            }
            if (checkedCursor != null && checkedCursor.moveToFirst()) {
                int column = checkedCursor.getColumnIndexOrThrow(checkedColumn);
                do {
                    list.setItemChecked(checkedCursor.getPosition(), checkedCursor.getInt(column) == 1);
                } while (checkedCursor.moveToNext());
            }
            list.setOnItemClickListener((parent, itemView, position, id) -> {
                if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
                    boolean checked = list.isItemChecked(position);
                    if (checkedItems != null) {
                        checkedItems[position] = checked;
                    }
                    if (multiChoiceListener != null) {
                        multiChoiceListener.onClick(dialog, position, checked);
                    }
                    return;
                }
                if (itemListener != null) {
                    itemListener.onClick(dialog, position);
                }
                // A plain list closes on a click; a single-choice list waits for a button.
                if (choiceMode == ListView.CHOICE_MODE_NONE) {
                    dialog.dismiss();
                }
            });
            if (itemSelectedListener != null) {
                list.setOnItemSelectedListener(itemSelectedListener);
            }
            return list;
        }
    }
}
