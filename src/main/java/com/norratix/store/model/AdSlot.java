/*
 * Holds one ad slot record parsed from JSON and fits it into the BaseItem type by serving its slot
 * id as the item's rank. Objects come only from fromJson, because the constructor is private.
 * Getters expose the URL and the position, and toString prints every field as a key = value line.
 */
package com.norratix.store.model;

import org.json.JSONObject;

public class AdSlot extends BaseItem
{
    
    private int slotId = 0;
    private String createTime = null;
    private int createUserId = 0;
    private String name = null;
    private String url = null;
    private String describe = null;
    private int applicationId = 0;
    
    private int position = 0;
    private String positionDescribe = null;
    
    private AdSlot()
    {
    }
    
    /**
     * Missing keys become 0 or an empty string. JSON keys are case-sensitive, so the creator id is
     * found only under the exact key createuserId; any other spelling leaves it 0.
     */
    public static AdSlot fromJson(JSONObject json)
    {
        AdSlot slot = new AdSlot();
        slot.slotId = json.optInt("id", 0);
        slot.createTime = json.optString("createtime", "");
        slot.createUserId = json.optInt("createuserId", 0);
        slot.name = json.optString("name", "");
        slot.url = json.optString("url", "");
        slot.describe = json.optString("describe", "");
        slot.applicationId = json.optInt("applicationid", 0);
        slot.position = json.optInt("position", 0);
        slot.positionDescribe = json.optString("positiondescribe", "");
        return slot;
    }
    
    private String formatLine(String key, String value)
    {
        return key + " = " + value + "\n";
    }
    
    public String getUrl()
    {
        return url;
    }
    
    /**
     * setRank and getRank share slotId. Any code that ranks BaseItem objects therefore reads and
     * overwrites the slot id.
     */
    @Override
    public void setRank(int rank)
    {
        this.slotId = rank;
    }
    
    public int getPosition()
    {
        return position;
    }
    
    @Override
    public int getRank()
    {
        return slotId;
    }
    
    @Override
    public String toString()
    {
        // The empty-string prefix turns each value into text, and a null field prints as the word
        // null.
        return new StringBuffer().append(formatLine("id", "" + slotId))
            .append(formatLine("createTime", "" + createTime))
            .append(formatLine("createUserId", "" + createUserId))
            .append(formatLine("name", "" + name))
            .append(formatLine("url", "" + url))
            .append(formatLine("describe", "" + describe))
            .append(formatLine("applicationId", "" + applicationId))
            .append(formatLine("position", "" + position))
            .append(formatLine("positionDescribe", "" + positionDescribe))
            .toString();
        
    }
}
