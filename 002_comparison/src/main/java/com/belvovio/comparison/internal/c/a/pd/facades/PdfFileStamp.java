/*
 * Public stamp facade whose members all defer to the APdfFileStamp base; the output file and
 * output stream getters are kept but marked deprecated.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import java.io.OutputStream;

/**
 * Adds stamps to a PDF document.
 */
public final class PdfFileStamp extends APdfFileStamp implements IPdfFileStamp {

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public String getOutputFile() {
        return super.getOutputFile();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public OutputStream getOutputStream() {
        return super.getOutputStream();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        super.close();
    }
}
