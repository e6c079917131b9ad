/*
 * Holds a start and an end DateTime, each starting as a new default DateTime.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.DateTime;

public final class DateRange {
    private DateTime startDate = new DateTime();
    private DateTime endDate = new DateTime();
}
