/*
 * Declares int element access on a Buffer through getters and setters by int and by long index.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.Buffer;

public interface IntAccessor extends Buffer<Integer> {
    int getInt(int index);

    void setInt(int index, int value);

    int getIntAt(long index);

    void setIntAt(long index, int value);
}
