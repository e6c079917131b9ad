package com.belvovio.comparison.internal.pdf;

/**
 *
 * Represents the options to save <see cref="PdfDocument" /> to PDF/XML format.
 *
 */
public class PdfXmlFormat extends ExportOptions {
    /**
     * Initializes a new instance of the PdfXmlFormat class. Initializes format as PdfXml.
     */
    public PdfXmlFormat() {
        // Every new instance sets the inherited format to SaveFormat.PdfXml.
        this.format = SaveFormat.PdfXml;
    }
}
