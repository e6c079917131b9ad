package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.DoubleExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.UInt32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/// <summary>
///     Represents a TIFF Rational type.
/// </summary>
public class TiffRational {

    /// <summary>
    ///     Denominator
    /// </summary>
    private long denominator;
    /// <summary>
    ///     Nominator
    /// </summary>
    private long nominator;

    /// <summary>
    ///     Initializes a new instance of the <see cref="TiffRational" /> class.
    /// </summary>
    public TiffRational() {
        // Leaves 0/0, for which getValue and getValueD return NaN.
        super();
    }

    /// <summary>
    ///     Initializes a new instance of the <see cref="TiffRational" /> class.
    /// </summary>
    /// <param name="nominator">The value.</param>
    public TiffRational(long nominator) {
        // Stores a whole number n as n/1.
        this.nominator = nominator;
        this.denominator = 1;
    }

    /// <summary>
    ///     Initializes a new instance of the <see cref="TiffRational" /> class.
    /// </summary>
    /// <param name="nominator">The nominator.</param>
    /// <param name="denominator">The denominator.</param>
    public TiffRational(long nominator, long denominator) {
        this.nominator = nominator;
        this.denominator = denominator;
    }

    /// <summary>
    ///     Gets the denominator.
    /// </summary>
    /// <value>The denominator.</value>
    public long getDenominator() {
        return this.denominator;
    }

    /// <summary>
    ///     Gets the nominator.
    /// </summary>
    /// <value>The nominator.</value>
    public long getNominator() {
        return this.nominator;
    }

    /// <summary>
    ///     Gets the value.
    /// </summary>
    /// <value>The value.</value>
    public float getValue() {
        // Float division, so a zero denominator gives Infinity or NaN rather than an exception.
        return Operators.castToFloat(nominator, 10) / Operators.castToFloat(denominator, 10);
    }

    /// <summary>
    ///     Gets the value d.
    /// </summary>
    /// <value>The value d.</value>
    public double getValueD() {
        return Operators.castToDouble(nominator, 10) / Operators.castToDouble(denominator, 10);
    }

    /// <summary>
    ///     Converts to string.
    /// </summary>
    /// <returns>A <see cref="System.String" /> that represents this instance.</returns>
    public String toString() {
        // For example, 3/2 formats as "1.50 (3/2)".
        return StringExtensions.concat(DoubleExtensions.toString(getValueD(), "F2"), " (", UInt32Extensions.toString(nominator), "/", UInt32Extensions.toString(denominator), Operators.boxing(Character.valueOf(')')));
    }

    /// <summary>
    ///     Implements the operator ==.
    /// </summary>
    /// <param name="r1">The r1.</param>
    /// <param name="r2">The r2.</param>
    /// <returns>The result of the operator.</returns>
    public static boolean op_Equality(TiffRational r1, TiffRational r2) {
        // Compares the stored pair, not the value, so 1/2 and 2/4 are unequal. Two nulls are
        // equal, and null never equals a non-null.
        if (!ObjectExtensions.referenceEquals(r1, null) && !ObjectExtensions.referenceEquals(r2, null)) {
            return (Operators.castToUInt32(Long.valueOf(r1.nominator), 10) == Operators.castToUInt32(Long.valueOf(r2.nominator), 10)) && (Operators.castToUInt32(Long.valueOf(r1.denominator), 10) == Operators.castToUInt32(Long.valueOf(r2.denominator), 10));
        } else {
            return ObjectExtensions.referenceEquals(r1, null) && ObjectExtensions.referenceEquals(r2, null);
        }
    }

    /// <summary>
    ///     Checks whether the specified <see cref="System.Object" /> is equal to this object.
    /// </summary>
    /// <param name="obj">The obj.</param>
    /// <returns><b>true</b> if equal; otherwise, <b>false</b>.</returns>
    public boolean equals(Object obj) {
        // An object of another type is treated as null here, so the result is false.
        return op_Equality(this, Operators.as(obj, TiffRational.class));
    }

    /// <summary>
    ///     Returns a hash code for this instance.
    /// </summary>
    /// <returns>A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.</returns>
    public int hashCode() {
        // Equal pairs always hash alike. For example, 3/1 hashes to 3 ^ 1 = 2.
        return Operators.castToInt32(Operators.castToUInt32(nominator, 10) ^ Operators.castToUInt32(denominator, 10), 10);
    }

}
