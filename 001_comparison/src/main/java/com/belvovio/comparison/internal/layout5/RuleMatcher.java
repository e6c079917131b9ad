/*
 * Decides whether a comparison element has a pending link whose rule ties one of the element's
 * dates to a date of the link's first item. hasMatchingRule scans only when objectTag98 satisfies
 * BooleanPair.isBoth and both pending checks pass. It then walks the pending range, skips flagged
 * links and stops at the first match. matchesRule picks which pair of dates to compare from the
 * link's mode.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

import com.belvovio.comparison.internal.layout5.b.BitOps;
import com.belvovio.comparison.internal.layout5.b.Defaults;

class RuleMatcher {
    static boolean hasMatchingRule(final ComparisonElement elementStyle) {
        if (elementStyle != null && BooleanPair.isBoth(elementStyle.getValue(TypeTags.objectTag98.key())) && elementStyle.hasAnyPending() && elementStyle.hasPendingItems()) {
            Iterator iterator = elementStyle.getPendingRange().iterator();
            try {
                while (iterator.hasNext()) {
                    final NodeLink member = (NodeLink) iterator.next();
                    if (!member.getFlagged() && matchesRule(elementStyle, member)) {
                        return true;
                    }
                }
                return false;
            }
            finally {
                // Closing in finally runs both after an early match and after a full scan.
                if (BitOps.Iterables.isInstanceOf(iterator, Defaults.CloseableIterator.class)) {
                    ((Defaults.CloseableIterator)iterator).close();
                }
            }
        }
        return false;
    }
    
    private static boolean matchesRule(final ComparisonElement elementStyle, final NodeLink item) {
        // Mode 0 compares tag13 with tag13, 1 tag12 with tag13 and 3 tag12 with tag12. Mode 2
        // compares the element's tag13 with the first item's tag12, but also fails when the
        // settings see an end of range and a start. Any other mode returns false.
        switch (item.getMode()) {
            case 0: {
                if (Defaults.DateTime.isSame(elementStyle.getDate(TypeTags.dateTag13), item.getFirst().getDate(TypeTags.dateTag13))) {
                    return true;
                }
                break;
            }
            case 1: {
                if (Defaults.DateTime.isSame(elementStyle.getDate(TypeTags.dateTag12), item.getFirst().getDate(TypeTags.dateTag13))) {
                    return true;
                }
                break;
            }
            case 2: {
                CalendarRule et = elementStyle.getSettings();
                if ((et.isEndOfRange(elementStyle.getDate(TypeTags.dateTag13).copy()) && et.startsAt(item.getFirst().getDate(TypeTags.dateTag12).copy())) || !Defaults.DateTime.isSame(elementStyle.getDate(TypeTags.dateTag13), item.getFirst().getDate(TypeTags.dateTag12))) {
                    break;
                }
                return true;
            }
            case 3: {
                if (Defaults.DateTime.isSame(elementStyle.getDate(TypeTags.dateTag12), item.getFirst().getDate(TypeTags.dateTag12))) {
                    return true;
                }
                break;
            }
        }
        return false;
    }
}
