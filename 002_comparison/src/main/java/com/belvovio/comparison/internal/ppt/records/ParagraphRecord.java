/*
 * Container record that fixes its own type and gives the inherited container logic its list of
 * permitted child type and instance pairs; child handling itself lives in RecordContainer.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.bits.BitOps;

public class ParagraphRecord extends RecordContainer {
    // Allowed children as pairs of record type and instance
    private static final int[] typeIds = new int[] { 4026, 0, 4026, 0, 14101, Integer.MAX_VALUE };

    ParagraphRecord()
    {
        getHeader().setType(BitOps.toInt(14100, 9));
    }

    @Override
    protected int[] getAllowedChildTypes() {
        return typeIds;
    }
}
