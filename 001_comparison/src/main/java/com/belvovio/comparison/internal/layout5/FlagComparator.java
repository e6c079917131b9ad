/*
 * Orders cell targets by their flagged state, reset clears the flag, and no target is ever
 * reported as already at its default.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.layout5.system.core.IntFormatter;

final class FlagComparator implements SortComparer {
    public final int compareFlags(CellTarget oa, CellTarget ob) {
        // Null arguments throw rather than being ordered.
        if (oa == null) {
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{-115}));
        }
        if (ob == null) {
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{-116}));
        }

        // Each target is reduced to 1 when flagged and 0 otherwise before the two values are
        // handed on.
        return IntFormatter.formatUnits(oa.isFlagged() ? 1 : 0, ob.isFlagged() ? 1 : 0);
    }

    @Override
    public final void resetToDefault(CellTarget oa) {
        oa.setFlagged(false);
    }

    @Override
    public final boolean isDefault(CellTarget oa) {
        // This always returns false, whatever the target's flag is.
        return false;
    }

    @Override
    public int compare(Object x, Object y) {
        return compareFlags((CellTarget) x, (CellTarget) y);
    }
}
