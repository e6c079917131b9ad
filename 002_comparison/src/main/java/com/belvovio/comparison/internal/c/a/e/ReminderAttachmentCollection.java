package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

/**
 Provides lists of Attachment objects added to reminders.
*/
public class ReminderAttachmentCollection extends List<ReminderAttachment>
{
}
