/*
 * Holds the X and Y sizes of a planar extent as IfcLengthMeasure values and implements
 * PlanarExtentAccess. The two interface methods unwrap those measures into primitive doubles. They
 * read through the typed getters, so the interface route and the typed route always see the same
 * stored values. The setters replace the measures without any check.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.PlanarExtentAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcPlanarExtent extends IfcGeometricRepresentationItem implements PlanarExtentAccess {
    private IfcLengthMeasure sizeInX;
    private IfcLengthMeasure sizeInY;

    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getSizeInXFromInterface_internalized")
    public final double getSizeInXValue() {
        // Calls getValue on the result of getSizeInX. setSizeInX must therefore have been given a
        // non-null measure first, otherwise this throws NullPointerException instead of returning
        // a number.
        return getSizeInX().getValue();
    }

    @Override
    @AttributeOrder(value = 1)
    @ExposedName(value = "getSizeInYFromInterface_internalized")
    public final double getSizeInYValue() {
        // Carries the same precondition as getSizeInXValue, applied to sizeInY: a missing measure
        // makes the call throw NullPointerException.
        return getSizeInY().getValue();
    }

    @AttributeOrder(value = 2)
    @Attribute()
    @ExposedName(value = "getSizeInX")
    public final IfcLengthMeasure getSizeInX() {
        return sizeInX;
    }

    @AttributeOrder(value = 3)
    @Attribute()
    @ExposedName(value = "setSizeInX")
    public final void setSizeInX(IfcLengthMeasure value) {
        sizeInX = value;
    }

    @AttributeOrder(value = 4)
    @Attribute()
    @ExposedName(value = "getSizeInY")
    public final IfcLengthMeasure getSizeInY() {
        return sizeInY;
    }

    @AttributeOrder(value = 5)
    @Attribute()
    @ExposedName(value = "setSizeInY")
    public final void setSizeInY(IfcLengthMeasure value) {
        sizeInY = value;
    }

}
