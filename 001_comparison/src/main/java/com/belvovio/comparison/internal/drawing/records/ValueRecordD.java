/*
 * A record with id 48 carrying one int as 4 data bytes; it keeps the base no-op render.
 */
package com.belvovio.comparison.internal.drawing.records;

final class ValueRecordD extends MetafileRecord
{
    int value;
    
    @Override
    public int getId() {
        return 48;
    }
    
    @Override
    public int getDataSize() {
        return 4;
    }
    
    @Override
    public int writeTo(final byte[] array, final int n) {
        ByteWriter.writeInt(array, n, this.value);
        return n + 4;
    }
}
