/*
 * Stores the three extents of a rectangular pyramid as wrapped length measures and offers each
 * both as the stored wrapper and as a raw double for the IRectangularPyramid interface. Each
 * interface getter calls the matching field getter and unwraps it, so all three setters need to
 * run before the double forms are read. AttributeOrder numbers the interface getters 0 to 2 and
 * the getter and setter pairs 4 to 9.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.graphics.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.model.IRectangularPyramid;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcRectangularPyramid extends IfcCsgPrimitive3D implements IRectangularPyramid {

    private IfcPositiveLengthMeasure xLength;
    private IfcPositiveLengthMeasure yLength;
    private IfcPositiveLengthMeasure height;

    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getXLengthFromInterface_internalized")
    public final double getXLengthFromInterface() {
        // Throws NullPointerException when xLength was never set, since getValue is then called on
        // a null reference; the Y length and height getters below do the same.
        return getXLength().getValue().getValue();
    }

    @Override
    @AttributeOrder(value = 1)
    @ExposedName(value = "getYLengthFromInterface_internalized")
    public final double getYLengthFromInterface() {
        return getYLength().getValue().getValue();
    }

    @Override
    @AttributeOrder(value = 2)
    @ExposedName(value = "getHeightFromInterface_internalized")
    public final double getHeightFromInterface() {
        return getHeight().getValue().getValue();
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getXLength")
    public final IfcPositiveLengthMeasure getXLength() {
        return xLength;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setXLength")
    public final void setXLength(IfcPositiveLengthMeasure value) {
        xLength = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getYLength")
    public final IfcPositiveLengthMeasure getYLength() {
        return yLength;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setYLength")
    public final void setYLength(IfcPositiveLengthMeasure value) {
        yLength = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getHeight")
    public final IfcPositiveLengthMeasure getHeight() {
        return height;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setHeight")
    public final void setHeight(IfcPositiveLengthMeasure value) {
        // Replaces the reference as given with no range or null check, so a later
        // getHeightFromInterface works on whatever was passed here.
        height = value;
    }
}
