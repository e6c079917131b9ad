/*
 * Filter that accepts a ComparisonElement whose dateTag12 to dateTag13 span overlaps the matcher's
 * _start to _end window.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.defaults.DateTime;

class TimeRangeMatcher implements Filter
{
	private DateTime _start;
	private DateTime _end;
	
	public final boolean matches(ComparisonElement c)
	{
		DateTime start = c.getDate(TypeTags.dateTag12).copy();
		// an unset end date counts as open-ended
		DateTime end = (DateTime.isSame(c.getDate(TypeTags.dateTag13), DateTime.ZERO) ? DateTime.MAX : c.getDate(TypeTags.dateTag13)).copy();
		// Touching at the window's start is excluded, because end must be after _start, while
		// touching at its end is included.
		return (DateTime.isBeforeOrEqual(start, this._end)) && (DateTime.isAfter(end, this._start));
	}


	@Override
	public boolean accept(Object o)
	{
		return matches((ComparisonElement)o);
	}
}
