/*
 * Locates a point on an IfcCurve4 by a parameter value along that curve. The curve and the
 * parameter are kept as two independent fields with plain accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue4;

public class IfcPointOnCurve4 extends IfcPoint4 {
    private IfcCurve4 basisCurve;
    private IfcParameterValue4 pointParameter;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCurve4 getBasisCurve() {
        return basisCurve;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setBasisCurve(IfcCurve4 value) {
        basisCurve = value;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcParameterValue4 getPointParameter() {
        return pointParameter;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setPointParameter(IfcParameterValue4 value) {
        // Nothing ties this parameter to the range of basisCurve or requires the curve to be set
        // first, so either field may be null or the two may disagree.
        pointParameter = value;
    }

}
