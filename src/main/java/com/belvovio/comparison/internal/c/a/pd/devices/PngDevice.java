package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.color.TaskResult;
import com.belvovio.comparison.internal.pdf.internal.color.RenderTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.imaging.ImageSaveOptions;
import com.belvovio.comparison.internal.pdf.internal.raster.BitmapCanvas;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.pdf.ImageFormat2;
import com.belvovio.comparison.internal.pdf.Page2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// A Png image device which takes a pdf page as input and converts it to a Png image
/// </summary>

public final class PngDevice extends ImageDevice {

    /**
     * When true, save writes the canvas' inner bitmap instead of the image returned by getImage().
     */
    private boolean innerBitmap;
 /**
  * Registered under StreamDevice's name, so messages from this class appear under that logger.
  */
 private static final Logger logger16 = Log.getLogger(StreamDevice.class.getName());
    public final boolean isInnerBitmap() {
        return innerBitmap;
    }

    public final void setInnerBitmap(boolean value) {
        innerBitmap = value;
    }

    /**
     * Initializes a new instance of the class with default resolution (Resolution = 150 DPI)
     */
    public PngDevice() {
    }

    /**
     * Initializes a new instance of the class with the specified resolution
     *
     * @param documentStyles The resolution (dots per inch) of the image.
     */
    public PngDevice(Resolution documentStyles) {
        // Width and height stay 0, so the size comes from the renderer.
        super(documentStyles);
    }

    /**
     * Initializes a new instance of the class with the specified size and resolution.
     *
     * @param width          Image width.
     * @param height         Image height.
     * @param documentStyles The resolution (dots per inch) of the image
     */
    public PngDevice(int width, int height, Resolution documentStyles) {
        // Sets the size and resolution together.
        super(width, height, documentStyles);
    }

    /// <summary>
    /// Converts Page to Png file and then writes the result to a specified output stream.
    /// </summary>
    /// <param name="page">The input page.</param>
    /// <param name="stream">The output stream.</param>
    @Override
    public void save(Page2 page, Stream2 stream) {
        // A null page throws here, before the try block.
        RenderTarget canvas = renderPage(page);
        try {
            // Either save the canvas' inner bitmap directly or its rendered image
            if (isInnerBitmap() && TypeHelper.isInstanceOf(canvas, BitmapCanvas.class)) {
                new TaskResult(((BitmapCanvas) canvas).getInnerBitmap()).save(stream, new ImageSaveOptions(ImageFormat2.Png));
                canvas.dispose();
            } else {
                TaskResult result = new TaskResult(canvas.getImage());
                // The image is fetched into the TaskResult before the canvas is disposed.
                canvas.dispose();
                result.save(stream, new ImageSaveOptions(ImageFormat2.Png));
            }
        } finally {
            if (canvas != null) {
                if (TypeHelper.isInstanceOf(canvas, BitmapCanvas.class))
                    ((BitmapCanvas) canvas).releaseBitmap();
                canvas.dispose();
            }
        }
    }

    /// <summary>
    /// Converts Page to Png file and then writes the result to a specified output stream.
    /// </summary>
    /// <param name="page">The input page.</param>
    /// <param name="stream">The output stream.</param>

    @Override
    public void save(Page2 page, OutputStream stream) {
        // Encodes the whole page into memory first, so nothing reaches the caller's stream if
        // encoding throws.
        Stream2 apsStream = new SeekableStream();
        save(page, apsStream);
        try {
            if (apsStream.canSeek())
                apsStream.seek(0, 0);
            byte[] data = new byte[apsStream.toInputStream().available()];
            apsStream.toInputStream().read(data);
            stream.write(data);
        } catch (IOException e) {
            // The IOException is logged and rethrown unchecked.
            logger16.log(Level.INFO, "Exception occur.", e);
            throw new RuntimeException(e);
        } finally {
            if (apsStream != null)
                apsStream.close();
        }
    }

    /**
     * Initializes a new instance of the class with the specified size.
     *
     * @param width  Image width.
     * @param height Image height.
     */

    public PngDevice(int width, int height) {
        // Resolution defaults to 150 DPI.
        super(width, height);
    }
}
