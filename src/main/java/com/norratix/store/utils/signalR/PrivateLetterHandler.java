/*
 * Handles private letters from the hub while push is enabled. Every parsed letter is broadcast as
 * "private_letter". Only when app data is initialized does the handler also notify, wake the
 * screen, raise the saved count and the badge, send "new_message" and increment the client's
 * unread counter.
 */
package com.norratix.store.utils.signalR;

import android.content.Intent;
import android.util.Log;

import com.norratix.store.AppData;
import com.norratix.store.model.message.PrivateLetter;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WakeLockUtils;
import com.norratix.store.utils.badge.BadgeManager;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import org.json.JSONException;
import org.json.JSONObject;

class PrivateLetterHandler implements SubscriptionHandler1<String> {
    final SignalRClient client;

    PrivateLetterHandler(SignalRClient client) {
        this.client = client;
    }

    public void handleMessage(final String msg) {
        if (!PrefUtils.isPushEnabled(client.context))
            return;
        Log.d("SignalR", "------------------------>>>>> 接收消息原始数据:" + msg);
        try {
            JSONObject json = new JSONObject(msg);
            PrivateLetter letter = PrivateLetter.fromJson(json);
            StoreUtils.broadcastPrivateLetter(client.context, "private_letter", letter);
            // If app data is not initialized, the letter reaches listeners only through the
            // broadcast above, and no counters change.
            if (AppData.getInstance().initialized) {
                client.showPrivateLetterNotification("私信通知", letter);
                WakeLockUtils.wakeUpScreen(client.context);
                StoreUtils.saveMessageCount(StoreUtils.getMessageCount() + 1);
                BadgeManager.getInstance(client.context.getApplicationContext()).setBadgeCount(StoreUtils.getMessageCount() + 1);
                Intent intent = new Intent("new_message");
                client.context.sendBroadcast(intent);
                // Incrementing after the notification gives the next notification a different
                // PendingIntent request code.
                client.unreadCount++;
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and nothing is broadcast or counted.
            e.printStackTrace();
        }

    }


    @Override
    public void run(String msg) {
        handleMessage(msg);
    }
}
