/*
 * Holds seven long exponents on an entity based on IfcEntityBase: one each for length, mass, time,
 * electric current, thermodynamic temperature, amount of substance and luminous intensity. Each
 * exponent has a getter and a setter that read or overwrite the field with no range check, so
 * negative values are kept as given. Order values run from 0 to 13 in field order, with each
 * getter on an even number and its setter on the next odd one.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.IfcEntityBase;

public class IfcDimensionalExponents extends IfcEntityBase {
    /**
     * All seven fields are primitive longs, so a new instance reads 0 for every exponent until its
     * setter is called. Because 0 is both the default and a value a caller may set, the two cannot
     * be told apart here.
     */
    private long lengthExponent;
    private long massExponent;
    private long timeExponent;
    private long electricCurrentExponent;
    private long thermodynamicTemperatureExponent;
    private long amountOfSubstanceExponent;
    private long luminousIntensityExponent;

    @Order(value = 0)
    @Property
    @Accessor(value = "getLengthExponent")
    public final long getLengthExponent() {
        return this.lengthExponent;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setLengthExponent")
    public final void setLengthExponent(long value) {
        this.lengthExponent = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getMassExponent")
    public final long getMassExponent() {
        return this.massExponent;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setMassExponent")
    public final void setMassExponent(long value) {
        this.massExponent = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getTimeExponent")
    public final long getTimeExponent() {
        return this.timeExponent;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setTimeExponent")
    public final void setTimeExponent(long value) {
        this.timeExponent = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getElectricCurrentExponent")
    public final long getElectricCurrentExponent() {
        return this.electricCurrentExponent;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setElectricCurrentExponent")
    public final void setElectricCurrentExponent(long value) {
        this.electricCurrentExponent = value;
    }

    @Order(value = 8)
    @Property
    @Accessor(value = "getThermodynamicTemperatureExponent")
    public final long getThermodynamicTemperatureExponent() {
        return this.thermodynamicTemperatureExponent;
    }

    @Property
    @Order(value = 9)
    @Accessor(value = "setThermodynamicTemperatureExponent")
    public final void setThermodynamicTemperatureExponent(long value) {
        this.thermodynamicTemperatureExponent = value;
    }

    @Order(value = 10)
    @Property
    @Accessor(value = "getAmountOfSubstanceExponent")
    public final long getAmountOfSubstanceExponent() {
        return this.amountOfSubstanceExponent;
    }

    @Order(value = 11)
    @Property
    @Accessor(value = "setAmountOfSubstanceExponent")
    public final void setAmountOfSubstanceExponent(long value) {
        this.amountOfSubstanceExponent = value;
    }

    @Order(value = 12)
    @Property
    @Accessor(value = "getLuminousIntensityExponent")
    public final long getLuminousIntensityExponent() {
        return this.luminousIntensityExponent;
    }

    @Order(value = 13)
    @Property
    @Accessor(value = "setLuminousIntensityExponent")
    public final void setLuminousIntensityExponent(long value) {
        this.luminousIntensityExponent = value;
    }
}
