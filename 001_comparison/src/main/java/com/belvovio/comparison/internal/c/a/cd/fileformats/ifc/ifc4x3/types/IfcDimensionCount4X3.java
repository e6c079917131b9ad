/*
 * Wraps a single long count as an IIfcType, written through setValue and read back unchanged
 * through getValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Type of 'IfcDimensionCount'.
 **/
public class IfcDimensionCount4X3 implements IIfcType {

    /**
     * Starts at 0 and accepts any long, including negative values, because setValue does no range
     * check.
     */
    private long value;

    @aa(a = 0)
    public final long getValue() {
        return value;
    }

    /**
     * Set value.
     **/
    @aa(a = 1)
    public final void setValue(long value) {
        this.value = value;
    }
}
