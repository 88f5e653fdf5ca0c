/*
 * Result of a sign-in attempt; httpResponseCode stays -1 when no status was recorded.
 */
package com.belteno.alaska.entitlement;

public class DirectEntitlementResponse {

	public int httpResponseCode = -1;
	public String token = null;
	public String errorCode = null;
	
}
