/*
 * Holds a time of day interval in ticks from midnight, with both ends rounded to the nearest
 * minute and an end landing on midnight stored as a full day. Constructors go through setStart and
 * setEnd. intersect, union and overlaps compare raw tick counts, and combineWithStart and
 * combineWithEnd place the stored times onto a given date.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.system.defaults.Bound;
import com.belvovio.comparison.internal.layout5.system.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.defaults.MathUtil;
import com.belvovio.comparison.internal.layout5.system.lang.Iterables;

public class DateInterval
{
	private DateTime _start = new DateTime();
	private DateTime _end = new DateTime();
	/**
	 * One day in ticks, used as the stored end for intervals that finish at midnight.
	 */
	private static final DateTime fullDay = new DateTime(864000000000L);
		
	// rounds to the nearest minute and keeps only the time of day
	private static DateTime alignToDay(DateTime origValue)
	{
		long roundValue = origValue.getTicks() % 600000000L;
		
		// Example: a remainder of 400000000 becomes -200000000, so subtracting it rounds up to the
		// next minute, while a remainder of 100000000 rounds down. A value that rounds up to the
		// next midnight ends as 0 after the modulo.
		if (roundValue >= 300000000L)
		{
			roundValue -= 600000000L;
		}
		
		return new DateTime(((origValue.getTicks() - roundValue)) % 864000000000L);
	}
	
	DateInterval(DateTime start, DateTime end)
	{
		setEnd(end.copy());
		setStart(start.copy());
		
		// Checked after alignment. A midnight end has already become a full day, so only a
		// non-midnight end earlier than the start fails.
		if (DateTime.isAfter(this._start, this._end))
		{
			throw new LicenseException(StringDecoder.decode(new byte[]{}));
		}
	}
	
	DateInterval(Bound start, Bound end)
	{
		// Rejects an end before the start, or a span shorter than DateRangeUtil.defaultLength24.
		if (Bound.isBefore(end, start))
		{
			throw new FormatArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		}
		else if (Bound.lessThan(Bound.difference(end, start), DateRangeUtil.defaultLength24))
		{
			throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));
		}
		
		setEnd(DateTime.plus(DateTime.ZERO, end).copy());
		setStart(DateTime.plus(DateTime.ZERO, start).copy());
	}
	
	static DateInterval create(Bound start, Bound end)
	{
		// The constructor validates the aligned values, then copyInto overwrites both fields with
		// the unaligned ones, so the result keeps seconds and can keep an end of 0.
		DateInterval interval = new DateInterval(DateTime.plus(DateTime.ZERO, start).copy(), DateTime.plus(DateTime.ZERO, end).copy());
		DateTime.plus(DateTime.ZERO, start).copyInto(interval._start);
		DateTime.plus(DateTime.ZERO, end).copyInto(interval._end);
		return interval;
	}

    @Override
    public boolean equals(Object obj)
    {		
		// A null cast result gives false; otherwise both tick counts must match.
		DateInterval other = Iterables.cast(obj, DateInterval.class);
		return other != null && other.getStart().getTicks() == this.getStart().getTicks() && other.getEnd().getTicks() == this.getEnd().getTicks();
    }

    final DateTime combineWithStart(DateTime baseDate)
	{
		// Floors baseDate to its midnight, then adds the stored start; combineWithEnd does the
		// same with the end.
		long time = baseDate.getTicks() - baseDate.getTicks() % 864000000000L;
		
		return new DateTime(time + this.getStart().getTicks());
	}

    DateTime getStart()
    {
    	return this._start; 
    }

    final DateInterval intersect(DateInterval other)
	{
		long start = MathUtil.max(this.getStart().getTicks(), other.getStart().getTicks());
		long end = MathUtil.min(this.getEnd().getTicks(), other.getEnd().getTicks());
		
		// Touching intervals (start equal to end) give null; otherwise the Bound constructor's
		// length check can still throw.
		if (start >= end)
		{
			return null;
		}
		
		return new DateInterval(new Bound(start), new Bound(end));
	}

    final boolean isFullDay()
	{
		return this.getDuration().getValue() == 864000000000L;
	}

    final DateTime combineWithEnd(DateTime baseDate)
	{
		long time = baseDate.getTicks() - baseDate.getTicks() % 864000000000L;
		
		return new DateTime(time + this.getEnd().getTicks());
	}

    DateTime getEnd()
    {
    	return this._end;
    }

    final DateInterval union(DateInterval other)
	{
		// Takes the later start and the earlier end, reading an end of 0 as a full day, so the
		// constructor throws when one interval starts after the other ends.
		DateTime start = DateRangeUtil.maxOf(this.getStart().copy(), other.getStart().copy()).copy();
		
		DateTime end1 = ((this.getEnd().getTicks() > 0) ? this.getEnd() : fullDay).copy();
		DateTime end2 = ((other.getEnd().getTicks() > 0) ? other.getEnd() : fullDay).copy();
		
		DateTime end = DateRangeUtil.minOf(end1.copy(), end2.copy()).copy();
		
		return new DateInterval(start.copy(), end.copy());
	}

	 final Bound getDuration()
	{
			return DateTime.difference(this.getEnd(), this.getStart());
	}

    @Override
    public int hashCode()
    {
        int hash = 17;
        hash = (hash * 31) + this.getStart().hashCode();
        hash = (hash * 31) + this.getEnd().hashCode();
        return hash;
    }

    final boolean overlaps(DateInterval other)
	{
		long otherEndTicks = other.getEnd().getTicks();
		
		// An end of 0 counts as a full day, and the comparisons are inclusive, so 08:00-12:00 and
		// 12:00-14:00 overlap.
		if (otherEndTicks == 0)
		{
			otherEndTicks = 864000000000L;
		}
		
		if (this.getStart().getTicks() > otherEndTicks)
		{
			return false;
		}
		
		long endTicks = (this.getEnd().getTicks() == 0) ? 864000000000L : this.getEnd().getTicks();
		
		return this.getStart().getTicks() <= otherEndTicks && other.getStart().getTicks() <= endTicks;
	}

    final boolean endsOnDay(DateTime day)
	{
		// Compares day and month only, not year.
		return this.getEnd().getDay() == day.getDay() && this.getEnd().getMonth() == day.getMonth() && !this.isFullDay();
	}

    private void setStart(DateTime value)
     {
    	 DateInterval.alignToDay(value.copy()).copyInto(this._start); 
     }

    private void setEnd(DateTime value)
    {
    	// Aligning first means a value such as 23:59:45 rounds to 0 and is then caught by the
    	// midnight check below.
    	DateInterval.alignToDay(value.copy()).copyInto(this._end);

		// handle midnight time values to be treated as 24:00 for the same day
		if (this._end.getTicks() == 0L)
		{
			fullDay.copyInto(this._end);
		}
    }
}
