/*
 * Shows a news list. onCreate sets up the toolbar and requests the first page as JSON, with a
 * NewsListListener as the callback. parseNews turns a full response into a header followed by news
 * items in the shared items list. parseMoreNews appends further items to that list, moving any it
 * already holds to the end, and records the total count.
 */
package com.norratix.store.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.model.community.ForumHeader;
import com.norratix.store.model.community.SearchItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListActivity extends DownloadNotificationActivity implements OnClickListener {

    /**
     * Holds a ForumHeader at index 0 followed by SearchItems; both parse methods change it in
     * place.
     */
    ArrayList items = new ArrayList();
    View loadingView;
    ListView listView;
    private boolean started = false;
    public boolean isLoading = false;
    /**
     * Set from data.count by parseMoreNews, and 0 when that field is absent.
     */
    int totalCount = 0;
    boolean hasLoaded = false;
    boolean noMoreData = false;
    int page = 1;
    public static ImageView refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        // Needs the content view already set, because it looks up the toolbar.
        registerNetworkReceiver();
        loadData();

    }

    /**
     * Appends order to the endpoint's key parameter with no encoding; loadData passes "", so the
     * key is empty.
     */
    private String buildUrl(String order) {
        String url = "http://api.newsfeed.example/v2/topic/GetNewsPageList?key=";
        url += order;
        return url;
    }

    /**
     * On code 0, rebuilds items as the header plus its items and returns the list. It returns null
     * for a null source, a non-zero code or a parse exception, and in those cases items keeps
     * earlier contents.
     */
    ArrayList parseNews(JSONObject source) {
        if (source != null) {
            int code = source.optInt("code");
            if (code == 0) {

                try {
                    ForumHeader header = ForumHeader.fromJson(source);
                    header.setType(1);

                    ArrayList temp = header.getItems();

                    for (int i = 0; i < temp.size(); i++) {
                        SearchItem item = (SearchItem) temp.get(i);
                        // Type 3 marks an item whose topic has images and type 2 one without.
                        if (item.getTopic().getImageCount() > 0) {
                            item.setType(3);
                        } else {
                            item.setType(2);
                        }

                    }

                    // Cleared only after every item has been typed, so an exception above leaves
                    // the old rows.
                    items.clear();
                    items.add(header);
                    items.addAll(temp);

                    return items;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return null;

    }

    /**
     * Appends each item from data.items to the shared list. It returns items when the data object
     * is present, and null for a null source, a non-zero code or a missing data object.
     */
    ArrayList parseMoreNews(JSONObject source) {
        ArrayList result = null;

        if (source != null) {
            int code = source.optInt("code");
            if (code == 0) {
                JSONObject dataObject = source.optJSONObject("data");
                if (dataObject != null) {
                    totalCount = dataObject.optInt("count", 0);
                    JSONArray array = dataObject.optJSONArray("items");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        SearchItem item = SearchItem.fromJson(object);
                        if (item.getTopic().getImageCount() > 0) {
                            item.setType(3);
                        } else {
                            item.setType(2);
                        }

                        // Uses SearchItem equality: an item already held is moved to the end
                        // instead of being added twice. With items [H, a, b], a page holding a and
                        // c gives [H, b, a, c].
                        if (items.contains(item)) {
                            items.remove(item);
                            items.add(item);
                        } else {
                            items.add(item);
                        }

                    }
                    return items;
                }
            }
        }
        return result;
    }

    private void registerNetworkReceiver() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        toolBar.setTitle(getString(R.string.yh_sw_xw));
        toolBar.setTitleTextColor(getResources().getColor(R.color.actionTextColor));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_24dp);

    }

    private void loadData() {
        // Set before the request is sent.
        started = true;
        String url = buildUrl("");
        Log.e("com.norratix.store", " ----community data---- url =" + url);
        ApiRequests.getJson(this, buildUrl(""), new NewsListListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

}
