package app.travel.repo;

import app.scheduler.AsyncTaskBase;
import app.notify.NotificationHelper;

import java.util.List;

public class TodoListLoadTask extends AsyncTaskBase<List> {
    public final String key;
    public final TodoListRepo repo;

    public TodoListLoadTask(TodoListRepo r, String k) {
        this.repo = r;
        this.key = k;
    }

    @Override
    public List doInBackground() {
        if (TodoListRepo.isNotesTodoAvailable(key)) {
            return repo.getCachedTemplates(key);
        }
        // Null signals that the feature is unavailable, which is distinct from an empty cache.
        return null;
    }

    @Override
    public void onSuccess(List cachedTemplates) {
        if (cachedTemplates == null) {
            repo.pendingRefresh = null;
            NotificationHelper.logWarn("TodoListRepo", "miui notes not support", false);
        } else if (cachedTemplates.isEmpty()) {
            repo.fetchTemplateData(key);
        } else {
            repo.onTemplatesLoaded(key, cachedTemplates, false);
        }
    }
}
