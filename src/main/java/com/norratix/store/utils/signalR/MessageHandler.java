/*
 * Handles hub broadcast messages while push is enabled. A message with user id 0 becomes a system
 * notification. One addressed to the stored user raises a notification, adds one to the saved
 * message count, sends a "new_message" broadcast and increments the client's unread counter.
 * Messages for any other user are ignored.
 */
package com.norratix.store.utils.signalR;

import android.content.Intent;
import android.util.Log;

import com.norratix.store.model.message.NotificationModel;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import org.json.JSONException;
import org.json.JSONObject;

class MessageHandler implements SubscriptionHandler1<String> {
    final SignalRClient client;

    MessageHandler(SignalRClient client) {
        this.client = client;
    }

    public void handleMessage(String msg) {
        if (!PrefUtils.isPushEnabled(client.context))
            return;
        Log.d("SignalR", "------------------------>>>>> 接收消息原始数据:" + msg);
        try {
            JSONObject json = new JSONObject(msg);
            NotificationModel model =
                    NotificationModel.fromJson(json);
            // User id 0 marks a system message; it is shown here, and the check below then
            // returns, so it is never counted as unread.
            if (model.getUserId() == 0) {//如果userId为0则变为系统消息
                client.showSystemNotification("WearADay系统通知", model.getMessage());
            }
            // Example: with stored id "42", a message for 42 carries on and one for 7 returns
            // silently. A stored id that is not numeric makes parseInt throw
            // NumberFormatException, which the catch below does not handle.
            if (model.getUserId() == 0 || model.getUserId() != Integer.parseInt(PrefUtils.getString(client.context, "userid", "0"))) {
                return;
            }
            Log.d("SignalR", "------------------------>>>>> 拿到了用户id:" +
                    model.getUserId());

            client.showSystemNotification("你有一条新的短消息",
                    "你有一条新的短消息");
            // The saved count persists, while unreadCount is the client's in-memory counter that
            // also serves as the next notification's request code.
            StoreUtils.saveMessageCount(StoreUtils.getMessageCount() + 1);
            Intent intent = new Intent("new_message");
            client.context.sendBroadcast(intent);
            client.unreadCount++;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void run(String msg) {
        handleMessage(msg);
    }
}
