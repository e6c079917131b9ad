/*
 * Holds three slippage lengths, one for each of the X, Y and Z axes, for a structural connection
 * condition. Each is an IfcLengthMeasure with a plain getter and setter, numbered 0 to 5 by @Order
 * in X, Y, Z sequence with the getter before the setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.framework.model.Order;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcSlippageConnectionCondition extends IfcStructuralConnectionCondition {
    /**
     * Each axis is independent: an unset axis stays null, and nothing here fills in a default or
     * compares the three values.
     */
    private IfcLengthMeasure slippageX;
    private IfcLengthMeasure slippageY;
    private IfcLengthMeasure slippageZ;

    @Order(value = 0)
    @Property
    @Accessor(value = "getSlippageX")
    public final IfcLengthMeasure getSlippageX() {
        return slippageX;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setSlippageX")
    public final void setSlippageX(IfcLengthMeasure value) {
        slippageX = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getSlippageY")
    public final IfcLengthMeasure getSlippageY() {
        return slippageY;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setSlippageY")
    public final void setSlippageY(IfcLengthMeasure value) {
        slippageY = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getSlippageZ")
    public final IfcLengthMeasure getSlippageZ() {
        return slippageZ;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setSlippageZ")
    public final void setSlippageZ(IfcLengthMeasure value) {
        // Setting Z writes only slippageZ, and X and Y keep whatever values were set before.
        slippageZ = value;
    }
}
