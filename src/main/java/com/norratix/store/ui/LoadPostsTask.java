/*
 * Parses one page of post JSON off the main thread and merges it into MyPostFragment's list. A
 * non-empty result advances the page and appends only posts that are not already held. A null or
 * empty result marks the end of the data. In both cases the fragment's loading flag is cleared
 * afterwards.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

class LoadPostsTask extends AsyncTask<JSONObject, Void, ArrayList> {
    final MyPostFragment fragment;

    LoadPostsTask(MyPostFragment fragment) {
        this.fragment = fragment;
    }

    protected ArrayList parseInBackground(JSONObject... params) {
        // A null JSON argument yields null, which onPostPosts treats as no more data.
        return params[0] != null ? fragment.parsePosts(params[0]) : null;
    }

     void onPostPosts(ArrayList results) {
        super.onPostExecute(results);
        if (results != null && results.size() > 0) {
            fragment.page++;
            for (int i = 0; i < results.size(); i++) {
                if (!fragment.posts.contains(results.get(i)))
                    fragment.posts.add(results.get(i));
            }
            fragment.notifyDataChanged();
        } else {
            fragment.noMoreData = true;
        }

        fragment.loading = false;
    }

    @Override
    protected ArrayList doInBackground(JSONObject... objects) {
        return parseInBackground(objects);
    }

    @Override
    protected void onPostExecute(ArrayList arrayList) {

        onPostPosts(arrayList);
    }
}
