/*
 * Declares float element access on a Buffer: get and set by int index, and a getter only by long
 * index.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.Buffer;

/**
 * Buffer holding float elements
 */
public interface FloatBuffer extends Buffer<Float> {
    float getFloat(int index);

    void setFloat(int index, float value);

    float getFloatAt(long index);
}
