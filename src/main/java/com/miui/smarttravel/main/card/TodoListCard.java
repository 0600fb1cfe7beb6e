package com.miui.smarttravel.main.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.notify.NotificationHelper;
import app.travel.repo.TodoListRepo;
import app.trip.viewmodel.MainViewModel;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.TodoList;
import com.miui.smarttravel.main.todo.TodoListCheckActivity;

public class TodoListCard extends BaseCardLayout<TodoList, MainViewModel> {

    public TodoList todoList;
    public TextView contentView;
    public TextView titleView;

    public TodoListCard(Context context) {
        super(context, null, 0);
    }

    @Override
    public void initViews() {
        ImageView titleIcon = findViewById(R.id.main_card_title_icon);
        titleIcon.setImageResource(R.drawable.ic_todolist_title);
        titleView = findViewById(R.id.main_card_title_tv);
        contentView = findViewById(R.id.todo_list_card_txt);
        Button ignoreBtn = findViewById(R.id.todo_list_card_left_btn);
        Button checkOutBtn = findViewById(R.id.todo_list_card_right_btn);
        ignoreBtn.setOnClickListener(v -> {
            viewModel.dismiss(todoList);
            // Alongside the in-memory dismissal, saves -1 against the current notes id in the
            // repository.
            TodoListRepo.InstanceHolder.INSTANCE.saveNotesId(viewModel.getTodoNotesId(), -1L);
            // The event title is the button's on-screen text, so it changes with the displayed
            // label.
            NotificationHelper.trackStringEvent("todolist", "click",
                    "title", ((TextView) v).getText().toString());
        });
        checkOutBtn.setOnClickListener(v -> {
            TodoListCheckActivity.checkAndOpen(activity, viewModel.getTodoNotesId(), false);
            NotificationHelper.trackStringEvent("todolist", "click",
                    "title", ((TextView) v).getText().toString());
        });
    }

    @Override
    public void bindData(TodoList data) {
        todoList = data;
        setTextPair(titleView, data.getTitle(), getStringRes(R.string.todo_list_title));
        setTextSimple(contentView, getFormattedString(R.string.todo_list_card_content, viewModel.getTodoCount()));
        // A show event is logged on every bind, including a rebind with the same data.
        NotificationHelper.trackStringEvent("todolist", "show", "type", "card");
    }

    public TodoListCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TodoListCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
