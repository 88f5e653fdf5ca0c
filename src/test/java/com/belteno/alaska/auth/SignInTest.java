/*
 * Robolectric tests of sign-in and sign-out as seen by the library page's JavaScript bridge, the
 * library model and the entitlement service. Each test first calls startPage, which starts the
 * test server and a LibraryActivity and sends the page's ready message into the bridge; the
 * helpers below use _activity, _webView and _mediator, which are set only there. Page actions go
 * in as JSON through the mediator's out method. Results are read back from the last update loaded
 * into the WebView, from LibraryModel state, or from ENTITLEMENT log lines. Sign-in runs in the
 * background, so tests wait on conditions rather than idling once.
 */
package com.belteno.alaska.auth;

import static com.belteno.alaska.TestSupport.PASSWORD;
import static com.belteno.alaska.TestSupport.USER;
import static com.belteno.alaska.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.belteno.alaska.LibraryActivity;
import com.belteno.alaska.R;
import com.belteno.alaska.TestSupport;
import com.belteno.alaska.configuration.TestSettings;
import com.belteno.alaska.entitlement.EntitlementService;
import com.belteno.alaska.jsapi.LibraryApiMediator;
import com.belteno.alaska.library.model.LibraryModel;
import com.belteno.alaska.model.PropertyChange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Set by startPage and null until it runs, so every test calls startPage before using any
     * helper.
     */
    private LibraryActivity _activity;
    private WebView _webView;
    private LibraryApiMediator _mediator;

    /**
     * The server is started before the activity is built, so it is already up when setup runs.
     * awaitIdle lets setup work finish before the WebView is looked up. The mediator is the object
     * registered on the WebView under "bridge". The LibraryAPIReady page-start message lets later
     * updates reach the page.
     */
    private void startPage() throws Exception {
        TestSupport.startServer();
        _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        TestSupport.awaitIdle();
        _webView = TestSupport.webViewOf(_activity);
        _mediator = (LibraryApiMediator) shadowOf(_webView).getJavascriptInterface("bridge");
        _mediator.out(TestSupport.pageStart("LibraryAPIReady"));
        TestSupport.idleFor(0);
    }

    /**
     * Sends a LibraryAPIActions event that calls displaySignIn on authenticationService, then
     * idles the looper so the action is handled. It returns the fragment found under the tag
     * "authentication", or null when none was added.
     */
    private AuthenticationFragment displaySignIn() {
        _mediator.out("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"destination\":\"authenticationService\","
                + "\"action\":\"call\",\"data\":{\"method\":\"displaySignIn\"}}]}}");
        TestSupport.idleFor(0);
        return (AuthenticationFragment) _activity.getFragmentManager().findFragmentByTag("authentication");
    }

    /**
     * Returns the update object of the last message loaded into the WebView whose path is
     * authenticationService.
     */
    private JSONObject lastAuthenticationUpdate() throws Exception {
        return TestSupport.lastUpdateMessage(_webView, "authenticationService").getJSONObject("update");
    }

    /**
     * A refusal is detected through the ENTITLEMENT log: this waits until some line starting with
     * "Sign in refused" has been logged.
     */
    private void awaitRefusal() {
        TestSupport.await(() -> ShadowLog.getLogsForTag("ENTITLEMENT").stream().anyMatch(log -> log.msg.startsWith("Sign in refused")));
    }

    @Test
    public void theFormSignsInAKnownUserAndSignOutSignsOut() throws Exception {
        startPage();
        // Records each model property change as name=value, so the test can check that isSignedIn
        // changed through the changed signal, and not only through the getter.
        List<String> modelChanges = new ArrayList<String>();
        get(LibraryModel.class).getChangedSignal().add(changes -> {
            for (PropertyChange<LibraryModel> change : changes) {
                modelChanges.add(change.getPropertyName() + "=" + change.getNewValue());
            }
        });

        // The form is filled and submitted through its views, the same path a user's taps take.
        AuthenticationFragment form = displaySignIn();
        assertNotNull(form);
        ((EditText) form.getView().findViewById(R.id.email)).setText(USER);
        ((EditText) form.getView().findViewById(R.id.password)).setText(PASSWORD);
        form.getView().findViewById(R.id.sign_in).performClick();
        // Sign-in finishes off the main thread. Waiting first for isSignedIn and then for
        // background work lets the authentication update reach the page before it is read.
        TestSupport.await(() -> get(LibraryModel.class).isSignedIn());
        TestSupport.awaitBackgroundWork();

        // A successful sign-in removes the form from the fragment manager.
        assertNull(_activity.getFragmentManager().findFragmentByTag("authentication"));
        JSONObject signedIn = lastAuthenticationUpdate();
        assertTrue(signedIn.getBoolean("isUserAuthenticated"));
        assertEquals(USER, signedIn.getString("userName"));
        // The token pushed to the page must equal the one the entitlement service holds, and must
        // not be empty.
        assertEquals(get(EntitlementService.class).getToken(), signedIn.getString("token"));
        assertFalse(signedIn.getString("token").isEmpty());
        assertTrue(modelChanges.contains("isSignedIn=true"));
        // version 2, as shipped: the credentials go as the POST's xml body
        assertTrue(TestSupport.lastServerRequest("SignInWithCredentials").startsWith("POST /entitlement/SignInWithCredentials?appId="));

        // signed in, the page's sign-in opens nothing
        assertNull(displaySignIn());

        get(LibraryModel.class).signOut();
        // Sign-out is awaited the same way as sign-in before the update is read.
        TestSupport.await(() -> !get(LibraryModel.class).isSignedIn());
        TestSupport.awaitBackgroundWork();
        JSONObject signedOut = lastAuthenticationUpdate();
        assertFalse(signedOut.getBoolean("isUserAuthenticated"));
        // After sign-out the page gets an empty string as the token. getString here would throw if
        // the key were absent.
        assertEquals("", signedOut.getString("token"));
        assertTrue(modelChanges.contains("isSignedIn=false"));
    }

    @Test
    public void aWrongPasswordLeavesTheUserSignedOut() throws Exception {
        startPage();
        get(LibraryModel.class).signIn(USER, "wrong");
        awaitRefusal();
        // After a refused sign-in the token stays null, not empty.
        assertFalse(get(LibraryModel.class).isSignedIn());
        assertNull(get(EntitlementService.class).getToken());
    }

    @Test
    public void anEmptyPasswordLeavesTheUserSignedOut() throws Exception {
        startPage();
        get(LibraryModel.class).signIn(USER, "");
        awaitRefusal();
        assertFalse(get(LibraryModel.class).isSignedIn());
        // An empty password gets its own log line, checked here in addition to the generic
        // refusal.
        assertTrue(ShadowLog.getLogsForTag("ENTITLEMENT").stream().anyMatch(log -> log.msg.equals("username or password was null or empty")));
    }

    @Test
    public void versionOneSendsTheCredentialsAsAQuery() throws Exception {
        // The setting is changed before startPage, so endpoint version 1 is in force when sign-in
        // runs. In that version the credentials travel URL-encoded in the GET query, ahead of
        // appId.
        TestSettings.set("Endpoints/DirectEntitlementVersion", "1");
        startPage();
        get(LibraryModel.class).signIn(USER, PASSWORD);
        TestSupport.await(() -> get(LibraryModel.class).isSignedIn());
        TestSupport.awaitBackgroundWork();
        assertTrue(lastAuthenticationUpdate().getBoolean("isUserAuthenticated"));
        assertTrue(TestSupport.lastServerRequest("SignInWithCredentials")
                .startsWith("GET /entitlement/SignInWithCredentials?emailAddress=reader%40example.com&password=open-sesame&appId="));
    }
}
