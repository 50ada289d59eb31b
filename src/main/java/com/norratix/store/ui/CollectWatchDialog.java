/*
 * Screen for filing a watch face under one of the user's favourite categories on the server.
 * onCreate reads the user id from preferences and the face id from the intent, binds the category
 * list to the app-wide AppData.updatingTasks list, requests the category list and registers a
 * receiver for the category broadcast. parseFavoriteCategories merges the response into that
 * shared list. createCategory and uploadWatchRecord post form maps built at call time from userId,
 * faceId, categoryId and the device unique id, so those fields must already hold the wanted
 * values. The receiver is unregistered in onDestroy.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.DownloadActivity;
import com.norratix.store.R;
import com.norratix.store.adapter.ChoiceListAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.model.AppCategory;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectWatchDialog extends DownloadActivity {

    /**
     * Sent as categoryId by uploadWatchRecord; starts at 0.
     */
    int categoryId = 0;
    private ImageView backButton;
    ListView categoryList;
    ChoiceListAdapter categoryAdapter;
    private TextView cancelButton;
    private CategoryReceiver categoryReceiver;
    View contentView;
    /**
     * Taken from the faceId intent extra, 0 when the extra is absent.
     */
    int faceId = 0;
    private TextView saveButton;
    /**
     * Parsed from the userid preference in onCreate and used in every request.
     */
    private int userId = 0;

    /**
     * Moves the cursor to the end of any existing text, then gives the field and its container to
     * TagInputListener on the search button.
     */
    void bindSearchView(View paramView)
    {
        EditText localEditText1 = (EditText)paramView.findViewById(R.id.editInput);
        Editable eb = localEditText1.getText();
        Selection.setSelection(eb, eb.length());
        paramView.findViewById(R.id.btnSearch).setOnClickListener(new TagInputListener(this, localEditText1, paramView));
    }

    /**
     * Posts the new category name with the user and device ids under the tag collect_category; the
     * reply goes to CollectFailureCallback.
     */
    void createCategory(String paramString) {
        HashMap localHashMap = new HashMap();
        localHashMap.put("userId", String.valueOf(this.userId));
        localHashMap.put("categoryName", paramString);
        localHashMap.put("uniqueId", StoreUtils.getOrCreateUniqueId(this));
        String url = buildAddCategoryUrl();
        ApiRequests.postRequest(url, localHashMap, "collect_category", new CollectFailureCallback(this));
    }

    /**
     * The field keeps this instance so onDestroy can unregister the same receiver.
     */
    private void registerCategoryReceiver() {
        this.categoryReceiver = new CategoryReceiver(this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.action.collect.category");
        registerReceiver(this.categoryReceiver, localIntentFilter);
    }

    // Returns the cached face with this id, a new one if it is not cached, or null when there is no cache
    final FaceInfo findFaceInfo(int paramInt) {
        // With cached ids 3 and 7, asking for 7 returns the cached object, while asking for 5
        // returns new FaceInfo(5), which is not added to the cache.
        ArrayList localArrayList = AppData.getInstance().failedTasks;
        if ((localArrayList != null) && (localArrayList.size() != 0)) {
            Iterator localIterator = localArrayList.iterator();
            while (localIterator.hasNext()) {
                FaceInfo localFaceInfo = (FaceInfo) localIterator.next();
                if (localFaceInfo.id == paramInt) return localFaceInfo;
            }
            return new FaceInfo(paramInt);
        }
        return null;
    }

    private void initViews() {
        this.backButton = ((ImageView)findViewById(R.id.layoutBackground));
        this.backButton.setOnClickListener(new AddFooterListener(this));
        this.categoryList = ((ListView)findViewById(R.id.listLayout));
        this.saveButton = ((TextView)findViewById(R.id.btnCreate));
        this.saveButton.setOnClickListener(new SubmitClickListener(this));
        this.cancelButton = ((TextView)findViewById(R.id.btnCancel));
        this.cancelButton.setOnClickListener(new CollectWatchCancelClickListener(this));
        // The adapter is given the app-wide updatingTasks list, the same list
        // parseFavoriteCategories appends to.
        this.categoryAdapter = new ChoiceListAdapter(this, AppData.getInstance().updatingTasks);
        this.categoryList.setAdapter(this.categoryAdapter);
    }

    /**
     * GET request whose JSON reply is handed to CollectStartCallback.
     */
    final void loadFavoriteCategories() {
        String url = buildCategoryListUrl();
        ApiRequests.getJson(this, url, new CollectStartCallback(this));
    }

    /**
     * Fields are read when called, so categoryId must already hold the chosen category; the post
     * carries the tag collect_watch.
     */
    final void uploadWatchRecord() {
        HashMap params = new HashMap();
        params.put("userId", String.valueOf(this.userId));
        params.put("facerId", String.valueOf(this.faceId));
        params.put("categoryId", String.valueOf(this.categoryId));
        params.put("uniqueId", StoreUtils.getOrCreateUniqueId(this));
        ApiRequests.postRequest(buildRemarkUrl(), params, "collect_watch", new CollectSuccessCallback(this));
    }

    private String buildRemarkUrl() {
        return "http://api.watchstore.example/post/RemarkDownloadFacerLog";
    }

    private String buildAddCategoryUrl() {
        return "http://api.watchstore.example/post/AddUserFacerCategory";
    }

    private String buildCategoryListUrl() {
        // Built per call so it carries the current userId; for userId 42 the query starts
        // "?userId=42&uniqueid=" followed by the device id.
        return "http://api.watchstore.example/v2/facer/GetMyFavoriteCategoryList?userId=" + this.userId + "&uniqueid=" + StoreUtils.getOrCreateUniqueId(this);
    }

    /**
     * A null response, or one without a "data" array, is ignored. Categories equal to
     * one already in updatingTasks are skipped. A malformed entry is logged and skipped without
     * stopping the loop.
     */
    void parseFavoriteCategories(JSONObject items) {
        if (items == null) {
            return;
        }
        JSONArray array = items.optJSONArray("data");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                // Each element is re-parsed from its string form into a fresh JSONObject before
                // AppCategory.fromJson reads it.
                JSONObject item = new JSONObject(array.getJSONObject(i).toString());
                AppCategory localCategory = AppCategory.fromJson(item);
                // contains uses AppCategory equality, so a repeated load appends only categories
                // not already held.
                if (!AppData.getInstance().updatingTasks.contains(localCategory)) AppData.getInstance().updatingTasks.add(localCategory);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.faceId = intent.getIntExtra("faceId", 0);
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.dialog_collect_watch);
        String str = PrefUtils.getString(this, "userid", "");
        // Requires a numeric userid preference; Integer.valueOf throws NumberFormatException on
        // the empty default.
        this.userId = Integer.valueOf(str);
        readIntentExtras();
        initViews();
        loadFavoriteCategories();
        registerCategoryReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check means that if onCreate failed before registration, unregisterReceiver is
        // not called with a receiver that was never registered.
        if (this.categoryReceiver != null) unregisterReceiver(this.categoryReceiver);
    }
}
