package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.RefDirectionProvider;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.DirectionAccess;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.reflection.ExposedName;

/**
 * An IfcAxis2Placement2D is a specialisation of an IfcPlacement that requires the definition of only the Location and the RefDirection.
 */
public class IfcAxis2Placement2D extends IfcPlacement implements RefDirectionProvider
{
    /**
     * Optional, so null is a valid state that callers of either getter must handle.
     */
    private IfcDirection refDirection;

    /**
     * The optional reference direction, exposed through the interface.
     */
    @Override
    @AttributeOrder(order=0)
    @ExposedName(name="getRefDirectionFromInterface_internalized")
    public final DirectionAccess getRefDirectionFromInterface()
    {
        // Returns the same object as getRefDirection, which compiles because IfcDirection is
        // usable as a DirectionAccess. When no reference direction is set, this returns null
        // rather than a default X axis.
        return getRefDirection();
    }

    /**
     * The optional reference direction, specifies the direction of the local X axis.
     */
    @AttributeOrder(order=1)
    @Attribute
    @ExposedName(name="getRefDirection")
    public final IfcDirection getRefDirection()
    {
        return this.refDirection;
    }

    /**
     * The optional reference direction, specifies the direction of the local X axis.
     */
    @AttributeOrder(order=2)
    @Attribute
    @ExposedName(name="setRefDirection")
    public final void setRefDirection(IfcDirection value) {
        this.refDirection = value;
    }
}
