/*
 * Rounded rectangle profile that adds a rounding radius to IfcRectangleProfileDef through a getter
 * and setter at Order 0 and 1.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure;

public class IfcRoundedRectangleProfileDef extends IfcRectangleProfileDef {
    /**
     * Nothing here compares this radius with the inherited rectangle dimensions, so a radius
     * larger than half a side is stored as given.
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
