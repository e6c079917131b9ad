/*
 * Sets progress-dependent dates from a percent-complete value: an element's dateTag55, and a
 * session's actual start and actual finish. DateTime.MAX_VALUE is written where a date is cleared.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.adapters.scheduling.base.system.Bound;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.system.DateTime;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.system.Formatter2;

class ShapeRules {
    /**
     * Whenever percentComplete is below 100 and objectTag25 is not both, dateTag55 becomes
     * MAX_VALUE, including at 0. At 100 or above, or when isBoth holds, the field is left
     * unchanged.
     */
    static void applyVisibility(ComparisonElement element, int percentComplete) {
        boolean isBoth = BooleanPair.isBoth(element.get(TypeTags.objectTag25.toKey()));

        if (percentComplete == 0 && !isBoth) {
            element.set(TypeTags.dateTag55.toKey(), DateTime.MAX_VALUE.copy());
        }

        if (percentComplete < 100 && !isBoth) {
            element.set(TypeTags.dateTag55.toKey(), DateTime.MAX_VALUE.copy());
        }
    }

    /**
     * At 100 (within Double.MIN_VALUE), actual finish becomes actual start plus actual duration
     * through the session calendar. A zero actual duration is replaced by the document's listTag14
     * span when a document exists. Below 100 the finish becomes MAX_VALUE, and above 100 nothing
     * changes.
     */
    static void applyRotation(ComparisonSession session, double percentComplete) {
        if (Formatter2.abs(percentComplete - 100.0) < Double.MIN_VALUE) {
            Bound actualDuration = session.get(FieldTags.actualDuration.toKey()).toSpan().copy();
            if (Bound.areEqual(actualDuration, Bound.ZERO)) {
                ComparisonElement document = session.getDocument();
                if (document != null) {
                    document.get(TypeTags.listTag14.toKey()).toSpan().copyTo(actualDuration);
                }
            }

            session.set(FieldTags.actualFinish.toKey(),
                    session.getCalendar()
                            .addSpan(session.getDate(FieldTags.actualStart).copy(), actualDuration.copy())
                            .copy());
        } else if (percentComplete < 100.0) {
            session.set(FieldTags.actualFinish.toKey(), DateTime.MAX_VALUE.copy());
        }
    }

    static void applyScale(ComparisonSession session, double percentComplete) {

        // Since && binds tighter than ||, actual start copies start when progress is above zero,
        // or when planned duration is zero and the reference date is later than MAX_VALUE.
        // Otherwise a progress of zero clears it to MAX_VALUE, and negative progress leaves it
        // unchanged.
        if (percentComplete > 0.0
                || Bound.areEqual(session.getPlannedDuration().toSpan(), Bound.ZERO)
                        && DateTime.isLater(session.getDocument().getReferenceDate(), DateTime.MAX_VALUE)) {
            session.set(FieldTags.actualStart.toKey(), session.getDate(FieldTags.start).copy());
        } else {
            if (Formatter2.abs(percentComplete) < Double.MIN_VALUE) {
                session.set(FieldTags.actualStart.toKey(), DateTime.MAX_VALUE.copy());
            }
        }
    }
}
