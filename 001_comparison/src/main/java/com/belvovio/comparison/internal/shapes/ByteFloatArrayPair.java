/*
 * Immutable pair of a byte flag and a float array behind FlaggedValues; the array is stored and
 * handed back exactly as given, not copied.
 */
package com.belvovio.comparison.internal.shapes;

public final class ByteFloatArrayPair implements FlaggedValues {
    private final float[] values;
    private final byte flag;

    @Override
    public final float[] getValues() {
        return values;
    }

    @Override
    public final byte getFlag() {
        return this.flag;
    }

    ByteFloatArrayPair(byte flag, float[] values) {
        this.flag = flag;
        this.values = values;
    }
}
