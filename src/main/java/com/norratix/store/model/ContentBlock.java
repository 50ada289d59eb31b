/*
 * A gallery entry whose identity is its path, compared without regard to case.
 */
package com.norratix.store.model;

/**
 * One picture of the phone's gallery: its file path, display name and date taken. Two are equal
 * when their paths are.
 */
public class ContentBlock {
    public String path;
    public String name;
    public long time;

    public ContentBlock(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        // With a null path, equality falls back to identity, so two different entries without a
        // path are never equal.
        if (o instanceof ContentBlock && path != null) {
            return path.equalsIgnoreCase(((ContentBlock) o).path);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Lower-casing keeps the hash in step with the case-blind equals: "A.jpg" and "a.jpg" are
        // equal and hash alike.
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
