/*
 * Wraps one long as an IIfcType, unlike the double-based measures beside it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcMonthInYearNumber4X3 implements IIfcType {
    /**
     * Holds 0 until setValue runs; the setter stores any long as given, with no range applied.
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
