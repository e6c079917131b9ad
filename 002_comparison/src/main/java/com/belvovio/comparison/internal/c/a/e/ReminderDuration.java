/*
 * Converts a DurationValue to a TimeSpan and back; a null argument is rejected by ArgumentGuard.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.library.calendar.system.TimeSpan;

public class ReminderDuration
{
	private TimeSpan duration = new TimeSpan();

	ReminderDuration(DurationValue dur)
	{
		ArgumentGuard.checkNotNull(dur, StringDecoder.decode(new byte[] {  }));

		// A nonzero week count wins and the other parts are ignored: 2 weeks become 14 days.
		// toDuration therefore returns days, not weeks.
		if (dur.getWeeks() != 0)
		{
			duration = new TimeSpan(dur.getWeeks() * 7, 0, 0, 0);
		}
		else
		{
			duration = new TimeSpan(dur.getDays(), dur.getHours(), dur.getMinutes(), dur.getSeconds());
		}
	}

	final DurationValue toDuration()
	{
		int days = (int)duration.getDays();
		int hours = (int)duration.getHours();
		int minutes = (int)duration.getMinutes();
		int seconds = (int)duration.getSeconds();

		return new DurationValue(days, hours, minutes, seconds);
	}
}
