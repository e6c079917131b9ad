/*
 * Wraps one mutable double as an IIfcType, read through getValue and written through setValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * <div>
 * <code>IfcSpecularRoughness = REAL ;</code>
 * </div>
 */
public class IfcSpecularRoughness4X3 implements IIfcType {

    /**
     * Holds the Java default 0.0 until setValue runs; the setter stores any double unchecked, NaN
     * and infinities included.
     */
    private double value;

    @ModelMethod(order = 0)
    public final double getValue() {
        return value;
    }

    @ModelMethod(order = 1)
    public final void setValue(double value) {
        this.value = value;
    }

}
