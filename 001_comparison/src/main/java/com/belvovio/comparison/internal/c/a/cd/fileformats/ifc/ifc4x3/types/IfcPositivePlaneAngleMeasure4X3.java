/*
 * Holds a positive plane angle by referencing an IfcPlaneAngleMeasure4X3, whose own field carries
 * the double, so getValue().getValue() reaches the number.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 IfcPositivePlaneAngleMeasure4X3
 Positive plane angle measure value.
 */
public class IfcPositivePlaneAngleMeasure4X3 implements IIfcType {
    /**
     * Stored by reference and null until setValue is called.
     */
    private IfcPlaneAngleMeasure4X3 value;

    @ModelMethod(order = 0)
    public final IfcPlaneAngleMeasure4X3 getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcPlaneAngleMeasure4X3 value) {
        this.value = value;
    }

}
