/*
 * Adds one fillet radius to the inherited swept-disk-solid data. The value is held in a single
 * field and is read and written only through the getter and setter below, which carry consecutive
 * attribute order numbers.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcSweptDiskSolidPolygonal extends IfcSweptDiskSolid {
    private IfcPositiveLengthMeasure filletRadius;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getFilletRadius")
    public final IfcPositiveLengthMeasure getFilletRadius() {
        return this.filletRadius;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setFilletRadius")
    public final void setFilletRadius(IfcPositiveLengthMeasure value) {
        // Stores the reference as given; nothing in this method checks for null or for a positive
        // value.
        this.filletRadius = value;
    }
}
