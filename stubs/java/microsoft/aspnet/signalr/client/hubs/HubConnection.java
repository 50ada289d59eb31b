// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, not served): a small replacement that
// talks to the stand-in server (stubs/server) over plain HTTP long polling.
//
// Wire protocol (the stand-in server answers it; base = http://<the hub url's host>[:port]/signalr, always plain
// HTTP, whatever scheme the app's url names):
//   GET  base/negotiate                          -> {"ConnectionId":"c1",...}: the connection is then Connected
//   GET  base/poll?connectionId=C&hub=H          -> [{"H":hub,"M":method,"A":[args]},...]; the server holds the
//        request until a message is queued (or about 20 s, then []); the client polls again at once, and a
//        failed poll closes the connection (error and closed callbacks run).
//   POST base/send?connectionId=C  body {"H":hub,"M":method,"A":[args],"I":id} (application/json)
//        -> {"I":id,"R":result}; invocations go out one at a time, in order.
// A pushed message runs the handler that HubProxy.on registered for M (names compare case-blind), with A[0]
// converted to the registered type (a String handler gets the JSON text of an object argument).
package microsoft.aspnet.signalr.client.hubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HubConnection {
    private static final int POLL_TIMEOUT_MS = 60 * 1000;

    private final String baseUrl;
    private final Logger logger;
    private final Map<String, HubProxy> proxies = new HashMap<String, HubProxy>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "signalr-send");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile String connectionId;
    private Thread pollThread;
    private Runnable onConnected;
    private Runnable onClosed;
    private ErrorCallback onError;
    private int nextInvocationId;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        URI uri = URI.create(url);
        this.baseUrl = "http://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "") + "/signalr";
        this.logger = logger;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConnectionState getState() {
        return state;
    }

    public HubProxy createHubProxy(String hubName) {
        if (state != ConnectionState.Disconnected) {
            throw new InvalidStateException(state);
        }
        HubProxy proxy = new HubProxy(this, hubName);
        synchronized (proxies) {
            proxies.put(hubName.toLowerCase(), proxy);
        }
        return proxy;
    }

    public synchronized void connected(Runnable handler) {
        onConnected = handler;
        if (state == ConnectionState.Connected) {
            handler.run();
        }
    }

    public synchronized void closed(Runnable handler) {
        onClosed = handler;
    }

    public synchronized void error(ErrorCallback handler) {
        onError = handler;
    }

    /** Negotiates and starts polling on a thread of its own; the future is set once connected. */
    public synchronized SignalRFuture<Void> start(ClientTransport transport) {
        final SignalRFuture<Void> future = new SignalRFuture<Void>();
        if (state != ConnectionState.Disconnected) {
            future.setResult(null);
            return future;
        }
        // transport is ignored and long polling is always used; the real client connects with the
        // transport it is given.
        state = ConnectionState.Connecting;
        pollThread = new Thread(new Runnable() {
            public void run() {
                runConnection(future);
            }
        }, "signalr-poll");
        pollThread.setDaemon(true);
        pollThread.start();
        return future;
    }

    public synchronized void stop() {
        // The closed handler is not run here, whereas the real client's stop() fires it.
        state = ConnectionState.Disconnected;
        if (pollThread != null) {
            pollThread.interrupt();
            pollThread = null;
        }
    }

    private void runConnection(SignalRFuture<Void> future) {
        try {
            JSONObject negotiation = new JSONObject(request("GET", baseUrl + "/negotiate", null));
            connectionId = negotiation.getString("ConnectionId");
        } catch (Exception e) {
            log("negotiate failed: " + e, LogLevel.Critical);
            closeWithError(e);
            future.triggerError(e);
            return;
        }
        Runnable connectedHandler;
        synchronized (this) {
            state = ConnectionState.Connected;
            connectedHandler = onConnected;
        }
        log("connected: " + connectionId, LogLevel.Information);
        if (connectedHandler != null) {
            connectedHandler.run();
        }
        future.setResult(null);
        while (state == ConnectionState.Connected && !Thread.currentThread().isInterrupted()) {
            try {
                String hubs = "";
                synchronized (proxies) {
                    for (HubProxy proxy : proxies.values()) {
                        hubs += (hubs.isEmpty() ? "" : ",") + proxy.hubName;
                    }
                }
                JSONArray messages = new JSONArray(request("GET", baseUrl + "/poll?connectionId="
                        + encode(connectionId) + "&hub=" + encode(hubs), null));
                for (int i = 0; i < messages.length(); i++) {
                    dispatch(messages.getJSONObject(i));
                }
            } catch (Exception e) {
                // There is no Reconnecting step: the real client tries to reconnect after a
                // transport failure, while this one closes at once.
                if (state == ConnectionState.Connected) {
                    log("poll failed: " + e, LogLevel.Critical);
                    closeWithError(e);
                }
                return;
            }
        }
    }

    private void dispatch(JSONObject message) {
        String hub = message.optString("H", "");
        HubProxy proxy;
        synchronized (proxies) {
            proxy = proxies.get(hub.toLowerCase());
            if (proxy == null && proxies.size() == 1) {
                proxy = proxies.values().iterator().next();
            }
        }
        if (proxy != null) {
            proxy.dispatch(message.optString("M", ""), message.optJSONArray("A"));
        }
    }

    private void closeWithError(Throwable error) {
        Runnable closedHandler;
        ErrorCallback errorHandler;
        synchronized (this) {
            state = ConnectionState.Disconnected;
            closedHandler = onClosed;
            errorHandler = onError;
        }
        if (errorHandler != null) {
            errorHandler.onError(error);
        }
        if (closedHandler != null) {
            closedHandler.run();
        }
    }

    /** Posts one hub method invocation; the future is set when the server has answered. */
    SignalRFuture<Void> send(final String hubName, final String method, final Object[] args) {
        final SignalRFuture<Void> future = new SignalRFuture<Void>();
        final int id;
        synchronized (this) {
            id = nextInvocationId++;
        }
        sender.execute(new Runnable() {
            public void run() {
                if (state != ConnectionState.Connected) {
                    future.triggerError(new InvalidStateException(state));
                    return;
                }
                try {
                    JSONArray jsonArgs = new JSONArray();
                    for (Object arg : args) {
                        jsonArgs.put(arg == null ? JSONObject.NULL : arg);
                    }
                    JSONObject body = new JSONObject();
                    body.put("H", hubName);
                    body.put("M", method);
                    body.put("A", jsonArgs);
                    body.put("I", String.valueOf(id));
                    // The answer's body is not read, so an error the hub reports there does not
                    // fail the future, as it would in the real client.
                    request("POST", baseUrl + "/send?connectionId=" + encode(connectionId), body.toString());
                    future.setResult(null);
                } catch (Exception e) {
                    log("send failed: " + e, LogLevel.Critical);
                    future.triggerError(e);
                }
            }
        });
        return future;
    }

    private String request(String method, String url, String body) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try {
            http.setRequestMethod(method);
            http.setConnectTimeout(15 * 1000);
            http.setReadTimeout(POLL_TIMEOUT_MS);
            if (body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = http.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = http.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException(method + " " + url + " answered " + code);
            }
            InputStream in = http.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            http.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private void log(String message, LogLevel level) {
        if (logger != null) {
            logger.log(message, level);
        }
    }
}
