/*
 * Listens to the default light sensor between start and stop, and switches the torch through the
 * CameraManager given to start. Two thresholds mean that readings between them leave the torch as
 * it is. Without a light sensor, start registers nothing and the torch is never switched.
 */
package com.norratix.store.utils.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Turns the torch on in the dark and off again in the light, while the scanner is shown. */
public final class AmbientLightManager implements SensorEventListener {
	private static final float TOO_DARK_LUX = 45.0f;
	private static final float BRIGHT_ENOUGH_LUX = 450.0f;
	private final Context context;
	private CameraManager cameraManager;

	public AmbientLightManager(Context context) {
		this.context = context;
	}

	public void start(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor light = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
		if (light != null) {
			sensors.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void stop() {
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensors != null) {
			sensors.unregisterListener(this);
		}
		// Dropping the camera manager turns any sensor event delivered after unregistering into a
		// no-op.
		cameraManager = null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (cameraManager == null) {
			return;
		}
		float lux = event.values[0];
		// Example: 30 lux turns the torch on, 600 lux turns it off, and 100 lux changes nothing,
		// so light hovering near one value does not make it flicker.
		if (lux <= TOO_DARK_LUX) {
			cameraManager.setTorch(true);
		} else if (lux >= BRIGHT_ENOUGH_LUX) {
			cameraManager.setTorch(false);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
