/*
 * Holds the recurrence settings shared by the yearly, monthly, weekly and daily subclasses:
 * interval, occurrence count, start time and first day of the week. The static converters turn one
 * subclass instance into a RecurrenceRuleProperty that wraps a RecurrenceValue. Each converter
 * builds the value with its frequency and the occurrence count. It copies the start time only when
 * it is past the DateTime.MinValue sentinel, and the interval only when it is above -1. It then
 * adds the month, day and position parts for that frequency and finishes with the week start,
 * resolved through toWeekday.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.library.calendar.system.DateTime;

public abstract class RecurrencePattern
{
	/**
	 * -1 means unset; every converter skips the interval while it is -1 or below.
	 */
	int interval;

	/**
	 * Passed directly as the second argument of the RecurrenceValue constructor; it starts at 0.
	 */
	int occurs;

	// The date the recurrence pattern starts.
	DateTime startTime;

	/**
	 * Day number that toWeekday maps, 1 to 7 being Monday to Sunday; it starts at 1, so a new
	 * pattern resolves to Monday.
	 */
	int weekStart ;

	protected RecurrencePattern()
	{
		// startTime gets an instance of its own, because setStartTime later writes into this
		// instance in place rather than replacing it.
		startTime = new DateTime();
		occurs = 0;
		// MinValue serves as the "no start time" marker, which the converters compare against
		// before emitting a date.
		DateTime.MinValue.CloneTo(startTime);
		interval = -1;
		weekStart = 1;
	}

	protected RecurrencePattern(int occurs)
	{ this();
		this.occurs = occurs;
	}

	/** Gets an Integer specifying the interval between recurring events. */
	public final int getInterval()
	{
		return interval;
	}

	/** Sets an Integer specifying the interval between recurring events. */
	public final void setInterval(int value)
	{
		interval = value;
	}

	/**
	 The number of occurrences of this event.
	*/
	public final int getOccurs()
	{
		return occurs;
	}

	public final void setOccurs(int value)
	{
		occurs = value;
	}

	/**
	 * Returns the stored instance itself; the converters call Clone() on it before handing it to a
	 * DateValue.
	 */
	DateTime getStartTime()
	{
		return startTime;
	}

	/**
	 * Copies the value into the existing startTime object, so value must be non-null.
	 */
	void setStartTime(DateTime value)
	{
		value.CloneTo(startTime);
	}

	/** An Integer specifying the first day of the week. */
	public final int getWeekStart()
	{
		return weekStart;
	}

	public final void setWeekStart(int value)
	{
		weekStart = value;
	}

	/**
	 * Maps the month, the weekday with its position, and the day of month into the rule. For
	 * example, startMonth 3, startDay 2, startPosition 5 and startOffset 0 produce by-month 3 and
	 * by-day TUESDAY at position -1, with no by-month-day.
	 */
	static RecurrenceRuleProperty toYearlyRule(YearlyRecurrencePattern pattern)
	{
		RecurrenceValue rule = null;

		rule = new RecurrenceValue(RecurrenceValue.YEARLY, pattern.getOccurs());

		// Only a start time later than MinValue is emitted, so a pattern whose start was never set
		// carries no date.
		if (DateTime.op_GreaterThan(pattern.getStartTime(), DateTime.MinValue))
		{
			// Clone keeps the rule from sharing the pattern's start-time instance.
			rule.setDate(new DateValue(pattern.getStartTime().Clone(), true));
		}

		if (pattern.getInterval() > -1)
		{
			rule.setInterval((int)pattern.getInterval());
		}

		if (pattern.getStartMonth() > -1)
		{
			rule.getByMonth().addItem((int)pattern.getStartMonth());
		}

		if (pattern.startDayValue() > -1)
		{
			int pos = 0;

			if (pattern.getStartPosition() > -1)
			{
				// A position of 5 becomes -1, counting from the end of the period; 1 to 4 pass
				// through; an unset position leaves pos at 0.
				pos = (pattern.getStartPosition() == 5) ? -1 : (int)pattern.getStartPosition();
			}

			switch(pattern.getStartDay())
			{
				case 1: // Monday
					rule.getByDay().addItem(new WeekDay(WeekDay.MONDAY, (int)pos));
					break;
				case 2: // Tuesday
					rule.getByDay().addItem(new WeekDay(WeekDay.TUESDAY, (int)pos));
					break;
				case 3: // Wednesday
					rule.getByDay().addItem(new WeekDay(WeekDay.WEDNESDAY, (int)pos));
					break;
				case 4: // Thursday
					rule.getByDay().addItem(new WeekDay(WeekDay.THURSDAY, (int)pos));
					break;
				case 5: // Friday
					rule.getByDay().addItem(new WeekDay(WeekDay.FRIDAY, (int)pos));
					break;
				case 6: // Saturday
					rule.getByDay().addItem(new WeekDay(WeekDay.SATURDAY, (int)pos));
					break;
				case 7: // Sunday
					rule.getByDay().addItem(new WeekDay(WeekDay.SUNDAY, (int)pos));
					break;
				// Codes 8 to 10 replace any by-day entries with a single WeekDay at offset 0, and
				// move the position into by-set-position instead.
				case 8:
					rule.getByDay().clear();
					rule.getByDay().addItem(new WeekDay( StringDecoder.decode(new byte[] {  }), 0));
					if (pattern.getStartPosition() > -1)
					{
						rule.getBySetPosition().addItem((pattern.getStartPosition() == 5) ? -1 : (int)pattern.getStartPosition());
					}
					break;
				case 9:
					rule.getByDay().clear();
					rule.getByDay().addItem(new WeekDay( StringDecoder.decode(new byte[] {  }), 0));
					if (pattern.getStartPosition() > -1)
					{
						rule.getBySetPosition().addItem((pattern.getStartPosition() == 5) ? -1 : (int)pattern.getStartPosition());
					}
					break;
				case 10:
					rule.getByDay().clear();
					rule.getByDay().addItem(new WeekDay( StringDecoder.decode(new byte[] {  }), 0));
					if (pattern.getStartPosition() > -1)
					{
						rule.getBySetPosition().addItem((pattern.getStartPosition() == 5) ? -1 : (int)pattern.getStartPosition());
					}
					break;
			}
		}

		// Only offsets 1 to 31 become a month day; 0, negative values and 32 or more add nothing.
		if (pattern.getStartOffset() > 0 && pattern.getStartOffset() <= 31)
		{
			rule.getByMonthDay().addItem( (int)pattern.getStartOffset());
		}

		// The week start must be 1 to 10, because toWeekday returns null for any other value and
		// getDay() would then throw a NullPointerException.
		rule.setWeekStart(toWeekday(pattern.getWeekStart()).getDay());

		return new RecurrenceRuleProperty(rule);
	}

	/**
	 * Emits the same date and interval as the yearly rule, but no month. The by-day and
	 * by-set-position parts are added to rule after it has been wrapped in _rule.
	 */
	static RecurrenceRuleProperty toMonthlyRule(MonthlyRecurrencePattern pattern)
	{

		RecurrenceValue rule = null;

		rule = new RecurrenceValue(RecurrenceValue.MONTHLY, pattern.getOccurs());

		if (DateTime.op_GreaterThan(pattern.getStartTime(), DateTime.MinValue))
		{
			rule.setDate(new DateValue(pattern.getStartTime().Clone(), true));
		}

		if (pattern.getInterval() > -1)
		{
			rule.setInterval((int)pattern.getInterval());
		}

		// Overwrites the caller's weekStart with 1, so the week start set two steps later is
		// always toWeekday(1), MONDAY.
		pattern.setWeekStart(1);

		if (pattern.getStartOffset() > 0 && pattern.getStartOffset() <= 31)
		{
			rule.getByMonthDay().addItem( (int)pattern.getStartOffset());
		}

		rule.setWeekStart(toWeekday(pattern.getWeekStart()).getDay());

		RecurrenceRuleProperty _rule = new RecurrenceRuleProperty(rule);

		// An unset raw start day ends the conversion here, with no by-day or by-set-position
		// parts.
		if (pattern.getStartDayRaw() <= -1)
		{
			return _rule;
		}

		int pos = 0;

		if (pattern.getStartPosition() > -1)
		{
			// Same mapping as in the yearly rule: for example, startPosition 5 gives pos -1 and
			// startPosition 2 gives pos 2.
			pos = (pattern.getStartPosition() == 5) ? -1 : (int)pattern.getStartPosition();
		}

		switch(pattern.getStartDay())
		{
			case 1: // Monday
				rule.getByDay().addItem(new WeekDay(WeekDay.MONDAY, (int)pos));
				break;
			case 2: // Tuesday
				rule.getByDay().addItem(new WeekDay(WeekDay.TUESDAY, (int)pos));
				break;
			case 3: // Wednesday
				rule.getByDay().addItem(new WeekDay(WeekDay.WEDNESDAY, (int)pos));
				break;
			case 4: // Thursday
				rule.getByDay().addItem(new WeekDay(WeekDay.THURSDAY, (int)pos));
				break;
			case 5: // Friday
				rule.getByDay().addItem(new WeekDay(WeekDay.FRIDAY, (int)pos));
				break;
			case 6: // Saturday
				rule.getByDay().addItem(new WeekDay(WeekDay.SATURDAY, (int)pos));
				break;
			case 7: // Sunday
				rule.getByDay().addItem(new WeekDay(WeekDay.SUNDAY, (int)pos));
				break;
			case 8:
				rule.getByDay().clear();
				rule.getByDay().addItem(new WeekDay( StringDecoder.decode(new byte[] {  }), 0));
				if (pattern.getStartPosition() > -1)
				{
					rule.getBySetPosition().addItem((pattern.getStartPosition() == 5) ? -1 : (int)pattern.getStartPosition());
				}
				break;
			case 9:
				rule.getByDay().clear();
				rule.getByDay().addItem(new WeekDay( StringDecoder.decode(new byte[] {  }), 0));
				if (pattern.getStartPosition() > -1)
				{
					rule.getBySetPosition().addItem((pattern.getStartPosition() == 5) ? -1 : (int)pattern.getStartPosition());
				}
				break;
			case 10:
				rule.getByDay().clear();
				rule.getByDay().addItem(new WeekDay( StringDecoder.decode(new byte[] {  }), 0));
				if (pattern.getStartPosition() > -1)
				{
					rule.getBySetPosition().addItem((pattern.getStartPosition() == 5) ? -1 : (int)pattern.getStartPosition());
				}
				break;
		}

		return _rule;
	}

	/**
	 * Adds one by-day entry with no position for each element of startDays, in order. For example,
	 * {1, 3, 5} gives MONDAY, WEDNESDAY, FRIDAY, while {1, 8, 3} clears the list at 8 and ends
	 * with the code-8 entry followed by WEDNESDAY.
	 */
	static RecurrenceRuleProperty toWeeklyRule(WeeklyRecurrencePattern pattern)
	{

		RecurrenceValue rule = null;

		rule = new RecurrenceValue(RecurrenceValue.WEEKLY, pattern.getOccurs());

		if (DateTime.op_GreaterThan(pattern.getStartTime(), DateTime.MinValue))
		{
			rule.setDate(new DateValue(pattern.getStartTime().Clone(), true));
		}

		if (pattern.getInterval() > -1)
		{
			rule.setInterval((int)pattern.getInterval());
		}

		// A null or empty startDays array leaves by-day empty.
		if (pattern.getStartDays() != null && pattern.getStartDays().length > 0)
		{
			for (int i = 0; i < pattern.getStartDays().length; i++)
			{
				switch(pattern.getStartDays()[i])
				{
					case 1: // Monday
						rule.getByDay().addItem(WeekDay.MONDAY);
						break;
					case 2: // Tuesday
						rule.getByDay().addItem(WeekDay.TUESDAY);
						break;
					case 3: // Wednesday
						rule.getByDay().addItem(WeekDay.WEDNESDAY);
						break;
					case 4: // Thursday
						rule.getByDay().addItem(WeekDay.THURSDAY);
						break;
					case 5: // Friday
						rule.getByDay().addItem(WeekDay.FRIDAY);
						break;
					case 6: // Saturday
						rule.getByDay().addItem(WeekDay.SATURDAY);
						break;
					case 7: // Sunday
						rule.getByDay().addItem(WeekDay.SUNDAY);
						break;
					// Clears any earlier entries, but later elements of the array still append
					// after this one.
					case 8:
						rule.getByDay().clear();
						rule.getByDay().addItem(new WeekDay( StringDecoder.decode(new byte[] {  }), 0));
						break;
					case 9:
						rule.getByDay().clear();
						rule.getByDay().addItem(new WeekDay( StringDecoder.decode(new byte[] {  }), 0));
						break;
					case 10:
						rule.getByDay().clear();
						rule.getByDay().addItem(new WeekDay( StringDecoder.decode(new byte[] {  }), 0));
						break;
				}
			}
		}

		rule.setWeekStart(toWeekday(pattern.getWeekStart()).getDay());

		return new RecurrenceRuleProperty(rule);
	}

	/**
	 * A daily rule carries only its date, interval and week start.
	 */
	static RecurrenceRuleProperty toDailyRule(DailyRecurrencePattern pattern)
	{

		RecurrenceValue rule = null;
		rule = new RecurrenceValue(RecurrenceValue.DAILY, pattern.getOccurs());
		rule.setFrequency(RecurrenceValue.DAILY);

		// Here any start time that differs from MinValue is emitted, unlike the greater-than test
		// in the other converters.
		if (DateTime.op_Inequality(pattern.getStartTime(), DateTime.MinValue))
		{
			rule.setDate(new DateValue(pattern.getStartTime().Clone(), true));
		}

		if (pattern.getInterval() > -1)
		{
			rule.setInterval((int)pattern.getInterval());
		}

		rule.setWeekStart(toWeekday(pattern.getWeekStart()).getDay());

		return new RecurrenceRuleProperty(rule);
	}

	/**
	 * Codes 1 to 7 map to the named WeekDay constants Monday to Sunday, and 8 to 10 map to a new
	 * WeekDay with offset 0. Any other code, including 0 and negative values, returns null.
	 */
	private static WeekDay toWeekday(int day)
	{
		switch(day)
		{

			case 1: // Monday
				return WeekDay.MONDAY;
			case 2: // Tuesday
				return WeekDay.TUESDAY;
			case 3: // Wednesday
				return WeekDay.WEDNESDAY;
			case 4: // Thursday
				return WeekDay.THURSDAY;
			case 5: // Friday
				return WeekDay.FRIDAY;
			case 6: // Saturday
				return WeekDay.SATURDAY;
			case 7: // Sunday
				return WeekDay.SUNDAY;
			case 8:
				return new WeekDay( StringDecoder.decode(new byte[] {  }), 0);
			case 9:
				return new WeekDay( StringDecoder.decode(new byte[] {  }), 0);
			case 10:
				return new WeekDay( StringDecoder.decode(new byte[] {  }), 0);
		}

		return null;
	}

	/**
	 * The text comes from running this pattern through RecurrencePatternConverter and printing the
	 * value of the resulting rule.
	 */
	@Override
	public String toString()
	{return RecurrencePatternConverter.convert(this).getValue().toString();}

}
