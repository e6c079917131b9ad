/*
 * Wraps a reference to an IfcLengthMeasure4 object, so the length is reached through that object
 * rather than stored as a number here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcPositiveLengthMeasure4 implements IIfcType {
    /**
     * null on a new instance; setValue stores the passed reference directly without copying it.
     */
    private IfcLengthMeasure4 value;

    @ModelMethod(order = 0)
    public final IfcLengthMeasure4 getValue() {
        return value;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcLengthMeasure4 value) {
        this.value = value;
    }
}
