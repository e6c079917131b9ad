/*
 * Container of record type 61757, the type that ArcRecord and GroupRecord inherit by extending it.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class ShapeRecord extends RecordContainer {
    ShapeRecord() {
        super(BitOps.toUInt16(Integer.valueOf(61757), 9));
    }
}
