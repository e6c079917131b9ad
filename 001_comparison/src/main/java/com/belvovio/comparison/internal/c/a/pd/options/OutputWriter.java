/*
 * Exposes its base class's output file name and output stream as an output target, and closes by
 * deferring entirely to the base.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import java.io.OutputStream;

public final class OutputWriter extends StreamConversionBase implements OutputTarget {
	@Deprecated
	@Override
    public String getOutputFileName() {
        return super.getOutputFileName();
    }
	@Deprecated
	@Override
    public OutputStream getOutputStream() {
        return super.getOutputStream();
    }

	@Override
    public void close() {
        super.close();
    }
}
