/*
 * Writes the XML credentials body for a DPS sign-in and reads the XML sign-in reply into a
 * DirectEntitlementResponse, using the pull-parser helpers inherited from BaseXmlParser. Any I/O,
 * XML or number error while parsing reaches callers as a DirectEntitlementParserException.
 */
package com.belteno.alaska.entitlement;

import com.google.common.escape.Escaper;
import com.google.common.xml.XmlEscapers;
import com.belteno.alaska.utils.BaseXmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class DirectEntitlementParser extends BaseXmlParser {

	@Inject
	DirectEntitlementParser()
	{

	}
	
	/**
	 * compose the xml payload to sign in to DPS with the given credentials.
	 */
	public String createCredentialsPayload(String emailAddress, String password)
			throws DirectEntitlementParserException {

        // Content escaping keeps markup characters from breaking the document: a password a<b&c is
        // sent as a&lt;b&amp;c.
        Escaper escaper = XmlEscapers.xmlContentEscaper();
		
		// Null credentials become empty elements instead of the text null.
		return String.format((Locale) null, "<credentials><emailAddress>%s</emailAddress><password>%s</password></credentials>",
                escaper.escape(emailAddress == null ? "" : emailAddress),
                escaper.escape(password == null ? "" : password));
	}
	
	/**
	 * parse an xml sign in response from the DPS server
	 */
	public DirectEntitlementResponse parseSignInResponse(InputStream input)
			throws DirectEntitlementParserException {
		DirectEntitlementResponse response = new DirectEntitlementResponse();
		
		if (input != null)
		{
			try {
				XmlPullParser parser = createParser(input);
				
				while (parser.next() != XmlPullParser.END_TAG)
				{
					if (parser.getEventType() != XmlPullParser.START_TAG)
				        continue;
				    
					String name = parser.getName();
					//  Starts by looking for the result tag
					if (name.equals("result"))
					{
						// parseInt throws NumberFormatException when this attribute is missing or
						// not numeric, and that is rethrown below as the parser exception.
						response.httpResponseCode = Integer.parseInt(parser.getAttributeValue(null, "httpResponseCode"));
						response.errorCode = parser.getAttributeValue(null, "errorCode");
					}
					else if (name.equals("authToken"))
					{
						response.token = readXmlTextNoFail(parser);
					}
					else
						// skip all other tags
						skipTag(parser);
				}
			} catch (IOException e) {
				throw new DirectEntitlementParserException(e);
			} catch (XmlPullParserException e) {
				throw new DirectEntitlementParserException(e);
			} catch (NumberFormatException e) {
				throw new DirectEntitlementParserException(e);
			}
			finally
			{
				// Closes the stream on every path and ignores close errors, so the original
				// exception still propagates.
				if (input != null)
				{
					try {
						input.close();
					} catch (Exception e) {
						
					}
				}
			}
		}
		
		// Null input yields the defaults: code -1, null token and null error code.
		return response;
	}
}
