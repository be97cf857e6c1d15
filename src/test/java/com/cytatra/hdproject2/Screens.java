package com.cytatra.hdproject2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import bibleapi.BibleApiServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Opens a screen as the app does, with the Bible API stand-in answering, and reads it back. */
final class Screens {

	/** Starts the screen and waits until its loading dialog is gone. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		BibleApiServer.start();
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		long deadline = System.currentTimeMillis() + 20000;
		for (Dialog loading = ShadowDialog.getLatestDialog(); loading != null && loading.isShowing()
				&& System.currentTimeMillis() < deadline;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	/** The text that one view of a verse row shows, as the list draws it. */
	static TextView row(Activity activity, int position, int view) {
		ListView rows = activity.findViewById(R.id.cat_list);
		return rows.getAdapter().getView(position, null, rows).findViewById(view);
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.toptlt)).getText().toString();
	}

	static int rowCount(Activity activity) {
		return ((ListView) activity.findViewById(R.id.cat_list)).getAdapter().getCount();
	}
}
