package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.components.common.runtime.core.lang.Operators;
import com.belvovio.comparison.internal.components.common.runtime.core.system.Int32Utils;

/// <summary>
/// Represents a integer value.
/// </summary>
public class IntValue extends EqualityBase {
    /// <summary>
    /// The zero.
    /// </summary>
    public static IntValue ZERO = new IntValue(0);
    private int value;

    /// <summary>
    /// Initializes a new instance of the <see cref="IntValue"/> class.
    /// </summary>
    /// <param name="value">The value.</param>
    public IntValue(int value) {
        this.value = value;
    }

    /// <summary>
    /// Gets the value.
    /// </summary>
    public final int getValue() {
        return this.value;
    }

    /// <summary>
    /// Returns a <see cref="String"/> that represents this instance.
    /// </summary>
    /// <returns>A <see cref="String"/> that represents this instance.</returns>
    @Override
    public String toString() {
        // The text form is the plain integer.
        return Int32Utils.format(this.value);
    }

    /// <summary>
    /// Determines whether the specified <see cref="Object"/>, is equal to this instance.
    /// </summary>
    /// <param name="obj">The <see cref="Object"/> to compare with this instance.</param>
    /// <returns>True if the specified <see cref="Object"/> is equal to this instance; otherwise, false.</returns>
    @Override
    public boolean equals(Object obj) {
        // Only IntValue instances can be equal; null or any other type gives false.
        IntValue other = Operators.as(obj, IntValue.class);

        if (other != null) {
            return this.value == other.value;
        }

        return false;
    }

    /// <summary>
    /// Returns a hash code for this instance.
    /// </summary>
    /// <returns>A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.</returns>
    @Override
    public int hashCode() {
        // Derived from the value alone, matching equals, so equal instances hash alike.
        return Int32Utils.getHashCode(this.value);
    }

}
