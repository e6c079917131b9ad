package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.dom.CultureConstants;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.validation.ArgumentValidator;

/**
 * Represents union type of a {@link Length} and &quot;Auto&quot;.
 */
public class LengthOrAuto extends Unit {
    /**
     * Creates an auto value. It holds no Length, so getLength returns null.
     */
    public LengthOrAuto() {
        super(UnitType.AUTO);
    }

    public LengthOrAuto(Length length) {
        super(length.getUnitType());
        this.setLength(length);
    }

    public static LengthOrAuto to_LengthOrAuto(Length length) {
        return new LengthOrAuto(length);
    }

    private Length length;

    /**
     * Cached unit type. setLength sets it; otherwise it is taken once from Unit on first read.
     */
    private UnitType unitType;

    /**
     * Prefer this over the inherited unit type, because setLength changes only this cached value.
     */
    public UnitType getUnitType_LengthOrAuto_New() {
        if (this.unitType == null)
            unitType = super.getUnitType();
        return this.unitType;
    }

    /**
     * Gets the length.
     */
    public Length getLength() {
        return this.length;
    }

    /**
     * Setting this property will automatically set value &amp; unit type of this instance.
     *
     * @param value The value.
     */
    public void setLength(Length value) {
        // Null is rejected. Replacing the length also replaces the reported unit type.
        ArgumentValidator.requireNonNull(value, "value");
        this.length = value;
        this.unitType = this.length.getUnitType();
    }

    /**
     * Determines whether this instance is an auto value
     *
     * @return Returns true if and only if the value is auto
     */
    public boolean isAuto() {
        return UnitType.op_Equality(this.getUnitType_LengthOrAuto_New(), UnitType.AUTO);
    }

    /**
     * Determines whether the specified {@link Unit} is equal to this instance.
     *
     * @param other The other value to compare
     * @return Returns true if and only if two instances represent same value or both values are auto
     */
    @Override
    public boolean equals(Unit other) {
        LengthOrAuto that = Operators.as(other, LengthOrAuto.class);
        if (ObjectExtensions.referenceEquals(null, that)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, that)) {
            return true;
        }
        // Any two auto values are equal, whatever else they hold.
        if (this.isAuto() && that.isAuto()) {
            return true;
        }
        //noinspection PointlessBitwiseExpression
        if ((this.getUnitType_LengthOrAuto_New().getCategory() & 0xff) != (that.getUnitType_LengthOrAuto_New().getCategory() & 0xff)) {
            return false;
        }
        return this.getLength().equals(that.getLength());
    }

    /**
     * Converts this instance to it's human readable representation.
     */
    @Override
    public String toString() {
        if (this.isAuto()) {
            // An auto value prints its unit type text.
            return StringExtensions.format(CultureConstants.DEFAULT_CULTURE, "{0}", this.getUnitType_LengthOrAuto_New());
        }
        return this.length.toString();
    }
}
