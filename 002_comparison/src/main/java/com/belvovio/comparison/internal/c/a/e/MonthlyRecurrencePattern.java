/*
 * A monthly recurrence stored as a start position, start day and start offset, on top of the
 * inherited interval. Instances begin with position and day at -1 and offset at 0.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;

public class MonthlyRecurrencePattern extends RecurrencePattern {

    public MonthlyRecurrencePattern() {
        startPosition = -1;
        startDay = -1;
        startOffset = 0;
    }

    /**
     * Chaining to this() first leaves position and day at -1. A negative interval throws, zero is
     * accepted, and the offset is stored as given.
     */
    public MonthlyRecurrencePattern(int startOffset, int interval) {

        this();
        if (interval < 0)
        {
        	throw new ArgumentException(StringDecoder.decode(new byte[] {  }));
        }
        this.startOffset = startOffset;
        this.interval = interval;
    }

    private int startPosition;

    private int startDay;

    private int startOffset;

    /**
     * Package-private read of the same startDay field that getStartDay returns.
     */
    final int getStartDayRaw() {
        return startDay;
    }
	
	public final int getStartDay() {
        return startDay;
    }

    public final void setStartDay(int value) {
        startDay = value;
    }

    public final int getStartOffset() {
        return startOffset;
    }

    /**
     * Accepts 1 through 31 inclusive. For example, 0 or 32 throws before assignment, so the
     * previous offset is kept.
     */
    public final void setStartOffset(int value) {
        if (value > 31 || value < 1)
        {
        	throw new ArgumentException(StringDecoder.decode(new byte[] {  }));
        }
        startOffset = value;
    }

    public final int getStartPosition() {
        return startPosition;
    }

    public final void setStartPosition(int value) {
        startPosition = value;
    }
}
