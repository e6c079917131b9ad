/*
 * A RecurrenceRangeBase subtype that adds one private DateTimeValue field, created with its
 * no-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.t;

public class EndByRecurrenceRange extends RecurrenceRangeBase {
	private com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.DateTimeValue range = new com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.DateTimeValue();
}
