/*
 * Shape container, typed 61757 through ShapeRecord, whose child list admits records of type 61762.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ArcRecord extends ShapeRecord {
    private static final int[] CHILD_TYPES = {61762, Integer.MAX_VALUE};

    @Override
    protected int[] getChildTypes() {
        return ArcRecord.CHILD_TYPES;
    }
}
