package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Vector3;
import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public class IfcAxis2Placement3D extends IfcPlacement implements IfcEntity
{
    private IfcDirection refDirection;
    private IfcDirection axis;

    /**
     * Returns the x-axis of this coordinate system, taken from RefDirection, or null when it is not set.
     */
    @OrderAttribute(0)
    public final Vector3 getXAxis()
    {
        return toVector3(getRefDirection());
    }

    /**
     * Returns the z-axis of this coordinate system, taken from Axis, or null when it is not set.
     */
    @OrderAttribute(1)
    public final Vector3 getZAxis()
    {
        return toVector3(getAxis());
    }

    // Builds a vector from the first three direction ratios.
    @OrderAttribute(2)
    private static Vector3 toVector3(IfcDirection direction)
    {
        // Reads ratios at indices 0, 1 and 2, so a non-null direction must carry at least three
        // ratios. A two-ratio direction cannot be turned into a vector here.
        return direction == null ? null : new Vector3(direction.getDirectionRatios().get_Item(0),
                direction.getDirectionRatios().get_Item(1),
                direction.getDirectionRatios().get_Item(2));
    }

    /**
     * The direction defining the Z axis of the local coordinate system.
     */
    @OrderAttribute(3)
    public final IfcDirection getAxis()
    {
        return axis;
    }

    /**
     * The direction defining the X axis of the local coordinate system.
     */
    @OrderAttribute(5)
    public final IfcDirection getRefDirection()
    {
        return refDirection;
    }
}
