/*
 * Holds a number tied to a unit type and keeps it in two forms: the value exactly as given, and a
 * stored value converted to the unit type's fraction unit and multiplied by that fraction's
 * multiplier. The constructor derives the stored value through the subclass's onConvert, so
 * comparisons, equality, the hash and the ValueHelper arithmetic all work on one scale, while
 * getValue() and toString report the original. getValue(UnitType) undoes the scaling and converts
 * from the fraction unit to the requested unit. Equality, hashing and compareTo also require the
 * low byte of both unit types' categories to match.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi;
import com.belvovio.comparison.internal.c.a.pd.internal.casting.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Abstract;
import com.belvovio.comparison.internal.c.a.pd.internal.common.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.common.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.HashCodes;
import com.belvovio.comparison.internal.c.a.pd.internal.common.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.common.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.common.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.formatting.FormatProviders;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringExtensions;

@ApiMarker
@Abstract
@PublicApi
@DocReferenceAttribute(matched = true, matchKind = "origin", note = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", memberId = "T:Aspose.Html.Drawing.Numeric")
public abstract class Numeric extends Unit {

    /**
     * The number as passed in through NumericInit, before any conversion or rounding; getValue()
     * and toString report this one.
     */
    @DocReferenceAttribute(memberId = "F:Aspose.Html.Drawing.Numeric.original")
    @Cached
    @FieldAttribute
    private double original;

    /**
     * The original converted to the fraction unit and multiplied by its multiplier; equals,
     * compareTo, the hash and every ValueHelper method read this field, never original.
     */
    @DocReferenceAttribute(memberId = "F:Aspose.Html.Drawing.Numeric.value")
    @Cached
    @FieldAttribute
    private double value;

    /**
     * Computed once in the constructor from the unit type's category and the stored value, and never
     * recomputed.
     */
    @DocReferenceAttribute(memberId = "F:Aspose.Html.Drawing.Numeric.hash")
    @Cached
    @FieldAttribute
    private int hash;

    /**
     * Static helpers used by subclasses' operator methods; they read the private stored values
     * directly, so a null argument ends in a NullPointerException.
     */
    @DocReferenceAttribute(memberId = "T:Aspose.Html.Drawing.Numeric.ValueHelper")
    @ConstructorAttribute
    static class ValueHelper {
        @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.Subtract(Numeric,Numeric)")
        @HelperMarker
        @ApiMarker
        public static double subtract(Numeric a, Numeric b) {
            // Subtracts the stored values and divides by a's fraction multiplier, giving the
            // difference in a's fraction unit without scaling: with a multiplier of 100 and stored
            // values 150 and 50 the result is 1.0. Only a's multiplier is used, so b is taken to
            // be on the same scale as a.
            return (a.value - b.value) / a.getUnitType().getFraction().getMultiplier();
        }

        @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.Add(Numeric,Numeric)")
        @HelperMarker
        @ApiMarker
        public static double add(Numeric a, Numeric b) {
            // Same scheme as subtract: with a multiplier of 100 and stored values 150 and 50 the
            // result is 2.0, expressed in a's fraction unit.
            return (a.value + b.value) / a.getUnitType().getFraction().getMultiplier();
        }

        @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.IsLessThan(Numeric,Numeric)")
        @HelperMarker
        @ApiMarker
        public static boolean isLessThan(Numeric a, Numeric b) {
            // These comparisons look at stored values alone and, unlike compareTo, do not check
            // that the two unit categories match.
            return a.value < b.value;
        }

        @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.IsGreaterThan(Numeric,Numeric)")
        @HelperMarker
        @ApiMarker
        public static boolean isGreaterThan(Numeric a, Numeric b) {
            return a.value > b.value;
        }

        @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.IsEquals(Numeric,Numeric)")
        @HelperMarker
        @ApiMarker
        public static boolean isEquals(Numeric a, Numeric b) {
            // Exact double comparison, so a NaN stored value is never equal, not even to itself.
            return a.value == b.value;
        }

        @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.IsLessOrEqual(Numeric,Numeric)")
        @HelperMarker
        @ApiMarker
        public static boolean isLessOrEqual(Numeric a, Numeric b) {
            return a.value <= b.value;
        }

        @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.IsGreaterOrEqual(Numeric,Numeric)")
        @HelperMarker
        @ApiMarker
        public static boolean isGreaterOrEqual(Numeric a, Numeric b) {
            return a.value >= b.value;
        }

        /**
         * Reads only the first array element; the constructor passes a one-element array holding
         * the instance under construction.
         */
        @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.ConvertToStoredValue(double,Numeric)")
        @HelperMarker
        @ApiMarker
        public static double convertToStoredValue(double value, Numeric[] numerics) {
            // Stored values are kept in the fraction unit of the unit type.
            if (UnitType.op_Inequality(numerics[0].getUnitType().getFraction(), numerics[0].getUnitType())) {
                // Converts from the unit type to its fraction unit through the subclass's
                // onConvert and rounds the result to three decimal places; when the unit type is
                // its own fraction neither conversion nor rounding happens.
                value = MathExtensions.round(numerics[0].onConvert(value, numerics[0].getUnitType(), numerics[0].getUnitType().getFraction()), 3, (short) 1);
            }
            // Scales by the multiplier: a converted value of 2.5 with a multiplier of 1000 is
            // stored as 2500.0.
            return value * numerics[0].getUnitType().getFraction().getMultiplier();
        }
    }

    /**
     * Carries the numeric value into the constructor along with whatever UnitInit carries.
     */
    @DocReferenceAttribute(memberId = "T:Aspose.Html.Drawing.Numeric.NumericInit")
    @ConstructorAttribute
    static class NumericInit extends UnitInit {

        private double value;

        @DocReferenceAttribute(memberId = "P:Aspose.Html.Drawing.Numeric.NumericInit.Value")
        @PropertyAttribute
        @ApiMarker
        public final double getValue() {
            return value;
        }

        @DocReferenceAttribute(memberId = "P:Aspose.Html.Drawing.Numeric.NumericInit.Value")
        @PropertyAttribute
        @ApiMarker
        public final void setValue(double value) {
            this.value = value;
        }

    }

    /**
     * Converts value from originUnitType to valueUnitType. It runs inside the Numeric constructor,
     * before subclass instance fields are initialised, so an implementation must not rely on them.
     */
    @PublicApi
    @Protected
    @Abstract
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", orderedSignature = "M:Aspose.Html.Drawing.Numeric.OnConvert(#3)", shortSignature = "M:Aspose.Html.Drawing.Numeric.OnConvert", truncatedSignature = "", memberId = "M:Aspose.Html.Drawing.Numeric.OnConvert(double,UnitType,UnitType)")
    protected abstract double onConvert(double value, UnitType originUnitType, UnitType valueUnitType);

    /**
     * Called by the constructor after original is set but before the stored value and hash exist;
     * it does nothing at this level.
     */
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Numeric.Initialize(UnitInit)")
    @Overridable
    @ConstructorAttribute
    void initialize(UnitInit init) {
    }

    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Numeric.#ctor(NumericInit)")
    @ConstructorAttribute
    Numeric(NumericInit init) {
        super(init);
        original = init.getValue();
        initialize(init);
        // The stored value has to be derived after initialize and before the hash, because the
        // hash is built from it.
        Numeric[] numerics = {this};
        value = ValueHelper.convertToStoredValue(original, numerics);
        // Uses the same two inputs that equals compares, masked category byte and stored value, so
        // instances that are equal produce equal hashes.
        hash = HashCodes.combine(getUnitType().getCategory() & 0xff, DoubleExtensions.getHashCode(value));
    }

    @NodeProperty
    @ApiMarker
    @PublicApi
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", orderedSignature = "M:Aspose.Html.Drawing.Numeric.Equals(#1)", shortSignature = "M:Aspose.Html.Drawing.Numeric.Equals", truncatedSignature = "M:Aspose.Html.Drawing.Numeric.Equals(Unit)", memberId = "M:Aspose.Html.Drawing.Numeric.Equals(Unit)")
    @Override
    public boolean equals(Unit obj) {
        // Any Unit that is not a Numeric casts to null and is reported unequal.
        Numeric ne = ElementCast.safeCast(obj, Numeric.class);
        if (ObjectExtensions.referenceEquals(null, ne)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, ne)) {
            return true;
        }
        // Categories are masked to their low eight bits before comparing, the same masking the
        // hash uses.
        if ((getUnitType().getCategory() & 0xff) != (ne.getUnitType().getCategory() & 0xff)) {
            return false;
        }
        // Compares stored values, not originals, so two numbers whose originals differ can still
        // be equal once converted, rounded and scaled.
        return value == ne.value;
    }

    @ApiMarker
    @PublicApi
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", orderedSignature = "M:Aspose.Html.Drawing.Numeric.CompareTo(#1)", shortSignature = "M:Aspose.Html.Drawing.Numeric.CompareTo", truncatedSignature = "M:Aspose.Html.Drawing.Numeric.CompareTo(Numeric)", memberId = "M:Aspose.Html.Drawing.Numeric.CompareTo(Numeric)")
    public final int compareTo(Numeric obj) {
        // Unlike equals, a null argument or a mismatched category throws instead of yielding a
        // result.
        if (ObjectExtensions.referenceEquals(null, obj)) {
            throw new ArgumentNullException("other");
        }
        if ((getUnitType().getCategory() & 0xff) != (obj.getUnitType().getCategory() & 0xff)) {
            throw new ArgumentException2(StringExtensions.format("The unit '{0}' is invalid", new Object[]{obj}));
        }

        if (value < obj.value) {
            return -1;
        }

        if (value == obj.value) {
            return 0;
        }

        // Reached when this stored value is greater, and also when either value is NaN, since both
        // tests above are then false.
        return 1;
    }

    @ApiMarker
    @PublicApi
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Drawing.Numeric.GetValue", truncatedSignature = "M:Aspose.Html.Drawing.Numeric.GetValue", memberId = "M:Aspose.Html.Drawing.Numeric.GetValue()")
    public final double getValue() {
        // Returns the number exactly as given, not the converted stored value.
        return original;
    }

    @ApiMarker
    @PublicApi
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", orderedSignature = "M:Aspose.Html.Drawing.Numeric.GetValue(#1)", shortSignature = "M:Aspose.Html.Drawing.Numeric.GetValue", truncatedSignature = "M:Aspose.Html.Drawing.Numeric.GetValue(UnitType)", memberId = "M:Aspose.Html.Drawing.Numeric.GetValue(UnitType)")
    public final double getValue(UnitType unitType) {
        if (ObjectExtensions.referenceEquals(null, unitType)) {
            throw new ArgumentNullException("unitType");
        }

        // Dividing by the multiplier removes the scaling and gives the amount in the fraction
        // unit, which onConvert then takes to unitType: with a multiplier of 100 and a stored
        // 250.0, onConvert receives 2.5.
        return onConvert(value / getUnitType().getFraction().getMultiplier(), getUnitType().getFraction(), unitType);
    }

    @ApiMarker
    @PublicApi
    @NodeProperty
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Drawing.Numeric.ToString", truncatedSignature = "M:Aspose.Html.Drawing.Numeric.ToString", memberId = "M:Aspose.Html.Drawing.Numeric.ToString()")
    @Override
    public String toString() {
        // Formats only the original number with the default format provider; no unit text is
        // appended.
        return DoubleExtensions.toString(getValue(), FormatProviders.DEFAULT);
    }

    @Override
    @PublicApi
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Drawing.Numeric.GetHashCode", truncatedSignature = "M:Aspose.Html.Drawing.Numeric.GetHashCode", memberId = "M:Aspose.Html.Drawing.Numeric.GetHashCode()")
    public int hashCode() {
        return hash;
    }
}
