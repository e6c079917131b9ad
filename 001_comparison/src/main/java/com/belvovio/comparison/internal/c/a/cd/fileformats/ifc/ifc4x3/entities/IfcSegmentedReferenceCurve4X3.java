/*
 * Extends the composite curve with a bounded base curve and an end placement, each held in a plain
 * field behind a getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;

public class IfcSegmentedReferenceCurve4X3 extends IfcCompositeCurve4X3 {
    private IfcBoundedCurve4X3 nlBaseCurve;
    private IfcPlacement4X3 fwEndPoint;

    /**
     * The order values restart at 0 for the properties added by this subclass and run to 3.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcBoundedCurve4X3 getBaseCurve() {
        return this.nlBaseCurve;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setBaseCurve(IfcBoundedCurve4X3 value) {
        this.nlBaseCurve = value;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcPlacement4X3 getEndPoint() {
        return this.fwEndPoint;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setEndPoint(IfcPlacement4X3 value) {
        this.fwEndPoint = value;
    }
}
