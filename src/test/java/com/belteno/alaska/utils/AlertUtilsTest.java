/*
 * Runs AlertUtils against a LibraryActivity started through Robolectric to test the warning shown
 * before a download on a metered connection. Each test starts the activity and waits with
 * TestSupport. It then asks for the warning with actions that record "yes" or "no" into _ran and
 * reads back the latest dialog. The tests cover the three buttons, the not-again choice, a Wi-Fi
 * connection that shows no dialog, and a paused activity for which no dialog can be built.
 */
package com.belteno.alaska.utils;

import static com.belteno.alaska.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belteno.alaska.LibraryActivity;
import com.belteno.alaska.R;
import com.belteno.alaska.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AlertUtilsTest {
    private final List<String> _ran = new ArrayList<String>();

    private ActivityController<LibraryActivity> start() {
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        TestSupport.awaitIdle();
        return controller;
    }

    /**
     * When withNegative is false, null is passed as the negative action. The method returns the
     * dialog shown last, so it gives the earlier dialog when no new one appears, and null when
     * none was shown in the test.
     */
    private AlertDialog warn(boolean withNegative) {
        get(AlertUtils.class).warnUserIfMeteredConnectionBeforeDownload(() -> _ran.add("yes"),
                withNegative ? () -> _ran.add("no") : null);
        TestSupport.idleFor(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks the given button, then idles again so later checks of _ran see what the click ran.
     */
    private void choose(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        TestSupport.idleFor(0);
    }

    @Test
    public void onAMeteredNetworkTheUserChooses() {
        start();
        Context context = RuntimeEnvironment.getApplication();

        // With the network as the test runner sets it up, the warning shows a dialog, so that
        // connection counts as metered here.
        AlertDialog dialog = warn(true);
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.alaska_general_yes), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(context.getString(R.string.alaska_general_no_notagain), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals(context.getString(R.string.alaska_general_no), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        choose(dialog, AlertDialog.BUTTON_POSITIVE);

        choose(warn(true), AlertDialog.BUTTON_NEGATIVE);
        choose(warn(false), AlertDialog.BUTTON_NEGATIVE);
        // POSITIVE ran the yes action and the first NEGATIVE ran the no action. The second
        // NEGATIVE, with null as negative action, added nothing.
        assertEquals(java.util.Arrays.asList("yes", "no"), _ran);

        // NEUTRAL, the not-again button, also runs the yes action, as the expected list shows.
        choose(warn(true), AlertDialog.BUTTON_NEUTRAL);
        // Captured so the next warning can be checked to show no new dialog.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // not asked again: the action runs at once
        assertSame(last, warn(true));
        assertEquals(java.util.Arrays.asList("yes", "no", "yes", "yes"), _ran);
    }

    @Test
    public void offAMeteredNetworkTheActionRunsAtOnce() {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected Wi-Fi one. The arguments are detailed
        // state, type, subtype 0, available and state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // On that network no dialog is shown in this test at all, so the latest dialog is null and
        // the yes action ran at once.
        assertNull(warn(true));
        assertEquals(java.util.Arrays.asList("yes"), _ran);
    }

    @Test
    public void noDialogWithoutACurrentActivity() {
        // Pausing leaves AlertUtils without a current activity, so the builder is null and the
        // reason is logged under the ACTIVITY tag.
        start().pause();
        assertNull(get(AlertUtils.class).createAlertBuilder());
        assertTrue(ShadowLog.getLogsForTag("ACTIVITY").stream()
                .anyMatch(log -> log.msg.equals("Cannot create dialog because the currentActivity is null")));

        // on a metered network the warning cannot be shown, so the download does not go ahead
        assertNull(warn(true));
        // The negative action runs instead, and it is the only entry.
        assertEquals(java.util.Arrays.asList("no"), _ran);
    }
}
