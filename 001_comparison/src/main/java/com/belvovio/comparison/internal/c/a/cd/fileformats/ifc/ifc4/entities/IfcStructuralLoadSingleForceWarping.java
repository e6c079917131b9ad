/*
 * Adds one IfcWarpingMomentMeasure value, with a final getter and setter, to the six force and
 * torque values inherited from IfcStructuralLoadSingleForce. Its accessors are numbered 0 and 1,
 * starting from zero as the parent's do, and the stored value is null until setWarpingMoment runs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.runtime.ExposedName;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.schema.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcWarpingMomentMeasure;

public class IfcStructuralLoadSingleForceWarping extends IfcStructuralLoadSingleForce {
    private IfcWarpingMomentMeasure warpingMoment;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getWarpingMoment")
    public final IfcWarpingMomentMeasure getWarpingMoment() {
        return warpingMoment;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setWarpingMoment")
    public final void setWarpingMoment(IfcWarpingMomentMeasure value) {
        warpingMoment = value;
    }

}
