/*
 * Adds three per-axis factors to the map conversion parameters inherited from IfcMapConversion4X3.
 * The factors are plain IfcReal4X3 references, and no method here combines them with the inherited
 * scale. Their accessor orders restart at 0, as in the parent.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcReal4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcMapConversionScaled4X3 extends IfcMapConversion4X3 {
    /**
     * Each factor is null until its own setter is called, and setting one leaves the other two
     * untouched.
     */
    private IfcReal4X3 private_factorX;
    private IfcReal4X3 private_factorY;
    private IfcReal4X3 private_factorZ;

    @MethodMark
    @ModelMethod(order=0)
    public final IfcReal4X3 getFactorX() {
        return private_factorX;
    }

    @MethodMark
    @ModelMethod(order=1)
    public final void setFactorX(IfcReal4X3 value) {
        private_factorX = value;
    }

    @MethodMark
    @ModelMethod(order=2)
    public final IfcReal4X3 getFactorY() {
        return private_factorY;
    }

    @MethodMark
    @ModelMethod(order=3)
    public final void setFactorY(IfcReal4X3 value) {
        private_factorY = value;
    }

    @MethodMark
    @ModelMethod(order=4)
    public final IfcReal4X3 getFactorZ() {
        return private_factorZ;
    }

    @MethodMark
    @ModelMethod(order=5)
    public final void setFactorZ(IfcReal4X3 value) {
        private_factorZ = value;
    }

}
