/*
 * Holds a fixed-size array of multi-value dash lengths. setLength must be called before getValue
 * or setValue, which check the index against the allocated array and throw IllegalStateException
 * when it is out of range.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.system.core.helpers.ArrayHelper;

public final class PolyDash {

    public int length = 0;

    private float[] values;

    public int offset = 0;

    public final void setLength(int value) {
        // Accepts 1 to 20 values; each call allocates a new zero-filled array, discarding any
        // earlier values.
        if (value <= 0 || value > 20) {
            throw new IllegalStateException("Invalid polydash array length.");
        }
        this.length = value;
        this.values = new float[length];
    }

    public final float getValue(int index) {
        if (index < 0 || index > ArrayHelper.wrap(values).length() - 1) {
            throw new IllegalStateException(
                    "Invalid polydash array index.");
        }
        return this.values[index];
    }

    public final void setValue(int index, float value) {
        if (index < 0 || index > ArrayHelper.wrap(values).length() - 1) {
            throw new IllegalStateException(
                    "Invalid polydash array index.");
        }
        this.values[index] = value;
    }

}
