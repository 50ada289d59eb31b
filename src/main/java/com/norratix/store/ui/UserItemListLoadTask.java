package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserItemListLoadTask extends AsyncTask {

    final UserItemListFragment fragment;

    public UserItemListLoadTask(UserItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        JSONObject[] params = (JSONObject[])p1;
        return parseResponse(params);
    }

    @Override
    protected void onPostExecute(Object p1) {
        ArrayList list = (ArrayList)p1;
        showItems(list);
    }

    protected ArrayList parseResponse(JSONObject[] jsonArray) {
        // Null input yields null. Otherwise only the first JSON object is parsed.
        if (jsonArray == null) {
            return null;
        }
        return fragment.parseItems(jsonArray[0]);
    }

    protected void showItems(ArrayList items) {
        super.onPostExecute(items);

        // Views and isLoading change only for a non-empty result. An empty or failed parse keeps
        // isLoading set, which stops the scroll listener from requesting another page.
        if (items != null && items.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.loadingView.setVisibility(View.GONE);
            if (fragment.adapter != null) {
                fragment.adapter.setEditMode(false);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.isLoading = false;
        }
    }
}
