package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.DataCallback;

import java.util.List;

public class TodoTemplateCallback extends DataCallback {

    public final TodoListRepo repo;
    public final String key;

    public TodoTemplateCallback(TodoListRepo r, String k) {
        repo = r;
        key = k;
    }

    @Override
    public void onSuccess(Object templates) {
        // Assumes the payload is a List; any other type throws ClassCastException.
        List beans = (List) templates;
        NotificationHelper.logInfoMasked("TodoListRepo", "updateTemplateData success", false);
        repo.onTemplatesLoaded(key, beans, true);
    }

    @Override
    public void onFail(Throwable e) {
        NotificationHelper.logErrorDetailed("TodoListRepo", "updateTemplateData fail", false, e);
        repo.listener = null;
    }
}
