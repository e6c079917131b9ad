/*
 * Stamp facade that, on close, finishes stamping and can send the result to an HTTP servlet
 * response instead of the usual output.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.DocumentWeb;

import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * Adds stamps to a PDF document and can write the result to an HTTP response.
 */
public final class PdfFileStampWeb extends APdfFileStamp implements IPdfFileStamp {

    private HttpServletResponse response = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getOutputFile() {
        return super.getOutputFile();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OutputStream getOutputStream() {
        return super.getOutputStream();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        // Stamping is finished first. With a response set, the document goes to it under the
        // default name with the save flags and options, and the base close and field clearing are
        // skipped.
        this.finishStamp();

        if (response != null) {
            DocumentWeb doc = (DocumentWeb) document;
            doc.save(response, defaultOutputName, saveFlags, saveOptions);
        } else {
            super.close();
            this.outputFile = null;
            this.outputFileName = null;
            this.inputStream = null;
            this.outputStream = null;
        }
    }
}
