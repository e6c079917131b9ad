/*
 * A record with id 51 carrying two ints as 8 data bytes, first then second; it keeps the base
 * no-op render.
 */
package com.belvovio.comparison.internal.drawing.records;

final class PairRecord extends MetafileRecord
{
    int first;
    int second;
    
    @Override
    public int getId() {
        return 51;
    }
    
    @Override
    public int getDataSize() {
        return 8;
    }
    
    @Override
    public int writeTo(final byte[] array, final int n) {
        ByteWriter.writeInt(array, n, this.first);
        ByteWriter.writeInt(array, n + 4, this.second);
        return n + 8;
    }
}
