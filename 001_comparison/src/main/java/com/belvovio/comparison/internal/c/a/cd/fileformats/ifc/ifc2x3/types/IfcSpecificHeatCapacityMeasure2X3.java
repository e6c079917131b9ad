package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Represent of IfcSpecificHeatCapacityMeasure
 */
public class IfcSpecificHeatCapacityMeasure2X3 implements IIfcType {

    /**
     * Holds value of the value field
     */
    private double value;

    /**
     * Returns 0.0 until a value is set, because the field has no initializer.
     */
    @ModelMethod(order = 0)
    public final double getValue() {
        return this.value;
    }

    /**
     * Stores any double as given; no range, sign or NaN check is done.
     */
    @ModelMethod(order = 1)
    public final void setValue(double value) {
        this.value = value;
    }

    /**
     * Initializes a new instance of the IfcSpecificHeatCapacityMeasure class.
     */
    public IfcSpecificHeatCapacityMeasure2X3() {
    }
}
