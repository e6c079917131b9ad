/*
 * Presents part of a byte array as a ByteSource: the backing array, a start offset and a length
 * are stored as given, with no checks or copying at construction, and copyTo translates
 * slice-relative positions into array positions.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.ArgumentException;
import com.belvovio.comparison.internal.layout5.ArrayHelper;

final class ByteArraySlice implements ByteSource
{
    private final int length;
    private final byte[] data;
    private final int offset;
    
    public ByteArraySlice(final byte[] bytes, final int offset, final int length) {
        this.data = bytes;
        this.offset = offset;
        this.length = length;
    }
    
    @Override
    public final void copyTo(final byte[] targetArray, final int sourceIndex, final int targetIndex, final int length) {
        if (sourceIndex > this.getLength()) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        if (length > this.getLength()) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        // Indices are relative to the slice, so with offset 8 and sourceIndex 2 the copy starts at
        // data[10]; both checks above only compare against the slice length.
        ArrayHelper.copy(ArrayHelper.wrap(this.data), this.offset + sourceIndex, ArrayHelper.wrap(targetArray), targetIndex, length);
    }
    
    @Override
    public final int getLength() {
        return this.length;
    }
}
