package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Represent of IfcSolidAngleMeasure
 */
public class IfcSolidAngleMeasure2X3 implements IIfcType {

    /**
     * Holds value of the value field
     */
    private double value;

    /**
     * Returns 0.0 when no value was set, since the field starts at zero.
     */
    @ModelMethod(order = 0)
    public final double getValue() {
        return this.value;
    }

    /**
     * Stores the value unchecked; negative, NaN and infinite inputs are kept as given.
     */
    @ModelMethod(order = 1)
    public final void setValue(double value) {
        this.value = value;
    }

    /**
     * Initializes a new instance of the IfcSolidAngleMeasure class.
     */
    public IfcSolidAngleMeasure2X3() {
    }
}
