/*
 * Base for operations that finish by saving a document to an output stream or a file. close()
 * first runs the save step, then the superclass close, then clears the input and output names and
 * streams. The save step validates the document and, if required, loads it through a scratch
 * memory stream in the chosen PDF format. It then optionally resets the document and writes it to
 * the output stream if one is set, or otherwise to the output file name.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.ArchiveAction;
import com.belvovio.comparison.internal.pdf.AttachmentDisposition;
import com.belvovio.comparison.internal.pdf.BorderedFormat;
import com.belvovio.comparison.internal.pdf.DefaultLayoutOptions;
import com.belvovio.comparison.internal.pdf.NumberingStyle;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.PdfFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

abstract class StreamConversionBase extends SaveableDocument implements StreamOptions {
    private static final Logger LOGGER = Log.getLogger(StreamConversionBase.class.getName());
    protected InputStream inputStream;
    protected OutputStream outputStream;
    protected String inputFileName;
    protected String outputFileName;
    private double scaleFactor = 0;
    private int pageLimit = 1;
    private boolean useCompression = false;
    protected PdfFormat pdfVersion = PdfFormat.v_1_7;
    protected boolean requiresConversion = false;
    protected AttachmentDisposition embedMode = AttachmentDisposition.Inline;
    protected BorderedFormat layoutOptions = new DefaultLayoutOptions();
    protected String defaultOutputName = "result.pdf";
    private boolean overwrite = false;
    private int selectedPage = -1;
    private NumberingStyle numeralFormat = NumberingStyle.NumeralsArabic;

    /**
     * Returns whether the document is reset before it is saved.
     */
    public boolean isOverwrite() {
        return overwrite;
    }

    /**
     * Get a path to where the document is saved.
     *
     * @return The name of the target file.
     */
    @Deprecated
    public String getOutputFileName() {
        return outputFileName;
    }

    /**
     * Get a stream the document is to be saved to.
     *
     * @return Target stream.
     */
    @Deprecated
    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * The save step runs before super.close(), because it reads the output stream and file name
     * that are cleared afterwards. An exception thrown while saving leaves the fields set and
     * skips the superclass close.
     */
    @Override
    public void close() {
        toIntArray();
        super.close();
        inputFileName = null;
        outputFileName = null;
        inputStream = null;
        outputStream = null;
    }

    /**
     * When conversion is required, the document is loaded with a scratch memory stream and
     * pdfVersion. A false result throws InvalidUnitException, and the scratch stream is disposed
     * in either case.
     */
    protected void toIntArray() {
        decodeRgba32();
        getDocument().validate();
        if (requiresConversion) {
            Stream memoryStream = new MemoryStream();
            try {
                if (!getDocument().loadFrom(memoryStream, pdfVersion, ArchiveAction.None)) {
                    throw new InvalidUnitException("File could not be converted into specified format");
                }
            } finally {
                memoryStream.dispose();
            }
        }
        PdfDocument doc = getDocument();

        // The reset happens after validation and conversion, right before saving.
        if (isOverwrite()) {
            doc.reset();
        }

        // The output stream takes priority over the file name; when neither is set, nothing is
        // saved and no error is raised.
        if (getOutputStream() != null) {
            doc.save(getOutputStream());
        } else if ((getOutputFileName() != null)) {
            doc.save(getOutputFileName());
        }


    }


    @Override
    @Deprecated
    public void dispose() {
        close();
    }

    public StreamConversionBase() {
    }
}
