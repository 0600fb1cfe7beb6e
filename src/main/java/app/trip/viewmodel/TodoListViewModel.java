package app.trip.viewmodel;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import c.d.d.f.cache.StickyEventBus;
import app.footprint.util.CommonUtils;
import app.footprint.util.GsonUtils;
import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;
import app.travel.repo.TodoListRepo;
import app.travel.repo.TravelRepository;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.common.bus.event.TodoTemplateEvent;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.TodoList;
import com.miui.smarttravel.net.bean.TodoTemplateBean;

import java.util.ArrayList;
import java.util.List;

public class TodoListViewModel extends BaseViewModel {

    public String tripId;
    public TodoListRepo todoRepo;
    public boolean creating;

    public TodoListViewModel() {
        todoRepo = TodoListRepo.InstanceHolder.INSTANCE;
    }

    public LiveData<List<TodoTemplateBean>> getTemplateData() {
        return todoRepo.templateLiveData;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
        // The enqueued task reads tripId when it runs, so a later setTripId made before it runs
        // changes which trip's templates load.
        TaskScheduler.enqueue(() -> {
            TravelEntity travel = TravelRepository.InstanceHolder.INSTANCE.getTravelByTripId(getTripIdValue());
            todoRepo.loadTodoTemplates(travel, null);
        });
    }

    public String getTripIdValue() {
        return tripId;
    }

    public void addCheckedItems(List<TodoTemplateBean> list, boolean userEdit) {
        // Set on the caller's thread and cleared in the background, both on the not-available
        // return and after the insert attempt, whether it succeeded or failed.
        if (creating) {
            NotificationHelper.logWarn(TodoListViewModel.class.getSimpleName(), "click create todolist too fast", false);
            return;
        }
        creating = true;
        TaskScheduler.execute(() -> {
            if (!TodoListRepo.isNotesTodoAvailable(getTripIdValue())) {
                StickyEventBus.Holder.INSTANCE.post(new TodoTemplateEvent().setCreateStat(3));
                creating = false;
                NotificationHelper.logWarn(TodoListViewModel.class.getSimpleName(), "miui notes not support", false);
                return;
            }
            TodoList.SubTodoList subList = new TodoList.SubTodoList();
            TravelEntity travelByTripId = TravelRepository.InstanceHolder.INSTANCE.getTravelByTripId(getTripIdValue());
            // The title is the trip name, or an empty string if the trip is not found, followed by
            // the to-do title string.
            subList.setTitle((travelByTripId != null ? travelByTripId.getTripName() : "") + STApp.appContext.getString(R.string.todo_list_title));
            List<TodoList.SubTodoEntity> subTodoEntities = new ArrayList<>();
            for (TodoTemplateBean templateBean : list) {
                List<TodoTemplateBean.Item> items = templateBean.getItemList();
                for (TodoTemplateBean.Item item : items) {
                    // Only selected items become entries, and each entry starts unfinished.
                    if (!item.isSelected()) {
                        continue;
                    }
                    TodoList.SubTodoEntity subTodoEntity = new TodoList.SubTodoEntity();
                    subTodoEntity.setContent(item.getTitle());
                    subTodoEntity.setFinish(false);
                    subTodoEntities.add(subTodoEntity);
                }
            }
            subList.setSubTodoEntities(subTodoEntities);
            try {
                Context context = STApp.appContext;
                ContentValues values = new ContentValues();
                values.put("content", GsonUtils.toJson(subList));
                values.put("remind_type", 0);
                values.put("remind_time", 0L);
                values.put("list_type", 1);
                Uri outInsert = context.getContentResolver().insert(Uri.parse("content://com.miui.todo.provider/todo/out_insert"), values);
                // The provider's returned URI carries the new row id as its last segment. A null
                // URI or a non-numeric segment throws, and the catch then reports createStat 2.
                String lastPathSegment = outInsert.getLastPathSegment();
                long id = Long.parseLong(CommonUtils.emptyIfNull(lastPathSegment));
                // The notes id is stored and the templates are recorded before the success event
                // is posted.
                TodoListRepo.InstanceHolder.INSTANCE.saveNotesId(getTripIdValue(), id);
                todoRepo.onTemplatesLoaded(getTripIdValue(), list, userEdit);
                StickyEventBus.Holder.INSTANCE.post(new TodoTemplateEvent().setCreateStat(1));
            } catch (Exception e) {
                StickyEventBus.Holder.INSTANCE.post(new TodoTemplateEvent().setCreateStat(2));
                NotificationHelper.logErrorDetailed(TodoListViewModel.class.getSimpleName(), "insertSubItemToNotes fail", false, e);
            }
            creating = false;
        });
    }
}
