/*
 * Reads and changes device settings. Screen brightness goes through Settings.System, Wi-Fi and
 * hotspot through WifiManager (the hotspot by reflection on methods looked up by name), and music
 * volume and ringer mode through AudioManager. getSystemStatus bundles the readers into one JSON
 * object. Each method that takes a context checks it for null and then does nothing or returns a
 * default.
 */
package com.norratix.store.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class SystemSettingsUtils {
	/**
	 * Set LCD brightness
	 */
	public static void setScreenBrightness(Context context, int brightness) {
		if (context != null) {
			// Manual mode is set first so that the written value is used instead of automatic
			// adjustment. Writing Settings.System needs the WRITE_SETTINGS permission.
			disableAutoBrightness(context);
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, brightness);
		}
	}
	/**
	 * Disable LCD auto brightness feature
	 */
	public static void disableAutoBrightness(Context context){
		if(context != null){
		 	Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
	}
	/**
	 * Get LCD brightness
	 */
	public static int getScreenBrightness(Context context) {
		// -1 is returned for a null context or a missing setting.
		int nowBrightnessValue = -1;
		if (context != null) {
			try {
				nowBrightnessValue = android.provider.Settings.System.getInt(
						context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
		}
		return nowBrightnessValue;
	}

	public static boolean isWifiEnabled2(Context context) {
		if (context != null) {
			WifiManager wifiMgr = (WifiManager) (context
					.getSystemService(Context.WIFI_SERVICE));
			return wifiMgr.isWifiEnabled();
		}
		return false;
	}

	/**
	 * Wifi_Ap_Utils
	 */
	public static boolean isWifiApEnabled(Context context) {
		if (context != null) {
			// If the state cannot be read, getWifiApState returns 14, which is neither value
			// below, so the result is false.
			int s = getWifiApState(context);
			// 12 = AP enabling, 13 = AP enabled
			return (13 == s || 12 == s);
		}
		return false;
	}

	public static boolean setWifiApEnabled(Context context,boolean enabled) {
		if (context != null) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (enabled) {
				// Wi-Fi is switched off before the hotspot starts; disabling the hotspot leaves
				// Wi-Fi as it is.
				wifiManager.setWifiEnabled(false);
			}
			try {
				Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
				// Any reflection failure, including a missing method, is printed and reported as
				// false.
				return (Boolean) method.invoke(wifiManager, null, enabled);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static void setWifiState(Context context,boolean enabled) {
		if (context != null) {
			// Does nothing when Wi-Fi is already in the wanted state; otherwise an active hotspot
			// is stopped first.
			if (isWifiEnabled2(context) != enabled) {
				if (isWifiApEnabled(context)) {
					setWifiApEnabled(context,false);
				}
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				wifiManager.setWifiEnabled(enabled);
			}
		}
	}
	
	private static int getWifiApState(Context context) {
		if(context == null){
			// 14 is the fallback state, and callers treat it as not enabled.
			return 14;
		}
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		try {
			Method method = wifi.getClass().getMethod("getWifiApState");
			return (Integer) method.invoke(wifi);
		} catch (Exception e) {
			e.printStackTrace();
			return 14;
		}
	}

	
	public static int getVolume(Context context){
		if(context != null){
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 
			// Only the music stream is read and set by the volume methods.
			return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		return 0;
	}
	public static void setVolume(Context context, int volume){
		if(context != null){
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 
			// FLAG_SHOW_UI shows the system volume bar.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
		}
	}
	public static void playRingtoneAlert(Context context){
		if(context!=null) {
			// Saves the current music volume so it can be restored after playback.
			int previousVolume = getVolume(context);
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Flag 0 raises the volume to maximum without showing the volume bar.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			MediaPlayer mediaPlayer = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (mediaPlayer == null) {
				// Restores the volume right away when the notification sound cannot be loaded,
				// because no completion callback will follow.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
				return;
			}
			mediaPlayer.start();
			// VolumeRestorer releases the player and puts the saved volume back when playback
			// ends.
			mediaPlayer.setOnCompletionListener(new VolumeRestorer(audioManager, previousVolume));
		}
	}
	
	public static int getRingerMode2(Context context){
		if(context != null){
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			return audioManager.getRingerMode();
		}
		// Default for a null context.
		return AudioManager.RINGER_MODE_NORMAL;
	}
	
	public static void setRingerMode2(Context context, int ringerMode){
		if(context != null){
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setRingerMode(ringerMode);
		}
	}
	
	public static JSONObject getSystemStatus(Context context){
		// With a null context, the values are -1, 0, normal ringer mode, false and false.
		JSONObject status = new JSONObject();
		try {
			status.put("brightness", getScreenBrightness(context));
			status.put("volume", getVolume(context));
			status.put("ringer_mode", getRingerMode2(context));
			status.put("wifi_ap", isWifiApEnabled(context));
			status.put("wifi", isWifiEnabled2(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
}
