/*
 * Orders CalendarRule objects by handing both to the assigned ItemTree's compareById, so compare
 * casts its arguments to CalendarRule and the tree field must be set before any comparison.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.formats.model.system.lang.DelegatingComparator;

class ItemComparator extends DelegatingComparator {
    ItemTree tree;

    @Override
    public String getDelegateId() {
        return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
    }

    public int compareItems(CalendarRule calItem1, CalendarRule calItem2) {
        return tree.compareById(calItem1, calItem2);
    }

    @Override
    public int compare(Object first, Object second) {
        return compareItems((CalendarRule) first, (CalendarRule) second);
    }
}
