package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.DoubleExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/// <summary>
///     Represents a TIFF SRational type.
/// </summary>
public class TiffSRational {

    /**
     * Signed 32-bit pair. The default constructor leaves 0/0, whose value is NaN.
     */
    private int denominator;
    private int nominator;

    /// <summary>
    ///     Initializes a new instance of the <see cref="TiffSRational" /> class.
    /// </summary>
    public TiffSRational() {
        super();
    }

    /// <summary>
    ///     Initializes a new instance of the <see cref="TiffSRational" /> class.
    /// </summary>
    /// <param name="nominator">The nominator.</param>
    /// <param name="denominator">The denominator.</param>
    public TiffSRational(int nominator, int denominator) {
        this.nominator = nominator;
        this.denominator = denominator;
    }

    /// <summary>
    ///     Gets the denominator.
    /// </summary>
    /// <value>The denominator.</value>
    public int getDenominator() {
        return this.denominator;
    }

    /// <summary>
    ///     Gets the nominator.
    /// </summary>
    /// <value>The nominator.</value>
    public int getNominator() {
        return this.nominator;
    }

    /// <summary>
    ///     Gets the value d.
    /// </summary>
    /// <value>The value d.</value>
    public double getValueD() {
        // The numerator is widened to double first, so the division does not truncate: -1/2 gives
        // -0.5. A zero denominator gives Infinity or NaN.
        return Operators.castToDouble(nominator, 9) / denominator;
    }

    /// <summary>
    ///     Converts to string.
    /// </summary>
    /// <returns>A <see cref="System.String" /> that represents this instance.</returns>
    public String toString() {
        return StringExtensions.concat(DoubleExtensions.toString(getValueD(), "F2"), " (", Int32Extensions.toString(nominator), "/", Int32Extensions.toString(denominator), Operators.boxing(Character.valueOf(')')));
    }

    /// <summary>
    ///     Implements the operator ==.
    /// </summary>
    /// <param name="r1">The r1.</param>
    /// <param name="r2">The r2.</param>
    /// <returns>The result of the operator.</returns>
    public static boolean op_Equality(TiffSRational r1, TiffSRational r2) {
        if (!ObjectExtensions.referenceEquals(r1, null) && !ObjectExtensions.referenceEquals(r2, null)) {
            // Compares the stored pair, so 1/2, 2/4 and -1/-2 are all unequal.
            return (r1.nominator == r2.nominator) && (r1.denominator == r2.denominator);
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
        return op_Equality(this, Operators.as(obj, TiffSRational.class));
    }

    /// <summary>
    ///     Returns a hash code for this instance.
    /// </summary>
    /// <returns>A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.</returns>
    public int hashCode() {
        // Equal pairs always hash alike. For example, 6/3 hashes to 6 ^ 3 = 5.
        return nominator ^ denominator;
    }

}
