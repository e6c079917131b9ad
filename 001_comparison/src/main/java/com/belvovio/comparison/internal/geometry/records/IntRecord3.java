package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

/// <summary>
/// Represents integer.
/// </summary>
public class IntRecord3 extends DataObject implements Cloneable {
    /**
     * The only state. Reading, copying and equality all go through this field.
     */
    private int value;

    /// <summary>
    /// Reads instance from given <paramref name="reader"/> stream.
    /// </summary>
    /// <param name="reader">The reader stream.</param>
    /// <returns>The result.</returns>
    public final IntRecord3 readFrom(ByteStreamReader reader) {
        // Advances the reader by one 32-bit integer. If the read throws, value keeps its previous
        // contents.
        value = reader.readInt32();
        return this;
    }

    /// <summary>
    /// Copies the values of this instance to given target instance.
    /// </summary>
    /// <param name="target">The target instance.</param>
    public void copyTo(IntRecord3 target) {
        target.value = value;
    }

    /// <summary>
    /// Makes the copy of this instance.
    /// </summary>
    /// <returns>Instance copy.</returns>
    public IntRecord3 copy() {
        IntRecord3 target = new IntRecord3();
        copyTo(target);
        return target;
    }

    /**
     * Both clone and Clone return a fresh instance through copy, so neither shares state with this
     * one.
     */
    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(IntRecord3 obj) {
        return obj.value == value;
    }

    /// <summary>
    /// Compares this instance with other instance for equality.
    /// </summary>
    /// <param name="obj">The other instance.</param>
    /// <returns>The value <b>true</b> if the two instances are equal; otherwise, <b>false</b></returns>
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntRecord3)) {
            return false;
        }
        return isEqualTo((IntRecord3) obj);
    }

    @Override
    public int hashCode() {

        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((IntRecord3) target);
    }
}
