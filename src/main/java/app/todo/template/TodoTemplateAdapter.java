package app.todo.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.notify.NotificationHelper;
import c.d.d.f.cache.StickyEventBus;
import app.scheduler.TaskScheduler;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.bus.event.TodoTemplateEvent;
import com.miui.smarttravel.data.uidata.TodoList;
import com.miui.smarttravel.net.bean.TodoTemplateBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TodoTemplateAdapter
  extends BaseRecyclerAdapter
{
  public List<TodoTemplateBean> templates;
  /**
   * Rows the user checked or that arrived selected; its size is what notifySelectCount posts.
   */
  public List<TodoList.TodoItem> selectedItems = new ArrayList<>();
  /**
   * Rows unchecked by a click in this adapter; rows that were loaded or added unselected are not
   * put here.
   */
  public List<TodoList.TodoItem> unselectedItems = new ArrayList<>();
  
  public TodoTemplateAdapter(Context context)
  {
    super(context);
  }
  
  /**
   * Matches through indexOf, and so through equals, against a bean built from only the row's
   * category; a null row gives null.
   */
  public static TodoTemplateBean findTemplate(List<TodoTemplateBean> templateList, TodoList.TodoItem todoItem)
  {
    if (todoItem == null) {
      return null;
    }
    int index = templateList.indexOf(new TodoTemplateBean(todoItem.getCategory()));
    if (index >= 0) {
      return templateList.get(index);
    }
    return null;
  }
  
  /**
   * Returns the live list, so callers such as LoadTemplatesTask edit the adapter's selection
   * directly.
   */
  public static List getSelectedItems(TodoTemplateAdapter adapter)
  {
    return adapter.selectedItems;
  }
  
  /**
   * Looks in the row's category for an item equal to one built from the row's title. Returns null
   * when the category is unknown or empty, or lacks that title.
   */
  public static TodoTemplateBean.Item findTemplateItem(List<TodoTemplateBean> templateList, TodoList.TodoItem todoItem)
  {
    List<TodoTemplateBean.Item> itemList = getItemList(templateList, todoItem);
    if (itemList.isEmpty()) {
      return null;
    }
    int index = itemList.indexOf(new TodoTemplateBean.Item(todoItem.getTitle()));
    if (index >= 0) {
      return itemList.get(index);
    }
    return null;
  }
  
  /**
   * Returns the template's own list, so adding to it changes the template; for an unknown category
   * it returns the immutable Collections.emptyList().
   */
  public static List<TodoTemplateBean.Item> getItemList(List<TodoTemplateBean> templateList, TodoList.TodoItem todoItem)
  {
    TodoTemplateBean template = findTemplate(templateList, todoItem);
    if (template != null) {
      return template.getItemList();
    }
    return Collections.emptyList();
  }
  
  /**
   * Asks for a scroll when position is within the last three rows; with 10 rows, positions 7 to 9
   * qualify.
   */
  public final void scrollToEndIfNeeded(int position)
  {
    if (position >= this.items.size() - 3) {
      StickyEventBus.Holder.INSTANCE.post(new TodoTemplateEvent().setScrollToEnd(true));
    }
  }
  
  /**
   * Inserts a new item row for the category of the row at position and records the item in that
   * template. Type 1 means position holds the category row, so the item goes right after it; any
   * other type inserts at position, for example pushing an add row down by one. A title already in
   * the category is ignored. Only a selected new item joins selectedItems and updates the count.
   */
  public void addTemplateItem(int type, String title, int position, boolean selected)
  {
    if (this.templates == null) {
      return;
    }
    if (this.templates.isEmpty()) {
      return;
    }
    TodoList.TodoItem todoItem = (TodoList.TodoItem)getItem(position);
    if (todoItem == null) {
      return;
    }
    List<TodoTemplateBean.Item> itemList = getItemList(this.templates, todoItem);
    TodoTemplateBean.Item item = new TodoTemplateBean.Item(title);
    if (itemList.contains(item)) {
      return;
    }
    item.setSelected(selected);
    int insertPosition;
    if (type == 1) {
      insertPosition = position + 1;
    } else {
      insertPosition = position;
    }
    TodoList.TodoItem newItem = new TodoList.TodoItem(2, todoItem.getCategory(), title);
    newItem.setSelected(selected);
    // First item of the category: also adds an add row right after the new item, marks the
    // category expanded and refreshes the row above the insert so its arrow and background update.
    if (itemList.isEmpty())
    {
      super.addItem(newItem, insertPosition);
      addItem(new TodoList.TodoItem(3, todoItem.getCategory()), insertPosition + 1);
      todoItem.setExpanded(true);
      notifyItemChanged(insertPosition - 1);
    }
    else
    {
      super.addItem(newItem, insertPosition);
      // Refreshes the row that the insert pushed down.
      notifyItemChanged(insertPosition + 1);
    }
    // Done after the emptiness check above, because adding first would make every category look
    // non-empty.
    itemList.add(item);
    if (selected)
    {
      this.selectedItems.add(newItem);
      notifySelectCount();
      scrollToEndIfNeeded(position);
    }
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // View types are layout resource ids, which createItemViewHolder inflates directly; rows of
    // any other type, or a missing row, fall back to the base class.
    TodoList.TodoItem todoItem = (TodoList.TodoItem)getItem(position);
    if (todoItem != null)
    {
      if (todoItem.getType() == 1) {
        return R.layout.item_todo_template_category;
      }
      if (todoItem.getType() == 2) {
        return R.layout.item_todo_template_normal;
      }
      if (todoItem.getType() == 3) {
        return R.layout.item_todo_template_add;
      }
    }
    return super.getItemViewType(position);
  }
  
  @Override
  public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
  {
    return new TodoItemViewHolder(this.inflater.inflate(viewType, parent, false));
  }
  
  @Override
  public void bindItem(RecyclerView.ViewHolder viewHolder, Object data, int position)
  {
    final TodoList.TodoItem todoItem = (TodoList.TodoItem)data;
    final TodoItemViewHolder holder = (TodoItemViewHolder)viewHolder;
    // The listeners capture the position this row had when it was bound.
    holder.itemLayout.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // A category with items toggles between expanded and collapsed; an empty category asks for
        // a new item instead.
        if (todoItem.getType() == 1)
        {
          TodoTemplateBean template = TodoTemplateAdapter.findTemplate(templates, todoItem);
          if ((template != null) && (!template.getItemList().isEmpty()))
          {
            if (!todoItem.isExpanded())
            {
              // Expanding rebuilds the child rows from the template items, restoring each saved
              // checked state, and adds the closing add row. The rows are inserted right after the
              // category row, found by indexOfItem with a category row built from the template's
              // category.
              List<TodoList.TodoItem> children = new ArrayList<>();
              for (TodoTemplateBean.Item templateItem : template.getItemList())
              {
                TodoList.TodoItem child = new TodoList.TodoItem(2, template.getCategory(), templateItem.getTitle());
                child.setSelected(templateItem.isSelected());
                children.add(child);
              }
              if (!children.isEmpty())
              {
                children.add(new TodoList.TodoItem(3, template.getCategory()));
                int categoryPosition = indexOfItem(new TodoList.TodoItem(1, template.getCategory()));
                insertItems(categoryPosition + 1, children, false);
                scrollToEndIfNeeded(categoryPosition);
              }
            }
            else
            {
              // Collapsing builds matching rows by category and title, without selection, plus an
              // add row, and passes them to removeItems.
              List<TodoList.TodoItem> children = new ArrayList<>();
              for (TodoTemplateBean.Item templateItem : template.getItemList())
              {
                children.add(new TodoList.TodoItem(2, template.getCategory(), templateItem.getTitle()));
              }
              if (!children.isEmpty())
              {
                children.add(new TodoList.TodoItem(3, template.getCategory()));
                removeItems(children);
              }
            }
            // The flag flips only after the rows change, so the checks above see the old state.
            todoItem.setExpanded(!todoItem.isExpanded());
            int arrowRes;
            if (todoItem.isExpanded()) {
              arrowRes = R.drawable.icon_arrow_up;
            } else {
              arrowRes = R.drawable.icon_arrow_down;
            }
            holder.categoryButton.setImageResource(arrowRes);
          }
          else
          {
            // Posts the clicked position with default select set, and tracks the click under the
            // category name plus "_add".
            StickyEventBus.Holder.INSTANCE.post(new TodoTemplateEvent().setClickItemPosition(position).setDefaultSelect(true));
            NotificationHelper.trackStringEvent("todolist", "click", "click_position", todoItem.getCategory() + "_add");
          }
        }
        else if (todoItem.getType() == 2)
        {
          // Toggles from the checkbox's current state and moves the row between the two selection
          // lists.
          boolean checked = !holder.checkBox.isChecked();
          holder.checkBox.setChecked(checked);
          todoItem.setSelected(checked);
          if (checked)
          {
            selectedItems.add(todoItem);
            unselectedItems.remove(todoItem);
          }
          else
          {
            selectedItems.remove(todoItem);
            unselectedItems.add(todoItem);
          }
          // Copies the state into the template item so the row keeps it after a collapse and
          // re-expand.
          TodoTemplateBean.Item templateItem = TodoTemplateAdapter.findTemplateItem(templates, todoItem);
          if (templateItem != null) {
            templateItem.setSelected(checked);
          }
          // Rebinds the category row so that its look follows the change.
          notifyItemChanged(indexOfItem(new TodoList.TodoItem(1, todoItem.getCategory())));
          notifySelectCount();
        }
        else if (todoItem.getType() == 3)
        {
          // An add row posts its position with default select, like an empty category does.
          StickyEventBus.Holder.INSTANCE.post(new TodoTemplateEvent().setClickItemPosition(position).setDefaultSelect(true));
        }
      }
    });
    if (todoItem.getType() == 2) {
      holder.nameText.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          // Tapping the name posts the position without default select, unlike the add paths.
          StickyEventBus.Holder.INSTANCE.post(new TodoTemplateEvent().setClickItemPosition(position));
        }
      });
    }
    if (todoItem.getType() == 1)
    {
      holder.nameText.setText(todoItem.getCategory());
      // An empty category shows an add icon and the closed bottom background. Otherwise the arrow
      // and background follow expansion, using the plain color when child rows sit below.
      if (getItemList(templates, todoItem).isEmpty())
      {
        holder.categoryButton.setImageResource(R.drawable.icon_todolist_add);
        holder.bottomBackground.setBackgroundResource(R.drawable.todolist_item_bottom_bg);
      }
      else
      {
        int resId;
        if (todoItem.isExpanded()) {
          resId = R.drawable.icon_arrow_up;
        } else {
          resId = R.drawable.icon_arrow_down;
        }
        holder.categoryButton.setImageResource(resId);
        if (todoItem.isExpanded()) {
          resId = R.color.todolist_item_bg_color;
        } else {
          resId = R.drawable.todolist_item_bottom_bg;
        }
        holder.bottomBackground.setBackgroundResource(resId);
      }
    }
    else if (todoItem.getType() == 2)
    {
      holder.nameText.setText(todoItem.getTitle());
      holder.checkBox.setChecked(todoItem.isSelected());
      // The bottom strip is shown (View.VISIBLE, 0) only when the next row exists and is a
      // category; otherwise it is gone (View.GONE, 8).
      TodoList.TodoItem nextItem = (TodoList.TodoItem)getItem(position + 1);
      int visibility;
      if ((nextItem != null) && (nextItem.getType() == 1)) {
        visibility = 0;
      } else {
        visibility = 8;
      }
      holder.bottomBackground.setVisibility(visibility);
    }
    else
    {
      todoItem.getType();
    }
  }
  
  /**
   * Null or empty input keeps the current rows; otherwise LoadTemplatesTask builds and installs
   * the rows in the background.
   */
  public void loadTemplates(List<TodoTemplateBean> templateList)
  {
    if (templateList == null) {
      return;
    }
    if (templateList.isEmpty()) {
      return;
    }
    TaskScheduler.executeTask(new LoadTemplatesTask(this, templateList));
  }
  
  /**
   * Posts the number of selected rows so a listener can show the count.
   */
  public final void notifySelectCount()
  {
    StickyEventBus.Holder.INSTANCE.post(new TodoTemplateEvent().setSelectCount(this.selectedItems.size()));
  }
  
  /**
   * One holder serves all three layouts; any field whose view a layout does not contain is null,
   * because findViewById finds nothing.
   */
  private static class TodoItemViewHolder
    extends RecyclerView.ViewHolder
  {
    public View bottomBackground;
    public CheckBox checkBox;
    public ImageView categoryButton;
    public View itemLayout;
    public TextView nameText;
    
    public TodoItemViewHolder(View view)
    {
      super(view);
      this.itemLayout = view.findViewById(R.id.todo_template_item_lyt);
      this.checkBox = ((CheckBox)view.findViewById(R.id.todo_template_item_checkbox));
      this.nameText = ((TextView)view.findViewById(R.id.todo_template_item_name_txt));
      this.categoryButton = ((ImageView)view.findViewById(R.id.todo_template_item_category_btn));
      this.bottomBackground = view.findViewById(R.id.todo_template_item_bottom_bg);
    }
  }
}
