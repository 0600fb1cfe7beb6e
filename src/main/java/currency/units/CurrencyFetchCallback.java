/*
 * Receives the rate response requested by CurrencyUnitsData.fetchRates. Without a listener, it
 * only caches the bean with the current time. With a listener, it cancels the pending timeout task
 * and applies the rates to the shared data object, which also saves the bean when the time is
 * newer. It then posts RefreshConvertTask to the main thread. A failure is only logged.
 */
package currency.units;

import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;

import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.CurrencyBean;

public class CurrencyFetchCallback extends DataCallback<CurrencyBean> {
    public final CurrencyUnitsData unitsData;
    public final boolean noListener;
    public final Runnable timeoutTask;
    public final CurrencyUnitsData.UnitsLoadListener listener;

    public CurrencyFetchCallback(CurrencyUnitsData currencyUnitsData, boolean z, Runnable runnable, CurrencyUnitsData.UnitsLoadListener unitsLoadListener) {
        this.unitsData = currencyUnitsData;
        this.noListener = z;
        this.timeoutTask = runnable;
        this.listener = unitsLoadListener;
    }

    @Override // com.miui.smarttravel.lib_common.net.DataCallback
    public void onSuccess(CurrencyBean currencyBean) {
        CurrencyBean currencyBean2 = currencyBean;
        if (this.noListener) {
            CurrencyUnitsData.saveBean(currencyBean2, System.currentTimeMillis());
            return;
        }
        // Removing the timeout here stops ReloadUnitsTask from reporting failure after a success.
        // onFail does not remove it, so a failed fetch is reported to the listener once the 1000
        // ms delay runs out.
        TaskScheduler.removeTask(this.timeoutTask);
        this.unitsData.updateRates(currencyBean2, System.currentTimeMillis());
        TaskScheduler.postToMain(new RefreshConvertTask(this.listener), 0L);
    }

    @Override // com.miui.smarttravel.lib_common.net.DataCallback
    public void onFail(Throwable th) {
        NotificationHelper.logErrorDetailed("CurrencyUnitsData", "updateDataFromCloud fail", false, th);
    }
}
