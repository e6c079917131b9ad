/*
 * Holds one long count as an IIfcType, with its getter at order 0 and its setter at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcCountMeasure4X3 implements IIfcType {

    /**
     * Starts at 0; the setter takes any long, negative values included, with no check.
     */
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
