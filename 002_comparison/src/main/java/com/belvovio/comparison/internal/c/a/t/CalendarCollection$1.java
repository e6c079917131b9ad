/*
 * Adapts CalendarCollection.compareByUid to ComparisonDelegate so calendars are ordered by UID.
 * The collection field must be set before invoke runs.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.ComparisonDelegate;

class CalendarCollection$1 extends ComparisonDelegate<Calendar> {
    CalendarCollection collection;

    @Override
    public String getDelegateId() {
        return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
    }

    @Override
    public int invoke(Calendar x, Calendar y) {
        return collection.compareByUid(x, y);
    }
}
