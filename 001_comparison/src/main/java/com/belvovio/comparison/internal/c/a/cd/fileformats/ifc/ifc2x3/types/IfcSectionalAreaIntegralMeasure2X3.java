package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Represent of IfcSectionalAreaIntegralMeasure
 */
public class IfcSectionalAreaIntegralMeasure2X3 implements IIfcType {

    /**
     * Holds value of the value field
     */
    private double value;

    /**
     * Returns 0.0 when setValue has not been called, since the field starts at zero.
     */
    @ModelMethod(order = 0)
    public final double getValue() {
        return this.value;
    }

    /**
     * Stores the argument unchanged; negative, NaN and infinite values pass through unchecked.
     */
    @ModelMethod(order = 1)
    public final void setValue(double value) {
        this.value = value;
    }

    /**
     * Initializes a new instance of the IfcSectionalAreaIntegralMeasure class.
     */
    public IfcSectionalAreaIntegralMeasure2X3() {
    }
}
