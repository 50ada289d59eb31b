/*
 * A plain mutable row filled through setters. getType reads back the value from setViewType, and
 * getText returns the name, so the text inserted is always the tag name and never its sample
 * value.
 */
package com.norratix.store.model;

/**
 * A row of the tag picker: view type 3 is a header, type 4 a tag (its name, e.g. #DH#, and a
 * sample value). Picking a tag row inserts its text, the tag itself.
 */
public class ChildItem {
    private String name;
    private String value;
    private int viewType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getText() {
        return name;
    }
}
