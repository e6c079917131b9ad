package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

/**
 * An {@link ImageDevice} that does not support stream output.
 */
public final class GraphicsDevice extends ImageDevice {

    /**
     * Stream output is not supported by this device; always throws.
     *
     * @param page The page to process.
     * @param output The stream to write the result into.
     */
    @Override
    public void processInternal(Page page, Stream output) {
        // Because this always throws, the inherited process also throws before anything is written
        // to the caller's output.
        throw new UnsupportedOperationException("stream output is not supported for GraphicsDevice");
    }
}
