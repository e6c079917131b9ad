/*
 * Exposes a fixed byte array through the ByteSequence interface. Copies go through ArrayCopy over
 * wrapped arrays, and size reports the array length.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.system.ArrayCopy;

final class ByteArrayStream implements ByteSequence
{
    private final byte[] data;
    
    public ByteArrayStream(final byte[] data)
    {
        this.data = data;
    }
    
    @Override
    public final void copyTo(final byte[] target, final int start, final int destOffset, final int len)
    {
        ArrayCopy.copy(ArrayCopy.wrap(this.data), start, ArrayCopy.wrap(target), destOffset, len);
    }
    
    @Override
    public final int size()
    {
        return this.data.length;
    }
    
    /**
     * Despite its name, this method returns BinaryValueConverter.readInt applied at index, not a
     * single raw byte.
     */
    public final int byteAt(final int index)
    {
        return BinaryValueConverter.readInt(this.data, index);
    }
}
