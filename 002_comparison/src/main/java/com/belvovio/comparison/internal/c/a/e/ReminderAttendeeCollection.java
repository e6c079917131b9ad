package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.library.calendar.system.collections.generic.List;

/**
 Provides a list of attendees associated with a Reminder object.
*/
public class ReminderAttendeeCollection extends List<ReminderAttendee>
{
}
