/*
 * Converts the event-type keywords evt, call and verb to byte codes and back through a static
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class EventTypeCodes
{
	/**
	 * There is no contains check here: whatever indexOf returns is cast to byte.
	 */
	public static  byte parseEventType(String value)
	{
		return (byte)codes.indexOf(value);
	}

	public static String formatEventType(byte value)
	{
		return codes.getName(value);
	}

	private static final EnumValues codes = new EnumValues(new String[]{"evt", "call", "verb"});

}
