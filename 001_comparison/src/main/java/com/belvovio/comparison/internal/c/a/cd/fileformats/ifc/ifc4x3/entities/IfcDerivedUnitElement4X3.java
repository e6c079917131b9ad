/*
 * Describes one factor of a derived unit: a reference to a named unit together with an integer
 * exponent applied to that unit.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;

public class IfcDerivedUnitElement4X3 extends IfcEntityBase {

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcNamedUnit4X3 getUnit() {
        return this.unit;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setUnit(IfcNamedUnit4X3 value) {
        this.unit = value;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final long getExponent() {
        return this.exponent;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setExponent(long value) {
        this.exponent = value;
    }

    private IfcNamedUnit4X3 unit;
    /**
     * This is a primitive long, so an unset exponent reads as 0. setExponent stores negative
     * values unchanged.
     */
    private long exponent;
}
