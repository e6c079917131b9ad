package com.belvovio.comparison.internal.crypto.digest.base;

import com.belvovio.comparison.internal.core.api.html.crypto.provider.bundle.engine.digest.OutputSource;

/**
 * 
 * Base type for calculators that write their output into a byte array.
 * 
 * @param <T>
 *            the generic type
 */
public abstract class AbstractOutput<T> implements OutputSource<T> {
    /**
     * The constructor is package-private, so only classes in this package can subclass it.
     */
    AbstractOutput() {}

    public byte[] getOutput() {
        // The array is sized by getOutputSize, and writeOutput fills it from offset 0.
        byte[] output = new byte[getOutputSize()];
        writeOutput(output, 0);
        return output;
    }

    public abstract int getOutputSize();

    public abstract int writeOutput(byte[] output, int outOff);
}
