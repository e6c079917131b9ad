/*
 * Holds seven integer exponents, one per base dimension named by the fields, which together give
 * the dimensions of a quantity. Each exponent is a primitive long with its own getter and setter,
 * and each setter stores its value unchecked. The ModelMethod order numbers follow the declaration
 * sequence of the seven getter and setter pairs, from length to luminous intensity.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;

public class IfcDimensionalExponents4X3 extends IfcEntityBase {

    /**
     * Example: for a length-per-time quantity, set the length exponent to 1 and the time exponent
     * to -1, and leave the other five at 0.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final long getLengthExponent() {
        return this.lengthExponent;
    }

    /**
     * Any long is accepted, including negative values for dimensions that appear in a denominator.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setLengthExponent(long value) {
        this.lengthExponent = value;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final long getMassExponent() {
        return this.massExponent;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setMassExponent(long value) {
        this.massExponent = value;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final long getTimeExponent() {
        return this.timeExponent;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setTimeExponent(long value) {
        this.timeExponent = value;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final long getElectricCurrentExponent() {
        return this.electricCurrentExponent;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setElectricCurrentExponent(long value) {
        this.electricCurrentExponent = value;
    }

    @MethodMark
    @ModelMethod(order = 8)
    public final long getThermodynamicTemperatureExponent() {
        return this.thermodynamicTemperatureExponent;
    }

    @MethodMark
    @ModelMethod(order = 9)
    public final void setThermodynamicTemperatureExponent(long value) {
        this.thermodynamicTemperatureExponent = value;
    }

    @MethodMark
    @ModelMethod(order = 10)
    public final long getAmountOfSubstanceExponent() {
        return this.amountOfSubstanceExponent;
    }

    @MethodMark
    @ModelMethod(order = 11)
    public final void setAmountOfSubstanceExponent(long value) {
        this.amountOfSubstanceExponent = value;
    }

    @MethodMark
    @ModelMethod(order = 12)
    public final long getLuminousIntensityExponent() {
        return this.luminousIntensityExponent;
    }

    @MethodMark
    @ModelMethod(order = 13)
    public final void setLuminousIntensityExponent(long value) {
        this.luminousIntensityExponent = value;
    }

    /**
     * All seven fields default to 0, so a new instance has every exponent at 0 until setters
     * change it.
     */
    private long lengthExponent;
    private long massExponent;
    private long timeExponent;
    private long electricCurrentExponent;
    private long thermodynamicTemperatureExponent;
    private long amountOfSubstanceExponent;
    private long luminousIntensityExponent;
}
