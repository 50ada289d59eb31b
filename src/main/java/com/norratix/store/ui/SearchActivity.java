/*
 * Runs a keyword search against the store server and lists the matching apps and watch faces in
 * one list, with a section title before each group. requestSearch starts an asynchronous JSON
 * request, and parseSearchResults turns the reply into entries in the shared results list, which
 * the adapter reads directly. Each parsed item is also added to the matching global list in
 * AppData if that list doesn't already contain it. The download and install callbacks inherited
 * from the base activity each end by calling registerNetworkReceiver, which only redraws the list
 * so rows reflect the new task state. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.SearchResultAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.BaseItem;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.model.ItemProperty;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends DownloadNotificationActivity implements
        View.OnClickListener {
    String keyword = "";
    SearchResultAdapter resultAdapter = null;
    /**
     * Raw list shared by reference with resultAdapter, so anything added here shows up once
     * notifyDataSetChanged runs.
     */
    ArrayList results = new ArrayList();
    View loadingView;
    private Toolbar toolbar;
    private EditText searchInput;
    private ListView resultList;
    private FaceSearchReceiver searchReceiver = null;

    /**
     * Looks up a face by its rank in AppData.failedTasks. If the list is null or empty it returns
     * null. Otherwise it returns the first face whose rank equals id, and if none matches it
     * returns a new FaceInfo(id). For example, with ranks 4 and 7 stored, id 7 returns the stored
     * face and id 9 returns a fresh FaceInfo(9).
     */
    private FaceInfo findFaceById(int id) {
        ArrayList<FaceInfo> list = AppData.getInstance().failedTasks;
        if ((list != null) && (list.size() != 0)) {
            for (int i = 0; i < list.size(); i++) {
                FaceInfo item = list.get(i);
                if (item.rank == id)
                    return item;
            }
            return new FaceInfo(id);
        }
        return null;
    }

    // 解析搜索结果
    private ArrayList parseSearchResults(JSONObject json) throws JSONException {
        // Anything other than code 0, a null json, or a missing data object leaves results as it
        // was and returns it unchanged.
        if (json != null && json.optInt("code") == 0) {
            JSONObject resultObject = json.optJSONObject("data");
            if (resultObject != null) {
                // getJSONArray throws JSONException when the key is absent, so a reply lacking
                // either array ends the parse early through the declared throws.
                JSONArray applicationArray = resultObject
                        .getJSONArray("application");
                JSONArray faceArray = resultObject.getJSONArray("facer");
                Log.e("", " ----- applicationArray ="
                        + applicationArray.length() + " ,faceArray="
                        + faceArray.length());

                // A section title is added only when the group has at least one entry. Both the
                // apps title and the faces title use item id 3, so the titles share one tag that
                // differs from the items' tags.
                if (applicationArray != null && applicationArray.length() > 0) {
                    BaseItem typeInfo = new ItemProperty();
                    typeInfo.setItemId(3);
                    typeInfo.setTitle(getString(R.string.search_type_app));
                    results.add(typeInfo);

                    for (int i = 0; i < applicationArray.length(); i++) {
                        JSONObject object = applicationArray.optJSONObject(i);
                        BaseItem item = AppInfo.fromJson(object);
                        if (item != null) {
                            // App rows are tagged 2 and face rows 1 below; the adapter receives
                            // these values through setItemId.
                            item.setItemId(2);
                            // The global task list and results are each guarded by contains, so a
                            // repeated entry in the reply adds nothing to either.
                            if (!AppData.getInstance().taskList
                                    .contains((AppInfo) item)) {
                                AppData.getInstance().taskList
                                        .add((AppInfo) item);
                            }

                            if (!results.contains(item))
                                results.add(item);
                        }
                    }
                }

                if (faceArray != null && faceArray.length() > 0) {
                    BaseItem typeInfo = new ItemProperty();
                    typeInfo.setItemId(3);
                    typeInfo.setTitle(getString(R.string.search_type_face));
                    results.add(typeInfo);

                    for (int i = 0; i < faceArray.length(); i++) {
                        JSONObject faceObject = faceArray.optJSONObject(i);
                        BaseItem item = FaceInfo.parseFaceInfo(faceObject);
                        if (item != null) {
                            item.setItemId(1);
                            if (!AppData.getInstance().failedTasks
                                    .contains((FaceInfo) item)) {
                                AppData.getInstance().failedTasks
                                        .add((FaceInfo) item);
                            }

                            if (!results.contains(item))
                                results.add(item);
                        }
                    }
                }
                // Items are appended to the existing results list and the list is not cleared
                // first, so the same list object is returned on every path.
                return results;
            }
        }
        return results;
    }

    /**
     * These static helpers take an activity and forward to its private methods, so other classes
     * holding a SearchActivity reference can use them.
     */
    static ArrayList parseSearchJson(SearchActivity activity, JSONObject json) throws JSONException {
        return activity.parseSearchResults(json);
    }

    static void searchKeyword(SearchActivity activity, String keyword) {
        activity.requestSearch(keyword);
    }

    static FaceInfo findFaceById(SearchActivity activity, int id) {
        return activity.findFaceById(id);
    }

    // Shows the results as they now stand.
    void refreshResults() {
        registerNetworkReceiver();
    }

    /**
     * Shows the loading view, then issues the request; the reply is delivered to
     * SearchResultCallback, which holds this activity.
     */
    private void requestSearch(final String keyword) {
        loadingView.setVisibility(View.VISIBLE);
        String url = AppUrls.getSearchUrl(SearchActivity.this, keyword);
        ApiRequests.getJson(SearchActivity.this, url,
                new SearchResultCallback(this));
    }

    /**
     * Must run before initViews, because the search field is looked up inside this toolbar.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(
                R.color.nb_toolbar_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_gray_arrow);
    }

    private void initViews() {
        resultList = (ListView) findViewById(R.id.lv_face_search_item_inst);
        loadingView = findViewById(R.id.view_common_loading);
        loadingView.setVisibility(View.GONE);

        // Editor actions and text changes on the search field are handled by separate listener
        // objects that each hold this activity.
        searchInput = (EditText) toolbar.findViewById(R.id.et_search_app_keyword);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(
                SearchActivity.this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        resultAdapter = new SearchResultAdapter(SearchActivity.this, results);
        resultList.setAdapter(resultAdapter);
    }

    /**
     * Listens for five face-related broadcast actions. The receiver is kept in a field so
     * onDestroy can unregister it.
     */
    private void registerSearchReceiver() {
        searchReceiver = new FaceSearchReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.download");
        filter.addAction("com.action.face.search.delete");
        filter.addAction("com.action.face.search.download.zip");
        filter.addAction("com.action.face.download.zip.notify");
        filter.addAction("com.action.face.store.unflag");
        registerReceiver(searchReceiver, filter);
    }

    /**
     * This override and the ones below keep the base behaviour, then redraw the list so each row's
     * state follows the download or install event.
     */
    @Override
    public void queueTask(int id) {
        super.queueTask(id);
        registerNetworkReceiver();
    }

    @Override
    public void onPackageAdded(String packageName) {
        super.onPackageAdded(packageName);
        registerNetworkReceiver();
    }

    @Override
    public void installApk(int id) {
        super.installApk(id);
        registerNetworkReceiver();
    }

    @Override
    public void onTaskStarted(int id) {
        super.onTaskStarted(id);
        registerNetworkReceiver();
    }

    @Override
    public void onTaskError(int id) {
        super.onTaskError(id);
        registerNetworkReceiver();
    }


    @Override
    public void onTaskCancelled(int id) {
        super.onTaskCancelled(id);
        registerNetworkReceiver();
    }

    /**
     * Despite the name, this only refreshes the list. resultAdapter stays null until initViews
     * runs, so the check keeps an early callback from failing.
     */
    public void registerNetworkReceiver() {
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    // 处理二维码扫描结果
    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 matches the scan started from the scan menu item. The result string
            // is read from the extras, and the Open button hands the whole bundle to
            // OpenUrlClickListener.
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    new AlertDialog.Builder(SearchActivity.this)
                            .setTitle(
                                    "扫描成功：" + bundle.getString("result"))
                            .setPositiveButton("打开",
                                    new OpenUrlClickListener(
                                            SearchActivity.this, bundle))
                            .setNegativeButton("取消", null).show();
                }
                break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: the layout must be set before the toolbar is found, and the toolbar
     * before initViews, which searches inside it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initToolbar();
        initViews();
        registerSearchReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchReceiver != null) {
            unregisterReceiver(searchReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_scan_input:
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, CaptureActivity.class);
                // The scan is started for a result with request code 1, which onActivityResult
                // checks for. Both handled items still fall through to the superclass call.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
