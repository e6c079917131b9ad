/*
 * Holds a positive length as a reference to an IfcLengthMeasure4X3 wrapper, so reaching the number
 * takes two getValue calls.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 IfcPositiveLengthMeasure4X3
 Positive length measure value.
 */
public class IfcPositiveLengthMeasure4X3 implements IIfcType {

    /**
     * Null until setValue runs, and calling getValue().getValue() before then throws a
     * NullPointerException.
     */
    private IfcLengthMeasure4X3 value;

    @ModelMethod(order = 0)
    public final IfcLengthMeasure4X3 getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcLengthMeasure4X3 value) {
        this.value = value;
    }

}
