package com.miui.smarttravel.main.todo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.footprint.util.CommonUtils;
import app.featured.InputDialog;
import app.todo.template.TodoTemplateAdapter;
import app.trip.viewmodel.TodoListViewModel;
import c.d.d.f.cache.StickyEventBus;

import androidx.lifecycle.ViewModelProvider;
import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.common.bus.event.MainCardEvent;
import com.miui.smarttravel.common.bus.event.TodoTemplateEvent;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.data.uidata.TodoList;
import com.miui.smarttravel.lib_common.bus.LiveEvent;
import com.miui.smarttravel.net.bean.TodoTemplateBean;

import java.util.List;

public class TodoTemplateActivity extends BaseActivity {

    public TodoListViewModel viewModel;

    public InputDialog editDialog;

    public RecyclerView templateList;
    public TodoTemplateAdapter adapter;

    public Button confirmButton;

    @Override
    public void onLiveEventReceived(LiveEvent event) {
        if (event instanceof TodoTemplateEvent) {
            TodoTemplateEvent todoCreateEvent = (TodoTemplateEvent) event;
            //选项数量
            Integer selectCount = todoCreateEvent.getSelectCount();
            if (selectCount != null) {
                // The count serves both to pick the plural form and as the format argument, so 3
                // selects the "other" form and shows "3".
                setSubtitle(getResources().getQuantityString(R.plurals.todo_list_edit_select_title, selectCount, selectCount));
                // The button is disabled at zero selections, so an empty list cannot be submitted.
                confirmButton.setEnabled(selectCount > 0);
            }

            Integer pos = todoCreateEvent.getClickItemPosition();
            if (pos != null) {
                int clickPos = pos.intValue();
                boolean defaultCheck = todoCreateEvent.isDefaultSelect();
                if (adapter != null) {
                    // Created once and reused for every click. Each click replaces the title and
                    // the positive button, and input is capped at 15 characters.
                    if (editDialog == null) {
                        editDialog = new InputDialog(this);
                        editDialog.setButton(DialogInterface.BUTTON_NEGATIVE, STApp.appContext.getString(R.string.dialog_cancel), (DialogInterface.OnClickListener) null);
                        editDialog.maxLength = 15;
                    }

                    // clickPos is captured by the confirm lambdas, which look the item up again at
                    // confirm time instead of reusing this object.
                    TodoList.TodoItem clickItem = (TodoList.TodoItem) adapter.getItem(clickPos);
                    if (clickItem != null) {
                        // Type 2 renames an existing item, while types 1 and 3 add a new item
                        // through the adapter.
                        if (2 == clickItem.getType()) {
                            editDialog.setTitle(R.string.all_travels_edit);
                            editDialog.setPositiveButton(R.string.dialog_confirm, (dialog, which) -> {
                                EditText input = editDialog.inputView;
                                String newTitle;
                                if (input != null) {
                                    newTitle = input.getText().toString();
                                } else {
                                    newTitle = "";
                                }
                                List<TodoTemplateBean> templates = adapter.templates;
                                if (templates != null && !templates.isEmpty()) {
                                    TodoList.TodoItem item = (TodoList.TodoItem) adapter.getItem(clickPos);
                                    if (item != null) {
                                        // Lookups build an Item from a title alone, so matching
                                        // depends on Item equality. For example, in a category
                                        // holding "Passport" and "Charger", renaming "Charger" to
                                        // "Passport" changes nothing, while renaming it to
                                        // "Adapter" finds the old "Charger" entry and updates both
                                        // the template and the row.
                                        List<TodoTemplateBean.Item> items = TodoTemplateAdapter.getItemList(adapter.templates, item);
                                        // a title already used in the same category is not applied
                                        if (!items.contains(new TodoTemplateBean.Item(newTitle))) {
                                            items.get(items.indexOf(new TodoTemplateBean.Item(item.getTitle())))
                                                    .setTitle(newTitle);
                                            item.setTitle(newTitle);
                                            adapter.notifyItemRangeChanged(clickPos, 1, null);
                                        }
                                    }
                                }
                                // Tracked after the duplicate check, so the event fires whether or
                                // not the rename was applied.
                                NotificationHelper.trackStringEvent("todolist", "click", "title", clickItem.getCategory() + "_" + "edit_dialog_confirm");
                            });
                        } else if (1 == clickItem.getType() ||
                                3 == clickItem.getType()) {
                            editDialog.setTitle(R.string.todo_list_card_btn_add);
                            editDialog.setPositiveButton(R.string.dialog_confirm, (dialog, which) -> {
                                int type = clickItem.getType();
                                EditText input = editDialog.inputView;
                                // The event's defaultCheck value is forwarded so the new item
                                // starts with the selection state the adapter requested. A missing
                                // input view adds an empty title.
                                adapter.addTemplateItem(type, input != null ? input.getText().toString() : "", clickPos, defaultCheck);
                                NotificationHelper.trackStringEvent("todolist", "click", "title", clickItem.getCategory() + "_" + "add_dialog_confirm");
                            });
                        }

                        CommonUtils.showDialog(this, editDialog);
                        String inputText = (2 == clickItem.getType()) ? clickItem.getTitle() : "";
                        // Applied after showing the dialog. Renames start with the current title,
                        // and adds start empty, so text left from an earlier use of the shared
                        // dialog does not carry over.
                        editDialog.setInputText(inputText);
                    }
                }

            }
            if (todoCreateEvent.isScrollToEnd()) {
                // Scrolls to the last adapter row, typically after the adapter has appended an
                // item.
                templateList.smoothScrollToPosition(adapter.items.size() - 1);
            }

            int createStat = todoCreateEvent.getCreateStat();
            // Codes not listed here are ignored.
            switch (createStat) {
                case 1:
                    Intent intent = new Intent("com.miui.todo.action.VIEW");
                    intent.setPackage("com.miui.notes");
                    ActionDispatcher.dispatchCustom(this, intent);

                    finish();
                    StickyEventBus.Holder.INSTANCE.post(new MainCardEvent().setRemoveCardId(20));
                    break;
                case 2:
                    CommonUtils.showTip(R.string.todo_list_fail_tip);
                    break;
                case 3:
                    CommonUtils.showTip(R.string.todo_list_not_installed_tip);
                    break;
            }

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so getIntent returns this intent from now on. If the ViewModel is not built yet,
        // onUserAgreed reads the new tripId from here later.
        setIntent(intent);

        if (intent == null || viewModel == null) {
            return;
        }

        String tripId = intent.getStringExtra("tripId");
        viewModel.setTripId(tripId);
    }

    @Override
    public void onUserAgreed() {
        setContentView(R.layout.activity_todo_template);

        templateList = findViewById(R.id.todo_template_list);
        adapter = new TodoTemplateAdapter(this);
        templateList.setAdapter(adapter);

        confirmButton = findViewById(R.id.todo_template_confirm_btn);
        confirmButton.setOnClickListener(listerner -> {
            TodoListViewModel model = viewModel;
            TodoTemplateAdapter templateAdapter = adapter;
            // Clears the done flag of each selected item's template entry, then passes all
            // templates, not just the selected ones, to addCheckedItems.
            for (TodoList.TodoItem item : templateAdapter.selectedItems) {
                TodoTemplateBean.Item templateItem = TodoTemplateAdapter.findTemplateItem(templateAdapter.templates, item);
                if (templateItem != null) {
                    templateItem.setDone(false);
                }
            }
            model.addCheckedItems(templateAdapter.templates, true);
            // The tracked value is the button's visible label.
            NotificationHelper.trackStringEvent("todolist", "click", "title", ((TextView) listerner).getText().toString());
        });

        // Obtained through ViewModelProvider, so it is scoped to this activity and outlives
        // configuration changes.
        viewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(TodoListViewModel.class);
        viewModel.getTemplateData().observe(this, itemBeans -> adapter.loadTemplates(itemBeans));

        Intent intent = getIntent();
        if (intent != null && viewModel != null) {
            viewModel.setTripId(intent.getStringExtra("tripId"));
        }
        // Registered last, after the adapter, list and confirm button the event handler relies on
        // have been assigned.
        registerLiveEvent(TodoTemplateEvent.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.cancelDialog(this, editDialog);
    }


    public static void launch(Context context, String tripId, boolean useNewTask) {
        // A null or empty tripId starts nothing.
        if (TextUtils.isEmpty(tripId)) {
            return;
        }

        Intent intent = new Intent(context, TodoTemplateActivity.class);
        intent.putExtra("tripId", tripId);
        if (useNewTask) {
            // Together these flags start the activity in a fresh task and clear any activities
            // already in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
