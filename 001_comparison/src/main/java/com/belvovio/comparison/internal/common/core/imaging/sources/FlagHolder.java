/*
 * Supplies a BinaryStream over a replaceable InputSource2 processor together with a fixed flag. By
 * default it uses a shared NullProcessor with the flag off.
 */
package com.belvovio.comparison.internal.common.core.imaging.sources;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Provider;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public final class FlagHolder extends Provider {
    /**
     * createStream compares against this by reference, so only this exact instance suppresses the
     * flag.
     */
    private static final InputSource2 DEFAULT_PROCESSOR = new NullProcessor();
    private final boolean enabled;
    /**
     * Mutable, so setProcessor changes what later streams wrap, while enabled stays as
     * constructed.
     */
    private InputSource2 processor;

    public FlagHolder(InputSource2 processor) {
        // Omitting the flag means disabled.
        this(processor, false);
    }

    public FlagHolder() {
        this.processor = DEFAULT_PROCESSOR;
        this.enabled = false;
    }

    public FlagHolder(InputSource2 processor, boolean enabled) {
        this.processor = processor;
        this.enabled = enabled;
    }

    public InputSource2 getProcessor() {
        return processor;
    }

    public void setProcessor(InputSource2 processor) {
        this.processor = processor;
    }

    @Override
    public BinaryStream createStream() {
        // The flag never applies to the shared default processor.
        return new BinaryStream(this.processor, this.processor != DEFAULT_PROCESSOR && this.enabled);
    }
}
