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
 * A {@link PageDevice} implementation that converts a page to a PNG image and
 * writes the image data to a stream.
 */
public final class PngDevice extends ImageDevice {
    private static final Logger logger = Logger.getLogger(PageDevice.class.getName());

    static {
        // Records stay with handlers added to this logger and never reach the parent handlers.
        logger.setUseParentHandlers(false);
    }

    /**
     * Initializes a new instance of the {@link PngDevice} class.
     */
    public PngDevice() {
        super();
    }

    /**
     * Initializes a new instance of the {@link PngDevice} class.
     *
     * @param nResolution
     *            The desired resolution.
     */
    public PngDevice(Resolution nResolution) {
        super(nResolution);
    }

    /**
     * Initializes a new instance of the {@link PngDevice} class.
     *
     * @param width
     *            the width (in pixels) of the bitmap to create
     * @param height
     *            the height (in pixels) of the bitmap to create
     * @param nResolution
     *            The desired resolution.
     */
    public PngDevice(int width, int height, Resolution nResolution) {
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
        // A null page throws before the try block, leaving nothing to dispose.
        RenderedImage img = renderPage(page);
        try {
            // Only the export code differs from the other image devices.
            new ImageExporter(img.getImage()).save(output, new ExportOptions(3));
            img.getImage().dispose();
        } finally {
            // Disposes the wrapper even when export throws. The inner image is disposed above only
            // on success.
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
        // The full image is buffered first, so a failed render leaves the output untouched.
        Stream memoryStream = new MemoryStream();
        processInternal(page, memoryStream);
        try {
            if (memoryStream.canSeek()) {
                memoryStream.seek(0L, 0);
            }
            // The buffer is sized from the bytes available, so the whole image is copied in one
            // write.
            byte[] tmpBuffer = new byte[memoryStream.toInputStream().available()];
            memoryStream.toInputStream().read(tmpBuffer);
            output.write(tmpBuffer);
        } catch (IOException io) {
            // Logged and rethrown unchecked, since this method declares no checked exceptions.
            logger.log(Level.INFO, "Exception occur", io);
            throw new RuntimeException(io);
        } finally {
            if (memoryStream != null) {
                // Only the buffer is closed. The caller keeps ownership of output.
                memoryStream.close();
            }
        }
    }

    /**
     * Initializes a new instance of the {@link PngDevice} class.
     *
     * @param width
     *            the width (in pixels) of the bitmap to create
     * @param height
     *            the height (in pixels) of the bitmap to create
     */
    public PngDevice(int width, int height) {
        super(width, height);
    }

}
