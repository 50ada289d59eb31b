/*
 * Reads weather data into a city and a WeatherInfo, accepting either a wrapped answer or a bare
 * object.
 */
package com.norratix.store.model;

import org.json.JSONObject;

/**
 * The weather that the weather service fetched for the saved city (also kept as weather.json):
 * the city and today's WeatherInfo, read from the answer's "data" object or the answer itself.
 */
public class JsonMapper {
    private String city = "";
    private WeatherInfo weather;

    public static JsonMapper parse(JSONObject json) {
        JsonMapper mapper = new JsonMapper();
        // Null input gives an empty mapper rather than null: city is "" and weather is null.
        if (json == null) {
            return mapper;
        }
        JSONObject data = json.optJSONObject("data");
        // Without a "data" object the answer itself is read, so a wrapped answer and a bare data
        // object parse the same way.
        if (data == null) {
            data = json;
        }
        mapper.city = data.optString("city", "");
        mapper.weather = WeatherInfo.parseWeather(data);
        return mapper;
    }

    /**
     * Identical to parse.
     */
    public static JsonMapper fromJson(JSONObject json) {
        return parse(json);
    }

    public String getCity() {
        return city;
    }

    public WeatherInfo getWeather() {
        return weather;
    }
}
