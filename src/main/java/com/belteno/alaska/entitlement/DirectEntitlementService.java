/*
 * Signs a user in against the direct entitlement server and returns the token and result codes.
 * getToken reads the protocol version and endpoint from SettingsService, adds app and device
 * identifiers from DeviceUtils, opens a connection through HttpUtils, and hands a successful body
 * to DirectEntitlementParser. Missing credentials, endpoint or connection are logged and leave the
 * default response, while connection and parse exceptions propagate to the caller after the
 * connection is released.
 */
package com.belteno.alaska.entitlement;

import com.google.common.base.Strings;
import com.belteno.alaska.configuration.SettingsService;
import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.signal.SignalFactory;
import com.belteno.alaska.utils.DeviceUtils;
import com.belteno.alaska.utils.HttpUtils;
import com.belteno.alaska.utils.UriUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

@Singleton
public class DirectEntitlementService {

	private HttpUtils _httpUtils;
	private SettingsService _settingsService;
	private DeviceUtils _deviceUtils;
	private DirectEntitlementParser _xmlParser; 
	
	@Inject
	public DirectEntitlementService(
			SignalFactory signalFactory,
			HttpUtils httpUtils,
			SettingsService settingsService,
			DeviceUtils deviceUtils,
			DirectEntitlementParser xmlParser)
	{
		_httpUtils = httpUtils;
		_settingsService = settingsService;
		_deviceUtils = deviceUtils;
		_xmlParser = xmlParser;
	}

	/**
	 * Returns the defaults (code -1) without any request when a credential is missing; on a
	 * non-success status only httpResponseCode is set, and on success every field comes from the
	 * parsed body.
	 */
	public DirectEntitlementResponse getToken(String username, String password) throws Exception
	{
		HttpURLConnection connection = null;
		DirectEntitlementResponse response = new DirectEntitlementResponse();

		if (!Strings.isNullOrEmpty(username) && !Strings.isNullOrEmpty(password))
		{
            String postString = null;
            // GET is the default; only version 2 switches to POST with an XML body, and any other
            // version value sends a GET carrying only the device parameters.
            String httpVerb = "GET";
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // The configured version decides how the credentials are sent:
            // version 1 as query parameters, version 2 as an xml POST body.
            switch (_settingsService.getInteger("Endpoints/DirectEntitlementVersion"))
            {
                case 2:
                    postString = _xmlParser.createCredentialsPayload(username, password);
                    httpVerb = "POST";
                    break;
                case 1:
                    params.add(new BasicNameValuePair("emailAddress", username));
                    params.add(new BasicNameValuePair("password", password));
                    break;
            }

			// enhanced entitlement parameters
			params.add(new BasicNameValuePair("appId", _deviceUtils.getApplicationId()));
			// The app and device parameters are added for every version, so a version 1 request
			// carries five pairs and a version 2 request three beside its body.
			params.add(new BasicNameValuePair("appVersion", _deviceUtils.getMarketingVersion()));
			params.add(new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));
			
			try {

				String endpoint = _settingsService.getString("Endpoints/DirectEntitlement");
				
				if (!Strings.isNullOrEmpty(endpoint))
				{
                    List<Header> requestHeaders = new ArrayList<Header>();
                    requestHeaders.add(new BasicHeader("Accept", "application/xml"));

					// The request goes to the endpoint joined with /SignInWithCredentials and asks
					// for an XML reply through the Accept header.
					connection = _httpUtils.createConnection(
									UriUtils.combinePathParts(
											endpoint,
											"/SignInWithCredentials"),
											params,
											postString,
											requestHeaders,
											"application/xml",
											httpVerb,
											0L);

					if (connection != null)
					{
						connection.connect();
						int responseCode = connection.getResponseCode();

						// Only a successful status reads the body, and the parser closes the
						// stream it is given.
						if (HttpUtils.isHttpSuccessful(responseCode))
							response = _xmlParser.parseSignInResponse(connection.getInputStream());
						else {
							// Recording the status while keeping the default token and error code
							// lets callers tell an HTTP failure from no response at all (-1).
							response.httpResponseCode = responseCode;
							DpsLog.e(DpsLogCategory.ENTITLEMENT,
									"Unsuccessful response code [%d] received from direct entitlement server.",
									responseCode);
						}
					}
					else
					{
						DpsLog.e(DpsLogCategory.ENTITLEMENT, "no connection available for host: %s", endpoint);
					}
				}
				else
				{
					DpsLog.e(DpsLogCategory.ENTITLEMENT, "direct entitlement endpoint setting is null or empty, so no direct entitlement was attempted.");
				}
			}
			finally {
				// Disconnecting in finally releases the connection even when connecting, reading
				// or parsing throws.
				if (connection != null)
					connection.disconnect();
			}
			
			// Guarantees callers a non-null result whatever the parser returned.
			if (response == null)
				response = new DirectEntitlementResponse();
		}
		else
		{
			DpsLog.e(DpsLogCategory.ENTITLEMENT, "username or password was null or empty");
		}
		
		return response;
	}
}
