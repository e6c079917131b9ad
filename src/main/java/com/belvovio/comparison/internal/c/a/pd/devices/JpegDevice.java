package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.color.TaskResult;
import com.belvovio.comparison.internal.pdf.internal.color.RenderTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.imaging.ImageSaveOptions;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.pdf.ImageFormat2;
import com.belvovio.comparison.internal.pdf.Page2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A Jpeg image device which takes a pdf page as input and converts it to a Jpeg image
 */
public final class JpegDevice extends ImageDevice {

    /// <summary>
    /// Gets or sets the quality. Value must be in range from 0 to 100. Default value is 100
    /// </summary>
    private int quality = 100;
   /**
    * Logs I/O failures from the OutputStream overload at INFO level, then rethrows them unchecked.
    */
   private static final Logger logger15 = Log.getLogger(JpegDevice.class.getName());
    /**
     * Initializes a new instance of the class with default resolution (Resolution = 150 DPI)
     */
    public JpegDevice() {
    }

    /**
     * Initializes a new instance of the class with the specified resolution
     *
     * @param documentStyles The resolution (dots per inch) of the image.
     */
    public JpegDevice(Resolution documentStyles) {
        // Quality keeps its default of 100.
        super(documentStyles);
    }

    /**
     * Initializes a new instance of the class with the specified resolution and quality
     *
     * @param documentStyles The resolution (dots per inch) of an image.
     * @param quality   Quality ranges 0-100
     */
    public JpegDevice(Resolution documentStyles, int quality) {
        super(documentStyles);
        // Quality is stored unchecked. It is limited only when the page is saved.
        this.quality = quality;
    }

    /**
     * Initializes a new instance of the class with the specified size, resolution and quality.
     *
     * @param width                  Image width.
     * @param height                 Image height.
     * @param documentStyles         The resolution (dots per inch) of the image
     * @param quality the desired quality level. Ranges 0-100.
     */
    public JpegDevice(int width, int height, Resolution documentStyles, int quality) {
        // Quality is stored unchecked here too. Values above 100 are reduced only when the page is
        // saved.
        super(width, height, documentStyles);
        this.quality = quality;
    }

    /// <summary>
    /// Converts Page to Jpeg file and then writes the result to a specified output stream.
    /// </summary>
    /// <param name="page">The input page.</param>
    /// <param name="stream">The output stream.</param>
    @Override
    public void save(Page2 page, Stream2 stream) {
        // A null page throws here, before the try block.
        RenderTarget canvas = renderPage(page);
        try {
            // Values over 100 are capped, so 150 is saved as 100. Values below 0 are passed on
            // unchanged.
            new TaskResult(canvas.getImage()).save(stream, new ImageSaveOptions(ImageFormat2.Jpeg, TypeHelper.convert(quality > 100 ? 100 : quality, 9)));
            canvas.getImage().dispose();
        } finally {
            if (canvas != null)
                canvas.dispose();
        }
    }

    /// <summary>
    /// Converts Page to Jpeg file and then writes the result to a specified output stream.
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
            if (apsStream.canSeek()) {
                apsStream.seek(0, 0);
            }
            byte[] data = new byte[apsStream.toInputStream().available()];
            apsStream.toInputStream().read(data);
            stream.write(data);
        } catch (IOException e) {
            // The IOException is logged and rethrown, so the caller sees the write fail.
            logger15.log(Level.INFO, "Exception occur.", e);
            throw new UncheckedIOException(e);
        } finally {
            if (apsStream != null)
                apsStream.close();
        }
    }

}
