/*
 * Wraps an IfcLabel4 as the box alignment value, so one IIfcType is nested inside another.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcBoxAlignment4 implements IIfcType {
    /**
     * Null until set; the same IfcLabel4 instance is stored and returned, with no copy made.
     */
    private IfcLabel4 value;

    @ModelMethod(order = 0)
    public final IfcLabel4 getValue() {
        return value;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcLabel4 value) {
        this.value = value;
    }
}
