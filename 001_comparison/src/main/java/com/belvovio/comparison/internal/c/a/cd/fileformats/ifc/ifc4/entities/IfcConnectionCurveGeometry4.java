package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCurveOrEdgeCurve4;

/**
 * Connection geometry given by a curve on the relating element and a curve on the related element.
 */
public class IfcConnectionCurveGeometry4 extends IfcConnectionGeometry4 {
    /**
     * Both curves use the same select type and may each be a plain curve or an edge curve.
     */
    private IfcCurveOrEdgeCurve4 curveOnRelatingElement;
    private IfcCurveOrEdgeCurve4 curveOnRelatedElement;

    /**
     * The curve on the relating element.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCurveOrEdgeCurve4 getCurveOnRelatingElement() {
        return this.curveOnRelatingElement;
    }

    /**
     * The curve on the relating element.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setCurveOnRelatingElement(IfcCurveOrEdgeCurve4 value) {
        // Stored as given. Nothing here checks the curve against the relating element's geometry.
        curveOnRelatingElement = value;
    }

    /**
     * The curve on the related element.
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcCurveOrEdgeCurve4 getCurveOnRelatedElement() {
        return this.curveOnRelatedElement;
    }

    /**
     * The curve on the related element.
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final void setCurveOnRelatedElement(IfcCurveOrEdgeCurve4 value) {
        // Stored as given, and independent of the relating curve. The two are not checked against
        // each other.
        curveOnRelatedElement = value;
    }

}
