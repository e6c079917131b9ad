/*
 * Base for records carrying four ints as 16 data bytes, written in field order from first to
 * fourth; subclasses supply only the id.
 */
package com.belvovio.comparison.internal.drawing.records;

abstract class QuadRecord extends MetafileRecord
{
    int first;
    int second;
    int third;
    int fourth;
    
    @Override
    public int getDataSize() {
        return 16;
    }
    
    @Override
    public int writeTo(final byte[] array, final int n) {
        int n2 = n;
        ByteWriter.writeInt(array, n2, this.first);
        n2 += 4;
        ByteWriter.writeInt(array, n2, this.second);
        n2 += 4;
        ByteWriter.writeInt(array, n2, this.third);
        n2 += 4;
        ByteWriter.writeInt(array, n2, this.fourth);
        n2 += 4;
        // Returns the offset just past the fourth int, for example the start offset plus 16.
        return n2;
    }
}
