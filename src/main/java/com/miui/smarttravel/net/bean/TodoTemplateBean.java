/*
 * Describes a to-do template: a category and a list of Item entries, each with a title and done
 * and selected flags. Equality is narrow: two templates match on category alone and two items
 * match on title alone. Because of this, sets, maps and contains checks treat entries with the
 * same name as one entry, whatever their other fields hold.
 */
package com.miui.smarttravel.net.bean;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TodoTemplateBean {

    public String category;
    public List<Item> itemList;


    public TodoTemplateBean() {
    }

    public TodoTemplateBean(String category) {
        setCategory(category);
    }

    public String getCategory() {
        return category;
    }

    /**
     * When itemList is null, returns a shared immutable empty list without storing it. Adding to
     * that result throws UnsupportedOperationException, and nothing reaches the bean, so call
     * setItemList to attach items.
     */
    public List<Item> getItemList() {
        if (null == itemList) {
            return Collections.emptyList();
        }
        return itemList;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    public static class Item {

        public boolean done;
        public String title;
        public boolean selected;

        public Item() {
        }

        public Item(String title) {
            setTitle(title);
        }

        public String getTitle() {
            return title;
        }

        public boolean isDone() {
            return done;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        /**
         * Returns this so calls can be chained, as in new Item("Passport").setSelected(true);
         * setDone returns nothing and cannot be chained.
         */
        public Item setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Compares titles only, ignoring done and selected: an Item("Passport") with done true
         * equals one with done false, so a HashSet holding both keeps only one.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Item)) return false;
            Item item = (Item) o;
            return Objects.equals(getTitle(), item.getTitle());
        }

        @Override
        public int hashCode() {
            return Objects.hash(getTitle());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TodoTemplateBean)) return false;
        TodoTemplateBean bean = (TodoTemplateBean) o;
        return Objects.equals(getCategory(), bean.getCategory());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getCategory());
    }
}
