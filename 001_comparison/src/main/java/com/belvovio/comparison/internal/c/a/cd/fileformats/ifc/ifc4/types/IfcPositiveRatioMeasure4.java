/*
 * Wraps one IfcRatioMeasure4 reference rather than a plain number, so the ratio is read through
 * that object.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcPositiveRatioMeasure4 implements IIfcType {
    /**
     * null until set; setValue stores the caller's instance itself, so later changes to that
     * object show here.
     */
    private IfcRatioMeasure4 value;

    @ModelMethod(order = 0)
    public final IfcRatioMeasure4 getValue() {
        return value;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcRatioMeasure4 value) {
        this.value = value;
    }
}
