/*
 * Takes raw action messages pushed from the hub and drops them while push is disabled in
 * preferences. Otherwise it parses each one as JSON and passes it to the client's scheme
 * dispatcher.
 */
package com.norratix.store.utils.signalR;

import android.util.Log;

import com.norratix.store.utils.PrefUtils;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import org.json.JSONException;
import org.json.JSONObject;

class ActionHandler implements SubscriptionHandler1<String> {
    final SignalRClient client;

    ActionHandler(SignalRClient client) {
        this.client = client;
    }

    public void handleMessage(String msg) {
        if (!PrefUtils.isPushEnabled(client.context))
            return;

        Log.d("SignalR", "------------------------>>>>> 接收Action消息原始数据:" + msg);
        try {
            JSONObject json = new JSONObject(msg);
            if (json != null) {
                client.actionDispatcher.handleResponse(json);
            }

        } catch (JSONException e) {
            // Malformed JSON is only printed, and nothing is dispatched for that message.
            e.printStackTrace();
        }

    }


    @Override
    public void run(String msg) {
        handleMessage(msg);
    }
}
