/*
 * Collects app and OS version numbers and the device brand and model, and serialises them by
 * string concatenation into a flat JSON object in toJson.
 */
package com.norratix.store.model;

public class DeviceInfo {
    private int appVersionCode;
    private String appVersionName;
    private String releaseVersion;
    private int releaseVersionCode;
    private String brand;
    private String model;

    /**
     * Produces one quoted member with a trailing comma, e.g. key "model" and value "X1" give
     * "model":"X1", followed by a comma, so every pair except the last can use it.
     */
    private String formatPair(String key, String value) {
        return "\"" + key + "\":" + "\"" + value + "\"" + ",";
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getModel() {
        return model;
    }

    public void setReleaseVersionCode(int releaseVersionCode) {
        this.releaseVersionCode = releaseVersionCode;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public String getBrand() {
        return brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Every value, numbers included, is written as a JSON string, and a null field becomes the
     * text "null" through the "" + concatenation. Brand is appended by hand without the trailing
     * comma so the object closes as valid JSON.
     */
    public String toJson() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        buffer.append(formatPair("releaseVersion", "" + releaseVersion));
        buffer.append(formatPair("raleaseVersionCode", "" + releaseVersionCode));
        buffer.append(formatPair("model", "" + model));
        buffer.append(formatPair("appVersionCode", "" + appVersionCode));
        buffer.append(formatPair("appVersionName", "" + appVersionName));
        buffer.append("\"brand\":" + "\"" + brand + "\"");
        buffer.append("}");
        return buffer.toString();
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
