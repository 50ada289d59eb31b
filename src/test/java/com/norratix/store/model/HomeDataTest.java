/*
 * Checks that AppSettings.parseSettings turns a home-data JSON answer into the app count, the app
 * list and a cached store of pages, one per category. It must give null when the answer has no
 * data object.
 */
package com.norratix.store.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeDataTest {

    // The home data's apps are split into one page per category, in the categories' order.
    @Test
    public void homeDataGivesAppsAndCategoryPages() throws Exception {
        // Category 8 is listed before 7; apps 1 and 3 are in category 7 and app 2 is in 8.
        JSONObject json = new JSONObject("{\"code\":0,\"data\":{\"count\":3,"
                + "\"items\":[{\"id\":1,\"categoryid\":7},{\"id\":2,\"categoryid\":8},{\"id\":3,\"categoryid\":7}],"
                + "\"categories\":[{\"id\":8,\"name\":\"b\"},{\"id\":7,\"name\":\"a\"}]}}");
        AppSettings settings = AppSettings.parseSettings(json);
        assertEquals(3, settings.getCount());
        assertEquals(3, settings.getAppInfoList().size());
        List pages = settings.getCachedStore().getPages();
        assertEquals(2, pages.size());
        // So the first page is category 8 with app 2 alone, and the second is category 7 with apps
        // 1 and 3: pages follow the categories array, not the order in which apps appear.
        assertEquals(1, ((List) pages.get(0)).size());
        assertEquals(2, ((List) pages.get(1)).size());
        assertEquals(7, ((AppInfo) ((List) pages.get(1)).get(0)).getCategoryId());
        // An answer without data is no settings.
        assertNull(AppSettings.parseSettings(new JSONObject("{\"code\":0}")));
    }
}
