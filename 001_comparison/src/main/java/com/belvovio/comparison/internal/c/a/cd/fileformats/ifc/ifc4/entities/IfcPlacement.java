/*
 * Keeps the location point of a placement and exposes it in two ways. getLocation returns the
 * concrete IfcCartesianPoint. getPlacementLocation satisfies PlacementLocationAccess by returning
 * the same object typed as CartesianPointAccess. Both readers depend on setLocation having been
 * called, and both return null otherwise.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.CartesianPointAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iy.PlacementLocationAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;

public class IfcPlacement extends IfcGeometricRepresentationItem implements PlacementLocationAccess {
    private IfcCartesianPoint location;

    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getLocationFromInterface_internalized")
    public final CartesianPointAccess getPlacementLocation() {
        // Goes through getLocation instead of the field. The upcast compiles because
        // IfcCartesianPoint is assignable to CartesianPointAccess, and no new wrapper object is
        // created.
        return getLocation();
    }

    @AttributeOrder(value = 1)
    @Attribute()
    @ExposedName(value = "getLocation")
    public final IfcCartesianPoint getLocation() {
        return location;
    }

    @AttributeOrder(value = 2)
    @Attribute()
    @ExposedName(value = "setLocation")
    public final void setLocation(IfcCartesianPoint value) {
        location = value;
    }

}
