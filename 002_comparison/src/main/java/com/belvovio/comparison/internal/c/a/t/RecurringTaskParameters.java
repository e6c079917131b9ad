package com.belvovio.comparison.internal.c.a.t;

/**
 Contains <see cref="T:Aspose.Tasks.Tasks.Recurrence.RecurringTask"/> scheduling info common for each occurrence.
 */
public class RecurringTaskParameters
{
	public RecurringTaskParameters()
	{
		this.duration = new Duration();
		this.setRecurrencePattern(new DailyRecurrencePattern());
	}
	
	/**
	 Sets recurrence pattern for <see cref="T:Aspose.Tasks.Tasks.Recurrence.RecurringTask"/>.
	 */
	public final void setRecurrencePattern(RecurrencePatternBase value)
	{
		this.recurrencePattern = value;
	}
	
	private Duration duration;

	private RecurrencePatternBase recurrencePattern;

	private static class Placeholder
	{
	}
}
