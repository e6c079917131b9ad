/*
 * Wraps one plane angle value as a double, and getValue returns whatever setValue last stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 IfcPlaneAngleMeasure4X3
 Plane angle measure value.
 */
public class IfcPlaneAngleMeasure4X3 implements IIfcType {
    /**
     * IfcPositivePlaneAngleMeasure4X3 holds an instance of this wrapper as its inner value rather
     * than a raw double.
     */
    private double value;

    @ModelMethod(order = 0)
    public final double getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(double value) {
        this.value = value;
    }

}
