/*
 * Stores a cylinder's height and radius as IFC length wrappers and implements CylinderDimensions
 * by unwrapping them to doubles, following the same pattern as the cone with radius in place of
 * bottom radius.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
* Supertypes:
*  IfcCsgPrimitive3D
*/
public class IfcRightCircularCylinder extends IfcCsgPrimitive3D implements com.belvovio.comparison.internal.imaging.lib.cad.core.model.CylinderDimensions
{
    private IfcPositiveLengthMeasure height;
    private IfcPositiveLengthMeasure radius;

    @Override
    @Order(index = 0)
    @Accessor(name = "getRadiusFromInterface_internalized")
    public final double getRadiusValue()
    {
        // Reads through getRadius() and unwraps twice to a double; radius must be set, because a
        // null field or inner value makes the dereference throw a NullPointerException.
        return this.getRadius().getValue().getValue();
    }

    @Override
    @Order(index = 1)
    @Accessor(name = "getHeightFromInterface_internalized")
    public final double getHeightValue()
    {
        // Height is unwrapped the same way; the double adapters take @Order 0 and 1, ahead of the
        // wrapper accessors.
        return this.getHeight().getValue().getValue();
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "getHeight")
    public final IfcPositiveLengthMeasure getHeight()
    {
        return height;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "setHeight")
    public final void setHeight(IfcPositiveLengthMeasure value)
    {
        height = value;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "getRadius")
    public final IfcPositiveLengthMeasure getRadius()
    {
        return radius;
    }

    @Order(index = 6)
    @Property
    @Accessor(name = "setRadius")
    public final void setRadius(IfcPositiveLengthMeasure value)
    {
        radius = value;
    }
}
