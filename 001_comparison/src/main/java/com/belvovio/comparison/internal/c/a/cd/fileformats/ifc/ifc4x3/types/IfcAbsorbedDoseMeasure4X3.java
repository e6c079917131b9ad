/*
 * Holds one double measure that callers read through getValue and write through setValue; until
 * setValue runs, the field keeps Java's default of 0.0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcAbsorbedDoseMeasure4X3 implements IIfcType {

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
