/*
 * Wraps a single double value for IFC4 data and exposes it only through the annotated getter and
 * setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcSectionModulusMeasure4 implements IIfcType {
    /**
     * Reads 0.0 until setValue runs, and the setter stores any double unchecked.
     */
    private double _value;

    @ModelMethod(order = 0)
    public final double getValue() {
        return _value;
    }

    @ModelMethod(order = 1)
    public final void setValue(double value) {
        _value = value;
    }
}
