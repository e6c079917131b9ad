package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.color.TaskResult;
import com.belvovio.comparison.internal.pdf.internal.color.RenderTarget;
import com.belvovio.comparison.internal.pdf.internal.imaging.ImageSaveOptions;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.pdf.ImageFormat2;
import com.belvovio.comparison.internal.pdf.Page2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// An Emf graphics class which allows to render page to stream in EMF format
/// </summary>

public final class EmfDevice extends ImageDevice {

    /**
     * Logs I/O failures from the OutputStream overload at INFO level and rethrows them unchecked.
     */
    private static final Logger logger13 = Log.getLogger(EmfDevice.class.getName());

    /**
     * Uses the ImageDevice defaults: 150 DPI, with width and height left at 0.
     */
    public EmfDevice() {
    }

    /**
     * Size and resolution can only be set together, because this class has no resolution-only
     * constructor.
     */
    public EmfDevice(int width, int height, DocumentStyles documentStyles) {
        super(width, height, documentStyles);
    }

    /// <summary>
    /// Converts Page to Emf file and then writes the result to a specified output stream.
    /// </summary>
    /// <param name="page">The input page.</param>
    /// <param name="stream">The output stream.</param>
    @Override
    public void save(Page2 page, Stream stream) {
        // A null page throws here, before the try block.
        RenderTarget canvas = renderPage(page);
        try {
            // The image is disposed only after a successful save. The canvas is disposed in the
            // finally block on every path.
            new TaskResult(canvas.getImage()).save(stream, new ImageSaveOptions(ImageFormat2.Emf));
            canvas.getImage().dispose();
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
    }

    /// <summary>
    /// Converts Page to Emf file and then writes the result to a specified output stream.
    /// </summary>
    /// <param name="page">The input page.</param>
    /// <param name="stream">The output stream.</param>

    @Override
    public void save(Page2 page, OutputStream stream) {
        // Buffers the whole encoded page, so a failure while rendering leaves the caller's stream
        // untouched.
        Stream apsStream = new MemoryStream();
        save(page, apsStream);
        try {
            if (apsStream.canSeek())
                apsStream.seek(0, 0);
            byte[] data = new byte[apsStream.toInputStream().available()];
            apsStream.toInputStream().read(data);
            stream.write(data);
        } catch (IOException e) {
            // The IOException is logged and rethrown, so the caller sees the write fail.
            logger13.log(Level.INFO, "Exception occur.", e);
            throw new UncheckedIOException(e);
        } finally {
            if (apsStream != null)
                apsStream.close();
        }
    }
}
