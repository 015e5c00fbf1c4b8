package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * One row of the search-filter list: its title, the string resource id it came from, the number
 * of values chosen and whether it is selected.
 */
public class SearchFilterModel implements Serializable {

    private int count;
    private String title;
    private int titleID;
    private boolean selected;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleID() {
        return titleID;
    }

    public void setTitleID(int titleID) {
        this.titleID = titleID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
