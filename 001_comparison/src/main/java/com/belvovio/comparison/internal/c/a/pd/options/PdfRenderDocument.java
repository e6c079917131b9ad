/*
 * Draws selected PDF pages into caller streams and, on close, writes out the document and releases
 * what it holds. The renderPage overloads lead into renderPages, which draws each requested page
 * through a RenderTarget bound to the given stream and reports failure by returning false. save
 * releases cached page images before saving and records that a save happened; close uses that
 * record to decide whether the document still has to be written to outputTarget. The images map is
 * cleared on every save and on close.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.ImageExportSettings;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageDrawer;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.PdfTriState;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.RenderTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents PDF rendering document.
 */
public final class PdfRenderDocument extends SaveableDocument {

    private static final Logger LOGGER = Log.getLogger(PdfRenderDocument.class.getName());

    private String sourcePath;
    private String sourceStreamPath;
    private Stream inputStream;
    private Stream buffer;
    private OutputStream outputTarget;
    private boolean released = false;
    private int indexOffset = 0;
    private int pageOffset = 0;
    private SchemaMap<Integer, PageDrawer> images = new SchemaMap<Integer, PageDrawer>();
    private boolean saved = false;

    /**
     * Public entry for one page: the input stream is wrapped and null export settings are passed
     * on.
     */
    public boolean renderPage(InputStream stream,
                              int page,
                              float leftX,
                              float bottomY,
                              float rightX,
                              float topY) {
        return renderPage(Stream.fromJava(stream), page, leftX, bottomY, rightX, topY, null);
    }

    boolean renderPage(Stream stream,
                              int page,
                              float leftX,
                              float bottomY,
                              float rightX,
                              float topY,
                              ImageExportSettings options) {
        return renderPages(stream, new int[] {page}, leftX, bottomY, rightX, topY, options);
    }

    boolean renderPages(Stream stream,
                               int[] pages,
                               float leftX,
                               float bottomY,
                               float rightX,
                               float topY,
                               ImageExportSettings options) {
        // Pages are drawn in array order; an exception on any page stops the loop and returns
        // false, and pages drawn before it stay written to the stream.
        checkInitialized();
        try {
            for (int page : pages) {
                Page2 currentPage = getDocument().getSecurity().get(page);
                RenderTarget coreDrawer = new RenderTarget();
                coreDrawer.setStream(stream);
                PdfBridge.getAnnotations(
                        currentPage,
                        coreDrawer,
                        new DoubleRectangle(leftX, bottomY, rightX, topY),
                        null,
                        options);
                // A page-links state of True is reset to False after drawing; null links and other
                // states are left as they are.
                if (currentPage.getPageLinks() != null && currentPage.getPageLinks().getState() == PdfTriState.True) {
                    currentPage.getPageLinks().setState(PdfTriState.False);
                }
            }
        }
        catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception occur.", e);
            return false;
        }

        return true;
    }

    /**
     * Closes the document. When the document is closed, everything left to render is rendered to the output.
     * Also closes any input and output streams that the document has created; or if provided, these streams are flushed.
     */
    @Override
    public void close() {
        flushOutput();
        super.close();
    }

    /**
     * Picks one output route: an existing buffer is saved into and copied to outputTarget;
     * otherwise the document is saved to a source stream path; otherwise it goes to outputTarget
     * only if no save call has set saved. Afterwards the streams it opened are closed, the source
     * fields are cleared and the document is closed.
     */
    private void flushOutput() {
        releaseImages();
        if (buffer != null) {
            save(buffer.toOutputStream());
            if (outputTarget != null) {
                byte[] data = null;
                try {
                    // Rewinds so the copy starts from the first saved byte.
                    if (buffer.canSeek()) {
                        buffer.seek(0L, 0);
                    }
                    data = new byte[buffer.toInputStream().available()];
                    buffer.toInputStream().read(data);
                    outputTarget.write(data);
                } catch (IOException e) {
                    // Copy failures are only logged, so close still goes on to clear fields and
                    // close the document.
                    LOGGER.log(Level.INFO, "Exception occur.", e);
                } finally {
                    if (buffer != null) {
                        buffer.close();
                    }
                }
            }
        } else if (sourceStreamPath != null) {
            save(sourceStreamPath);
        } else if (!saved && outputTarget != null) {
            document.save(outputTarget);
        }

        try {
            // The input is closed only when it came from a source path, and the buffer only when a
            // source stream path was set.
            if (sourcePath != null && inputStream != null) {
                inputStream.close();
            }
            if (sourceStreamPath != null && buffer != null) {
                buffer.close();
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception occur.", e);
        }

        this.sourcePath = null;
        this.sourceStreamPath = null;
        this.inputStream = null;
        this.buffer = null;
        if (document != null) {
            document.close();
        }
    }

    /**
     * Each cached drawer's page is released before the map is cleared, so a later save or close
     * does not release the same page again.
     */
    private void releaseImages() {
        checkInitialized();
        if (images.size() > 0) {
            Iterator iterator = images.getKeys().iterator();
            while (iterator.hasNext()) {
                int key = (Integer) iterator.next();
                images.get(Integer.valueOf(key)).getContext().getPage().release();
            }
        }

        images.clear();
    }

    /**
     * Disposes the container.
     */
    @Override
    public void dispose()
    {
        // close already runs flushOutput, which closes a non-null document; the check below closes
        // it again when document is still set after close.
        close();
        if (document != null)
        {
            document.close();
        }
    }

    @Override
    public void save(String filePath) {
        // Cached images are released first, so later renders start with an empty cache; saved is
        // set only when a document exists, and with no document the call does nothing beyond the
        // release.
        releaseImages();
        if (document != null) {
            document.save(filePath);
            saved = true;
        }
    }

    @Override
    public void save(OutputStream outputStream) {
        // Same as the path overload, but writes to the stream.
        releaseImages();
        if (document != null) {
            document.save(outputStream);
            saved = true;
        }
    }

    public PdfRenderDocument() {
        super();
    }

    @Override
    public PdfDocument getDocument() {
        return document;
    }

    public PdfRenderDocument(PdfDocument document) {
        super(document);
    }

}
