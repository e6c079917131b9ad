/*
 * Registers a table of seven integer-valued codes, 0 through 6, with EnumBase under the
 * WeekDay.class key when this class is first initialized; registration runs once, from the static
 * block.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.EnumBase;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.WeekDay;

public final class DayOfWeek extends EnumBase {
	static {
		register(new SimpleValues(WeekDay.class, Integer.class) {
			{
				addValue(dbp.a(new byte[] {}), 0L);
				addValue(dbp.a(new byte[] {}), 1L);
				addValue(dbp.a(new byte[] {}), 2L);
				addValue(dbp.a(new byte[] {}), 3L);
				addValue(dbp.a(new byte[] {}), 4L);
				addValue(dbp.a(new byte[] {}), 5L);
				addValue(dbp.a(new byte[] {}), 6L);
			}
		});
	}
}
