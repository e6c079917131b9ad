package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.d;

/**
 * Holds the integer powers of the seven base quantities that make up the dimension of a unit. For
 * example, a newton is length 1, mass 1, time -2 with the other four at 0, and a speed is length
 * 1, time -1.
 */
public class IfcDimensionalExponents extends com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity {
    /**
     * All seven fields default to 0, so a new instance describes a dimensionless quantity until
     * its setters are called.
     */
    private int lengthExponent;
    private int massExponent;
    private int timeExponent;
    private int electricCurrentExponent;
    private int thermodynamicTemperatureExponent;
    private int amountOfSubstanceExponent;
    private int luminousIntensityExponent;

    /**
     * Getter for the field 'LengthExponent'.
     *
     * @return the value of LengthExponent field
     */
    @Y(a = 0)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getLengthExponent")
    public final int getLengthExponent() {
        return this.lengthExponent;
    }

    /**
     * Setter for the field 'LengthExponent'.
     *
     * @param lengthExponent the new value of LengthExponent field
     */
    @Y(a = 1)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setLengthExponent")
    public final void setLengthExponent(int lengthExponent) {
        // Any int is accepted, including negatives and values far outside the usual range. A
        // negative value puts the quantity in the denominator, as with the -2 for time in
        // acceleration.
        this.lengthExponent = lengthExponent;
    }

    /**
     * Getter for the field 'MassExponent'.
     *
     * @return the value of MassExponent field
     */
    @Y(a = 2)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getMassExponent")
    public final int getMassExponent() {
        return this.massExponent;
    }

    /**
     * Setter for the field 'MassExponent'.
     *
     * @param massExponent the new value of MassExponent field
     */
    @Y(a = 3)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setMassExponent")
    public final void setMassExponent(int massExponent) {
        // The exponents are independent of each other. Setting mass does not change length or
        // time, so a unit must have each of its exponents set on its own.
        this.massExponent = massExponent;
    }

    /**
     * Getter for the field 'TimeExponent'.
     *
     * @return the value of TimeExponent field
     */
    @Y(a = 4)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getTimeExponent")
    public final int getTimeExponent() {
        return this.timeExponent;
    }

    /**
     * Setter for the field 'TimeExponent'.
     *
     * @param timeExponent the new value of TimeExponent field
     */
    @Y(a = 5)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setTimeExponent")
    public final void setTimeExponent(int timeExponent) {
        this.timeExponent = timeExponent;
    }

    /**
     * Getter for the field 'ElectricCurrentExponent'.
     *
     * @return the value of ElectricCurrentExponent field
     */
    @Y(a = 6)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getElectricCurrentExponent")
    public final int getElectricCurrentExponent() {
        return this.electricCurrentExponent;
    }

    /**
     * Setter for the field 'ElectricCurrentExponent'.
     *
     * @param electricCurrentExponent the new value of ElectricCurrentExponent field
     */
    @Y(a = 7)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setElectricCurrentExponent")
    public final void setElectricCurrentExponent(int electricCurrentExponent) {
        this.electricCurrentExponent = electricCurrentExponent;
    }

    /**
     * Getter for the field 'ThermodynamicTemperatureExponent'.
     *
     * @return the value of ThermodynamicTemperatureExponent field
     */
    @Y(a = 8)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getThermodynamicTemperatureExponent")
    public final int getThermodynamicTemperatureExponent() {
        return this.thermodynamicTemperatureExponent;
    }

    /**
     * Setter for the field 'ThermodynamicTemperatureExponent'.
     *
     * @param thermodynamicTemperatureExponent the new value of ThermodynamicTemperatureExponent field
     */
    @d
    @Y(a = 9)
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setThermodynamicTemperatureExponent")
    public final void setThermodynamicTemperatureExponent(int thermodynamicTemperatureExponent) {
        // Zero means temperature does not occur in the dimension. For example, a heat capacity in
        // joules per kelvin sets this to -1 alongside length 2, mass 1, time -2.
        this.thermodynamicTemperatureExponent = thermodynamicTemperatureExponent;
    }

    /**
     * Getter for the field 'AmountOfSubstanceExponent'.
     *
     * @return the value of AmountOfSubstanceExponent field
     */
    @Y(a = 10)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getAmountOfSubstanceExponent")
    public final int getAmountOfSubstanceExponent() {
        return this.amountOfSubstanceExponent;
    }

    /**
     * Setter for the field 'AmountOfSubstanceExponent'.
     *
     * @param amountOfSubstanceExponent the new value of AmountOfSubstanceExponent field
     */
    @Y(a = 11)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setAmountOfSubstanceExponent")
    public final void setAmountOfSubstanceExponent(int amountOfSubstanceExponent) {
        this.amountOfSubstanceExponent = amountOfSubstanceExponent;
    }

    /**
     * Getter for the field 'LuminousIntensityExponent'.
     *
     * @return the value of LuminousIntensityExponent field
     */
    @Y(a = 12)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getLuminousIntensityExponent")
    public final int getLuminousIntensityExponent() {
        return this.luminousIntensityExponent;
    }

    /**
     * Setter for the field 'LuminousIntensityExponent'.
     *
     * @param luminousIntensityExponent the new value of LuminousIntensityExponent field
     */
    @Y(a = 13)
    @d
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setLuminousIntensityExponent")
    public final void setLuminousIntensityExponent(int luminousIntensityExponent) {
        this.luminousIntensityExponent = luminousIntensityExponent;
    }
}
