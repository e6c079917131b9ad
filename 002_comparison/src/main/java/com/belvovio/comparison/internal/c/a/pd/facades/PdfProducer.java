package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.ImportOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectHelper;

import java.util.logging.Logger;

/**
 * Represents the base class of conversion engines.
 */
public abstract class PdfProducer {

    private final static Logger logger = Logger.getLogger(PdfProducer.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    protected ImportOptions importOptions;

    protected PdfProducer(ImportOptions options) {
        importOptions = options;
    }

    /**
     * Produces temporary PDF to the stream. 
     * @param inputStream An InputStream from which to read data to be converted to PDF.
     * @param options <see cref="ImportOptions"/> Options which specifies how data should be converted. 
     * @param outputStream Stream to which PDF data should be written.
     */
    public static void produceInternal(Stream inputStream, ImportOptions options, Stream outputStream) {
        // Both streams are checked before a producer is chosen. A null stream therefore fails with
        // ArgumentNullException naming that stream, even if the format is invalid.
        validateArgument(inputStream, "inputStream");
        validateArgument(outputStream, "outputStream");

        PdfProducer producer = getProducer(options);
        producer.convert(inputStream, outputStream);
    }

    /**
     * Converts from <paramref="inputStream"/> to <paramref="outputStream"/>.
     * @param inputStream Input
     * @param outputStream Output
     */
    abstract void convert(Stream inputStream, Stream outputStream);

    /**
     * Gets a <see cref="PdfProducer"/> instance based on passed options.
     * @param options Options defining the type of a producer to create.
     * @return <see cref="PdfProducer"/> object instance.
     */
    public static PdfProducer getProducer(ImportOptions options) {
        PdfProducer pdfProducer = null;

        // Only import format 1 is handled, and it yields a CgmPdfProducer. Any other value throws
        // ArgumentException2. A null options throws before the switch.
        switch (options.getImportFormat()) {
            case 1:
                pdfProducer = new CgmPdfProducer(options);
                break;
            default:
                throw new ArgumentException2("Invalid import format.");
        }

        return pdfProducer;
    }

    /**
     * Checks that argument is not null.
     * @param argument Argument itself.
     * @param argumentName Name of the argument.
     */
    private static void validateArgument(Object argument, String argumentName) {
        // A reference comparison, so only a true null is rejected.
        if (ObjectHelper.referenceEquals(argument, null)) {
            throw new ArgumentNullException(argumentName);
        }
    }
}
