/*
 * Receives a parsed JSON object, or a notice that none arrived.
 */
package com.norratix.store.c;

import org.json.JSONObject;

public interface JsonCallback {
	public void onJson(JSONObject jsonObject);
	public void onEmpty();
}
