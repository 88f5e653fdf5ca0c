/*
 * Checks the direct entitlement parts: the parser for sign-in response XML, and the guards that
 * stop a request when the endpoint setting is empty or no network is active. The parser is fed a
 * UTF-8 byte stream built from an inline string. Service results are read from the returned
 * response fields and from the ENTITLEMENT log.
 */
package com.belteno.alaska.entitlement;

import static com.belteno.alaska.TestSupport.PASSWORD;
import static com.belteno.alaska.TestSupport.USER;
import static com.belteno.alaska.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belteno.alaska.configuration.TestSettings;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DirectEntitlementTest {

    /**
     * Wraps the XML text in a UTF-8 byte stream, because parseSignInResponse takes a stream.
     */
    private static DirectEntitlementResponse parse(String xml) throws Exception {
        return get(DirectEntitlementParser.class).parseSignInResponse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void theParserSkipsUnknownElementsAndReadsErrors() throws Exception {
        // The entitlements subtree comes before authToken, so this checks that the parser skips
        // over it and still reads the token.
        DirectEntitlementResponse signedIn = parse("<result httpResponseCode=\"200\">\n  <entitlements><entitlement><productId>p</productId></entitlement></entitlements>\n"
                + "  <authToken>abc</authToken>\n</result>");
        assertEquals(200, signedIn.httpResponseCode);
        assertEquals("abc", signedIn.token);

        // A refusal is a self-closing result that carries only attributes. Its token stays null.
        DirectEntitlementResponse refused = parse("<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>");
        assertEquals(401, refused.httpResponseCode);
        assertEquals("InvalidCredentials", refused.errorCode);
        assertNull(refused.token);
    }

    @Test
    public void noRequestIsMadeOfflineOrWithoutAnEndpoint() throws Exception {
        // With an empty endpoint, getToken returns a response whose token is null, and the
        // empty-setting line is logged.
        TestSettings.set("Endpoints/DirectEntitlement", "");
        assertNull(get(DirectEntitlementService.class).getToken(USER, PASSWORD).token);

        // A valid endpoint is restored, so this time the missing active network is the guard that
        // stops sign-in. Its log line names the endpoint.
        TestSettings.set("Endpoints/DirectEntitlement", "http://127.0.0.1:8642/entitlement");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        get(EntitlementService.class).signIn(USER, PASSWORD);

        assertNull(get(EntitlementService.class).getToken());
        assertTrue(ShadowLog.getLogsForTag("ENTITLEMENT").stream().anyMatch(log -> log.msg.startsWith("direct entitlement endpoint setting is null or empty")));
        assertTrue(ShadowLog.getLogsForTag("ENTITLEMENT").stream().anyMatch(log -> log.msg.equals("no connection available for host: http://127.0.0.1:8642/entitlement")));
    }
}
