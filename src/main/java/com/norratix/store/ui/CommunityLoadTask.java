package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Parses one page on the main thread, where the list reads the same items, and refreshes the list.
 */
public class CommunityLoadTask extends AsyncTask<JSONObject,Integer, Object>
{
    public CommunityLoadTask(CommunitySearchFragment fragment)
    {
        this.fragment = fragment;

    }


    @Override
    protected Object doInBackground(JSONObject[] ajsonobject)
    {
        return ajsonobject;
    }

    protected ArrayList loadInBackground(JSONObject ajsonobject[])
    {
        if (ajsonobject == null){
            return null;
        }
        else{
            // Only the first object is parsed. parseItems adds to the fragment's shared list.
            return fragment.parseItems(ajsonobject[0]);
        }
    }

    @Override
    protected void onPostExecute(Object ajsonobject)
    {
        showPage(loadInBackground((JSONObject[]) ajsonobject));



    }
    //獲取下一頁
    protected void showPage(ArrayList arraylist)
    {
        super.onPostExecute(arraylist);
        // A null or empty result only hides the loading view and clears the loading flag.
        if (arraylist != null && arraylist.size() > 0)
        {

            fragment.loadingView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            if (fragment.itemAdapter != null)
            {
                fragment.itemAdapter.setEditMode(true);
                fragment.itemAdapter.notifyDataSetChanged();
            }
            // Cleared last, after the adapter update, so the scroll listener can request the next
            // page.
            fragment.loading = false;
        }
        else
        {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.loading = false;
        }
    }

    final CommunitySearchFragment fragment;
}
