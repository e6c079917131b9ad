/*
 * Declares a byte buffer with byte access by int and long index. It also declares stream transfer:
 * writing all elements or a range to an InputSource2, and loading elements from one at a
 * destination index.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.Buffer;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Buffer holding byte elements
 */
public interface ByteBuffer2 extends Buffer<Byte> {
    byte getByte(int index);

    void setByte(int index, byte value);

    byte getByteAt(long index);

    void setByteAt(long index, byte value);

    void writeTo(InputSource2 destination);

    void writeRangeTo(InputSource2 destination, long sourceIndex, long count);

    int loadFrom(InputSource2 source, long destinationIndex, long count);
}
