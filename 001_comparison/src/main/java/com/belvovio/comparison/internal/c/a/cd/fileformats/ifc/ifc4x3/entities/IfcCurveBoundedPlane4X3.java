/*
 * Describes a bounded plane by a basis plane, one outer boundary curve and a collection of inner
 * boundary curves. Each value is kept in its own field behind a getter and setter, with
 * model-method orders 0 through 5 in declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCurveBoundedPlane4X3 extends IfcBoundedSurface4X3
{
    private IfcPlane4X3 basisSurface;
    private IfcCurve4X3 outerBoundary;
    private IfcCollection<IfcCurve4X3> innerBoundaries;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcPlane4X3 getBasisSurface()
    {
        return basisSurface;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setBasisSurface(IfcPlane4X3 plane)
    {
        basisSurface = plane;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcCurve4X3 getOuterBoundary()
    {
        return outerBoundary;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setOuterBoundary(IfcCurve4X3 curve)
    {
        outerBoundary = curve;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcCurve4X3.class)
    @ModelMethod(order = 4)
    public final IfcCollection<IfcCurve4X3> getInnerBoundaries()
    {
        return innerBoundaries;
    }

    /**
     * Keeps the caller's collection itself rather than a copy, so later changes to it show through
     * getInnerBoundaries.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcCurve4X3.class)
    @ModelMethod(order = 5)
    public final void setInnerBoundaries(IfcCollection<IfcCurve4X3> innerBoundaries)
    {
        this.innerBoundaries = innerBoundaries;
    }
}
