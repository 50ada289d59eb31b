/*
 * SAX handler that turns each XML element with attributes into a JSON object of attribute names
 * and values, and collects these objects in one array. startDocument creates the array and calls
 * the listener's onEmpty. endDocument passes the array's text to onText. Element text is only
 * logged, never stored.
 */
package com.norratix.store.utils;

import android.text.TextUtils;
import android.util.Log;

import com.norratix.store.c.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlToJsonHandler extends DefaultHandler {

  JSONArray items = null;

  boolean pending = false;

  StringCallback listener;
  Attributes attributes;

  public XmlToJsonHandler(){
    attributes = null;
  }

  public XmlToJsonHandler(StringCallback l){
    listener = l;
    attributes = null;
  }

  private void putIfNotEmpty(JSONObject object, String key, String value) throws JSONException {
    // Skips a null object and any entry whose name or value is empty, so such attributes are left
    // out.
    if(object != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
      object.put(key, value);
    }
 }

  @Override
  public void characters(char[] ch, int start, int length) {
    Log.e("", new String(ch, start, length));
  }

  public void endDocument() {
    if (listener != null) {
      // items is set in startDocument, which the parser calls before this method.
      listener.onText(items.toString());
    }
  }

  public void endElement(String uri, String localName, String qName) {
  }

  public void startDocument() {
    items = new JSONArray();
    if (listener != null) {
      listener.onEmpty();
    }
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    // each element with attributes becomes one JSON object of its attributes
    if(attributes!= null && attributes.getLength()>0){
      JSONObject entry = new JSONObject();
      for(int i = 0; i < attributes.getLength(); ++i){
        try {
          putIfNotEmpty(entry, attributes.getQName(i), attributes.getValue(i));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      // Elements without attributes add nothing: <list> adds no entry, while <item id="1"/> adds
      // {"id":"1"}.
      items.put(entry);
    }
  }
}
