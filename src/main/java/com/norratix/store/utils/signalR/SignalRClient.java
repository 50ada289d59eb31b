/*
 * A process-wide client for the notification hub. startConnection builds the connection, transport
 * and proxy, registers one handler per hub event, and wires the connected, closed and error
 * callbacks to the future that connect returns. The handlers read context, actionDispatcher and
 * unreadCount from this object. The reconnect classes reuse connection, hubProxy and transport, so
 * these fields are shared state that each startConnection call replaces.
 */
package com.norratix.store.utils.signalR;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norratix.store.R;
import com.norratix.store.model.message.PrivateLetter;
import com.norratix.store.ui.CommunityPrivateLetterActivity;
import com.norratix.store.ui.UserCenterActivity;
import com.norratix.store.utils.SchemeHandler;

import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ClientTransport;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

public class SignalRClient {

    /**
     * Read by ReconnectTask and ReconnectAction to check the state, restart and rejoin.
     */
    HubConnection connection;
    HubProxy hubProxy;
    ClientTransport transport;
    Context context;
    /**
     * Receives the parsed action messages from ActionHandler.
     */
    SchemeHandler actionDispatcher;

    /**
     * Counts handled messages since this instance was created; both notification methods use it as
     * the PendingIntent request code.
     */
    int unreadCount;

    protected SignalRClient() {
    }

    protected SignalRClient(Context c) {
        context = c;
        actionDispatcher = new SchemeHandler(context);
    }

    private static SignalRClient instance = null;

    /**
     * The first caller's context is kept; later calls ignore their context and return the same
     * instance.
     */
    public static synchronized SignalRClient getInstance(Context c) {
        if (instance == null)
            instance = new SignalRClient(c);

        return instance;
    }

    /**
     * Returns right away. The future completes through ConnectedCallback, or fails through
     * ConnectionErrorCallback or a proxy creation error.
     */
    public SignalRFuture<Void> connect(String host) {
        SignalRFuture<Void> connectionFuture = new SignalRFuture<Void>();

        startConnection(host, connectionFuture);

        return connectionFuture;
    }


    public HubProxy getHubProxy() {
        return hubProxy;
    }

    public void showPrivateLetterNotification(String title, PrivateLetter letter) {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.appicon;
        CharSequence tickerText = "我的通知栏标题";
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
        // Auto-cancel removes the notification when it is tapped, and vibration is added on top of
        // the existing defaults.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;// 通知振动
        CharSequence contentText = letter.getContent();
        Intent notificationIntent = new Intent(context,
                CommunityPrivateLetterActivity.class);
        notificationIntent.setAction("com.notification.Intent");
        // These extras tell the opened private letter screen who sent the letter.
        notificationIntent.putExtra("receiveId", letter.getUserId());
        notificationIntent.putExtra("nickName", letter.getNickName());
        notificationIntent.putExtra("headPic", letter.getHeadPic());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置启动模式
        // Because the request code changes as unreadCount grows, a new count gets its own
        // PendingIntent; with FLAG_UPDATE_CURRENT, one with the same code has its extras replaced.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                unreadCount, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
        // Both notification methods post with id 1, so each new notification replaces the one
        // before it.
        nm.notify(1, notification);// 发送通知
    }

    public void showSystemNotification(String title, String msg) {

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.appicon; // icon from resources
        CharSequence tickerText = "我的通知栏标题"; // ticker-text
        long when = System.currentTimeMillis(); // notification time
        Notification notification = new Notification(icon, tickerText, when); // create
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;// 通知振动
        CharSequence contentText = msg; // message for notification
        Intent notificationIntent = new Intent(context, UserCenterActivity.class);
        // With flags 0, an existing matching PendingIntent for the same request code is returned
        // unchanged.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                unreadCount, notificationIntent, 0); // pending intent
        notification.contentIntent = contentIntent;
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
        nm.notify(1, notification);// 发送通知

    }

    /**
     * Each call replaces connection, transport and proxy, and registers a new set of handlers and
     * callbacks.
     */
    public void startConnection(String host, final SignalRFuture<Void> future) {
        // Empty query string; true lets the library add its default path to host.
        connection = new HubConnection(host, "", true, new SignalRLogger(this));

        // Kept in a field so ReconnectTask can restart with the same transport.
        transport = new ServerSentEventsTransport(connection.getLogger());

        try {
            // Handlers are registered before start. broadcastMessage goes to MessageHandler,
            // broadCompose to PrivateLetterHandler, broadAction to ActionHandler and
            // broadcastHealthSetting to HealthHandler, each receiving its payload as a String.
            hubProxy = connection.createHubProxy("MsgBusHub");
            hubProxy.on("broadcastMessage", new MessageHandler(this), String.class);
            hubProxy.on("broadCompose", new PrivateLetterHandler(this), String.class);
            hubProxy.on("broadAction", new ActionHandler(this), String.class);
            hubProxy.on("broadcastHealthSetting", new HealthHandler(this), String.class);

        } catch (InvalidStateException ex) {
            Log.d("SignalR", "Error getting creating proxy: " + ex.toString());
            // The future is failed here, but the connection below is still started.
            future.triggerError(ex);
        }

        // The future from start is not kept; connect's future is driven by the callbacks
        // registered next.
        connection.start(transport);
        connection.connected(new ConnectedCallback(this, future));
        // Every close schedules a reconnect attempt through DisconnectedCallback.
        connection.closed(new DisconnectedCallback(this));
        connection.error(new ConnectionErrorCallback(this, future));   // log the error
    }

}
