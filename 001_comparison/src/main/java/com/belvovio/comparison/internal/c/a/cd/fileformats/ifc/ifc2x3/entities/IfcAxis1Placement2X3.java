/*
 * Adds one direction, the axis, to a placement, stored in a single field with a plain getter and
 * setter that neither check nor copy it; null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcAxis1Placement2X3 extends IfcPlacement2X3 {
    private IfcDirection2X3 axis;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcDirection2X3 getAxis() {
        return this.axis;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setAxis(IfcDirection2X3 value) {
        this.axis = value;
    }
}
