package com.galreria.weapon.pistol.freeGames.appsa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: `mvn -q test -Dtest=Launch -Dscreen=Clt -Dtaps=imageGun,imageGun` starts the named
 * screen as the launcher would, does the host's part (layout, window focus, the start delay),
 * performs the taps and writes target/screens/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	/** Past the longest start delay of the ten screens (Gl's 550 ms). */
	static final long START_DELAY_MS = 600;
	/** The clock run after each tap. */
	static final long TAP_MS = 400;

	/** A frame is drawn every FRAME_MS, as a display does; view animations step on the frames. */
	static final long FRAME_MS = 16;

	private static View window;

	/** Starts the screen from its launcher intent and gives its window focus; the clock stays at the start. */
	static <T extends Activity> ActivityController<T> start(Class<T> screen) {
		// View animations run frame by frame on the clock, as on a device; the device has an accelerometer.
		ShadowView.setUseRealViewAnimations(true);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setComponent(new ComponentName("com.galreria.weapon.pistol.freeGames", screen.getName()));
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<T> controller = Robolectric.buildActivity(screen, launcher).setup();
		shadowOf(Looper.getMainLooper()).idle();
		controller.windowFocusChanged(true);
		// From here frames come on the clock only, as a display's do, and not whenever drawn.
		ShadowChoreographer.setPaused(true);
		window = controller.get().getWindow().getDecorView();
		return controller;
	}

	/** start, then runs the clock past the start delay. */
	static <T extends Activity> T open(Class<T> screen) {
		T activity = start(screen).get();
		idle(START_DELAY_MS);
		return activity;
	}

	static void idle(long ms) {
		for (long left = ms; left > 0; left -= FRAME_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME_MS, left)));
			// The frame's time, which view animations read, as the window's renderer sets it.
			ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime",
					SystemClock.uptimeMillis());
			window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(),
					Bitmap.Config.ARGB_8888)));
		}
	}

	/** A finger's tap on the middle of the view: it lands on whatever the window shows there. */
	static void tap(Activity activity, String idName) {
		press(activity, idName, 0);
	}

	/** A finger on the middle of the view, held for holdMs with the clock running, then lifted. */
	static void press(Activity activity, String idName, long holdMs) {
		long down = SystemClock.uptimeMillis();
		touch(activity, idName, MotionEvent.ACTION_DOWN, down);
		idle(holdMs);
		touch(activity, idName, MotionEvent.ACTION_UP, down);
		idle(TAP_MS);
	}

	/** One event of a finger on the middle of the view, put down at downTime. */
	static void touch(Activity activity, String idName, int action, long downTime) {
		View view = activity.findViewById(activity.getResources().getIdentifier(idName, "id",
				activity.getPackageName()));
		int[] at = new int[2];
		view.getLocationInWindow(at);
		activity.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
				at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
	}

	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "Clt");
		Activity activity = open(Class.forName(getClass().getPackage().getName() + "." + screen)
				.asSubclass(Activity.class));
		String taps = System.getProperty("taps", "");
		for (String id : taps.split(",")) {
			if (!id.isEmpty()) {
				tap(activity, id.trim());
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File out = new File("target/screens/" + screen + ".png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Wrote " + out);
	}
}
