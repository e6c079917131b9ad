package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.reflection.ExposedName;

/**
 * Placement that adds only an axis direction to IfcPlacement. The axis is null until set, and no
 * default direction is filled in here.
 */
public class IfcAxis1Placement extends IfcPlacement {
    private IfcDirection axis;

    /**
     * The direction of the Z axis, called the axis.
     */
    @AttributeOrder(order=0)
    @Attribute
    @ExposedName(name="getAxis")
    public final IfcDirection getAxis()
    {
        return this.axis;
    }

    /**
     * The direction of the Z axis, called the axis.
     */
    @AttributeOrder(order=1)
    @Attribute
    @ExposedName(name="setAxis")
    public final void setAxis(IfcDirection value) {
        this.axis = value;
    }
}
