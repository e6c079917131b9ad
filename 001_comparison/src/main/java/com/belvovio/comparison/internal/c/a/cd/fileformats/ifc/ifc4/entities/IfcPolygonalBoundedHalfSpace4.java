/*
 * Extends a half-space solid with a 3D placement and an IfcBoundedCurve4 boundary, and marks it as
 * an IfcRepresentationItem. Each field has a getter and setter that store and return the value
 * unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcRepresentationItem;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcPolygonalBoundedHalfSpace4 extends IfcHalfSpaceSolid4 implements IfcRepresentationItem {
    private IfcAxis2Placement3D4 position;
    private IfcBoundedCurve4 polygonalBoundary;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcAxis2Placement3D4 getPosition() {
        return position;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPosition(IfcAxis2Placement3D4 value) {
        position = value;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcBoundedCurve4 getPolygonalBoundary() {
        return polygonalBoundary;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setPolygonalBoundary(IfcBoundedCurve4 value) {
        // The boundary is accepted without checks on its shape or on position, so either field may
        // be null until set.
        polygonalBoundary = value;
    }

}
