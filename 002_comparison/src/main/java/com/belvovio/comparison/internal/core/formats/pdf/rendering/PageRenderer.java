/*
 * Base for renderers that encode a single PDF page. Subclasses implement renderPage to write into
 * a FileSpec. renderToStream renders into an in-memory ByteBuffer2, rewinds it when it can seek,
 * reads the available bytes into one array and writes them to the OutputStream. The buffer is
 * closed in every case.
 */
package com.belvovio.comparison.internal.core.formats.pdf.rendering;

import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.core.formats.pdf.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.core.formats.pdf.engine.io.FileSpec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class PageRenderer extends RendererBase {

    private static final Logger logger = Logger.getLogger(PageRenderer.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * The stream is supplied by the caller; renderToStream passes an in-memory buffer and reads it
     * back afterwards.
     */
    public abstract void renderPage(PdfPage page, FileSpec stream);

    public void renderToStream(PdfPage page, OutputStream stream) {
        FileSpec memoryStream = new ByteBuffer2();
        renderPage(page, memoryStream);
        try {
            if (memoryStream.canSeek()) {
                // Rewinding makes the read start from the first byte renderPage wrote.
                memoryStream.seek(0L, 0);
            }

            // The array is sized from available() and filled by one read call.
            byte[] tmpByteArray = new byte[memoryStream.toInputStream().available()];
            memoryStream.toInputStream().read(tmpByteArray);
            stream.write(tmpByteArray);
        } catch (IOException e) {
            // I/O failures are logged at INFO and rethrown unchecked. The buffer is closed either way.
            logger.log(Level.INFO, "Exception occur", e);
            throw new UncheckedIOException(e);
        } finally {
            if (memoryStream != null) {
                memoryStream.close();
            }
        }

    }
}
