/*
 * Checked exception wrapping the I/O, XML or number error that stopped sign-in parsing.
 */
package com.belteno.alaska.entitlement;

public class DirectEntitlementParserException extends Exception
{
	private static final long serialVersionUID = 1L;
	
	public DirectEntitlementParserException(Throwable throwable)
	{
		super(throwable);
	}
}
