package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.color.TaskResult;
import com.belvovio.comparison.internal.pdf.internal.color.RenderTarget;
import com.belvovio.comparison.internal.pdf.internal.imaging.ImageSaveOptions;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.pdf.ImageFormat2;
import com.belvovio.comparison.internal.pdf.Page2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// A graphics class which allows to render page to stream in Bitmap format
/// </summary>

public final class BmpDevice extends ImageDevice {

    /**
     * Logs I/O failures from the OutputStream overload at INFO level, then rethrows them unchecked.
     */
    private static final Logger logger10 = Log.getLogger(BmpDevice.class.getName());

    /**
     * Initializes a new instance of the class with default resolution (Resolution = 150 DPI)
     */
    public BmpDevice() {
    }

    /**
     * Initializes a new instance of the class with the specified resolution
     *
     * @param documentStyles The resolution (dots per inch) of the image.
     */
    public BmpDevice(Resolution documentStyles) {
        // Sets only the resolution. Width and height stay at their int default of 0 and are passed
        // to the renderer that way.
        super(documentStyles);
    }

    /**
     * Initializes a new instance of the class with the specified size and resolution.
     *
     * @param width          Image width.
     * @param height         Image height.
     * @param documentStyles The resolution (dots per inch) of the image.
     */

    public BmpDevice(int width, int height, Resolution documentStyles) {
        super(width, height, documentStyles);
    }

    /// <summary>
    /// Converts Page to Bmp file and then writes the result to a specified output stream.
    /// </summary>
    /// <param name="page">The input page.</param>
    /// <param name="stream">The output stream.</param>
    @Override
    public void save(Page2 page, Stream2 stream) {
        // A null page throws here, before the try block, so there is nothing to dispose.
        RenderTarget canvas = renderPage(page);
        try {
            // The rendered image is disposed only when encoding succeeds. The canvas is always
            // disposed in the finally block.
            new TaskResult(canvas.getImage()).save(stream, new ImageSaveOptions(ImageFormat2.Bmp));
            canvas.getImage().dispose();
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
    }

    /// <summary>
    /// Writes Page to output stream
    /// </summary>
    /// <param name="page">The input page.</param>
    /// <param name="stream">The output stream.</param>

    @Override
    public void save(Page2 page, OutputStream stream) {
        SeekableStream apsstream = new SeekableStream();
        // Encodes the whole page into memory first, so nothing reaches the caller's stream if
        // rendering or encoding throws.
        save(page, apsstream);

        try {
            if (apsstream.canSeek())
                apsstream.seek(0, 0);
            // Copies the buffered image in one write. The caller's stream is neither flushed nor
            // closed here.
            stream.write(apsstream.toArray());
        } catch (IOException e) {
            logger10.log(Level.INFO, "Exception occur.", e);
            throw new RuntimeException(e);
        } finally {
            if (apsstream != null)
                apsstream.close();
        }
    }

    /**
     * Initializes a new instance of the class with the specified size.
     *
     * @param width  Image width.
     * @param height Image height.
     */
    public BmpDevice(int width, int height) {
        // Resolution defaults to 150 DPI through ImageDevice(int, int).
        super(width, height);
    }
}
