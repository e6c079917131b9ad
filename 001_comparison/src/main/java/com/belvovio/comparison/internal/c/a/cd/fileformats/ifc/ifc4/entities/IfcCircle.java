/*
 * Stores a circle's radius as an IfcPositiveLengthMeasure and exposes it to CircleAccess as a
 * primitive double.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.CircleAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcCircle extends IfcConic implements CircleAccess {
    private IfcPositiveLengthMeasure radius;

    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getRadiusFromInterface_internalized")
    public final double getRadiusValue() {
        // Unwraps two levels: the measure's getValue gives an object whose own getValue yields the
        // number, so a radius of 0.5 returns 0.5. An unset radius throws NullPointerException here
        // instead of returning a default.
        return getRadius().getValue().getValue();
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRadius")
    public final IfcPositiveLengthMeasure getRadius() {
        return this.radius;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRadius")
    public final void setRadius(IfcPositiveLengthMeasure value) {
        this.radius = value;
    }
}
