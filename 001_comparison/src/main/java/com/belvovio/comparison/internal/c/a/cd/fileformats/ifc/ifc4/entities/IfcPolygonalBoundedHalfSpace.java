/*
 * Adds a 3D axis placement and a bounded curve, used as the polygonal boundary, to what
 * IfcHalfSpaceSolid provides. The class declares PolygonalBoundedHalfSpaceAccess but defines no
 * interface methods of its own. Both fields are plain references that annotated accessors store
 * and return unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.PolygonalBoundedHalfSpaceAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;

public class IfcPolygonalBoundedHalfSpace extends IfcHalfSpaceSolid implements PolygonalBoundedHalfSpaceAccess {
    /**
     * Null until setPosition is called, because the class has no initializer.
     */
    private IfcAxis2Placement3D position;
    /**
     * Declared as IfcBoundedCurve, so any instance of that type or its subclasses is accepted. The
     * setter performs no shape check.
     */
    private IfcBoundedCurve polygonalBoundary;

    @AttributeOrder(value = 1)
    @Attribute()
    @ExposedName(value = "getPosition")
    public final IfcAxis2Placement3D getPosition() {
        return position;
    }

    @AttributeOrder(value = 2)
    @Attribute()
    @ExposedName(value = "setPosition")
    public final void setPosition(IfcAxis2Placement3D value) {
        position = value;
    }

    @AttributeOrder(value = 3)
    @Attribute()
    @ExposedName(value = "getPolygonalBoundary")
    public final IfcBoundedCurve getPolygonalBoundary() {
        return polygonalBoundary;
    }

    @AttributeOrder(value = 4)
    @Attribute()
    @ExposedName(value = "setPolygonalBoundary")
    public final void setPolygonalBoundary(IfcBoundedCurve value) {
        polygonalBoundary = value;
    }

}
