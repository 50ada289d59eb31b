/*
 * Base record for ranked, titled list items; rank starts at -1 and title at null until set.
 */
package com.norratix.store.model;

public class BaseItem {
    public int rank = -1;
    public String title = null;
    int itemId;


    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public int getItemId() {
        return itemId;
    }

    /**
     * Two items are equal when both itemId and rank match; otherwise equality falls back to
     * identity, so an item still equals itself.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof BaseItem) {
            if(((BaseItem) o).getItemId() == itemId && ((BaseItem) o).getRank() == rank)
                return true;
        }
        return super.equals(o);
    }

    public void a(String title) {
        setTitle(title);
    }

    public void b(int itemId) {
        setItemId(itemId);
    }
}
