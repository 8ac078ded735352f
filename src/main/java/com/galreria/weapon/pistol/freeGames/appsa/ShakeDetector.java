package com.galreria.weapon.pistol.freeGames.appsa;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake detector. While resumed it listens to the accelerometer, and each reading whose strength
 * passes SHAKE_THRESHOLD times gravity is one shake: one onShake.
 */
final class ShakeDetector implements SensorEventListener {

	interface ShakeListener {
		void onShake();
	}

	/** A shake is a reading of more than 2.5 g, well above the 1 g of a device at rest. */
	static final float SHAKE_THRESHOLD = 2.5f;

	private final SensorManager sensorManager;
	private ShakeListener shakeListener;

	ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	void setShakeListener(ShakeListener listener) {
		shakeListener = listener;
	}

	void resume() {
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	void pause() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		double strength = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		if (strength > SHAKE_THRESHOLD) {
			shakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
