/*
 * Raw Comparator that casts both arguments to WorkCalendar and orders them by IntParser.compare on
 * their uids.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.support.lang.IntParser;

import java.util.Comparator;

class UidComparator implements Comparator {

    // Orders calendars by uid; null entries sort last.
    public int compareUid(WorkCalendar rc1, WorkCalendar rc2) {
        // A null first argument is checked before the second, so two nulls compare as 1.
        if (rc1 == null) {
            return 1;
        }

        if (rc2 == null) {
            return -1;
        }

        return IntParser.compare(rc1.getUid(), rc2.getUid());
    }

    @Override
    public int compare(Object o, Object o1) {
        // Arguments that are not WorkCalendar instances throw ClassCastException.
        return compareUid((WorkCalendar) o, (WorkCalendar) o1);
    }

}
