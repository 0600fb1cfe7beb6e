package app.todo.template;

import app.scheduler.AsyncTaskBase;
import app.footprint.util.GsonUtils;

import com.miui.smarttravel.data.uidata.TodoList;
import com.miui.smarttravel.net.bean.TodoTemplateBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the flat row list from the templates in the background; onSuccess resets the adapter's
 * selection, hands the rows to the adapter and posts the new count.
 */
public class LoadTemplatesTask extends AsyncTaskBase {

    public final TodoTemplateAdapter adapter;
    public final List templates;
    /**
     * Set in doInBackground and read in onSuccess, so they hold values only after the background
     * step has run.
     */
    private List copiedTemplates;
    private List selectedItems;

    public LoadTemplatesTask(TodoTemplateAdapter adapter, List templates) {
        this.adapter  = adapter;
        this.templates = templates;
    }

    @Override
    public Object doInBackground() {
        // 深拷贝模板列表，供适配器后续修改
        this.copiedTemplates = (List) GsonUtils.fromJsonList(GsonUtils.toJson(this.templates), TodoTemplateBean.class);
        this.selectedItems = new ArrayList();
        List listItems = new ArrayList();
        // Only index 0 starts expanded, so if the first template is null no category is open. Item
        // rows and the closing add row are listed only for the expanded category, but selected
        // items are collected from every template, so the count covers collapsed categories too.
        for (int i = 0; i < this.templates.size(); i++) {
            TodoTemplateBean todoTemplateBean = (TodoTemplateBean)this.templates.get(i);
            if (todoTemplateBean != null) {
                TodoList.TodoItem categoryItem = new TodoList.TodoItem(todoTemplateBean.getCategory());
                categoryItem.setExpanded(i < 1);
                listItems.add(categoryItem);
                List itemList = todoTemplateBean.getItemList();
                // A category with no items gets only its category row, without an add row.
                if (!itemList.isEmpty()) {
                    for (Iterator iterator = itemList.iterator(); iterator.hasNext();) {
                        TodoTemplateBean.Item item = (TodoTemplateBean.Item)iterator.next();
                        TodoList.TodoItem todoItem = new TodoList.TodoItem(2, todoTemplateBean.getCategory(), item.getTitle());
                        todoItem.setSelected(item.isSelected());
                        if (categoryItem.isExpanded()) {
                            listItems.add(todoItem);
                        }
                        if (todoItem.isSelected()) {
                            this.selectedItems.add(todoItem);
                        }
                    }
                    if (categoryItem.isExpanded()) {
                        listItems.add(new TodoList.TodoItem(3, todoTemplateBean.getCategory()));
                    }
                }
            }
        }
        return listItems;
    }

    @Override
    public void onSuccess(Object ret) {
        List list = (List)ret;
        // Replaced before appendItems so that rows bound from now on look up the copied templates.
        this.adapter.templates = this.copiedTemplates;
        // Both selection lists are reset, which drops the state of any previous load.
        TodoTemplateAdapter.getSelectedItems(this.adapter).clear();
        this.adapter.unselectedItems.clear();
        TodoTemplateAdapter.getSelectedItems(this.adapter).addAll(this.selectedItems);
        this.adapter.appendItems(list, true);
        this.adapter.notifySelectCount();
    }
}
