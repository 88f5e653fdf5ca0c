/*
 * Robolectric tests of the folio reader activity: how it pushes the current folio to the reading
 * page, and how its gesture detector tells panning from scaling. Before each test, openTheReader
 * adds two folios and opens the activity on the first one by id. The reading test sends
 * ReadingAPIReady into the bridge, then reads the last _initialize or _update message after each
 * model change. The gesture test dispatches built MotionEvents through the activity and advances
 * the main looper's clock by hand, so every timing step is an exact number of milliseconds.
 */
package com.belteno.alaska.folioview;

import static com.belteno.alaska.TestSupport.get;
import static com.belteno.alaska.TestSupport.lastInput;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.belteno.alaska.TestSupport;
import com.belteno.alaska.folioview.gesture.FolioViewGestureDetector;
import com.belteno.alaska.folioview.model.FolioViewModel;
import com.belteno.alaska.jsapi.ReadingApiMediator;
import com.belteno.alaska.model.Folio;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {
    private Folio _spring;
    private Folio _summer;
    private FolioActivity _activity;

    @Before
    public void openTheReader() throws Exception {
        _spring = TestSupport.createFolio("spring", "Spring");
        _summer = TestSupport.createFolio("summer", "Summer");
        TestSupport.addFolios(_spring, _summer);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class)
                .putExtra(FolioActivity.EXTRA_FOLIO_ID, "spring");
        _activity = Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
    }

    /**
     * lastInput gives the messages of one type from the last load. This takes the first of them.
     */
    private JSONObject lastMessage(WebView webView, String type) throws Exception {
        return lastInput(webView, type).getJSONObject(0);
    }

    @Test
    public void readingServiceShowsAndFollowsTheCurrentFolio() throws Exception {
        WebView webView = TestSupport.webViewOf(_activity);
        ((ReadingApiMediator) shadowOf(webView).getJavascriptInterface("bridge")).out(TestSupport.pageStart("ReadingAPIReady"));
        TestSupport.idleFor(0);

        JSONObject initialize = lastMessage(webView, "_initialize");
        assertEquals("readingService", initialize.getString("path"));
        assertEquals("Spring", initialize.getJSONObject("update").getJSONObject("currentFolio").getString("title"));

        // A property change on the current folio sends only that folio's new state, under the path
        // readingService.currentFolio.
        _spring.setTitle("Spring Special");
        TestSupport.idleFor(0);
        JSONObject titleChange = lastMessage(webView, "_update");
        assertEquals("readingService.currentFolio", titleChange.getString("path"));
        assertEquals("Spring Special", titleChange.getJSONObject("update").getString("title"));

        get(FolioViewModel.class).setCurrentFolio(_summer);
        TestSupport.idleFor(0);
        JSONObject next = lastMessage(webView, "_update");
        assertEquals("readingService", next.getString("path"));
        assertEquals("summer", next.getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        // the folio left behind is no longer followed
        String before = shadowOf(webView).getLastLoadedUrl();
        _spring.setTitle("Spring Again");
        TestSupport.idleFor(0);
        assertEquals(before, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Builds a MotionEvent with one pointer per entry of points: pointer i gets id i and
     * coordinates points[i], with pressure and size 1. The event time is the current uptime, so it
     * moves forward with the idled clock, while downTime stays at the gesture's first touch.
     */
    private static MotionEvent event(long downTime, int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, points.length, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Each event is followed by 10 ms of looper time, so the moves are spaced out and anything the
     * detector posts gets a chance to run.
     */
    private void touch(long downTime, int action, float[]... points) {
        _activity.dispatchTouchEvent(event(downTime, action, points));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void oneFingerPansAndTwoFingersScaleUntil100msAfterTheLift() {
        FolioViewGestureDetector detector = _activity._gestureDetector;
        long down = SystemClock.uptimeMillis();

        // A single finger moves from y 100 to y 400 in six moves of 50. The detector handles this
        // pointer as a pan, not a scale.
        touch(down, MotionEvent.ACTION_DOWN, new float[] {100, 100});
        for (int y = 150; y <= 400; y += 50) {
            touch(down, MotionEvent.ACTION_MOVE, new float[] {100, y});
        }
        assertTrue(detector.isDpsHandlingPointer());
        assertFalse(detector.isScaling());
        touch(down, MotionEvent.ACTION_UP, new float[] {100, 400});
        assertFalse(detector.isDpsHandlingPointer());

        down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, new float[] {300, 300});
        // For a second finger going down, its pointer index 1 goes into the action bits above
        // ACTION_POINTER_INDEX_SHIFT.
        touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] {300, 300}, new float[] {400, 400});
        // Ten moves carry the second finger from 450,450 out to 900,900 while the first finger
        // stays put, widening the spread.
        for (int spread = 150; spread <= 600; spread += 50) {
            touch(down, MotionEvent.ACTION_MOVE, new float[] {300, 300}, new float[] {300 + spread, 300 + spread});
        }
        assertTrue(detector.isScaling());
        // Pointer 1 lifts first, then the last finger. Each of the two touch calls adds 10 ms.
        touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] {300, 300}, new float[] {900, 900});
        touch(down, MotionEvent.ACTION_UP, new float[] {300, 300});

        // Scaling still holds after 80 ms more, and has ended once another 20 ms pass. This pins
        // the end of scaling near 100 ms after the lift, within the 10 ms steps of the touch
        // calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        assertTrue(detector.isScaling());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertFalse(detector.isScaling());
    }
}
