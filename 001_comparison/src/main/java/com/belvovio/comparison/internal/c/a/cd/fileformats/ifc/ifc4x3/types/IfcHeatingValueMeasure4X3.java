/*
 * Wraps one double as an IIfcType value; setValue overwrites it and getValue returns the last
 * value stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcHeatingValueMeasure4X3  implements IIfcType {
    /**
     * Starts at 0.0 until setValue runs, and negative values are kept as given.
     */
    private double value;

    @aa(a = 0)
    public final double getValue() {
        return this.value;
    }

    @aa(a = 1)
    public final void setValue(double value0) {
        this.value = value0;
    }
}
