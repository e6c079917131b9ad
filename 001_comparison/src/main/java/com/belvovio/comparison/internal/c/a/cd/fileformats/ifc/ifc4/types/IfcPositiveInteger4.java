/*
 * Wraps a reference to an IfcInteger4 rather than a raw number, so reading the integer means going
 * through that object.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcPositiveInteger4 implements IIfcType {
    /**
     * null until setValue runs; setValue keeps the caller's object itself, not a copy.
     */
    private IfcInteger4 value;

    @ModelMethod(order = 0)
    public final IfcInteger4 getValue() {
        return value;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcInteger4 value) {
        this.value = value;
    }
}
