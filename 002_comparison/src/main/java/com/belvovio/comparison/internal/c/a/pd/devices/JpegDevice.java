package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageExporter;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RenderedImage;
import com.belvovio.comparison.internal.c.a.pd.internal.export.ExportOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A {@link PageDevice} implementation that converts a page to a JPEG image and
 * writes the image data to a stream.
 */
public final class JpegDevice extends ImageDevice {
    private static final Logger logger = Logger.getLogger(JpegDevice.class.getName());


    static {
        // Records stay with handlers added to this logger and never reach the parent handlers.
        logger.setUseParentHandlers(false);
    }

    /**
     * The compression quality; values above 100 are treated as 100.
     */
    private int quality = 100;

    /**
     * Initializes a new instance of the {@link JpegDevice} class.
     */

    public JpegDevice() {
        super();
    }

    /**
     * Initializes a new instance of the {@link JpegDevice} class.
     * @param nResolution
     *            The desired resolution.
     */
    public JpegDevice(Resolution nResolution) {
        super(nResolution);
    }

    /**
     * Initializes a new instance of the {@link JpegDevice} class.
     *
     * @param nResolution
     *            The desired resolution.
     * @param quality
     *            The compression quality in range from 0 to 100.
     */
    public JpegDevice(Resolution nResolution, int quality) {
        super(nResolution);
        // Stored unchecked. Only values above 100 are limited, and only at export time. Negative
        // values pass through as given.
        this.quality = quality;
    }

    /**
     * Initializes a new instance of the {@link JpegDevice} class.
     *
     * @param width
     *            The width in pixels of the bitmap to create.
     * @param height
     *            The height in pixels of the bitmap to create.
     */
    public JpegDevice(int width, int height) {
        // Quality stays at its default of 100 with this constructor.
        super(width, height);
    }

    /**
     * Initializes a new instance of the {@link JpegDevice} class.
     *
     * @param width
     *            The width in pixels of the bitmap to create.
     * @param height
     *            The height in pixels of the bitmap to create.
     * @param nResolution
     *            The desired resolution.
     * @param quality
     *            The compression quality in range from 0 to 100.
     */
    public JpegDevice(int width, int height, Resolution nResolution, int quality) {
        super(width, height, nResolution);
        this.quality = quality;
    }

    /**
     * Processes the page and writes the result to a stream. A user can
     * dispose the stream after processing is complete or reuse it.
     *
     * @param page The page to process.
     * @param output The stream to write the result into.
     */
    @Override
    public void processInternal(Page page, Stream output) {
        RenderedImage img = renderPage(page);
        try {
            // Quality is limited to 100 before conversion, so 150 is exported as 100 and 80 stays
            // 80.
            new ImageExporter(img.getImage()).save(output,
                    new ExportOptions(1, TypeHelper.convert(Integer.valueOf((quality > 100) ? 100 : quality), 9)));
            // The inner image is freed only when export succeeds. The finally block still frees
            // the wrapper.
            img.getImage().dispose();
        } finally {
            // Runs even when export throws, so the rendered wrapper is always disposed.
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
     * @param page The page to process.
     * @param output The stream to write the result into.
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
            // Logged and rethrown, so callers see an error when the output write fails.
            logger.log(Level.INFO, "Exception occur", io);
            throw new UncheckedIOException(io);
        } finally {
            if (memoryStream != null) {
                // Only the buffer is closed. The caller keeps ownership of output.
                memoryStream.close();
            }
        }
    }
}
