/*
 * Extends the arbitrary closed profile with a collection of inner curves, held in one plain field
 * with a getter and setter that neither check nor copy it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcArbitraryProfileDefWithVoids2X3 extends IfcArbitraryClosedProfileDef2X3 {
    /**
     * Holds the exact collection the setter last received, so the caller and this object share it;
     * null until set.
     */
    private IfcCollection<IfcCurve2X3> innerCurves;

    /**
     * The tag's targetType repeats the element type, IfcCurve2X3, which the generic parameter
     * alone does not keep at run time.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcCurve2X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcCurve2X3> getInnerCurves() {
        return this.innerCurves;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcCurve2X3.class)
    @ModelMethod(order = 1)
    public final void setInnerCurves(IfcCollection<IfcCurve2X3> value) {
        this.innerCurves = value;
    }
}
