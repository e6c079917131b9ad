/*
 * Base for converters that read from and write to a file or a stream, holding the input and output
 * targets plus output settings with their defaults. close() runs the superclass close first and
 * then closes the input and output streams. Each stream is closed only when its matching file name
 * is also set, so a stream handed in without a name is left open for its owner.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.AttachmentDisposition;
import com.belvovio.comparison.internal.pdf.BorderedFormat;
import com.belvovio.comparison.internal.pdf.DefaultLayoutOptions;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.PdfFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

abstract class FileConverterBase extends SaveableDocument implements ConversionOptions {

    private static final Logger LOGGER = Log.getLogger(FileConverterBase.class.getName());
    protected String inputFileName = null;
    protected String outputFileName = null;
    protected InputStream inputStream = null;
    protected OutputStream outputStream = null;
    private WriteContext2 state = new WriteContext2();
    private String[] pageNames = null;
    private String[][] tableNames = null;
    private double imageQuality = 50;
    private boolean embedFonts = true;
    private ExportFormat outputFormat = ExportFormat.Html;
    protected PdfFormat pdfVersion = PdfFormat.v_1_7;
    protected boolean requiresConversion = false;
    protected AttachmentDisposition embedMode = AttachmentDisposition.Inline;
    protected BorderedFormat layoutOptions = new DefaultLayoutOptions();
    protected String defaultOutputName = "result.pdf";
    private double fontSize = 16;
    private ArrayList<PdfDocument> documents = new ArrayList<PdfDocument>();

    /**
     * Closes the input stream. An IOException is logged at INFO and swallowed, so closing goes on
     * to the output stream.
     */
    protected void toIntArray() {
        if (inputStream != null && inputFileName != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                LOGGER.log(Level.INFO, "Exception occur.", e);
            }
        }

    }

    protected void closeOutput() {
        if (outputStream != null && outputFileName != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                LOGGER.log(Level.INFO, "Exception occur.", e);
            }
        }
    }


    public FileConverterBase() {
    }


    /**
     * The superclass close runs before the streams are closed; a failure closing one stream is
     * logged and does not stop the other from closing.
     */
    @Override
    public void close() {
        super.close();
        toIntArray();
        closeOutput();
    }


    /**
     * Same effect as close().
     */
    @Override
    @Deprecated
    public void dispose() {
        close();
    }


}
