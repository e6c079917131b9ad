/*
 * Saves a wrapped PDF document either as a whole document to a file path or output stream, or as
 * XFDF data through the package-private saveTo that the stream handlers call. Each entry point
 * runs checkInitialized before it touches the document.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.XfdfExporter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.OutputStream;
import java.util.logging.Logger;

/**
 * Represents fixed document saver.
 */
public final class FixedDocumentSaver extends SaveableDocument {

private static final Logger LOGGER = Log.getLogger(FixedDocumentSaver.class.getName());

    /**
     * Writes XFDF through XfdfExporter rather than the full document; this is what the stream
     * handlers receive through their owner field.
     */
    void saveTo(Stream stream)
    {
        checkInitialized();
        XfdfExporter.writeXfdf(stream, getDocument());
    }

    @Override
    public void save(String outputFile)
    {
        checkInitialized();
        getDocument().save(outputFile);
    }

    @Override
    public void save(OutputStream outputStream)
    {
        checkInitialized();
        getDocument().save(outputStream);
    }

}
