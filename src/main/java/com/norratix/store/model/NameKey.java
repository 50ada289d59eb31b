/*
 * Groups a label, key, item list and detail block; equality compares keys ignoring case, and a
 * non-NameKey argument falls back to identity.
 */
package com.norratix.store.model;

import java.util.List;

public class NameKey
{

    public String label;
    public String key;
    public List items;
    public ContentBlock detail;

    @Override
    public boolean equals(Object o)
    {
        try {

            return key.equalsIgnoreCase(((NameKey) o).key);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
