/*
 * Turns health-setting messages from the hub into a broadcast that carries the JSON text. Unlike
 * the other handlers, it does not check whether push is enabled.
 */
package com.norratix.store.utils.signalR;

import com.norratix.store.utils.StoreUtils;
import com.orhanobut.logger.Logger;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import org.json.JSONException;
import org.json.JSONObject;

class HealthHandler implements SubscriptionHandler1<String> {

    final SignalRClient client;

    HealthHandler(SignalRClient client) {
        this.client = client;
    }

    @Override
    public void run(final String msg) {
        handleMessage(msg);
    }

    public void handleMessage(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            Logger.e("mySensorService -------health------ data=" + json.toString(), "EXAMPLE_APP");
            // The text is parsed and then serialized again, so only well-formed JSON is broadcast;
            // malformed input throws earlier and is only printed.
            StoreUtils.broadcastHealthSetting(client.context, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
