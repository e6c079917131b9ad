/*
 * Declares short element access on a Buffer, with getters and setters by int and by long index.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.Buffer;

public interface ShortAccessor extends Buffer<Short> {
    short getShort(int index);

    void setShort(int index, short value);

    short getShortAt(long index);

    void setShortAt(long index, short value);
}
