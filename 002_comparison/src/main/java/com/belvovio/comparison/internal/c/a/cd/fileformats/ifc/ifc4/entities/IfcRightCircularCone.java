/*
 * Stores a cone's height and bottom radius as IFC length wrappers and, through ConeDimensions,
 * also exposes them as plain doubles by unwrapping the stored values. The double accessors read
 * the fields through the getters, so both fields must be set before those accessors are used.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.ConeDimensions;
import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
* Supertypes:
*  IfcCsgPrimitive3D
*/
public class IfcRightCircularCone extends IfcCsgPrimitive3D implements ConeDimensions
{
    private IfcPositiveLengthMeasure height;
    private IfcPositiveLengthMeasure bottomRadius;

    @Override
    @Order(index = 0)
    @Accessor(name = "getBottomRadiusFromInterface_internalized")
    public final double getBottomRadiusValue()
    {
        // Unwraps twice: the measure's getValue() yields an inner value whose own getValue() is
        // the double; if bottomRadius or its inner value is null, the dereference throws a
        // NullPointerException.
        return this.getBottomRadius().getValue().getValue();
    }

    @Override
    @Order(index = 1)
    @Accessor(name = "getHeightFromInterface_internalized")
    public final double getHeightValue()
    {
        // Same two-step unwrap for height, with the same requirement that setHeight has been
        // called with a non-null value.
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
    @Accessor(name = "getBottomRadius")
    public final IfcPositiveLengthMeasure getBottomRadius()
    {
        return bottomRadius;
    }

    @Order(index = 6)
    @Property
    @Accessor(name = "setBottomRadius")
    public final void setBottomRadius(IfcPositiveLengthMeasure value)
    {
        bottomRadius = value;
    }
}
