package com.cytatra.hdproject2.adapter;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app: showLoading puts it up over the given screen, hideLoading
 * takes it down again.
 */
public class CDialog {

	private static ProgressDialog mDialog;

	public static void showLoading(Context context) {
		mDialog = ProgressDialog.show(context, "", "Loading...", true);
	}

	/**
	 * Does nothing when no dialog is up, and clearing mDialog makes a repeat call do nothing too.
	 */
	public static void hideLoading() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
}
