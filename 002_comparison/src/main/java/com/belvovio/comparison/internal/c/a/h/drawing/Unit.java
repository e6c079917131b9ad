package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IEquatable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Abstract unit.
 */
public abstract class Unit implements IEquatable<Unit> {
    /**
     * Type of the unit.
     */
    private final UnitType unitType;

    /**
     * Initializes a new instance of the {@link Unit}.
     *
     * @param type Type of the unit.
     */
    protected Unit(UnitType type) {
        // The type is stored as given with no null check, so a null type later makes hashCode
        // throw NullPointerException.
        this.unitType = type;
    }

    /**
     * Initializes a new instance of the {@link Unit}.
     *
     * @param data Constructor argument.
     */
    public Unit(UnitInit data) {
        // A null data throws NullPointerException. A UnitInit whose type was never set yields a
        // unit with a null type.
        this(data.getType());
    }

    /**
     * Creates a measure with value in centimeters.
     *
     * @param value Amount of centimeters.
     * @return Measure with value in centimeters.
     */
    public static Length fromCentimeters(double value) {
        // Each factory returns a new instance holding the value as given, in the named unit,
        // without conversion.
        return new Length(value, UnitType.CM);
    }

    /**
     * Creates a measure with value in millimeters.
     *
     * @param value Amount of millimeters.
     * @return Measure with value in millimeters.
     */
    public static Length fromMillimeters(double value) {
        return new Length(value, UnitType.MM);
    }

    /**
     * Creates a measure with value in inches.
     *
     * @param value Amount of inches.
     * @return Measure with value in inches.
     */
    public static Length fromInches(double value) {
        return new Length(value, UnitType.IN);
    }

    /**
     * Creates a measure with value in picas.
     *
     * @param value Amount of picas.
     * @return Measure with value in picas.
     */
    public static Length fromPicas(double value) {
        return new Length(value, UnitType.PC);
    }

    /**
     * Creates a measure with value in points.
     *
     * @param value Amount of points.
     * @return Measure with value in points.
     */
    public static Length fromPoints(double value) {
        return new Length(value, UnitType.PT);
    }

    /**
     * Creates a measure with value in pixels.
     *
     * @param value Amount of pixels.
     * @return Measure with value in pixels.
     */
    public static Length fromPixels(double value) {
        return new Length(value, UnitType.PX);
    }

    /**
     * Creates a measure with value in DPI.
     *
     * @param value Amount of DPI.
     * @return Measure with value in DPI.
     */
    public static Resolution fromDotsPerInch(double value) {
        // Unlike the other factories, this returns a Resolution, not a Length.
        return new Resolution(value, UnitType.DPI);
    }

    /**
     * Gets the type of the unit.
     *
     * @return Current type of the unit.
     */
    public UnitType getUnitType() {
        return this.unitType;
    }

    /**
     * Compares this unit with another unit by the categories of their unit types.
     *
     * @param other An object to compare with this object.
     * @return true if {@code other} is this instance or its unit type belongs
     * to the same category; otherwise, false.
     */
    public boolean equals(Unit other) {
        // Null never compares equal and the same instance always does, before any category check.
        if (ObjectExtensions.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, other)) {
            return true;
        }

        return getUnitType().getCategory() == other.getUnitType().getCategory();
    }

    /**
     * Indicates whether this instance and a specified object are equal.
     *
     * @param obj The object to compare with the current instance.
     * @return the result of {@link #equals(Unit)} for {@code obj} as a unit,
     * or false if it is not one.
     */
    @Override
    public boolean equals(Object obj) {
        return this.equals(Operators.as(obj, Unit.class));
    }

    /**
     * Gets hash code of the object.
     *
     * @return Hash code of the object.
     */
    @Override
    public int hashCode() {
        // The hash depends only on the unit type, which UnitType hashes by identity.
        return getUnitType().hashCode();
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {
        // Only the unit type's name is printed, not any value. For INTEGER and REAL that name is
        // null.
        return getUnitType().toString();
    }

    /**
     * Initializer for {@link Unit} constructor's argument.
     */
    public static class UnitInit {
        /**
         * Type of the unit.
         */
        private UnitType type;

        /**
         * Gets the type of the unit.
         *
         * @return Current type of the unit.
         */
        public UnitType getType() {
            return this.type;
        }

        /**
         * Sets the type of the unit.
         *
         * @param value New value.
         */
        public void setType(UnitType value) {
            this.type = value;
        }
    }
}
