package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

/**
 Provides a list of attendees associated with a Reminder object.
*/
public class ReminderAttendeeCollection extends List<ReminderAttendee>
{
}
