/*
 * Holds a number with a unit type in two forms: the number as given, and a stored value that is
 * that number converted into the unit type's fraction and multiplied by the fraction's multiplier.
 * The constructor takes the number from a NumericInit, runs the initialize hook, derives the
 * stored value through ValueHelper and fixes a hash from the unit category and the stored value.
 * Comparison, equality, hashing and the ValueHelper arithmetic all read the stored value, while
 * getValue() and toString() return the number as given. Subclasses supply onConvert, which is used
 * both when the stored value is built and when getValue(UnitType) converts to a target type.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.globalization.Cultures;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.SourceMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ReadOnlyFieldMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PropertyAccessorMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.OverrideMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ProtectedMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.AbstractMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.FieldMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Marker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.VirtualMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.HashCodeCombiner;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;

/**
 * Represents base functional for numeric-based units.
 */
@SourceMarker
@AbstractMarker
@PublicApiMarker
@DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "origin", orderedParamsId = "", noParamsId = "", truncatedParamsId = "", memberId = "T:Aspose.Html.Drawing.Numeric")
public abstract class Numeric extends Unit
{
    /**
     * Computed once in the constructor from the unit category and the stored value, so equal
     * instances under equals share it, since equals checks the same two parts.
     */
    @FieldMarker
    @ReadOnlyFieldMarker
    @DocumentationMapping(memberId = "F:Aspose.Html.Drawing.Numeric.hash")
    private int hash;
    /**
     * The number exactly as passed in; getValue() and toString() return it unconverted and
     * unrounded.
     */
    @FieldMarker
    @ReadOnlyFieldMarker
    @DocumentationMapping(memberId = "F:Aspose.Html.Drawing.Numeric.original")
    private double original;
    /**
     * Stored value in the fraction unit, scaled by the fraction's multiplier; compareTo, equals
     * and ValueHelper compare and combine this field, not the original.
     */
    @FieldMarker
    @ReadOnlyFieldMarker
    @DocumentationMapping(memberId = "F:Aspose.Html.Drawing.Numeric.value")
    private double value;

    @Extension
    @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Numeric.#ctor(NumericInit)")
    Numeric(NumericInit initData)
    {
        super(initData);
        this.original = initData.getValue();
        // Runs before the stored value is derived, so whatever an override sets is already in
        // place when onConvert is called during conversion.
        this.initialize(initData);
        Numeric[] arrNumeric = {this};
        // Only element zero of the array is read by convertToStoredValue. For a unit type that is
        // its own fraction with multiplier 1000, an input of 2 becomes 2000.
        this.value = ValueHelper.convertToStoredValue(this.original, arrNumeric);
        // The category is masked to its low eight bits, matching how compareTo and equals compare
        // categories.
        this.hash = HashCodeCombiner.combine(this.getUnitType().getCategory() & 0xff, DoubleFormatter.getHashCode(this.value));
    }

    /**
     * Compares current value with specified value.
     *
     * @param other A <see cref="T:Aspose.Html.Drawing.Numeric" /> value to compare.
     * @return <strong>0</strong> if the values are equal; <strong>less than zero</strong> if current value less than other value; <strong>greater than zero</strong> if current value greater than other value.
     */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", orderedParamsId = "M:Aspose.Html.Drawing.Numeric.CompareTo(#1)", noParamsId = "M:Aspose.Html.Drawing.Numeric.CompareTo", truncatedParamsId = "M:Aspose.Html.Drawing.Numeric.CompareTo(Numeric)", memberId = "M:Aspose.Html.Drawing.Numeric.CompareTo(Numeric)")
    public final int compareTo(Numeric other)
    {
        // Null is rejected with an exception here, whereas equals answers false for null.
        if (ReferenceComparer.referenceEquals(null, other))
        {
            throw new ArgumentNullException("other");
        }

        // Numbers from different unit categories cannot be ordered, so this throws instead of
        // returning a sign.
        if ((this.getUnitType().getCategory() & 0xff) != (other.getUnitType().getCategory() & 0xff))
        {
            throw new InvalidUnitException(StringFormatter.format("The unit '{0}' is invalid", other));
        }

        // If either stored value is NaN, both tests fail and the result is 1, so NaN sorts as
        // greater in either direction.
        return this.value < other.value ? -1 : (this.value == other.value ? 0 : 1);
    }

    /**
     * Returns a value indicating whether current <see cref="T:Aspose.Html.Drawing.Numeric" /> value is equals to another instance.
     *
     * @param other <see cref="T:Aspose.Html.Drawing.Numeric" /> value to compare.
     * @return True if instances equals to each other; otherwise false.
     */
    @Override
    @SourceMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", orderedParamsId = "M:Aspose.Html.Drawing.Numeric.Equals(#1)", noParamsId = "M:Aspose.Html.Drawing.Numeric.Equals", truncatedParamsId = "M:Aspose.Html.Drawing.Numeric.Equals(Unit)", memberId = "M:Aspose.Html.Drawing.Numeric.Equals(Unit)")
    public boolean equals(Unit other)
    {
        // A null argument or a Unit that is not a Numeric leaves this null, which yields false
        // below.
        Numeric numeric = com.belvovio.comparison.internal.c.a.pd.internal.casting.SafeCast.tryCast(other, Numeric.class);
        if (ReferenceComparer.referenceEquals(null, numeric))
        {
            return false;
        }

        if (ReferenceComparer.referenceEquals(this, numeric))
        {
            return true;
        }

        // Same category is required before stored values are compared; the unit types themselves
        // may differ.
        if ((this.getUnitType().getCategory() & 0xff) != (numeric.getUnitType().getCategory() & 0xff))
        {
            return false;
        }

        // Plain double equality, so an instance whose stored value is NaN equals only itself,
        // through the reference check above.
        return this.value == numeric.value;
    }

    /**
     * Returns a hash code of <see cref="T:Aspose.Html.Drawing.Numeric" /> value data.
     *
     * @return A hash code of <see cref="T:Aspose.Html.Drawing.Numeric" /> value data.
     */
    @Override
    @SourceMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", orderedParamsId = "", noParamsId = "M:Aspose.Html.Drawing.Numeric.GetHashCode", truncatedParamsId = "M:Aspose.Html.Drawing.Numeric.GetHashCode", memberId = "M:Aspose.Html.Drawing.Numeric.GetHashCode()")
    public int hashCode()
    {
        // Returns the hash fixed at construction; nothing recomputes it.
        return this.hash;
    }

    /**
     * Gets initial <see cref="T:Aspose.Html.Drawing.Numeric" /> value.
     */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", orderedParamsId = "", noParamsId = "M:Aspose.Html.Drawing.Numeric.GetValue", truncatedParamsId = "M:Aspose.Html.Drawing.Numeric.GetValue", memberId = "M:Aspose.Html.Drawing.Numeric.GetValue()")
    public final double getValue()
    {
        // Returns the original number, not the stored value, so no conversion or rounding shows
        // here.
        return this.original;
    }

    /**
     * Return a converted value of <see cref="T:Aspose.Html.Drawing.Numeric" />.
     *
     * @param unitType Target unit type.
     * @return New converted value of <see cref="T:Aspose.Html.Drawing.Numeric" />.
     */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", orderedParamsId = "M:Aspose.Html.Drawing.Numeric.GetValue(#1)", noParamsId = "M:Aspose.Html.Drawing.Numeric.GetValue", truncatedParamsId = "M:Aspose.Html.Drawing.Numeric.GetValue(UnitType)", memberId = "M:Aspose.Html.Drawing.Numeric.GetValue(UnitType)")
    public final double getValue(UnitType unitType)
    {
        // A null target throws instead of reaching onConvert.
        if (ReferenceComparer.referenceEquals(null, unitType))
        {
            throw new ArgumentNullException("unitType");
        }

        // Dividing by the multiplier undoes the scaling from construction, giving the number in
        // the fraction unit, which onConvert then converts to the target. For a multiplier of
        // 1000, a stored 2500 is passed on as 2.5 from the fraction type.
        return this.onConvert(this.value / this.getUnitType().getFraction().getMultiplier(), this.getUnitType().getFraction(), unitType);
    }

    /**
     * Empty hook called by the constructor between copying the original number and deriving the
     * stored value.
     */
    @Extension
    @VirtualMarker
    @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Numeric.Initialize(UnitInit)")
    void initialize(Unit.UnitInit initData)
    {
    }

    /**
     * Allows to convert numeric value from one unit type to another.
     *
     * @param value Original value to convert.
     * @param from  Initial unit type.
     * @param to    Target unit type.
     * @return Value converted to target unit type.
     */
    @SourceMarker
    @AbstractMarker
    @ProtectedMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithOrder| matchedAsWithoutParams", orderedParamsId = "M:Aspose.Html.Drawing.Numeric.OnConvert(#3)", noParamsId = "M:Aspose.Html.Drawing.Numeric.OnConvert", truncatedParamsId = "", memberId = "M:Aspose.Html.Drawing.Numeric.OnConvert(double,UnitType,UnitType)")
    protected abstract double onConvert(double value, UnitType from, UnitType to);

    /**
     * Returns a string that represents the value of current object.
     *
     * @return A string that represents the value of current object.
     */
    @Override
    @SourceMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", orderedParamsId = "", noParamsId = "M:Aspose.Html.Drawing.Numeric.ToString", truncatedParamsId = "M:Aspose.Html.Drawing.Numeric.ToString", memberId = "M:Aspose.Html.Drawing.Numeric.ToString()")
    public String toString()
    {
        // Formats the original number with the invariant culture, so the output does not depend on
        // the default locale.
        return DoubleFormatter.format(this.getValue(), Cultures.invariantCulture);
    }

    /**
     * Represents the <see cref="T:Aspose.Html.Drawing.Numeric" /> initialization data.
     */
    @Extension
    @DocumentationMapping(memberId = "T:Aspose.Html.Drawing.Numeric.NumericInit")
    static class NumericInit extends Unit.UnitInit
    {
        /**
         * Raw number handed to the Numeric constructor, which copies it into the original field.
         */
        private double value;

        /**
         * Gets or sets assigned <see cref="T:Aspose.Html.Drawing.Numeric" /> value.
         */
        @PropertyAccessorMarker
        @PublicApiMarker
        @DocumentationMapping(memberId = "P:Aspose.Html.Drawing.Numeric.NumericInit.Value")
        public final double getValue()
        {
            return this.value;
        }

        @PropertyAccessorMarker
        @PublicApiMarker
        @DocumentationMapping(memberId = "P:Aspose.Html.Drawing.Numeric.NumericInit.Value")
        public final void setValue(double value)
        {
            this.value = value;
        }
    }

    /**
     * Static helpers that read the private stored values of two Numeric instances directly.
     */
    @Extension
    @DocumentationMapping(memberId = "T:Aspose.Html.Drawing.Numeric.ValueHelper")
    static class ValueHelper
    {
        @PublicApiMarker
        @Marker
        @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.Add(Numeric,Numeric)")
        public static double add(Numeric a, Numeric b)
        {
            // The result is in the first operand's fraction unit, not scaled: stored values 1500
            // and 500 with a multiplier of 1000 give 2.0. The second operand's category is not
            // consulted.
            return (a.value + b.value) / a.getUnitType().getFraction().getMultiplier();
        }

        @PublicApiMarker
        @Marker
        @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.ConvertToStoredValue(double,Numeric)")
        public static double convertToStoredValue(double value, Numeric[] numerics)
        {
            // When the unit type is its own fraction, conversion and rounding are skipped and only
            // the multiplication below applies.
            if (UnitType.op_Inequality(numerics[0].getUnitType().getFraction(), numerics[0].getUnitType()))
            {
                // Converts from the unit type to its fraction through the subclass onConvert, then
                // rounds through NumberRounder before scaling.
                value = NumberRounder.round(numerics[0].onConvert(value, numerics[0].getUnitType(), numerics[0].getUnitType().getFraction()), 3, (short) 1);
            }

            // Scaling by the fraction's multiplier gives the stored form that compareTo, equals
            // and the hash use.
            return value * numerics[0].getUnitType().getFraction().getMultiplier();
        }

        @PublicApiMarker
        @Marker
        @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.IsEquals(Numeric,Numeric)")
        public static boolean isEquals(Numeric a, Numeric b)
        {
            // These comparisons work on stored values only and, unlike compareTo and equals, do
            // not check categories first.
            return a.value == b.value;
        }

        @PublicApiMarker
        @Marker
        @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.IsGreaterOrEqual(Numeric,Numeric)")
        public static boolean isGreaterOrEqual(Numeric a, Numeric b)
        {
            return a.value >= b.value;
        }

        @PublicApiMarker
        @Marker
        @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.IsGreaterThan(Numeric,Numeric)")
        public static boolean isGreaterThan(Numeric a, Numeric b)
        {
            return a.value > b.value;
        }

        @PublicApiMarker
        @Marker
        @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.IsLessOrEqual(Numeric,Numeric)")
        public static boolean isLessOrEqual(Numeric a, Numeric b)
        {
            return a.value <= b.value;
        }

        @PublicApiMarker
        @Marker
        @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.IsLessThan(Numeric,Numeric)")
        public static boolean isLessThan(Numeric a, Numeric b)
        {
            return a.value < b.value;
        }

        @PublicApiMarker
        @Marker
        @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Numeric.ValueHelper.Subtract(Numeric,Numeric)")
        public static double subtract(Numeric a, Numeric b)
        {
            // Like add, the difference of stored values is divided by the first operand's
            // multiplier, so it is expressed in that operand's fraction unit.
            return (a.value - b.value) / a.getUnitType().getFraction().getMultiplier();
        }
    }
}
