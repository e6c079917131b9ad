/*
 * Wraps one whole number as an IIfcType value; setValue overwrites it and getValue returns the
 * last value stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcInteger4X3 implements IIfcType {

    /**
     * A 64-bit long, so values beyond the int range are kept whole; starts at 0.
     */
    private long value;

    @aa(a = 0)
    public final long getValue() {
        return this.value;
    }

    @aa(a = 1)
    public final void setValue(long value0) {
        this.value = value0;
    }
}
