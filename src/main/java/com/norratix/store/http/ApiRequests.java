/*
 * Central entry point for network calls. Every Volley request goes through one shared queue built
 * from the application context, and every AsyncHttpClient call goes through one shared client.
 * JSON GETs, string GETs and form POSTs each pair the request with a response listener and an
 * error listener that both forward to one JsonCallback, so the caller receives either onJson or
 * onEmpty. cleanOldLogs gathers the files in the logs directory and uploads them through
 * postErrorLog. It hands the file array to a callback that deletes the files once the server
 * answers with JSON.
 */
package com.norratix.store.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.norratix.store.AppConfig;
import com.norratix.store.AppContext;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

public class ApiRequests {
    /**
     * Created once when the class loads, so AppContext.getInstance() must already return a context
     * at that point. Every Volley request in this class is added to this queue.
     */
    public static RequestQueue requestQueue = Volley.newRequestQueue(AppContext.getInstance());
    /**
     * Shared by post and both sendAsync variants. The headers, timeout and user agent that
     * sendAsync sets stay on this client, so they also apply to later post calls.
     */
    private static AsyncHttpClient asyncClient = new AsyncHttpClient();

    public static void cleanOldLogs() {
        String logsDir = AppConfig.getOrCreateDir("logs/");
        File file = new File(logsDir);
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        //如果本地文件超过10个则直接删掉第10个之后的文件
        if (files.length > 10) {
            // With more than 10 files, only the entries from index 10 onward are deleted, and
            // nothing is uploaded in this call. For example, with 13 files, indices 10, 11 and 12
            // are deleted and indices 0 to 9 wait for a later call. File.listFiles gives no
            // guaranteed order.
            for (int i = 10; i < files.length; i++) {
                FileUtils2.deleteFile(files[i].getAbsolutePath());
            }
            return;
        }
        // With 1 to 10 files, all contents are joined into one log, with a divider line after each
        // file. The files are deleted only when the upload reply parses as JSON, so after an error
        // they remain for the next call.
        StringBuffer content = new StringBuffer();
        for (int t = 0; t < files.length; t++) {
            String filePath = files[t].getAbsolutePath();
            String c = FileUtils2.readFileToString(filePath);
            content.append(c);
            content.append("\n-----------log divider----------------\n");
        }
        postErrorLog(content.toString(), new LogFileCleaner(files));
    }

    public static void postErrorLog(String errorLog, JsonCallback callback) {
        // Nothing is sent when the log is empty or the callback is missing. The listener classes
        // call the callback without checking it for null.
        if (TextUtils.isEmpty(errorLog) || callback == null)
            return;
        PackageInfo info = AppContext.getInstance().getPackageInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("data", errorLog);
        params.put("uniqueId", StoreUtils.getOrCreateUniqueId(AppContext.getInstance()));
        // The versionCode parameter carries the versionName from the package info.
        params.put("versionCode", info.versionName);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        String url = "http://api.appstore.example/api/PostErrorLog?";
        ApiRequests.postRequest(url, params, "log", callback);
    }

    public static void recordDownloadAppLog(Context context, int appId, JsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Falls back to 0 both when the preference is absent and when it is stored as an empty
        // string.
        String userId = PrefUtils.getString(context, "userid", "0");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        params.put("userId", userId);
        params.put("uniqueId", StoreUtils.getOrCreateUniqueId(AppContext.getInstance()));
        params.put("appId", "" + appId);
        String url = "http://api.appstore.example/api/RemarkDownloadAppLog";
        ApiRequests.postRequest(url, params, "AppLog", callback);
    }

    public static void removeDownloadAppLog(Context context, int appId, JsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String userId = PrefUtils.getString(context, "userid", "0");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        params.put("userId", userId);
        params.put("uniqueId", StoreUtils.getOrCreateUniqueId(AppContext.getInstance()));
        params.put("appId", "" + appId);
        String url = "http://api.appstore.example/api/RemoveDownloadAppLog";
        ApiRequests.postRequest(url, params, "AppLog", callback);
    }

    public static void getJson(Context context, String url, JsonCallback callback) {
        ApiRequests.getRequest(context, url, "norratix", callback);
    }

    public static void getRequest(Context context, String url, String tag, JsonCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new JsonResponseListener(callback),
                new JsonErrorListener(callback));
        // Sets a 20 s initial timeout with up to 2 retries and Volley's default backoff
        // multiplier. Only this JSON GET sets a retry policy; the string GET and the POST keep
        // Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A null or empty tag falls back to norratix, the same tag that getJson passes.
        request.setTag(TextUtils.isEmpty(tag) ? "norratix" : tag);
        requestQueue.add(request);
    }

    /**
     * Unlike the JsonObjectRequest overload, this fetches the body as a string and lets
     * StringResponseListener parse it. An empty body or invalid JSON therefore reaches onEmpty
     * through the listener rather than through Volley's error path.
     */
    public static void getRequest(String url, String tag, JsonCallback callback) {
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new StringResponseListener(callback), new StringErrorListener(callback));
        request.setTag(TextUtils.isEmpty(tag) ? "norratix" : tag);
        requestQueue.add(request);
    }

    /**
     * The params map is submitted as form fields through MapPostRequest.getParams, and the reply
     * is parsed by MapResponseListener.
     */
    public static void postRequest(String url, HashMap<String, String> params, String tag, JsonCallback listener) {
        StringRequest request = new MapPostRequest(Request.Method.POST, url, new MapResponseListener(listener),
                new MapErrorListener(listener), params);
        request.setTag(TextUtils.isEmpty(tag) ? "norratix" : tag);
        requestQueue.add(request);
    }

    public static void post(String url, HashMap<String, String> params, String tag, JsonCallback listener) {
        ApiRequests.postRequest(url, params, tag, listener);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        asyncClient.post(url, params, responseHandler);
    }

    public static void sendAsync(String url, AsyncHttpResponseHandler responseHandler) {
        // Marks these exception types as retryable. The registration is static, so it affects
        // every AsyncHttpClient, and it repeats on each call.
        AsyncHttpClient.allowRetryExceptionClass(SocketException.class);
        AsyncHttpClient.allowRetryExceptionClass(IOException.class);
        AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
        AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);
        // Asking for identity encoding requests an uncompressed response body.
        asyncClient.addHeader("Accept-Encoding", "identity");
        // The timeout here is 10 s, while the overload with params uses 5 s. Because the value is
        // stored on the shared client, whichever sendAsync ran last decides the timeout for later
        // post calls too.
        asyncClient.setTimeout(10 * 1000);
        asyncClient.setUserAgent("appstore");
        asyncClient.get(url, responseHandler);
    }

    /**
     * Takes the same path as sendAsync, so the handler receives the raw response of a GET.
     */
    public static void downloadFile(String url, AsyncHttpResponseHandler responseHandler) {
        sendAsync(url, responseHandler);
    }

    public static void sendAsync(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient.allowRetryExceptionClass(SocketException.class);
        AsyncHttpClient.allowRetryExceptionClass(IOException.class);
        AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
        AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);
        asyncClient.addHeader("Accept-Encoding", "identity");
        asyncClient.setTimeout(5000);
        asyncClient.setUserAgent("appstore");
        asyncClient.get(url, params, responseHandler);
    }
}
