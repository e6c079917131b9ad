/*
 * Declares double element access on a Buffer, with getters and setters by int and by long index.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.Buffer;

public interface DoubleBuffer extends Buffer<Double> {
    double getDouble(int index);

    void setDouble(int index, double value);

    double getDoubleAt(long index);

    void setDoubleAt(long index, double value);
}
