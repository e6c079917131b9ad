/*
 * Enum-like type with five named constants, valued 0 to 4 and backed by Integer. The private
 * constructor leaves the constants registered in the static block as its only values.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.library.calendar.system.Enum;

public final class ReminderAction extends Enum
{
	/**
	 * Registration runs once, when the class is initialized.
	 */
	static
	{
		register(new Enum.SimpleEnum(ReminderAction.class,
			Integer.class)
		{
			{
				addConstant(StringDecoder.decode(new byte[] {  }), 0L);
				addConstant(StringDecoder.decode(new byte[] {  }), 1L);
				addConstant(StringDecoder.decode(new byte[] {  }), 2L);
				addConstant(StringDecoder.decode(new byte[] {  }), 3L);
				addConstant(StringDecoder.decode(new byte[] {  }), 4L);
			}
		});
	}

	private ReminderAction()
	{
		super();
	}
}
