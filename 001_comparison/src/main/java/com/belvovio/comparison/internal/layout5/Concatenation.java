/*
 * A calendar rule that yields, for a given date or week, only the groups that both wrapped rules
 * yield, by intersecting their sorted group lists. Emptiness and simple-cache eligibility both
 * require the two sides to agree.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;

final class Concatenation extends CalendarRule implements DateConverter {
    private CalendarRule left;
    private CalendarRule right;

    Concatenation(CalendarRule left, CalendarRule right) {
        // Both operands are required, and a null one throws at construction, so later lookups
        // never need a null check.
        super(-200);
        if (left == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        if (right == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        this.left = left;
        this.right = right;
    }

    @Override
    SortedItemList resolveAt(DateTime date) {
        // Both sides are queried with the same tick count, so the intersection compares groups at
        // one instant.
        return SortedItemList.intersect(left.groupsAt(date.getTicks()), right.groupsAt(date.getTicks()));
    }

    @Override
    boolean hasNoExceptions() {
        return false;
    }

    @Override
    SortedItemList getWeekGroups(int week) {
        return SortedItemList.intersect(left.getWeekGroups(week), right.getWeekGroups(week));
    }

    @Override
    public boolean isEmpty() {
        return left.isEmpty() && right.isEmpty();
    }

    @Override
    boolean canUseSimpleCache() {
        return left.canUseSimpleCache() && right.canUseSimpleCache();
    }
}
