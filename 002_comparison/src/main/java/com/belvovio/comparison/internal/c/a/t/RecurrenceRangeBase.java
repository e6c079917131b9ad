/*
 * Abstract base whose protected constructor leaves each instance with its own private date-time
 * range value, built by default construction.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 Holds <see cref="T:Aspose.Tasks.Tasks.Recurrence.RecurrenceRange"/> data.
 */
public abstract class RecurrenceRangeBase
{
	protected RecurrenceRangeBase()
	{
	}
	
	private com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue range = new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue();
}
