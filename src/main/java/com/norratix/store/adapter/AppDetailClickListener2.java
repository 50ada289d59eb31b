package com.norratix.store.adapter;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.DetailActivity;

@SuppressWarnings("rawtypes")
class AppDetailClickListener2 implements View.OnClickListener {
    final AppListAdapter4 outer;
    final com.norratix.store.model.AppInfo app;
    
    AppDetailClickListener2(AppListAdapter4 outer, com.norratix.store.model.AppInfo app) {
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
