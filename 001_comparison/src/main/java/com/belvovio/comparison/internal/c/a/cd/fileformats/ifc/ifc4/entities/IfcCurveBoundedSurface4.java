/*
 * Bounds a general surface by a collection of boundary curves and keeps an IfcBoolean4
 * implicitOuter value beside them. Unlike IfcCurveBoundedPlane4, the basis is typed as
 * IfcSurface4, and all boundaries sit in one collection instead of an outer field plus an inner
 * list. Each of the three fields has a plain getter and setter, numbered 0 to 5 by ModelMethod.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean4;

public class IfcCurveBoundedSurface4 extends IfcBoundedSurface4
{
    private IfcSurface4 basisSurface;
    /**
     * Null until set; the getter returns this collection object itself, not a copy made here.
     */
    private IfcCollection<IfcBoundaryCurve4> boundaries;
    /**
     * A reference-typed wrapper rather than a primitive boolean, so it starts as null and can be
     * cleared again with null.
     */
    private IfcBoolean4 implicitOuter;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcSurface4 getBasisSurface() {
        return this.basisSurface;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setBasisSurface(final IfcSurface4 basisSurface) {
        this.basisSurface = basisSurface;
    }
    
    @MethodMark
    @MethodClassTag(targetType = IfcBoundaryCurve4.class)
    @ModelMethod(order = 2)
    public final IfcCollection<IfcBoundaryCurve4> getBoundaries() {
        return this.boundaries;
    }
    
    @MethodMark
    @MethodClassTag(targetType = IfcBoundaryCurve4.class)
    @ModelMethod(order = 3)
    public final void setBoundaries(final IfcCollection<IfcBoundaryCurve4> boundaries) {
        this.boundaries = boundaries;
    }
    
    @MethodMark
    @ModelMethod(order = 4)
    public final IfcBoolean4 getImplicitOuter() {
        return this.implicitOuter;
    }
    
    @MethodMark
    @ModelMethod(order = 5)
    public final void setImplicitOuter(final IfcBoolean4 implicitOuter) {
        this.implicitOuter = implicitOuter;
    }
}
