/*
 * Describes a bounded surface as a plane cut by one outer boundary curve and a collection of inner
 * boundary curves. The three references are stored as given and returned unchanged by their
 * getters. The two collection accessors also carry MethodClassTag naming IfcCurve4, which records
 * the element type that the generic signature loses to erasure at runtime.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcCurveBoundedPlane4 extends IfcBoundedSurface4
{
    /**
     * Typed as IfcPlane4, narrower than the IfcSurface4 that IfcCurveBoundedSurface4 accepts.
     */
    private IfcPlane4 basisSurface;
    private IfcCurve4 outerBoundary;
    /**
     * Null until set; the getter returns this same collection object, so changes made through it
     * are seen by this plane.
     */
    private IfcCollection<IfcCurve4> innerBoundaries;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcPlane4 getBasisSurface() {
        return this.basisSurface;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setBasisSurface(final IfcPlane4 basisSurface) {
        this.basisSurface = basisSurface;
    }
    
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcCurve4 getOuterBoundary() {
        return this.outerBoundary;
    }
    
    @MethodMark
    @ModelMethod(order = 3)
    public final void setOuterBoundary(final IfcCurve4 outerBoundary) {
        this.outerBoundary = outerBoundary;
    }
    
    @MethodMark
    @MethodClassTag(targetType = IfcCurve4.class)
    @ModelMethod(order = 4)
    public final IfcCollection<IfcCurve4> getInnerBoundaries() {
        // The targetType above repeats the element type because IfcCollection<IfcCurve4> is only
        // IfcCollection once erased.
        return this.innerBoundaries;
    }
    
    @MethodMark
    @MethodClassTag(targetType = IfcCurve4.class)
    @ModelMethod(order = 5)
    public final void setInnerBoundaries(final IfcCollection<IfcCurve4> innerBoundaries) {
        this.innerBoundaries = innerBoundaries;
    }
}
