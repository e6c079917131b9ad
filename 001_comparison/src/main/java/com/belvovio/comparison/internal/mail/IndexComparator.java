/*
 * Orders PropertyItem objects by ascending group number by subtracting the groups; the untyped
 * compare casts both arguments to PropertyItem.
 */
package com.belvovio.comparison.internal.mail;

import java.util.Comparator;

class IndexComparator implements Comparator {
    public int compareByIndex(final PropertyItem first, final PropertyItem second) {
        return first.getGroup() - second.getGroup();
    }

    @Override
    public int compare(final Object first, final Object second) {
        return compareByIndex((PropertyItem) first, (PropertyItem) second);
    }
}
