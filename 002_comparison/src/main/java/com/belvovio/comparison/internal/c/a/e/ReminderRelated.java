/*
 * Enum-like type with two constants, valued 0 and 1 and backed by Integer, registered once when
 * the class loads.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.library.calendar.system.Enum;

public final class ReminderRelated extends Enum
{
	static
	{
		register(new Enum.SimpleEnum(ReminderRelated.class, Integer.class)
		{
			{
				addConstant(StringDecoder.decode(new byte[] {  }), 0L);
				addConstant(StringDecoder.decode(new byte[] {  }), 1L);
			}
		});
	}

	private ReminderRelated()
	{
		super();
	}
}
