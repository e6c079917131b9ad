/*
 * Adds a third axis direction to the transformation operator and derives a Z axis vector from it.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Vector3;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Cartesian transformation operator in three dimensions.
 */
public class IfcCartesianTransformationOperator3D extends IfcCartesianTransformationOperator implements IfcEntity {

    ///#region Properties

    /**
     * Axis3
     */
    @OrderAttribute(order = 0)
    public final IfcDirection getAxis3() {
        return axis3;
    }

    private IfcDirection axis3;

    /**
     * ZAxis
     */
    @OrderAttribute(order = 2)
    public final Vector3 getZAxis() {
        // Defaults to unit Z (0,0,1) when axis3 is unset. Otherwise it reads the first three
        // direction ratios as Double, so axis3 needs at least three.
        return getAxis3() == null ? new Vector3(0d, 0d, 1d)
                : new Vector3(((Double) getAxis3().getDirectionRatios().get_Item(0)).doubleValue(),
                ((Double) getAxis3().getDirectionRatios().get_Item(1)).doubleValue(),
                ((Double) getAxis3().getDirectionRatios().get_Item(2)).doubleValue());
    }
    //endregion

}
