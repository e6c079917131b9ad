/*
 * Classifies a comparison element into an integer result kind from its limit, flag, context date,
 * start date and shape dates. The checks run in a fixed order and the first match wins: 0 for a
 * reached limit, -1 for a set flag, 2 when the context date is DateTime.MIN, then 1, 2 or 3 from
 * comparing dates, with DateTime.MIN standing for an unset date throughout.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.Defaults.DateTime;

import java.util.Iterator;

final class ResultKindResolver {
    static int resolveKind(ComparisonElement arg) {
        if (arg.isLimitReached()) {
            return 0;
        }

        if (arg.getFlag().isSet()) {
            return -1;
        }

        DateTime contextDate = arg.getContext().getValue();
        if (DateTime.isEqualTo(contextDate, DateTime.MIN)) {
            return 2;
        }

        DateTime startValue = resolveStartValue(arg);

        DateTime computed;
        boolean test;
        // With one unlinked shape and a valid constraint only the start date counts: set and not
        // before the context gives 1, otherwise 3.
        if (arg.hasSingleUnlinkedShape() && arg.getConstraint().isValid()) {
            test = !DateTime.isEqualTo(startValue, DateTime.MIN) && !DateTime.isBefore(startValue, contextDate);
            return test ? 1 : 3;
        } else {
            // Otherwise a set start on or after the context date goes on to the computed date:
            // with context day 10 and start day 12, a computed day 15 gives 2, while day 10 or
            // earlier gives 1.
            if (DateTime.isEqualTo(startValue, DateTime.MIN) || DateTime.isBefore(startValue, contextDate)) {
                return 3;
            } else {
                computed = computeValue(arg);
                if (DateTime.isAfter(computed, contextDate)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        }
    }

    private static DateTime computeValue(ComparisonElement arg) {
        if (arg.getShapes().size() == 0) {
            return arg.getFallbackDate().copy();
        } else {
            // Each shape contributes the earlier of its origin and right dates, and these are
            // folded with minIgnoringMin starting from DateTime.MIN.
            DateTime lowestDiffAtFinish = DateTime.MIN.copy();
            Iterator iterator = arg.getShapes().iterator();

            try {
                while(iterator.hasNext()) {
                    ComparisonSession shape = (ComparisonSession)iterator.next();
                    DateTime rightValue = shape.getRightItem();
                    DateTime changedOutValue = shape.getOriginItem();
                    DateTime differenceFinish = DateRangeUtil.minOf(changedOutValue, rightValue.copy());
                    lowestDiffAtFinish = DateRangeUtil.minIgnoringMin(lowestDiffAtFinish.copy(), differenceFinish.copy());
                }
            } finally {
                if (iterator != null) {
                    ((CloseableIterator) iterator).close();
                }

            }

            CalendarRule settings = arg.getSettings();
            // A result that the settings report as the end of a range is moved to the next start.
            if (settings.isEndOfRange(lowestDiffAtFinish.copy())) {
                lowestDiffAtFinish = settings.findNextStart(lowestDiffAtFinish.copy());
            }

            return lowestDiffAtFinish;
        }
    }

    private static DateTime resolveStartValue(ComparisonElement arg) {
        // Works on a copy of the start date; only when it is unset and the base date compares
        // before DateTime.MIN is the settings delta for the base date and timing duration applied
        // to it.
        DateTime startValue = arg.getStartDate().copy();
        if (DateTime.isEqualTo(startValue, DateTime.MIN) && DateTime.isBefore(arg.getBaseDate(), DateTime.MIN)) {
            arg.getSettings().computeDelta(arg.getBaseDate(), arg.getTiming().getDuration()).apply(startValue);
        }

        return startValue;
    }

}
