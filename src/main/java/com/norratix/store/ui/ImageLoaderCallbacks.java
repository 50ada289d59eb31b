/*
 * Loads images from external media, newest first: loader 0 queries all images, and loader 1
 * queries those whose path contains a given folder. Each row becomes a ContentBlock for the grid.
 * On the first non-empty load, images are also grouped by parent directory into the fragment's
 * folder list. Saved selections in resultList are applied again after each refill.
 */
package com.norratix.store.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.norratix.store.model.ContentBlock;
import com.norratix.store.model.NameKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final ImageSelectFragment owner;
    /**
     * Indexes 0 to 2 (path, display name, date added) are used both in the queries and when
     * reading rows, so their order matters.
     */
    private final String[] projection;

    ImageLoaderCallbacks(ImageSelectFragment owner) {
        this.owner = owner;
        projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            return new CursorLoader(owner.getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    projection[2] + " DESC");
        } else if (id == 1) {
            // The folder path is bound as a LIKE argument wrapped in %, so any path containing it
            // matches.
            String category = args.getString("path");
            return new CursorLoader(owner.getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    projection[0] + " like ?",
                    new String[]{"%" + category + "%"}, projection[2] + " DESC");
        }
        // Any other id yields no loader.
        return null;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void loadImages(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            List<ContentBlock> images = new ArrayList<ContentBlock>();
            // A null or empty cursor leaves the grid, the folder list and the generated flag as
            // they were.
            if (data.getCount() > 0) {
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[2]));

                    ContentBlock image = new ContentBlock(path, name, dateTime);
                    images.add(image);
                    if (!owner.hasFolderGenerated) {
                        // 获取文件夹名称
                        File parentFile = new File(path).getParentFile();
                        NameKey parent = new NameKey();
                        parent.label = parentFile.getName();
                        parent.key = parentFile.getAbsolutePath();
                        parent.detail = image;
                        // Finding the folder depends on NameKey's equals. A new folder starts its
                        // own list with this image, and a known folder gets the image appended, so
                        // each list keeps the query's newest-first order.
                        if (!owner.folderList.contains(parent)) {
                            List<ContentBlock> imageList = new ArrayList<ContentBlock>();
                            imageList.add(image);
                            parent.items = imageList;
                            owner.folderList.add(parent);
                        } else {
                            NameKey iFolder = (NameKey) owner.folderList.get(owner.folderList.indexOf(parent));
                            iFolder.items.add(image);
                        }
                    }
                } while (data.moveToNext());

                owner.imageAdapter.setItems(images);
                // 设定默认选择
                if (owner.resultList != null && owner.resultList.size() > 0) {
                    owner.imageAdapter.selectPaths(owner.resultList);
                }
                owner.folderAdapter.setItems(owner.folderList);
                // Set only after a non-empty load, so folders are built once and later reloads
                // refill only the grid.
                owner.hasFolderGenerated = true;
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        loadImages(loader, data);
    }
}
