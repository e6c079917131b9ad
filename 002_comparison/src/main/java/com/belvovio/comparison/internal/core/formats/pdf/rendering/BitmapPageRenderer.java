/*
 * Renders one PDF page to an encoded image. createImage from the base class draws the page into a
 * RenderSession, and a CanvasWriter encodes its canvas into a FileSpec with FilterOptions code 0.
 * renderToStream sends that output through an in-memory ByteBuffer2 so the bytes can be copied to
 * any OutputStream. The resolution comes from the base class, which uses 150 when the no-argument
 * constructor is called.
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

public final class BitmapPageRenderer extends ConfiguredPageRenderer {
    private static final Logger logger = Logger.getLogger(BitmapPageRenderer.class.getName());

    static {
        // Records reach only this logger's own handlers and are not passed up the parent chain.
        logger.setUseParentHandlers(false);
    }

    public BitmapPageRenderer() {
    }

    /**
     * The given resolution is stored by ConfiguredPageRenderer and used by createImage for each
     * page.
     */
    public BitmapPageRenderer(Location resolution) {
        super(resolution);
    }

    @Override
    public void renderPage(PdfPage page, FileSpec stream) {
        // createImage throws NullArgumentException on a null page before any session exists, so
        // the finally block never sees a half-built session.
        RenderSession session = createImage(page);
        try {
            CanvasWriter writer = new CanvasWriter(session.getCanvas());
            writer.write(stream, new FilterOptions(0));
            // The canvas is disposed after a successful write, and the session is disposed in
            // finally even when encoding throws.
            session.getCanvas().dispose();
        } finally {
            if (session != null)
                session.dispose();
        }
    }

    @Override
    public void renderToStream(PdfPage page, OutputStream stream) {
        FileSpec memoryStream = new ByteBuffer2();
        renderPage(page, memoryStream);
        try {
            // The buffer is rewound when it supports seeking, so the read below starts at the
            // first encoded byte.
            if (memoryStream.canSeek()) {
                memoryStream.seek(0L, 0);
            }
            // The array is sized from the bytes available and filled by a single read.
            byte[] tmpByteArray = new byte[memoryStream.toInputStream().available()];
            memoryStream.toInputStream().read(tmpByteArray);
            stream.write(tmpByteArray);
        } catch (IOException e) {
            // I/O failures are logged and rethrown as unchecked. The buffer is still closed.
            logger.log(Level.SEVERE, "Exception occur", e);
            throw new UncheckedIOException(e);
        } finally {
            if (memoryStream != null) {
                memoryStream.close();
            }
        }

    }
}
