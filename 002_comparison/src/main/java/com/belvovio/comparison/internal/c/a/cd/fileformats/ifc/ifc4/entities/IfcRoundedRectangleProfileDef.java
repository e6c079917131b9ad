/*
 * Extends IfcRectangleProfileDef with a single rounding radius, which an annotated getter/setter
 * pair ordered 0 and 1 stores and returns unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcRoundedRectangleProfileDef extends IfcRectangleProfileDef {
    /**
     * The field is typed as IfcPositiveLengthMeasure, but neither accessor checks the value, and
     * it stays null until setRoundingRadius is called.
     */
    private IfcPositiveLengthMeasure roundingRadius;

    @Order(value = 0)
    @Property
    @Accessor(value = "getRoundingRadius")
    public final IfcPositiveLengthMeasure getRoundingRadius() {
        return roundingRadius;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setRoundingRadius")
    public final void setRoundingRadius(IfcPositiveLengthMeasure value) {
        roundingRadius = value;
    }
}
