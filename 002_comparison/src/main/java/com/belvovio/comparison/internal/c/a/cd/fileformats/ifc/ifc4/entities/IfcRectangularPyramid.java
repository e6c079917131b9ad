/*
 * Holds the x length, y length and height of a rectangular pyramid and exposes them as doubles
 * through RectangularPyramidShape. Each interface method reads its field through the matching
 * getter and unwraps it with two getValue calls, so all three setters must have run before the
 * shape is read. The @Order indices give the interface methods 0 to 2 and the property accessors 4
 * to 9.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.model.RectangularPyramidShape;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcRectangularPyramid
        extends IfcCsgPrimitive3D
        implements RectangularPyramidShape {
    /**
     * Null until setXLength runs; getXLengthFromInterface fails with NullPointerException before
     * then.
     */
    private IfcPositiveLengthMeasure xLength;
    private IfcPositiveLengthMeasure yLength;
    private IfcPositiveLengthMeasure height;

    @Override
    @Order(index = 0)
    @Accessor(name = "getXLengthFromInterface_internalized")
    public final double getXLengthFromInterface() {
        // The first getValue returns an object whose getValue yields the double. A null at either
        // step throws NullPointerException.
        return getXLength().getValue().getValue();
    }

    @Override
    @Order(index = 1)
    @Accessor(name = "getYLengthFromInterface_internalized")
    public final double getYLengthFromInterface() {
        return getYLength().getValue().getValue();
    }

    @Override
    @Order(index = 2)
    @Accessor(name = "getHeightFromInterface_internalized")
    public final double getHeightFromInterface() {
        // Unwraps height the same way the x and y methods unwrap their lengths.
        return getHeight().getValue().getValue();
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getXLength")
    public final IfcPositiveLengthMeasure getXLength() {
        return xLength;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setXLength")
    public final void setXLength(IfcPositiveLengthMeasure value) {
        xLength = value;
    }

    @Order(index = 6)
    @Property
    @Accessor(name = "getYLength")
    public final IfcPositiveLengthMeasure getYLength() {
        return yLength;
    }

    @Order(index = 7)
    @Property
    @Accessor(name = "setYLength")
    public final void setYLength(IfcPositiveLengthMeasure value) {
        yLength = value;
    }

    @Order(index = 8)
    @Property
    @Accessor(name = "getHeight")
    public final IfcPositiveLengthMeasure getHeight() {
        return height;
    }

    @Order(index = 9)
    @Property
    @Accessor(name = "setHeight")
    public final void setHeight(IfcPositiveLengthMeasure value) {
        height = value;
    }
}
