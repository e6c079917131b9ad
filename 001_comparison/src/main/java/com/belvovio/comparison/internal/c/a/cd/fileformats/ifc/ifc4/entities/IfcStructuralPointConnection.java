/*
 * Adds one IfcAxis2Placement3D value, conditionCoordinateSystem, to what IfcStructuralConnection
 * carries, with a final getter at order 0 and a setter at order 1. The setter stores whatever
 * reference it gets, null included, and the getter hands back that same reference.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.runtime.ExposedName;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.schema.Attribute;

public class IfcStructuralPointConnection extends IfcStructuralConnection {
    private IfcAxis2Placement3D conditionCoordinateSystem;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getConditionCoordinateSystem")
    public final IfcAxis2Placement3D getConditionCoordinateSystem() {
        return conditionCoordinateSystem;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setConditionCoordinateSystem")
    public final void setConditionCoordinateSystem(IfcAxis2Placement3D value) {
        conditionCoordinateSystem = value;
    }

}
