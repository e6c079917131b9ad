package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * Box given by one corner point and three extents. Order indexes 0 to 7 follow the sequence
 * corner, XDim, YDim, ZDim, with each getter placed before its setter.
 */
public class IfcBoundingBox extends IfcGeometricRepresentationItem {
    private IfcCartesianPoint corner;
    /**
     * The extents use a positive-length type, but the setters store whatever they receive, null
     * included. No range check is made in this class.
     */
    private IfcPositiveLengthMeasure xDim;
    private IfcPositiveLengthMeasure yDim;
    private IfcPositiveLengthMeasure zDim;

    /**
     * Get a Corner.
     *
     * @return The Corner
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getCorner")
    public final IfcCartesianPoint getCorner() {
        return this.corner;
    }

    /**
     * Set a Corner.
     *
     * @param value The Corner
     */
    @Order(index = 1)
    @Property
    @Accessor(name = "setCorner")
    public final void setCorner(final IfcCartesianPoint value) {
        // Holds the same point reference the caller passed. The point is not copied here.
        this.corner = value;
    }

    /**
     * Get a XDim.
     *
     * @return The XDim
     */
    @Order(index = 2)
    @Property
    @Accessor(name = "getXDim")
    public final IfcPositiveLengthMeasure getXDim() {
        return this.xDim;
    }

    /**
     * Set a XDim.
     *
     * @param value The XDim
     */
    @Order(index = 3)
    @Property
    @Accessor(name = "setXDim")
    public final void setXDim(final IfcPositiveLengthMeasure value) {
        this.xDim = value;
    }

    /**
     * Get a YDim.
     *
     * @return The YDim
     */
    @Order(index = 4)
    @Property
    @Accessor(name = "getYDim")
    public final IfcPositiveLengthMeasure getYDim() {
        return this.yDim;
    }

    /**
     * Set a YDim.
     *
     * @param value The YDim
     */
    @Order(index = 5)
    @Property
    @Accessor(name = "setYDim")
    public final void setYDim(final IfcPositiveLengthMeasure value) {
        this.yDim = value;
    }

    /**
     * Get a ZDim.
     *
     * @return The ZDim
     */
    @Order(index = 6)
    @Property
    @Accessor(name = "getZDim")
    public final IfcPositiveLengthMeasure getZDim() {
        return this.zDim;
    }

    /**
     * Set a ZDim.
     *
     * @param value The ZDim
     */
    @Order(index = 7)
    @Property
    @Accessor(name = "setZDim")
    public final void setZDim(final IfcPositiveLengthMeasure value) {
        this.zDim = value;
    }
}
