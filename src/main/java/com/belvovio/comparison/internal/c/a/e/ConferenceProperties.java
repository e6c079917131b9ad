/*
 * Holds one int setting for allowed conference solutions, starting at 0, with a plain getter and a
 * setter that does no range check.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 Conference functionality properties.
*/

public class ConferenceProperties
{
	private int allowedConferenceSolutions = 0;
	public final int getAllowedConferenceSolutions()
    {
		return allowedConferenceSolutions;
	}
	public final void setAllowedConferenceSolutions(int value)
    {
		allowedConferenceSolutions = value;
	}
}
