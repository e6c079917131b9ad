/*
 * Wraps a single double that callers read with getValue and overwrite with setValue, with nothing
 * else attached.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcPHMeasure4 implements IIfcType {
    /**
     * Reads 0.0 on a fresh instance until a value is set.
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
