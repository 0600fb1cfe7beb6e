/*
 * Lets the user pick a currency unit in a dialog and hands the choice to HapAppHelper. The dialog
 * opens only after onUserAgreed. A pick is stored in mSelectUnit, and dismissing the dialog
 * finishes the activity. onDestroy then cancels the dialog and sends the stored unit, so the
 * choice leaves only when the activity is destroyed.
 */
package com.miui.smarttravel.hapapp;

import android.text.TextUtils;

import app.notify.NotificationHelper;
import currency.units.UnitPickerDialog;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.ui.BaseActivity;

public class ChooseCurrencyActivity extends BaseActivity {

    public static final String TAG = "ChooseCurr";
    public String mSelectUnit;
    public UnitPickerDialog mDialog;

    /**
     * 显示单位选择列表
     */
    private void showUnitPickerDialog() {
        mDialog = new UnitPickerDialog(this, HapBeanFactory.with(null).getCurrencyUnitsData(), selectUnit -> {
            NotificationHelper.logInfoMasked(TAG, "on choose new currency :" + CommonUtils.buildTrackingTag(selectUnit), false);
            // A null pick keeps the earlier choice.
            if (selectUnit != null) {
                mSelectUnit = selectUnit;
            }
        });
        mDialog.setTitle(R.string.currency_type_pick);
        mDialog.setOnDismissListener(dialog -> finish());
        CommonUtils.showDialog(this, mDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.cancelDialog(this, mDialog);
        mDialog = null;
        // Nothing is sent if the dialog was dismissed without a choice.
        if (!TextUtils.isEmpty(mSelectUnit)) {
            HapAppHelper.getInstance().sendCurrencyItem(mSelectUnit);
        }
    }

    @Override
    public void onUserAgreed() {
        showUnitPickerDialog();
    }
}
