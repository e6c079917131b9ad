/*
 * Adds a wall thickness, as an IfcPositiveLengthMeasure, to the circle profile it extends, so the
 * inherited radius and this thickness sit together on one object.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcCircleHollowProfileDef extends IfcCircleProfileDef {
    /**
     * Null until set. Unlike the radius, it has no accessor that unwraps it to a double.
     */
    private IfcPositiveLengthMeasure wallThickness;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getWallThickness")
    public final IfcPositiveLengthMeasure getWallThickness() {
        return this.wallThickness;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setWallThickness")
    public final void setWallThickness(IfcPositiveLengthMeasure value) {
        this.wallThickness = value;
    }
}
