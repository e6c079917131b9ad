package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.b;
import com.belvovio.comparison.internal.c.a.cd.b.iz.d;
import com.belvovio.comparison.internal.c.a.cd.b.q.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

/**
 * An annotation occurrence of a filled area located either within a planar or within a three dimensional space.
 *
 */
public class IfcAnnotationFillArea extends IfcGeometricRepresentationItem {
    /**
     * 
     * Outer boundary curve of the filled area primitive
     */
    private IfcCurve outerBoundary;
    /**
     * Inner boundary curves of the filled area primitive.
     */
    private IfcCollection<IfcCurve> innerBoundaries;

    /**
     * 
     * Outer boundary curve of the filled area primitive
     * 
     * @return Outer boundary curve of the filled area primitive
     */
    @Y(a = 0)
    @d
    @E(a = "getOuterBoundary")
    public final IfcCurve getOuterBoundary() {
        // Null until setOuterBoundary is called; the field has no initializer.
        return outerBoundary;
    }

    /**
     * 
     * Outer boundary curve of the filled area primitive
     * 
     * @param outerBoundary Outer boundary curve of the filled area primitive
     */
    @Y(a = 1)
    @d
    @E(a = "setOuterBoundary")
    public final void setOuterBoundary(IfcCurve outerBoundary) {
        // Stores the reference as given, with no null check and no copy.
        this.outerBoundary = outerBoundary;
    }

    /**
     * Inner boundary curves of the filled area primitive.
     *
     * @return Inner boundary curves of the filled area primitive.
     */
    @Y(a = 2)
    @d
    @b(a = IfcCurve.class)
    @E(a = "getInnerBoundaries")
    public final IfcCollection<IfcCurve> getInnerBoundaries() {
        // Returns the stored collection itself, so changes made through it show up in this fill
        // area; null until set.
        return innerBoundaries;
    }

    /**
     * Inner boundary curves of the filled area primitive.
     *
     * @param value Inner boundary curves of the filled area primitive.
     */
    @Y(a = 3)
    @d
    @b(a = IfcCurve.class)
    @E(a = "setInnerBoundaries")
    public final void setInnerBoundaries(IfcCollection<IfcCurve> value) {
        // Keeps the caller's collection, not a copy, so later changes to it by the caller change
        // this fill area's inner boundaries.
        this.innerBoundaries = value;
    }
}
