/*
 * Holds an attendee address and turns it into a UriValue by formatting it into a decoded pattern.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.library.calendar.internal.helpers.StringHelper;

/**
 Represents an attendee of a reminder.
*/
public class ReminderAttendee
{
	private String address;

	private ReminderAttendee()
	{
	}

	final UriValue toUri()
	{
		String strAddress = StringHelper.format(StringDecoder.decode(new byte[] {  }), new Object[] { address });
		return new UriValue(strAddress);
	}
}
