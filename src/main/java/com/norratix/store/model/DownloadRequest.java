/*
 * A read-only record. getId and getFaceId return the same id, and getImageUrl and getPreviewUrl
 * the same image, so callers may use either name.
 */
package com.norratix.store.model;

/**
 * One watch-face slide of a face detail: its id (the face the slide selects), its type code,
 * its preview image and the local file its bytes are written to.
 */
public class DownloadRequest {
    private int id;
    private int type;
    private String imageUrl;
    private String filePath;

    public int getId() {
        return id;
    }

    public int getFaceId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPreviewUrl() {
        return imageUrl;
    }

    public String getFilePath() {
        return filePath;
    }
}
