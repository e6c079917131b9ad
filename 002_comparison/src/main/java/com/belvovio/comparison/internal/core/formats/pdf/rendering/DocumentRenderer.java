/*
 * Base for renderers that write a whole PDF document to one output. Subclasses implement
 * renderPages for an inclusive page range, and renderDocument covers pages 1 through the size of
 * document.getForms(). renderToStream renders into an in-memory ByteBuffer2 and then writes the
 * buffer's bytes to an OutputStream.
 */
package com.belvovio.comparison.internal.core.formats.pdf.rendering;

import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.core.formats.pdf.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.core.formats.pdf.engine.io.FileSpec;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DocumentRenderer extends RendererBase {
    private static final Logger logger = Logger.getLogger(DocumentRenderer.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * firstIndex and lastIndex are both inclusive, and numbering starts at 1 as renderDocument
     * uses it.
     */
    public abstract void renderPages(PdfDocument document, int firstIndex, int lastIndex, FileSpec stream);

    public void renderDocument(PdfDocument document, FileSpec stream) {
        renderPages(document, 1, document.getForms().size(), stream);
    }

    public void renderToStream(PdfDocument document, OutputStream stream) {
        ByteBuffer2 memoryStream = new ByteBuffer2();
        renderDocument(document, memoryStream);
        try {
            if (memoryStream != null) {
                // The whole buffer is taken through toByteArray, so no seek is done first, unlike
                // the page renderers.
                stream.write(memoryStream.toByteArray());
            }
            memoryStream.close();
        } catch (IOException e) {
            // Write failures are logged at INFO and rethrown to the caller.
            logger.log(Level.INFO, "Exception occur", e);
            throw new RuntimeException(e);
        }
    }
}
