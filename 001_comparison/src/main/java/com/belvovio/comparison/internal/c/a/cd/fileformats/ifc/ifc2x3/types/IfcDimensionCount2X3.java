/*
 * Wraps a single long count in an IIfcType, read through the order-0 getter and written through
 * the order-1 setter; it holds 0 until setValue runs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcDimensionCount2X3 implements IIfcType {
    private long value;

    @ModelMethod(order = 0)
    public final long getValue() {
        return value;
    }

    @ModelMethod(order = 1)
    public final void setValue(long value) {
        this.value = value;
    }
}
