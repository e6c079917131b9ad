/*
 * Adds saving to PdfFacade, either to a file path or to an OutputStream through an in-memory
 * buffer. Both paths check that the document is open and turn lazy loading on for the write and
 * off after it.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class SaveableDocument extends PdfFacade implements CadFormat {
    private static final Logger logger = Log.getLogger(SaveableDocument.class.getName());

    protected SaveableDocument() {
    }

    protected SaveableDocument(PdfDocument d) {
        super(d);
    }

    /**
     * ensureOpen runs first, so an unbound document throws before lazy loading is changed.
     */
    public void save(String destFile) {
        ensureOpen();
        getDocument().setLazyLoading(true);
        getDocument().save(destFile);
        getDocument().setLazyLoading(false);
    }

    /**
     * Buffers the whole document in memory, then copies it to destStream. An IOException is logged
     * at INFO and rethrown unchecked. destStream is left open.
     */
    public void save(OutputStream destStream) {

        // saveToStream performs the open check, so an unbound document throws before anything
        // reaches destStream.
        Stream stream = new MemoryStream();
        saveToStream(stream);
        try {
            // Rewinds the buffer when it supports seeking, so the read below starts at the first
            // written byte.
            if (stream.canSeek()) {
                stream.seek(0, 0);
            }
            byte[] bytes = new byte[stream.toInputStream().available()];
            stream.toInputStream().read(bytes);
            destStream.write(bytes);

        } catch (IOException e) {
            logger.log(Level.INFO, "Exception occur.", e);
            throw new RuntimeException(e);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    void saveToStream(Stream stream) {
        ensureOpen();
        getDocument().setLazyLoading(true);
        PdfBridge.writeDocument(getDocument(), stream);
        getDocument().setLazyLoading(false);
    }

}
