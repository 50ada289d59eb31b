/*
 * Parses a search response in the background through the activity's parseSearchResult() and, back
 * on the main thread, shows either the results or a no-result toast, hiding the loading view in
 * both cases.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.norratix.store.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CommunitySearchTask extends AsyncTask<JSONObject,Integer,ArrayList>
{
    CommunitySearchTask(CommunitySearchActivity activity)
    {
        this.activity = activity;

    }




    @Override
    protected ArrayList doInBackground(JSONObject ajsonobject[])
    {
        return parseItems(ajsonobject);
    }

    /**
     * Only the first argument is read; a null object or a JSONException yields null.
     */
    protected ArrayList parseItems(JSONObject ajsonobject[])
    {
        JSONObject jsonobject;
        jsonobject = ajsonobject[0];
        if (jsonobject != null) {
            try {
                return activity.parseSearchResult(jsonobject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList arrayList)
    {
        showResult(arrayList);
    }

    protected void showResult(ArrayList arrayList)
    {
        // A null list and an empty list are treated alike, so a failed parse also shows the
        // no-result toast.
        if (arrayList == null || arrayList.size() <= 0)
        {
            Toast.makeText(activity, activity.getString(R.string.no_search_result), Toast.LENGTH_SHORT).show();
            activity.loadingView.setVisibility(View.GONE);
        }else{
            activity.showSearchResult();
            activity.loadingView.setVisibility(View.GONE);
        }
    }

    final CommunitySearchActivity activity;
}
