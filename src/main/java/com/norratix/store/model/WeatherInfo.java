/*
 * Weather snapshot parsed from a JSON object, with a default for every missing key, such as
 * "Clear" for both text fields and "01" for icon_ns.
 */
package com.norratix.store.model;

import org.json.JSONObject;

public class WeatherInfo {

    int temp = 0;
    String icon = "";
    String text = "";
    String englishText = "";
    int humidity = 0;
    int high = 0;
    int low = 0;
    String iconNs = "";
    long sunrise = 0;
    long sunset = 0;

    /**
     * Temperatures, humidity and the sun times default to 0, and icon to an empty string.
     */
    public static WeatherInfo parseWeather(JSONObject jsonObject) {
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.temp = jsonObject.optInt("temp", 0);
        weatherInfo.icon = jsonObject.optString("icon", "");
        weatherInfo.text = jsonObject.optString("text", "Clear");
        weatherInfo.englishText = jsonObject.optString("englishtext", "Clear");
        weatherInfo.humidity = jsonObject.optInt("humidity", 0);
        weatherInfo.high = jsonObject.optInt("high", 0);
        weatherInfo.low = jsonObject.optInt("low", 0);
        weatherInfo.iconNs = jsonObject.optString("icon_ns", "01");
        weatherInfo.sunrise = jsonObject.optLong("sunrise", 0);
        weatherInfo.sunset = jsonObject.optLong("sunset", 0);
        return weatherInfo;
    }

    public String getEnglishText() {
        return englishText;
    }

    public int getTemp() {
        return temp;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    /**
     * Multiplies the stored sunrise by 1000, e.g. 60 gives 60000; a missing key leaves 0.
     */
    public long getSunriseMillis() {
        return sunrise * 1000;
    }

    /**
     * Same scaling as getSunriseMillis.
     */
    public long getSunsetMillis() {
        return sunset * 1000;
    }
}
