/*
 * Lets code written against the platform AlertDialog.Builder fill in a MIUI builder instead. Each
 * override passes its arguments unchanged to the wrapped builder and returns this rather than the
 * wrapped builder, so a chain like setTitle(...).setIcon(...) keeps going through the overrides.
 * None of the overrides calls super, so the platform side's own dialog state stays empty and the
 * dialog has to be created from the wrapped builder, as PreferenceDialogBuilder does with
 * builder.create(). Callers can make a new instance around the same MIUI builder at any time,
 * because an instance holds no state beyond that reference.
 */
package app.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Platform dialog builder that forwards every setter to a wrapped MIUI builder.
 */
public class CompatDialogBuilder extends AlertDialog.Builder {
    /**
     * Receives every setter call; it is public and non-final, so assigning it after construction
     * sends later calls to another builder.
     */
    public miui.app.AlertDialog.Builder wrapped;

    public CompatDialogBuilder(Context context, miui.app.AlertDialog.Builder builder) {
        // The platform builder gets theme 0, and this class never fills in its settings, since
        // each setter below goes only to wrapped.
        super(context, 0);
        this.wrapped = builder;
    }

    public AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener onClickListener) {
        wrapped.setAdapter(adapter, onClickListener);
        return this;
    }

    public AlertDialog.Builder setCancelable(boolean z) {
        wrapped.setCancelable(z);
        return this;
    }

    /**
     * str is the label column name in the overridden platform signature, passed on as is.
     */
    public AlertDialog.Builder setCursor(Cursor cursor, DialogInterface.OnClickListener onClickListener, String str) {
        wrapped.setCursor(cursor, onClickListener, str);
        return this;
    }

    public AlertDialog.Builder setCustomTitle(View view) {
        wrapped.setCustomTitle(view);
        return this;
    }

    public AlertDialog.Builder setIcon(int i) {
        wrapped.setIcon(i);
        return this;
    }

    public AlertDialog.Builder setIcon(Drawable drawable) {
        wrapped.setIcon(drawable);
        return this;
    }

    /**
     * i is a theme attribute id rather than a drawable id, as in the overridden platform method.
     */
    public AlertDialog.Builder setIconAttribute(int i) {
        wrapped.setIconAttribute(i);
        return this;
    }

    /**
     * i is an array resource id holding the item labels, per the platform signature.
     */
    public AlertDialog.Builder setItems(int i, DialogInterface.OnClickListener onClickListener) {
        wrapped.setItems(i, onClickListener);
        return this;
    }

    public AlertDialog.Builder setItems(CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener) {
        wrapped.setItems(charSequenceArr, onClickListener);
        return this;
    }

    public AlertDialog.Builder setMessage(int i) {
        wrapped.setMessage(i);
        return this;
    }

    public AlertDialog.Builder setMessage(CharSequence charSequence) {
        wrapped.setMessage(charSequence);
        return this;
    }

    public AlertDialog.Builder setMultiChoiceItems(int i, boolean[] zArr, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener) {
        wrapped.setMultiChoiceItems(i, zArr, onMultiChoiceClickListener);
        return this;
    }

    /**
     * In the platform signature str names the is-checked column and str2 the label column; both go
     * through in that order.
     */
    public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String str, String str2, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener) {
        wrapped.setMultiChoiceItems(cursor, str, str2, onMultiChoiceClickListener);
        return this;
    }

    /**
     * zArr holds one checked flag per item at the same index, as MultiChoiceDialogFragment builds
     * it.
     */
    public AlertDialog.Builder setMultiChoiceItems(CharSequence[] charSequenceArr, boolean[] zArr, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener) {
        wrapped.setMultiChoiceItems(charSequenceArr, zArr, onMultiChoiceClickListener);
        return this;
    }

    public AlertDialog.Builder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        wrapped.setNegativeButton(i, onClickListener);
        return this;
    }

    public AlertDialog.Builder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        wrapped.setNegativeButton(charSequence, onClickListener);
        return this;
    }

    public AlertDialog.Builder setNeutralButton(int i, DialogInterface.OnClickListener onClickListener) {
        wrapped.setNeutralButton(i, onClickListener);
        return this;
    }

    public AlertDialog.Builder setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        wrapped.setNeutralButton(charSequence, onClickListener);
        return this;
    }

    public AlertDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        wrapped.setOnCancelListener(onCancelListener);
        return this;
    }

    public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        wrapped.setOnDismissListener(onDismissListener);
        return this;
    }

    public AlertDialog.Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        wrapped.setOnItemSelectedListener(onItemSelectedListener);
        return this;
    }

    public AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        wrapped.setOnKeyListener(onKeyListener);
        return this;
    }

    public AlertDialog.Builder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        wrapped.setPositiveButton(i, onClickListener);
        return this;
    }

    /**
     * PreferenceDialogBuilder passes the fragment itself as onClickListener here and for the
     * negative button; ListDialogFragment later calls this overload again with null text and a
     * null listener.
     */
    public AlertDialog.Builder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        wrapped.setPositiveButton(charSequence, onClickListener);
        return this;
    }

    /**
     * i is an items array resource id and i2 the index of the item checked at first, per the
     * platform contract.
     */
    public AlertDialog.Builder setSingleChoiceItems(int i, int i2, DialogInterface.OnClickListener onClickListener) {
        wrapped.setSingleChoiceItems(i, i2, onClickListener);
        return this;
    }

    /**
     * i is the initially checked row and str the label column name.
     */
    public AlertDialog.Builder setSingleChoiceItems(Cursor cursor, int i, String str, DialogInterface.OnClickListener onClickListener) {
        wrapped.setSingleChoiceItems(cursor, i, str, onClickListener);
        return this;
    }

    public AlertDialog.Builder setSingleChoiceItems(ListAdapter listAdapter, int i, DialogInterface.OnClickListener onClickListener) {
        wrapped.setSingleChoiceItems(listAdapter, i, onClickListener);
        return this;
    }

    /**
     * ListDialogFragment uses this overload, passing its entries and clickedIndex.
     */
    public AlertDialog.Builder setSingleChoiceItems(CharSequence[] charSequenceArr, int i, DialogInterface.OnClickListener onClickListener) {
        wrapped.setSingleChoiceItems(charSequenceArr, i, onClickListener);
        return this;
    }

    public AlertDialog.Builder setTitle(int i) {
        wrapped.setTitle(i);
        return this;
    }

    public AlertDialog.Builder setTitle(CharSequence charSequence) {
        wrapped.setTitle(charSequence);
        return this;
    }

    /**
     * i is a layout resource id for the body, unlike setView(View), which PreferenceDialogBuilder
     * uses with an already inflated view.
     */
    public AlertDialog.Builder setView(int i) {
        wrapped.setView(i);
        return this;
    }

    public AlertDialog.Builder setView(View view) {
        wrapped.setView(view);
        return this;
    }
}
