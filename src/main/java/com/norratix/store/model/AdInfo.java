/*
 * Holds one ad record read from a JSON object. Instances come only from fromJson, because the
 * constructor is private. Getters expose the type, position, logo URL and link, and toString dumps
 * every field as key = value lines.
 */
package com.norratix.store.model;

import org.json.JSONObject;

public class AdInfo
{
    
    private int adId = 0;
    private int adType = 0;
    
    private int position = 0;
    
    private String logoUrl = null;
    private String link = null;
    private String describe = null;
    private String positionDescribe = null;
    
    private AdInfo()
    {
    }
    
    /**
     * Each missing key falls back to 0 or an empty string, so no string field is null after
     * parsing. For example, an object holding only id 7 gives adType 0, position 0 and an empty
     * link.
     */
    public static AdInfo fromJson(JSONObject json)
    {
        AdInfo ad = new AdInfo();
        
        ad.adId = json.optInt("id", 0);
        ad.adType = json.optInt("adtype", 0);
        ad.position = json.optInt("position", 0);
        ad.logoUrl = json.optString("logourl", "");
        ad.link = json.optString("link", "");
        ad.describe = json.optString("describe", "");
        ad.positionDescribe = json.optString("positiondescribe", "");
        
        return ad;
    }
    
    /**
     * Builds one line of the toString dump: key id with value 7 gives id = 7 followed by a
     * newline.
     */
    private String formatLine(String key, String value)
    {
        return key + " = " + value + "\n";
    }
    
    public int getAdType()
    {
        return adType;
    }
    
    public int getPosition()
    {
        return position;
    }
    
    public String getLogoUrl()
    {
        return logoUrl;
    }
    
    public String getLink()
    {
        return link;
    }
    
    @Override
    public String toString()
    {
        return new StringBuffer().append(formatLine("id", "" + adId))
            .append(formatLine("adtype", "" + adType))
            .append(formatLine("position", "" + position))
            .append(formatLine("logourl", logoUrl))
            .append(formatLine("link", link))
            .append(formatLine("describe", describe))
            .append(formatLine("positiondescribe", positionDescribe))
            .toString();
    }
}
