/*
 * Holds a positive ratio by referencing an IfcRatioMeasure4X3, with the double one level down and
 * reached through getValue().getValue().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 IfcPositiveRatioMeasure4X3
 Positive ratio measure value.
 */
public class IfcPositiveRatioMeasure4X3 implements IIfcType {
    /**
     * Defaults to null, so callers need a null check before unwrapping it.
     */
    private IfcRatioMeasure4X3 value;

    @ModelMethod(order = 0)
    public final IfcRatioMeasure4X3 getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcRatioMeasure4X3 value) {
        this.value = value;
    }

}
