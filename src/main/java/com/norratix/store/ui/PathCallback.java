/*
 * Callback with one method for each path event: added, removed, changed, or a File chosen.
 */
package com.norratix.store.ui;

import java.io.File;

public interface PathCallback {

    void onPathAdded(String path);

    void onPathRemoved(String path);

    void onPathChanged(String path);

    void onFileChosen(File path);
}
