/*
 * Builds dialogs on the current activity and guards downloads on metered networks.
 * warnUserIfMeteredConnectionBeforeDownload checks a stored preference and the network state. It
 * then either runs the positive action at once, or posts to the UI thread a three-button dialog,
 * built with createAlertBuilder, whose buttons run an action and dismiss the dialog.
 */
package com.belteno.alaska.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belteno.alaska.MainApplication;
import com.belteno.alaska.R;
import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlertUtils {

	@Inject NetworkUtils _networkUtils;
	@Inject PreferencesService _preferencesService;
	@Inject ThreadUtils _threadUtils;

	@Inject
	public AlertUtils() { }

	public AlertDialog.Builder createAlertBuilder() {
		AlertDialog.Builder alertBuilder;
		// Returns null, after logging, when no activity is current, so every caller must check the
		// result before using it.
		if (MainApplication.getCurrentActivity() != null) {
			alertBuilder = new AlertDialog.Builder(MainApplication.getCurrentActivity());
		} else {
			DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot create dialog because the currentActivity is null");
			alertBuilder = null;
		}
		return alertBuilder;
	}

	public void warnUserIfMeteredConnectionBeforeDownload(final Runnable positiveRunnable, final Runnable negativeRunnable) {
		// Warns only when the user has not chosen "don't ask again" and the network is metered.
		// The false default means a user with no stored choice is asked.
		boolean warn = !_preferencesService.getBoolean(R.string.app_mobiledata_donotask, false) && _networkUtils.isNetworkMetered();
		if (warn) {

			// The dialog is built and shown on the UI thread, and the chosen action runs there
			// from the button handler.
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder alert = createAlertBuilder();
					if (alert == null) {
						// No activity to warn in, so the download does not go ahead.
						if (negativeRunnable != null) {
							negativeRunnable.run();
						}
						return;
					}
					alert.setTitle(R.string.app_updates_dialog_mobile_title);
					alert.setMessage(R.string.app_updates_dialog_metered_message);
					// Not cancelable, so the dialog closes only through a button, and exactly one
					// of the actions (or none, for a null negative action) runs.
					alert.setCancelable(false);
					alert.setPositiveButton(R.string.alaska_general_yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dlg, int whichButton) {
							positiveRunnable.run();
							dlg.dismiss();
						}
					});
					alert.setNeutralButton(R.string.alaska_general_no_notagain, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dlg, int whichButton) {
							// Stores the opt-out before proceeding, so later calls skip the dialog
							// and run the positive action directly.
							_preferencesService.setBoolean(R.string.app_mobiledata_donotask, true);
							positiveRunnable.run();
							dlg.dismiss();
						}
					});
					alert.setNegativeButton(R.string.alaska_general_no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dlg, int whichButton) {
							if (negativeRunnable != null) {
								negativeRunnable.run();
							}
							dlg.dismiss();
						}
					});
					alert.show();
				}
			});
		} else {
			// Without a dialog, positiveRunnable runs synchronously on the caller's thread, unlike
			// the dialog path. positiveRunnable must be non-null, while negativeRunnable may be
			// null.
			positiveRunnable.run();
		}
	}

}
