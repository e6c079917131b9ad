/*
 * Holds a block's three edge lengths and exposes them as plain doubles through the Extent
 * interface. getX, getY and getZ each unwrap their length through two getValue calls; the
 * remaining accessors only read or assign the fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.Extent;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure2X3;

public class IfcBlock2X3 extends IfcCsgPrimitive3D2X3 implements Extent {
    private IfcPositiveLengthMeasure2X3 xLength;
    private IfcPositiveLengthMeasure2X3 yLength;
    private IfcPositiveLengthMeasure2X3 zLength;

    /**
     * For an xLength whose inner value is 2.5, getX returns 2.5; if xLength or the value it wraps
     * is null, the chain throws NullPointerException, so all three lengths must be set before any
     * Extent getter is called.
     */
    @Override
    @ModelMethod(order = 0)
    public final double getX() {
        return getXLength().getValue().getValue();
    }

    @Override
    @ModelMethod(order = 1)
    public final double getY() {
        return getYLength().getValue().getValue();
    }

    @Override
    @ModelMethod(order = 2)
    public final double getZ() {
        return getZLength().getValue().getValue();
    }

    /**
     * The setters store any measure given, so nothing here keeps the lengths positive.
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final IfcPositiveLengthMeasure2X3 getXLength() {
        return this.xLength;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final void setXLength(IfcPositiveLengthMeasure2X3 value) {
        this.xLength = value;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final IfcPositiveLengthMeasure2X3 getYLength() {
        return this.yLength;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final void setYLength(IfcPositiveLengthMeasure2X3 value) {
        this.yLength = value;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final IfcPositiveLengthMeasure2X3 getZLength() {
        return this.zLength;
    }

    @MethodMark
    @ModelMethod(order = 8)
    public final void setZLength(IfcPositiveLengthMeasure2X3 value) {
        this.zLength = value;
    }
}
