package com.belvovio.comparison.internal.pdf;

/**
 * Represents the options to perform PDF to XML document conversion operation.
 */
public class PdfXmlDocumentOptions extends ConversionSettings {
    /**
     * Initializes a new instance of the <see cref="PdfXmlDocumentOptions"/> class <br>
     * Initializes format as <see cref="ExportFormat.PDFXML"/>.
     */
    public PdfXmlDocumentOptions() {
        // Every new instance targets ExportFormat.PDFXML through the inherited format field.
        this.format = ExportFormat.PDFXML;
    }
}
