package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageExporter;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RenderedImage;
import com.belvovio.comparison.internal.c.a.pd.internal.export.ExportOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A {@link PageDevice} implementation that converts a page to a BMP image and
 * writes the image data to a stream.
 */
public final class BmpDevice extends ImageDevice {
    private static final Logger logger = Logger.getLogger(BmpDevice.class.getName());

    static {
        // Without parent handlers, records from this logger are printed only if a handler is added
        // to it directly.
        logger.setUseParentHandlers(false);
    }

    /**
     * Initializes a new instance of the {@link BmpDevice} class.
     */
    public BmpDevice() {
        super();
    }

    /**
     * Initializes a new instance of the {@link BmpDevice} class.
     *
     * @param nResolution
     *            The desired resolution.
     */
    public BmpDevice(Resolution nResolution) {
        super(nResolution);
    }

    /**
     * Initializes a new instance of the {@link BmpDevice} class.
     *
     * @param width
     *            the width (in pixels) of the bitmap to create
     * @param height
     *            the height (in pixels) of the bitmap to create
     * @param nResolution
     *            The desired resolution.
     */
    public BmpDevice(int width, int height, Resolution nResolution) {
        super(width, height, nResolution);
    }

    /**
     * Processes the page and writes the result to a stream. A user can
     * dispose the stream after processing is complete or reuse it.
     *
     * @param page
     *            The page to process.
     * @param output
     *            The stream to write the result into.
     */
    @Override
    public void processInternal(Page page, Stream output) {
        // A null page throws here, before the try block, so there is nothing to dispose in that
        // case.
        RenderedImage img = renderPage(page);
        try {
            // The format is chosen only by the code passed to ExportOptions. The EMF, GIF and PNG
            // devices repeat this method and change only that code.
            new ImageExporter(img.getImage()).save(output, new ExportOptions(0));
            img.getImage().dispose();
        } finally {
            // The wrapper is disposed even when export throws. On success the inner image has
            // already been disposed above.
            if (img != null) {
                RenderedImage tempVar = img;
                img = null;
                tempVar.dispose();
            }
        }
    }

    /**
     * Processes the page and writes the result to a stream. A user can
     * dispose the stream after processing is complete or reuse it.
     *
     * @param page
     *            The page to process.
     * @param output
     *            The stream to write the result into.
     */
    @Override
    public void process(Page page, OutputStream output) {
        // The whole image is buffered in memory before any byte reaches the output, so a failed
        // render writes nothing.
        MemoryStream stream = new MemoryStream();
        processInternal(page, stream);

        try {
            // Rewinds so the buffered image is read from its first byte.
            if (stream.canSeek()) {
                stream.seek(0L, 0);
            }
            output.write(stream.toByteArray());
        } catch (IOException io) {
            // A write failure is logged and rethrown unchecked, so the caller sees that the write failed.
            logger.log(Level.INFO, "Exception occur", io);
            throw new RuntimeException(io);
        } finally {

            // Only the buffer is closed. The caller's output is neither flushed nor closed here.
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Initializes a new instance of the {@link BmpDevice} class.
     *
     * @param width
     *            the width (in pixels) of the bitmap to create
     * @param height
     *            the height (in pixels) of the bitmap to create
     */
    public BmpDevice(int width, int height) {
        super(width, height);
    }

}
