package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.library.calendar.system.collections.generic.List;

/**
 Provides lists of Attachment objects added to reminders.
*/
public class ReminderAttachmentCollection extends List<ReminderAttachment>
{
}
