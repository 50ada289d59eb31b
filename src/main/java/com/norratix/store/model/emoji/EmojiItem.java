/*
 * Holds one picker emoji as a plain mutable bean; several setters are aliases that write one
 * shared field, so whichever of a pair is called last wins.
 */
package com.norratix.store.model.emoji;

/**
 * One emoji of a picker grid: the code typed into the text, its place in the grid and its icon.
 */
public class EmojiItem {
    private String code = "";
    private int position = 0;
    private String name = "";
    private int resId = 0;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the grid position, the value written by either setPosition or setIndex.
     */
    public int getId() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIndex(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * setName and setDescription both write the single name field.
     */
    public void setDescription(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Same field as setResId.
     */
    public void setIconResId(int resId) {
        this.resId = resId;
    }
}
