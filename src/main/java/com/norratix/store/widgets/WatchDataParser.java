/*
 * Reads the layer list once, when built, from the given directory through WatchFaceFileUtils, and
 * keeps it. getItems, getElements and b all return that same list object, so a change made through
 * any one of them is seen through the others.
 */
package com.norratix.store.widgets;

import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.ImageItem;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.util.ArrayList;

/**
 * The layers of an unzipped face, read from the watchface.json that WatchFaceFileUtils writes
 * into the face folder. The list is the face's live layer list: the editor adds, removes and
 * reorders layers in it and saves it back.
 */
public class WatchDataParser {
    private final ArrayList<ElementInfo> items;

    public WatchDataParser(String dir) {
        items = WatchFaceFileUtils.parseWatchFaceJson(dir, new ArrayList<ImageItem>());
    }

    public ArrayList<ElementInfo> getItems() {
        return items;
    }

    public ArrayList<ElementInfo> getElements() {
        return items;
    }

    public ArrayList<ElementInfo> b() {
        return items;
    }
}
