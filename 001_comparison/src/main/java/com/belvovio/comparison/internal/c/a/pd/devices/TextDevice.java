package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.text.Encoding;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.pdf.ImageRasterOptions;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfTextExtractor;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// A graphics class which allows to render page to stream in Text format
/// </summary>

public final class TextDevice extends StreamDevice {
   /**
    * Both fields are set once, by configure, when the object is constructed.
    */
   private ImageRasterOptions options;
   private Encoding encoder;
    /**
     * Initializes a new instance of the class
     */
    public TextDevice() {
        // The only constructor: raster options are built with 0, and the encoding is the standard
        // one.
        this.configure(new ImageRasterOptions(0), com.belvovio.comparison.internal.pdf.internal.text.Encoding.getStandard());
    }

    private void configure(ImageRasterOptions imageRasterOptions, Encoding encoding) {
        this.options = imageRasterOptions;
        this.encoder = encoding;

    }

    /// <summary>
    /// Converts Page to Text file and then writes the result to a specified output stream.
    /// </summary>
    /// <param name="page">The input page.</param>
    /// <param name="stream">The output stream.</param>
    /// <exception cref="ArgumentException">Page is null</exception>
    @Override
    public void save(Page2 page, Stream stream) {
        // Rejects a null page before any extraction.
        if (page == null) {
            throw new ArgumentException("Page is null" );
        }
        // A new extractor is created for each call, so text from earlier pages does not carry
        // over.
        PdfTextExtractor ocr = new PdfTextExtractor(options);
        ocr.appendPage(page);
        // The extracted text is turned into bytes with the configured encoding.
        byte[] data = encoder.getBytes(ocr.getText());
        // Writes every encoded byte in one call at the stream's current position.
        stream.write(data,0,data.length);
    }
    /// <summary>
    /// Converts Page to Text file and then writes the result to a specified output stream.
    /// </summary>
    /// <param name="page">The input page.</param>
    /// <param name="stream">The output stream.</param>

    @Override
    public void save(Page2 page, OutputStream stream) {
        // Buffers the whole text, so nothing reaches the caller's stream if extraction throws.
        Stream apsStream = new MemoryStream();
        save(page, apsStream);
        try {
            if (apsStream.canSeek())
                apsStream.seek(0, 0);
            byte[] data = new byte[apsStream.toInputStream().available()];
            apsStream.toInputStream().read(data);
            stream.write(data);
        } catch (IOException e) {
            logger17.log(Level.INFO, "Exception occur.", e);
            throw new RuntimeException(e);
        } finally {
            if (apsStream != null)
                apsStream.close();
        }
    }
    /**
     * As a static field, this is initialized when the class loads, before any instance method that
     * uses it can run.
     */
    private static final Logger logger17 = Log.getLogger(TextDevice.class.getName());
}
