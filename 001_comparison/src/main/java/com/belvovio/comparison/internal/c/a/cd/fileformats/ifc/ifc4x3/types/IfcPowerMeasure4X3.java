/*
 * Wraps one power value as a double that getValue reads and setValue replaces.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 IfcPowerMeasure4X3
 Power measure value.
 */
public class IfcPowerMeasure4X3 implements IIfcType {
    /**
     * Zero-initialized, so 0.0 cannot be told apart from a value explicitly set to zero.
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
