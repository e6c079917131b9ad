/*
 * Accepts a DataPoint when its level equals targetId, or when its builder is a non-empty Guid
 * equal to idRange.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.core.Guid;

class IdMatchFilter implements Filter {
    private Guid idRange;
    private long targetId;

    public final boolean matchesId(DataPoint dataPoint) {
        // An EMPTY builder never matches, even if idRange is EMPTY.
        boolean matchesTag = Guid.notEqual(dataPoint.getBuilder(), Guid.EMPTY)
                && Guid.areEqual(dataPoint.getBuilder(), idRange);
        return dataPoint.getLevel() == targetId || matchesTag;
    }

    @Override
    public boolean test(Object data) {
        DataPoint dataPoint = (DataPoint) data;
        return matchesId(dataPoint);
    }
}
