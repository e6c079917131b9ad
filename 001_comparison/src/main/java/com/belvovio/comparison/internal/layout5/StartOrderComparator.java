/*
 * Orders cell targets by start time. It resets a target to DateTime.MIN_VALUE and treats MIN_VALUE
 * as the default, so a target reset here is then reported as default.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.layout5.system.core.DateTime;

final class StartOrderComparator implements SortComparer {
    public final int compareStarts(CellTarget oa, CellTarget ob) {
        // A null argument throws rather than being ordered.
        if (oa == null) {
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{-115}));
        }
        if (ob == null) {
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{-116}));
        }

        // The start time is compared against a clone of the other target's start.
        return oa.getStart().compareTo(ob.getStart().cloneValue());
    }

    @Override
    public final void resetToDefault(CellTarget oa) {
        oa.setStart(DateTime.MIN_VALUE.cloneValue());
    }

    @Override
    public final boolean isDefault(CellTarget oa) {
        // A null target is reported as not default rather than throwing.
        if (oa == null) {
            return false;
        }

        return DateTime.areEqual(oa.getStart(), DateTime.MIN_VALUE);
    }

    @Override
    public int compare(Object x, Object y) {
        return compareStarts((CellTarget) x, (CellTarget) y);
    }
}
