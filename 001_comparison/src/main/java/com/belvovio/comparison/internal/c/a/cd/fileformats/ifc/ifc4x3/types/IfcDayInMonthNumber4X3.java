/*
 * Keeps one long day number as an IIfcType, read at order 0 and written at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcDayInMonthNumber4X3 implements IIfcType {

    /**
     * Starts at 0 and accepts any long; the setter applies no bound of its own.
     */
    private long value;

    @ModelMethod(order = 0)
    public final long getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(long value) {
        this.value = value;
    }
}
