/*
 * Abstract holder whose only state is a private duration created per instance.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 Holds <see cref="T:Aspose.Tasks.Tasks.Recurrence.RecurrencePattern"/> data.
 */
public abstract class RecurrencePatternBase
{
	protected RecurrencePatternBase()
	{
	}
	
	private Duration duration = new Duration();
}
