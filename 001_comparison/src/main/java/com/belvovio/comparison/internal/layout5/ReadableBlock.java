/*
 * Abstract base holding a byte array, a read offset and the options it belongs to. Subclasses turn
 * an index into a value through readValue. The data and source are fixed at construction; only the
 * offset can change afterwards.
 */
package com.belvovio.comparison.internal.layout5;

abstract class ReadableBlock {

    private byte[] data;
    private int offset;
    private ComparisonOptions2 source;

    protected ReadableBlock(ComparisonOptions2 source, byte[] data) {
        setSource(source);
        setData(data);
    }

    abstract int readValue(int index);

    final byte[] getData() {
        return data;
    }

    private void setData(byte[] val) {
        data = val;
    }

    final int getOffset() {
        return offset;
    }

    final void setOffset(int val) {
        offset = val;
    }

    final ComparisonOptions2 getSource() {
        return source;
    }

    private void setSource(ComparisonOptions2 val) {
        source = val;
    }

}
