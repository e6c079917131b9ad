/*
 * Stores the x and y dimensions of a rectangle profile and exposes them, together with the
 * inherited position, through the RectangleProfileShape interface. The interface methods unwrap
 * each IfcPositiveLengthMeasure with two getValue calls to reach a plain double, so setXDim and
 * setYDim must run before getXDimFromInterface or getYDimFromInterface is called.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.model.Placement;
import com.belvovio.comparison.internal.imaging.cad.core.model.RectangleProfileShape;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcRectangleProfileDef
        extends IfcParameterizedProfileDef
        implements RectangleProfileShape {
    /**
     * Null until setXDim is called; calling getXDimFromInterface before then throws
     * NullPointerException.
     */
    private IfcPositiveLengthMeasure xDim;
    private IfcPositiveLengthMeasure yDim;

    @Override
    @Order(index = 0)
    @Accessor(name = "getXDimFromInterface_internalized")
    public final double getXDimFromInterface() {
        // The first getValue returns an object whose own getValue gives the double. A null xDim,
        // or a null from the first call, throws NullPointerException.
        return getXDim().getValue().getValue();
    }

    @Override
    @Order(index = 1)
    @Accessor(name = "getYDimFromInterface_internalized")
    public final double getYDimFromInterface() {
        return getYDim().getValue().getValue();
    }

    @Override
    @Order(index = 2)
    @Accessor(name = "getPositionFromInterface_internalized")
    public final Placement getPositionFromInterface() {
        // Delegates to getPosition, inherited from the superclass chain, and returns its result
        // unchanged as a Placement.
        return getPosition();
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getXDim")
    public final IfcPositiveLengthMeasure getXDim() {
        return xDim;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setXDim")
    public final void setXDim(IfcPositiveLengthMeasure value) {
        xDim = value;
    }

    @Order(index = 6)
    @Property
    @Accessor(name = "getYDim")
    public final IfcPositiveLengthMeasure getYDim() {
        return yDim;
    }

    @Order(index = 7)
    @Property
    @Accessor(name = "setYDim")
    public final void setYDim(IfcPositiveLengthMeasure value) {
        yDim = value;
    }
}
