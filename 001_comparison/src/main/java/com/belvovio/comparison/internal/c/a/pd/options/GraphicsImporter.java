/*
 * Converts graphics from an input stream to an output stream, using an importer chosen by the
 * format object's graphics format. convert checks both streams, asks createImporter for the
 * importer, then calls its transfer method. Only VectorFormat.Cgm yields an importer, a
 * PdfToImagesConverter; any other format throws InvalidUnitException.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.FormatAwareObject;
import com.belvovio.comparison.internal.pdf.VectorFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;

import java.util.logging.Logger;

public abstract class GraphicsImporter {

    private static final Logger logger = Log.getLogger(GraphicsImporter.class.getName());
    protected FormatAwareObject options;

    protected GraphicsImporter(FormatAwareObject options) {
        this.options = options;
    }

    public static void convert(Stream inputStream, FormatAwareObject format, Stream outputStream) {
        requireNonNull(inputStream, "inputStream");
        requireNonNull(outputStream, "outputStream");
        createImporter(format).transfer(inputStream, outputStream);
    }

    /**
     * Package-private and abstract, so every importer lives in this package and does the actual
     * copy from input to output.
     */
    abstract void transfer(Stream inputStream, Stream outputStream);

    /**
     * Creates the importer for the given format.
     *
     * @param format the import format
     * @return the importer
     */
    public static GraphicsImporter createImporter(FormatAwareObject format) {
        GraphicsImporter converter = null;

        // The single supported format. convert runs this check before transfer, so an unsupported
        // format fails before any input is read.
        if (VectorFormat.Cgm == format.getGraphicsFormat()) {
            converter = new PdfToImagesConverter(format);
        } else {
            throw new InvalidUnitException("Invalid import format.");
        }

        return converter;
    }

    private static void requireNonNull(Object obj, String name) {
        // Compares by reference, so only a real null fails; the thrown ArgumentException2 carries
        // the parameter name passed in.
        if (ReferenceComparer.referenceEquals(obj, null)) {
            throw new ArgumentException2(name);
        }
    }

}
