/*
 * Base state for a recurrence rule: interval, occurrence count, week start, and an end date held
 * as an EventDate, with Date getters and setters converting through EventDate.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.platform.EventDate;
import java.util.Date;

/**
 * EVENT RECURRENCE PATTERN
 */

@Deprecated
public abstract class CalendarRecurrencePattern {
	int interval;
	int occurs;
	EventDate endDateHolder;
	int weekStart;

	protected CalendarRecurrencePattern() {
		// The holder is created first so DEFAULT_VALUE can be copied into it. applyEndDate later
		// copies into this same object instead of replacing the reference.
		this.endDateHolder = new EventDate();
		this.occurs = 0;
		EventDate.DEFAULT_VALUE.copyTo(this.endDateHolder);
		this.interval = -1;
		this.weekStart = 1;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getOccurs() {
		return occurs;
	}

	public void setOccurs(int occurs) {
		this.occurs = occurs;
	}

	EventDate getEndDateHolder() {
		return endDateHolder;
	}

	public Date getEndDate() {
		return EventDate.toDate(this.getEndDateHolder());
	}

	void applyEndDate(EventDate value) {
		value.copyTo(endDateHolder);
	}

	public void setEndDate(Date value) {
		this.applyEndDate(EventDate.fromDate(value));
	}

	public int getWeekStart() {
		return weekStart;
	}

	public void setWeekStart(int weekStart) {
		this.weekStart = weekStart;
	}
}
