/*
 * Wraps one double that can be read as an IfcMeasure through getMeasure, read directly through
 * getValue, or replaced through setValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.IfcMeasure;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcParameterValue4 implements IfcMeasure, IIfcType {
    /**
     * Shared by all three methods; 0.0 until setValue runs.
     */
    private double value;

    @Override
    @ModelMethod(order = 0)
    public final double getMeasure() {
        // Delegates to getValue, so the measure view and the direct getter return the same stored
        // number.
        return this.getValue();
    }

    @ModelMethod(order = 1)
    public final double getValue() {
        return value;
    }

    @ModelMethod(order = 2)
    public final void setValue(double value) {
        this.value = value;
    }
}
