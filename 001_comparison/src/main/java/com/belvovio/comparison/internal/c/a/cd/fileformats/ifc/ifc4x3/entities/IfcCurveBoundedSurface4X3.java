/*
 * Describes a surface bounded by curves: a basis surface of any IfcSurface4X3 kind, a collection
 * of boundary curves and an implicit-outer flag. Each value is stored in a field behind a getter
 * and setter whose @ModelMethod orders run 0 to 5 in declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcBoolean4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCurveBoundedSurface4X3 extends IfcBoundedSurface4X3
{
    private IfcSurface4X3 basisSurface;
    /**
     * Both accessors are tagged with IfcBoundaryCurve4X3.class because the collection's generic
     * argument is not available at run time. The setter stores the given collection by reference.
     */
    private IfcCollection<IfcBoundaryCurve4X3> boundaries;
    /**
     * Kept as an IfcBoolean4X3 object rather than a primitive, so it reads null until
     * setImplicitOuter is called.
     */
    private IfcBoolean4X3 implicitOuter;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcSurface4X3 getBasisSurface()
    {
        return basisSurface;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setBasisSurface(IfcSurface4X3 surface)
    {
        basisSurface = surface;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcBoundaryCurve4X3.class)
    @ModelMethod(order = 2)
    public final IfcCollection<IfcBoundaryCurve4X3> getBoundaries()
    {
        return boundaries;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcBoundaryCurve4X3.class)
    @ModelMethod(order = 3)
    public final void setBoundaries(IfcCollection<IfcBoundaryCurve4X3> boundaries)
    {
        this.boundaries = boundaries;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcBoolean4X3 getImplicitOuter()
    {
        return implicitOuter;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setImplicitOuter(IfcBoolean4X3 implicitOuter)
    {
        this.implicitOuter = implicitOuter;
    }
}
