/*
 * Named, keyed option that can be marked selected, and starts unselected.
 */
package com.norratix.store.model;

public class ValueItem {
    private String name;
    private boolean selected= false;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getKey() {
        return key;
    }

    /**
     * Equality compares keys only and ignores name and selection; a non-ValueItem falls back to
     * identity.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof ValueItem)
            return ((ValueItem) o).getKey().equals(key);
        return super.equals(o);
    }
}
