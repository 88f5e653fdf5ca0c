/*
 * Robolectric tests of LibraryModel: updating from the served feed, saving on pause, allowing one
 * state-changing operation at a time, the modification keys that guard folio changes,
 * subscriptions across an app restart, and the choice of authentication provider. model() looks
 * the model up through TestSupport.get on each call. Background work is held or awaited through
 * TestSupport. Results are checked on the model, the page's messages, the folio DAO and the
 * LIBRARY log.
 */
package com.belteno.alaska.library.model;

import static com.belteno.alaska.TestSupport.PASSWORD;
import static com.belteno.alaska.TestSupport.USER;
import static com.belteno.alaska.TestSupport.get;
import static com.belteno.alaska.TestSupport.lastInput;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.belteno.alaska.LibraryActivity;
import com.belteno.alaska.MainApplication;
import com.belteno.alaska.TestSupport;
import com.belteno.alaska.configuration.TestSettings;
import com.belteno.alaska.distribution.DistributionService;
import com.belteno.alaska.jsapi.LibraryApiMediator;
import com.belteno.alaska.library.operation.LibraryUpdate;
import com.belteno.alaska.library.operation.Operation;
import com.belteno.alaska.model.Folio;
import com.belteno.alaska.model.PropertyChange;
import com.belteno.alaska.purchasing.PurchasingService.PurchaseResponse;
import com.belteno.alaska.utils.ModificationKey;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryModelTest {

    /**
     * The HTTP date form of the time the feed file is stamped with below. The model is expected to
     * store it as the server's last-modified date.
     */
    private static final String LAST_MODIFIED = "Thu, 1 Jan 2026 10:00:00 GMT";

    private LibraryModel model() {
        return get(LibraryModel.class);
    }

    @Test
    public void updateFollowsTheFeed() throws Exception {
        // startServer returns the feed file it serves, so the test can rewrite that file.
        Path feed = TestSupport.startServer();
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        LibraryActivity activity = controller.get();
        TestSupport.awaitIdle();

        // the activity's first update added the feed's folios, and the page gets them all
        WebView webView = TestSupport.webViewOf(activity);
        ((LibraryApiMediator) shadowOf(webView).getJavascriptInterface("bridge")).out(TestSupport.pageStart("LibraryAPIReady"));
        TestSupport.idleFor(0);
        // The test takes the second _initialize message as libraryService's. The served feed holds
        // three folios.
        JSONArray folioMap = lastInput(webView, "_initialize").getJSONObject(1).getJSONObject("update").getJSONArray("folioMap");
        assertEquals(3, folioMap.length());
        Folio summer = model().getFolios().get("summer-2026");
        assertEquals("Summer 2026", summer.getTitle());

        // One title is changed and the autumn-2026 folio element is cut out. (?s) lets .*? run
        // across lines, and the lazy match stops at the first closing folio tag.
        String changed = new String(Files.readAllBytes(feed), StandardCharsets.UTF_8)
                .replace("Summer 2026", "Summer Special")
                .replaceAll("(?s)<folio id=\"autumn-2026\".*?</folio>", "");
        Files.write(feed, changed.getBytes(StandardCharsets.UTF_8));
        // The file's modified time is set to match LAST_MODIFIED, which the model is then expected
        // to record.
        Files.setLastModifiedTime(feed, FileTime.from(java.time.Instant.parse("2026-01-01T10:00:00Z")));

        assertNotNull(model().update());
        TestSupport.awaitIdle();

        // The existing Folio object is updated in place rather than replaced, so the instance
        // fetched earlier sees the new title.
        assertSame(summer, model().getFolios().get("summer-2026"));
        assertEquals("Summer Special", summer.getTitle());
        assertFalse(model().getFolios().containsKey("autumn-2026"));
        assertEquals(2, model().getFolios().size());
        assertEquals(LAST_MODIFIED, model().getServerLastModifiedDate());
        assertEquals("autumn-2026", lastInput(webView, "_update").getJSONObject(0).getJSONArray("remove").getString(0));

        // pausing the library persists it
        assertEquals(0, Folio.getDao().countOf());
        controller.pause();
        assertEquals("Summer Special", Folio.getDao().queryForId("summer-2026").getTitle());
        assertEquals(2, Folio.getDao().countOf());
    }

    @Test
    public void withTheServerStoppedAnUpdateLogsAndChangesNothing() throws Exception {
        TestSupport.startServer();
        // A first update fills the model and records the server date, which is the baseline for
        // the failed update.
        model().update();
        TestSupport.awaitIdle();
        String lastModified = model().getServerLastModifiedDate();
        assertEquals(3, model().getFolios().size());

        // With the server stopped, the update fails: the folio count and the date stay as they
        // were, and an error is logged under LIBRARY.
        TestSupport.stopServer();
        model().update();
        TestSupport.awaitIdle();

        assertEquals(3, model().getFolios().size());
        assertEquals(lastModified, model().getServerLastModifiedDate());
        assertTrue(ShadowLog.getLogsForTag("LIBRARY").stream().anyMatch(log -> log.type == android.util.Log.ERROR));
    }

    @Test
    public void oneStateChangingOperationAtATimeAndSignOutCancelsAnUpdate() throws Exception {
        TestSupport.startServer();
        // The user signs in first, so the later sign-out has something to undo.
        model().signIn(USER, PASSWORD);
        TestSupport.await(() -> model().isSignedIn());
        TestSupport.awaitBackgroundWork();

        // hold every thread of the shared pool, so the update waits in its queue
        CountDownLatch release = new CountDownLatch(1);
        // release is counted down later to free the pool.
        TestSupport.holdBackgroundPool(release);

        LibraryUpdate update = model().update();
        assertNotNull(update);
        try {
            // Starting an operation a second time throws, even with an executor that runs it at
            // once.
            update.start(Runnable::run);
            fail("expected DoubleStartException");
        } catch (Operation.DoubleStartException expected) {
        }
        // While the update is queued, update, subscribe and signOut each return null. signOut
        // still cancels the queued update, and once the pool is released the user ends up signed
        // out with no folios.
        assertNull(model().update());
        assertNull(model().subscribe("user", new PurchaseResponse("com.belteno.alaska.subscription", "order-1")));
        assertNull(model().signOut());
        assertTrue(update.isCancelled());
        assertTrue(model().isSignedIn());

        release.countDown();
        TestSupport.await(() -> !model().isSignedIn());
        TestSupport.awaitBackgroundWork();
        assertTrue(model().getFolios().isEmpty());
    }

    @Test
    public void keysAreCheckedAndResetAfterTheOperation() throws Exception {
        // The key is kept outside the lambda so it can be tried again after the operation has
        // ended.
        ModificationKey[] held = new ModificationKey[1];
        TestSupport.withLibraryKey(key -> {
            held[0] = key;
            // a second state-changing operation can't register while one runs
            try {
                // Any exception other than the expected IllegalArgumentException is rethrown as an
                // AssertionError, so it fails the test.
                TestSupport.withLibraryKey(inner -> fail("registered a second state-changing operation"));
                fail("expected IllegalArgumentException");
            } catch (IllegalArgumentException expected) {
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Folio folio = TestSupport.createFolio("winter", "Winter");
        List<Folio> folios = Collections.singletonList(folio);
        // Both the key of the finished operation and a newly built key are refused, for adding and
        // even for removing an empty list. The model stays empty.
        for (ModificationKey key : Arrays.asList(held[0], new ModificationKey())) {
            try {
                model().addFolios(key, folios);
                fail("expected IllegalArgumentException");
            } catch (IllegalArgumentException expected) {
            }
            try {
                model().removeFolios(key, Collections.<Folio>emptyList());
                fail("expected IllegalArgumentException");
            } catch (IllegalArgumentException expected) {
            }
        }
        assertTrue(model().getFolios().isEmpty());
    }

    @Test
    public void subscribeMakesTheUserSubscribedAcrossARestart() throws Exception {
        List<Object> subscribed = new ArrayList<Object>();
        // Collects only isCurrentlySubscribed changes. Exactly one, true, is expected.
        model().getChangedSignal().add(changes -> {
            for (PropertyChange<LibraryModel> change : changes) {
                if (change.getPropertyName().equals("isCurrentlySubscribed")) {
                    subscribed.add(change.getNewValue());
                }
            }
        });
        assertFalse(model().isCurrentlySubscribed());

        assertNotNull(model().subscribe("user", new PurchaseResponse("com.belteno.alaska.subscription", "order-1")));
        TestSupport.awaitIdle();

        assertTrue(model().isCurrentlySubscribed());
        assertEquals(Arrays.<Object>asList(true), subscribed);

        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // onTerminate followed by onCreate restarts the app, after which get returns the model the
        // test calls restarted.
        app.onTerminate();
        app.onCreate();
        LibraryModel restarted = get(LibraryModel.class);
        // a caller that asks while another thread is loading the subscriptions waits for the load
        boolean[] asked = new boolean[1];
        Thread loader = new Thread(restarted::getSubscriptions);
        Thread asker = new Thread(() -> asked[0] = restarted.isCurrentlySubscribed());
        // Holding the model's monitor blocks the loader inside getSubscriptions. The asker starts
        // only then, and the wait accepts it either blocked or already finished. Leaving the block
        // lets both threads run.
        synchronized (restarted) {
            loader.start();
            TestSupport.await(() -> loader.getState() == Thread.State.BLOCKED);
            asker.start();
            TestSupport.await(() -> asker.getState() == Thread.State.BLOCKED || !asker.isAlive());
        }
        loader.join();
        asker.join();
        assertTrue(asked[0]);
        // One subscription survives the restart.
        assertEquals(1, restarted.getSubscriptions().size());
    }

    @Test
    public void theContentViewerSettingChoosesDistribution() {
        // With ContentViewer set to true, the model's authentication provider field holds a
        // DistributionService and the user is not signed in.
        TestSettings.set("ContentViewer", "true");
        assertTrue(model()._authenticationProvider instanceof DistributionService);
        assertFalse(model().isSignedIn());
    }
}
