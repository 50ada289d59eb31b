/*
 * Turns the local VPN proxy on and off and keeps the address of its configuration in shared
 * preferences. setEnabled asks for VPN consent when needed. startProxy then reads the stored
 * config URL or the default, validates it, hands it to LocalVpnService through a static field and
 * starts the service. Each start also asks the server for a newer URL, which ProxyUrlCallback
 * stores, so it is used only from the next start.
 */
package com.norratix.store.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.norratix.store.http.ApiRequests;
import com.norratix.store.proxy.core.LocalVpnService;
import com.norratix.store.utils.StoreUtils;

import java.io.File;

public class ProxyManager {
    private final static String SP_NAME = "StoreProxy";
    private final static String CONFIG_URL_KEY = "CONFIG_URL_KEY";
    private final static String DEFAULT_CONFIG_URL = "http://api.store.example/v2/proxy/config";

    public static void setEnabled(Activity activity, boolean enabled) {
        // Nothing to do when the requested state already matches the running flag.
        if (LocalVpnService.IsRunning == enabled) {
            return;
        }
        if (enabled) {
            Intent intent = LocalVpnService.prepare(activity);
            // A null intent means VPN permission is already granted; otherwise the system consent
            // screen is shown, with 1985 identifying its result.
            if (intent == null) {
                startProxy(activity);
            } else {
                activity.startActivityForResult(intent, 1985);
            }
        } else {
            LocalVpnService.IsRunning = false;
        }
    }

    public static void startProxy(Context context) {
        String configUrl = loadConfigUrl(context);
        if (ProxyManager.isValidUrl(configUrl)) {
            StoreUtils.saveVpnStartTime();
            // Set before startService so the service sees this URL when it starts.
            LocalVpnService.ConfigUrl = configUrl;
            context.startService(new Intent(context, LocalVpnService.class));

            // 更新config url
            requestProxyUrl(context);
        }
    }

    public static void saveConfigUrl(Context context, String configUrl) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CONFIG_URL_KEY, configUrl);
        editor.commit();
    }

    private static String loadConfigUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(CONFIG_URL_KEY, DEFAULT_CONFIG_URL);
    }

    public static boolean isValidUrl(String url) {
        try {
            if (url == null || url.isEmpty())
                return false;

            if (url.startsWith("/")) {
                File test = new File(url);
                if (!test.exists() || !test.canRead()) {
                    return false;
                }
            } else {
                Uri uri = Uri.parse(url);
                if ( ! ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) || uri.getHost() == null ) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void requestProxyUrl(Context context) {
        String url = "http://api.store.example/v2/Proxy/get";
        ApiRequests.getJson(context, url, new ProxyUrlCallback(context));
    }
}
