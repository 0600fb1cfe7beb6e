/*
 * Keeps one shared repository of to-do templates for trips, cached per trip id and exposed through
 * templateLiveData. loadTodoTemplates registers a one-shot listener and then either serves the
 * cached templates or fetches them by the trip's arrival country code. Both paths meet in
 * onTemplatesLoaded, which posts the list, fires the listener, schedules any pending refresh and,
 * for fetched data, writes the cache. saveTodoList stores a pendingRefresh closure that later
 * turns the posted templates into the trip's to-do card, and notes ids are kept per trip next to
 * the templates.
 */
package app.travel.repo;

import androidx.lifecycle.MutableLiveData;

import app.footprint.util.CommonUtils;
import app.footprint.util.GsonUtils;
import app.footprint.util.cache.CacheStore;
import app.glide.options.ImageLoader;
import app.network.interceptor.ResultCallback;
import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.TodoList;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.miui.smarttravel.net.bean.TodoTemplateBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TodoListRepo {
    /**
     * Holds the latest list from onTemplatesLoaded; pendingRefresh reads it, so the card it builds
     * reflects whatever was last posted here.
     */
    public MutableLiveData<List<TodoTemplateBean>> templateLiveData = new MutableLiveData<>();
    /**
     * One-shot listener set by loadTodoTemplates and cleared after it fires, or cleared unused
     * when fetchTemplateData finds no trip.
     */
    public TodoListRepo.TemplateCallback listener;
    /**
     * Card-building job stored by saveTodoList and run once templates arrive; it sets this back to
     * null after running.
     */
    public Runnable pendingRefresh;

    /**
     * Private, so the only instance is InstanceHolder.INSTANCE.
     */
    private TodoListRepo() {
    }

    /**
     * True only when the notes package's version code is at least 212 and no notes id has been
     * saved for this trip through saveNotesId.
     */
    public static boolean isNotesTodoAvailable(String tripId) {
        boolean available = CommonUtils.getVersionCode("com.miui.notes") >= 212;
        return available && InstanceHolder.INSTANCE.getNotesId(tripId) == null;
    }

    /**
     * An absent or unparsable cache entry becomes an empty list, which loadTodoTemplates treats as
     * a cache miss.
     */
    public List<TodoTemplateBean> getCachedTemplates(String tripId) {
        String cache = CacheStore.getString("cache_key_todolist_template_" + tripId);
        List<TodoTemplateBean> value = GsonUtils.fromJsonList(cache, TodoTemplateBean.class);
        return value == null ? Collections.emptyList() : value;
    }

    public final void fetchTemplateData(String tripId) {
        NotificationHelper.logDebug("TodoListRepo", "updateTemplateData " + tripId, false);
        TravelEntity entity = TravelRepository.InstanceHolder.INSTANCE.getTravelByTripId(tripId);
        // With no stored trip there is no country code to query, so the waiting listener is
        // dropped and never called.
        if (entity == null) {
            this.listener = null;
        } else {
            ResultCallback<BaseResponse<List<TodoTemplateBean>>> respCall =
                    ImageLoader.getService(true).getTodoTemplate(entity.getArrCountryCode());
            respCall.deliverCached(true, new TodoTemplateCallback(this, tripId));
        }
    }

    public void saveNotesId(String tripId, long id) {
        CacheStore.put("cache_key_todolist_notes_id_" + tripId, id, -1000L);
    }

    public void loadTodoTemplates(TravelEntity entity, TodoListRepo.TemplateCallback callback) {
        if (entity != null) {
            this.listener = callback;
            String tripId = entity.getTripId();
            List<TodoTemplateBean> templateBeanList = this.getCachedTemplates(tripId);
            // A cached list skips the network and reaches onTemplatesLoaded with cache false, so
            // it is not written back and the listener is told refresh is true.
            if (templateBeanList.isEmpty()) {
                this.fetchTemplateData(tripId);
            } else {
                this.onTemplatesLoaded(tripId, templateBeanList, false);
            }
        }
    }

    public void saveTodoList(TravelEntity entity, MainCardListBean.Card card) {
        if (entity == null) {
            return;
        }
        // With a null card no new closure is stored: any earlier pendingRefresh stays in place and
        // the load task is still queued.
        if (card != null) {
            this.pendingRefresh = () -> {

                TodoList todoData;
                List<TodoTemplateBean> todoTemplates =
                        this.templateLiveData.getValue();
                if (todoTemplates == null || todoTemplates.isEmpty()) {
                    todoData = new TodoList();
                } else {
                    List<TodoList.TodoItem> selectedItems = new ArrayList<>();
                    int doneCount = 0;
                    for (TodoTemplateBean template : todoTemplates) {
                        if (template == null) {
                            continue;
                        }
                        List<TodoTemplateBean.Item> items =
                                template.getItemList();
                        if (items.isEmpty()) {
                            continue;
                        }
                        List<TodoList.TodoItem> subItems = new ArrayList<>();
                        for (TodoTemplateBean.Item item : items) {
                            TodoList.TodoItem todoItem = new TodoList.TodoItem(2, template.getCategory(), item.getTitle());
                            todoItem.setSelected(item.isSelected());
                            todoItem.setDone(item.isDone());
                            // Done items are counted across every item, but only selected items go
                            // on the card; for example a template with three items, two selected
                            // plus one done but unselected, gives allCount 2 and allDoneCount 1.
                            if (todoItem.isDone()) {
                                ++doneCount;
                            }
                            if (todoItem.isSelected()) {
                                subItems.add(todoItem);
                            }
                        }
                        if (!subItems.isEmpty()) {
                            selectedItems.addAll(subItems);
                        }
                    }
                    todoData = new TodoList();
                    todoData.setServerListData(todoTemplates);
                    int itemCount = selectedItems.size();
                    todoData.setCardItems(selectedItems);
                    todoData.setAllDoneCount(doneCount);
                    todoData.setAllCount(itemCount);
                }
                // Server card fields are applied after the template-derived counts and items.
                todoData.updateFromServer(card);
                MainRepository.InstanceHolder.INSTANCE.updateCardList(todoData, entity);
                // Cleared after running so a later onTemplatesLoaded does not rebuild the card a
                // second time.
                this.pendingRefresh = null;
            };
        }
        String tripId = entity.getTripId();
        TaskScheduler.enqueue(new TodoListLoadTask(this, tripId));
    }

    public void clearTemplateCache(String tripId) {
        CacheStore.remove("cache_key_todolist_template_" + tripId);
    }

    public void onTemplatesLoaded(String tripId, List<TodoTemplateBean> templateBeanList, boolean cache) {
        // The pending refresh is enqueued from the main thread after this posted value lands, so
        // the refresh reads these templates.
        this.templateLiveData.postValue(templateBeanList);
        TodoListRepo.TemplateCallback callback = this.listener;
        if (callback != null) {
            // refresh is false for fetched templates (cache is true then), which arrive after the
            // caller has returned. The listener is cleared so it fires once per loadTodoTemplates.
            callback.onLoaded(!cache);
            this.listener = null;
        }
        Runnable refresh = this.pendingRefresh;
        if (refresh != null) {
            TaskScheduler.scheduleDelayed(refresh, 0L);
        }
        if (cache) {
            // Written on a background task under the same key that getCachedTemplates reads.
            TaskScheduler.enqueue(() -> CacheStore.put("cache_key_todolist_template_" + tripId, (List<?>) templateBeanList, -1000L));
        }
    }

    public Long getNotesId(String tripId) {
        // isNotesTodoAvailable treats a null result here as no notes created for the trip.
        return CacheStore.get("cache_key_todolist_notes_id_" + tripId, Long.TYPE);
    }

    /**
     * Holder class whose static field creates the single instance the first time the holder is
     * used.
     */
    public static final class InstanceHolder {
        public static final TodoListRepo INSTANCE = new TodoListRepo();
    }

    public interface TemplateCallback {
        void onLoaded(boolean refresh);
    }
}
