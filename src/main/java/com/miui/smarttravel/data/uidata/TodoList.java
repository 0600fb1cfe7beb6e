package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.net.bean.TodoTemplateBean;

import java.util.List;
import java.util.Objects;

/**
 * To-do card (id 20): the trip's templates, the selected items and their counts. The nested types
 * are the template screen's rows (TodoItem) and the list handed to the notes provider as JSON
 * (SubTodoList of SubTodoEntity).
 */
public class TodoList extends BaseCardData {

    public List<TodoTemplateBean> serverListData;
    public List<TodoItem> cardItems;
    public int allCount;
    public int allDoneCount;

    public TodoList() {
        // Default position 19 until updateFromServer sets the server's position.
        setServerPosition(19);
    }

    public List<TodoTemplateBean> getServerListData() {
        return serverListData;
    }

    public void setServerListData(List<TodoTemplateBean> serverListData) {
        this.serverListData = serverListData;
    }

    public List<TodoItem> getCardItems() {
        return cardItems;
    }

    public void setCardItems(List<TodoItem> cardItems) {
        this.cardItems = cardItems;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getAllDoneCount() {
        return allDoneCount;
    }

    public void setAllDoneCount(int allDoneCount) {
        this.allDoneCount = allDoneCount;
    }

    /**
     * A row of the template screen: type 1 is a category, 2 an item of it, 3 the category's add
     * row. Rows are equal when type, category and title match; selection, done and expansion do
     * not count, so fresh rows find and remove the shown ones.
     */
    public static class TodoItem {
        public int type;
        public String category;
        public String title;
        public boolean done;
        public boolean selected;
        public boolean expanded;

        public TodoItem(String category) {
            this(1, category);
        }

        public TodoItem(int type, String category) {
            this(type, category, null);
        }

        public TodoItem(int type, String category, String title) {
            this.type = type;
            this.category = category;
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public String getCategory() {
            return category;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TodoItem)) return false;
            TodoItem item = (TodoItem) o;
            return type == item.type && Objects.equals(category, item.category) && Objects.equals(title, item.title);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, category, title);
        }
    }

    /**
     * The check list written to the notes provider: a title and its entries.
     */
    public static class SubTodoList {
        public String title;
        public List<SubTodoEntity> subTodoEntities;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubTodoEntities(List<SubTodoEntity> subTodoEntities) {
            this.subTodoEntities = subTodoEntities;
        }
    }

    /**
     * One entry of the check list: its text and whether it is ticked.
     */
    public static class SubTodoEntity {
        public String content;
        public boolean finish;

        public void setContent(String content) {
            this.content = content;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }
    }
}
