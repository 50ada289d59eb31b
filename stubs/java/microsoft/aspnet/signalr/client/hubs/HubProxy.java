// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, not served): see hubs/HubConnection.java.
package microsoft.aspnet.signalr.client.hubs;

import java.util.HashMap;
import java.util.Map;

import microsoft.aspnet.signalr.client.SignalRFuture;

import org.json.JSONArray;

/** One hub on a connection: invoke() calls a hub method on the server, on() handles what it pushes. */
public class HubProxy {
    final HubConnection connection;
    final String hubName;
    private final Map<String, Subscription<?>> subscriptions = new HashMap<String, Subscription<?>>();

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    public SignalRFuture<Void> invoke(String method, Object... args) {
        return connection.send(hubName, method, args);
    }

    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> parameterType) {
        synchronized (subscriptions) {
            subscriptions.put(eventName.toLowerCase(), new Subscription<E1>(handler, parameterType));
        }
    }

    void dispatch(String eventName, JSONArray args) {
        Subscription<?> subscription;
        synchronized (subscriptions) {
            subscription = subscriptions.get(eventName.toLowerCase());
        }
        if (subscription != null) {
            subscription.run(args == null || args.length() == 0 ? null : args.opt(0));
        }
    }

    private static final class Subscription<E1> {
        final SubscriptionHandler1<E1> handler;
        final Class<E1> type;

        Subscription(SubscriptionHandler1<E1> handler, Class<E1> type) {
            this.handler = handler;
            this.type = type;
        }

        void run(Object arg) {
            Object value = arg;
            if (arg != null && type == String.class && !(arg instanceof String)) {
                value = arg.toString();
            }
            // A plain cast, with no conversion: the real client deserializes the argument into the
            // registered class with Gson, while a mismatched type here throws ClassCastException.
            handler.run(type.cast(value));
        }
    }
}
