/*
 * Holds scheduling data for one occurrence in four private fields. Each field gets its own new
 * instance at construction, so none starts out null.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 Represents real task scheduling data for a specific occurrence in a recurrent task.
 */
public class RecurringTaskInfo
{
	RecurringTaskInfo()
	{
	}
	
	private Duration duration = new Duration();

	private com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue actualStart = new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue();

	private com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue actualFinish = new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue();

	/**
	 * Held as a date-time value like the actual start and finish, unlike the duration.
	 */
	private com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue remaining = new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue();
}
