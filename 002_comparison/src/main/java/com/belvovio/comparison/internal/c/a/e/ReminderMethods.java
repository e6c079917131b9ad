package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.library.calendar.system.Enum;

/**
 Represents the method used to determine reminders related to a calendar event.
*/
public final class ReminderMethods extends Enum
{
	static
	{
		register(new Enum.SimpleEnum(ReminderMethods.class, Integer.class)
		{
			{
				addConstant(StringDecoder.decode(new byte[] {  }), 0L);
				addConstant(StringDecoder.decode(new byte[] {  }), 1L);
				addConstant(StringDecoder.decode(new byte[] {  }), 2L);
			}
		});
	}

	private ReminderMethods()
	{
		super();
	}
}
