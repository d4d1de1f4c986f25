package com.zalvetro.gamecandy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: runs the app in Robolectric, its host here, as Android would (the
 * application from the manifest, then MainActivity through its lifecycle), lets the start-up
 * screens run in real time and prints what each screen shows as it comes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Started " + activity.getApplication().getClass().getName() + ", "
				+ activity.getClass().getName());
		String shown = "";
		for (int second = 0; second <= 11; second++) {
			Dialog screen = ShadowDialog.getLatestDialog();
			String now = describe(screen.findViewById(android.R.id.content));
			if (!now.equals(shown)) {
				System.out.println(second + " s: " + now);
				shown = now;
			}
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		}
	}

	/** The texts and the images that a view and its children show. */
	private static String describe(View view) {
		if (view instanceof TextView) {
			return "[" + ((TextView) view).getText().toString().replace('\n', ' ') + "]";
		}
		if (view instanceof ImageView) {
			int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			return "[image " + view.getResources().getResourceEntryName(id) + "]";
		}
		String all = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all += describe(((ViewGroup) view).getChildAt(i));
			}
		}
		return all;
	}
}
