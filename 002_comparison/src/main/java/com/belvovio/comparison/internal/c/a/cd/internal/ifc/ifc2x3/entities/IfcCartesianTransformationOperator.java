/*
 * Reads a Cartesian transformation from optional axis directions, a local origin and an optional
 * scale, and exposes them as vectors and a number. Each derived getter except the placement falls
 * back to a default when its source is unset: unit X or Y for a missing axis, and 1.0 for a zero
 * scale. The placement has no fallback, so the local origin must be set.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Vector3;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLengthMeasure;

public class IfcCartesianTransformationOperator extends IfcGeometricRepresentationItem implements IfcEntity {

    ///#region Properties

    /**
     * XAxis
     */
    @OrderAttribute(order = 0)
    public final Vector3 getXAxis() {
        // Reads the first three direction ratios, each cast to Double, so a set axis1 needs at
        // least three ratios.
        return getAxis1() == null ? new Vector3(1d, 0d, 0d)
                : new Vector3(
                ((Double) getAxis1().getDirectionRatios().get_Item(0)).doubleValue(),
                ((Double) getAxis1().getDirectionRatios().get_Item(1)).doubleValue(),
                ((Double) getAxis1().getDirectionRatios().get_Item(2)).doubleValue());
    }

    /**
     * YAxis
     */
    @OrderAttribute(order = 1)
    public final Vector3 getYAxis() {
        return getAxis2() == null ? new Vector3(0d, 1d, 0d)
                : new Vector3(((Double) getAxis2().getDirectionRatios().get_Item(0)).doubleValue(),
                ((Double) getAxis2().getDirectionRatios().get_Item(1)).doubleValue(),
                ((Double) getAxis2().getDirectionRatios().get_Item(2)).doubleValue());
    }

    /**
     * Scale
     */
    @OrderAttribute(order = 2)
    public final double getScaleValue() {
        // The scale field is a primitive that reads 0 when unset, so 0 maps to 1.0; a scale of 2.5
        // stays 2.5.
        return getScale() == 0 ? 1.0 : getScale();
    }

    /**
     * Placement
     */
    @OrderAttribute(order = 3)
    public final Vector3 getPlacement() {
        // Takes the first three coordinates of the local origin as x, y and z.
        return new Vector3(getLocalOrigin().getCoordinates().get_Item(0).getValue(),
                getLocalOrigin().getCoordinates().get_Item(1).getValue(),
                getLocalOrigin().getCoordinates().get_Item(2).getValue());
    }

    /**
     * (optional) Axis1
     */
    @OrderAttribute(order = 4)
    public final IfcDirection getAxis1() {
        return axis1;
    }

    private IfcDirection axis1;

    /**
     * (optional) Axis2
     */
    @OrderAttribute(order = 6)
    public final IfcDirection getAxis2() {
        return axis2;
    }

    private IfcDirection axis2;

    /**
     * LocalOrigin
     */
    @OrderAttribute(order = 8)
    public final IfcCartesianPoint getLocalOrigin() {
        return localOrigin;
    }

    private IfcCartesianPoint localOrigin;

    /**
     * (optional) Scale
     */
    @OrderAttribute(order = 10)
    public final double getScale() {
        return scale;
    }

    private double scale;
    //endregion
}
