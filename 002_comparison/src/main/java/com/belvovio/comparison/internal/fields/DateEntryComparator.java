/*
 * Orders TimeRange values by start time, returning only -1, 0 or 1 from Coordinate.isEqualTo and
 * Coordinate.isAfter; the raw compare casts both arguments, so any other type throws
 * ClassCastException.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.formats.project.fields.system.core.Coordinate;
import java.util.Comparator;

class DateEntryComparator implements Comparator {
    public DateEntryComparator() {
    }

    public int compareEntries(TimeRange one, TimeRange another) {
        Coordinate oneStartTime = one.getStartTime().unwrap();
        Coordinate anotherStartTime = another.getStartTime().unwrap();
        if (Coordinate.isEqualTo(oneStartTime, anotherStartTime)) {
            return 0;
        }
        if (Coordinate.isAfter(oneStartTime, anotherStartTime)) {
            return 1;
        }
        return -1;
    }

    @Override
    public int compare(Object one, Object another) {
        return compareEntries((TimeRange) one, (TimeRange) another);
    }
}
