package com.cytatra.hdproject2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import bibleapi.BibleApiServer;

import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Opens a screen as the app does, with the Bible API stand-in answering, and reads it back. */
final class Screens {

	/** Starts the stand-in, then opens the screen with load. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		// If the port is already bound, start does nothing and the running server answers.
		BibleApiServer.start();
		return load(screen, intent);
	}

	/** Starts the screen and waits until its loading dialog is gone and its list is loaded. */
	static <T extends Activity> T load(Class<T> screen, Intent intent) throws Exception {
		// setup runs create, start, resume and makes the screen visible.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Waits while the loading dialog shows or the AsyncTask pool has work, for at most 20 s.
		// Reading any sooner would find the list still empty.
		long deadline = System.currentTimeMillis() + 20000;
		for (Dialog loading = ShadowDialog.getLatestDialog(); (loading != null && loading.isShowing()
				|| background.getActiveCount() > 0 || !background.getQueue().isEmpty())
				&& System.currentTimeMillis() < deadline;) {
			// The sleep lets the background fetch run. The idle then delivers its posted result on
			// the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Opens the screen that the given one has started last. */
	static Activity next(Activity activity) throws Exception {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Goes through open so the server is up for the next screen.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Taps a row of a list (the verse list cat_list or the drawer's list). */
	static void tap(Activity activity, int list, int position) {
		shadowOf((ListView) activity.findViewById(list)).performItemClick(position);
	}

	/** Picks an entry of the dialog that is up. */
	static void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Answers yes to the dialog that is up; its button's click arrives through the main looper. */
	static void yes() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types a keyword into the drawer's search box, presses and releases Enter and gives the screen that it starts. */
	static Intent search(Activity activity, String keyword) {
		TextView box = activity.findViewById(R.id.SearchKeyword);
		box.setText(keyword);
		// Sends both the press and the release of Enter, as a real key does.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		return shadowOf(activity).getNextStartedActivity();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The text that one view of a verse row shows, as the list draws it. */
	static TextView row(Activity activity, int position, int view) {
		ListView rows = activity.findViewById(R.id.cat_list);
		// A null convertView builds a fresh row, so rows that are off screen can be read too.
		return rows.getAdapter().getView(position, null, rows).findViewById(view);
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.toptlt)).getText().toString();
	}

	static int rowCount(Activity activity) {
		return ((ListView) activity.findViewById(R.id.cat_list)).getAdapter().getCount();
	}
}
