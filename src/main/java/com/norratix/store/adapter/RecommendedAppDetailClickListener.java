/*
 * Row click handler for a recommended app that opens DetailActivity for the app it was built with.
 */
package com.norratix.store.adapter;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.DetailActivity;

@SuppressWarnings("rawtypes")
class RecommendedAppDetailClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the context, read at click time to build the intent and start the
     * activity.
     */
    final RecommendedAppListAdapter outer;
    /**
     * Captured when the row was bound.
     */
    final com.norratix.store.model.AppInfo app;
    
    RecommendedAppDetailClickListener(RecommendedAppListAdapter outer, com.norratix.store.model.AppInfo app) {
        this.outer = outer;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // Opens the detail screen with the app's id and title as the "id" and "title" extras.
        Intent intent = new Intent(outer.context, DetailActivity.class);
        intent.putExtra("id", app.getId());
        intent.putExtra("title", app.getTitle());
        outer.context.startActivity(intent);
    }
}
