/*
 * Stores a BaseItem's title and id in its own label and code fields; the overridden setters and
 * getters read and write only those two fields.
 */
package com.norratix.store.model;

public class ItemProperty extends BaseItem
{
    String label;
    int code;
    
    @Override
    public void setTitle(String title)
    {
        this.label = title;
    }
    
    @Override
    public void setItemId(int id)
    {
        this.code = id;
    }
    
    @Override
    public String getTitle()
    {
        return label;
    }
    
    @Override
    public int getItemId()
    {
        return code;
    }
    
}
