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
import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// A Dicom image device which takes a pdf page as input and converts it to a Dicom image
/// </summary>

public final class DicomDevice extends ImageDevice {

    /**
     * This class has only the implicit constructor, so it always renders at 150 DPI with width and
     * height left at 0.
     */
    private static final Logger logger11 = Log.getLogger(DicomDevice.class.getName());

    /**
     * Save image stream.
     *
     * @param page        Page for conversion
     * @param imageStream Output image stream
     */
    @Override
    public void save(Page2 page, OutputStream imageStream) {
        // The full image is encoded into memory before any byte is written to the caller's stream.
        Stream apsStream = new MemoryStream();
        save(page, apsStream);
        try {
            if (apsStream.canSeek())
                apsStream.seek(0, 0);
            // Sizes the buffer from the bytes reported as available after the rewind, then reads
            // them in one call.
            byte[] data = new byte[apsStream.toInputStream().available()];
            apsStream.toInputStream().read(data);
            imageStream.write(data);
        } catch (IOException e) {
            // An IOException is logged at INFO and rethrown unchecked.
            logger11.log(Level.INFO, "Exception occur.", e);
            throw new RuntimeException(e);
        } finally {
            if (apsStream != null)
                apsStream.close();
        }
    }

    /// <summary>
    /// Converts Page to Dicom file and then writes the result to a specified output stream.
    /// </summary>
    /// <param name="page">The input page.</param>
    /// <param name="stream">The output stream.</param>
    @Override
    public void save(Page2 page, Stream stream) {
        // A null page throws before the try block, so no canvas exists yet to dispose.
        RenderTarget canvas = renderPage(page);
        try {
            new TaskResult(canvas.getImage()).save(stream, new ImageSaveOptions(ImageFormat2.Dicom));
            canvas.getImage().dispose();
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
    }
}
