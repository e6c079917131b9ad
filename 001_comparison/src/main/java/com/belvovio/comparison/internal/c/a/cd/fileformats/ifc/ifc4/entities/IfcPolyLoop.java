/*
 * Stores a loop as a collection of IfcCartesianPoint references. It implements PolyLoopAccess by
 * returning that same data as a collection typed as CartesianPointAccess. getPolygonPoints reads
 * through getPolygon and calls select with an anonymous IfcSelectPredicate, whose invoke casts
 * each element back to IfcCartesianPoint and returns it unchanged. The converted collection
 * therefore refers to the same point objects under the interface type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.CartesianPointAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iy.PolyLoopAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;

public class IfcPolyLoop extends IfcLoop implements PolyLoopAccess {
    private IfcCollection<IfcCartesianPoint> polygon;

    // Exposes the polygon points as a collection of the interface type.
    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getPolygonFromInterface_internalized")
    public final IfcCollection<CartesianPointAccess> getPolygonPoints() {
        // getPolygon must return a non-null collection here, otherwise the select call throws
        // NullPointerException. setPolygon therefore has to run before this method is used.
        return getPolygon().select(CartesianPointAccess.class, new IfcSelectPredicate() {
			@ExposedName(value = "invoke")
            public CartesianPointAccess selectPoint(IfcCartesianPoint point) {
                return point;
            }

            @Override
            @ExposedName(value = "invoke")
            public Object invoke(Object point) {
                // The cast relies on every element being an IfcCartesianPoint, as the field's
                // generic type declares. selectPoint then only widens the reference type and
                // creates no new point.
                return selectPoint((IfcCartesianPoint)point);
            }
        });
    }

    @AttributeOrder(value = 2)
    @Attribute()
    @ElementType(value = IfcCartesianPoint.class)
    @ExposedName(value = "getPolygon")
    public final IfcCollection<IfcCartesianPoint> getPolygon() {
        return polygon;
    }

    @AttributeOrder(value = 3)
    @Attribute()
    @ElementType(value = IfcCartesianPoint.class)
    @ExposedName(value = "setPolygon")
    public final void setPolygon(IfcCollection<IfcCartesianPoint> value) {
        polygon = value;
    }

}
