package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;

/**
 * Int element access. The At methods take long indices, the others int.
 */
public interface IntAccessor extends Buffer<Integer> {
    int getInt(int index);

    void setInt(int index, int value);

    int getIntAt(long index);

    void setIntAt(long index, int value);
}
