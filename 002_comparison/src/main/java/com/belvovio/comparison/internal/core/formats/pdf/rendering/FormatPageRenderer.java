/*
 * Renders one PDF page to an encoded image in the same way as BitmapPageRenderer, but with
 * FilterOptions code 3. createImage draws the page into a RenderSession, and CanvasWriter encodes
 * the canvas into a FileSpec. renderToStream sends this through an in-memory ByteBuffer2 and
 * copies the bytes to an OutputStream. I/O errors are logged at INFO and rethrown as
 * UncheckedIOException.
 */
package com.belvovio.comparison.internal.core.formats.pdf.rendering;

import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.core.formats.pdf.engine.encoding.FilterOptions;
import com.belvovio.comparison.internal.core.formats.pdf.engine.imaging.CanvasWriter;
import com.belvovio.comparison.internal.core.formats.pdf.engine.imaging.RenderSession;
import com.belvovio.comparison.internal.core.formats.pdf.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.core.formats.pdf.engine.io.FileSpec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FormatPageRenderer extends ConfiguredPageRenderer {
    /**
     * Records go under PageRenderer's logger name, with parent handlers turned off below.
     */
    private static final Logger logger = Logger.getLogger(PageRenderer.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    public FormatPageRenderer() {
    }

    /**
     * The given resolution is stored by the base class and used for every page this instance
     * renders.
     */
    public FormatPageRenderer(Location resolution) {
        super(resolution);
    }

    @Override
    public void renderPage(PdfPage page, FileSpec stream) {
        RenderSession session = createImage(page);
        try {
            CanvasWriter writer = new CanvasWriter(session.getCanvas());
            // Code 3 is the only difference from BitmapPageRenderer's encoding path, which passes
            // code 0.
            writer.write(stream, new FilterOptions(3));
            session.getCanvas().dispose();
        } finally {
            // The session is disposed even if createImage's canvas fails to encode.
            if (session != null)
                session.dispose();
        }
    }

    @Override
    public void renderToStream(PdfPage page, OutputStream stream) {
        FileSpec memoryStream = new ByteBuffer2();
        renderPage(page, memoryStream);
        try {
            // Rewinding makes the read start at the first encoded byte rather than at the end of
            // the written data.
            if (memoryStream.canSeek()) {
                memoryStream.seek(0L, 0);
            }
            // The array is sized from available() and filled by one read.
            byte[] tmpByteArray = new byte[memoryStream.toInputStream().available()];
            memoryStream.toInputStream().read(tmpByteArray);
            stream.write(tmpByteArray);
        } catch (IOException e) {
            // I/O failures are logged at INFO and rethrown unchecked.
            logger.log(Level.INFO, "Exception occur", e);
            throw new UncheckedIOException(e);
        } finally {
            if (memoryStream != null) {
                memoryStream.close();
            }
        }

    }
}
