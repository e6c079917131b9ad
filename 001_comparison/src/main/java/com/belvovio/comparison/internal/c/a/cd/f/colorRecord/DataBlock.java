/*
 * Boolean resource with its own signature; the no-argument constructor sets the value to false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

public class DataBlock extends BooleanResource {
    public DataBlock(boolean value) {
        super(value);
    }

    public DataBlock() {
        this(false);
    }

    public DataBlock(byte[] data) {
        super(data);
    }

    @Override
    public int getSignature() {
        return 1668047468;
    }
}
