package com.belvovio.comparison.internal.pdf;

/**
 * Codes run from 0 in declaration order; a new constant needs a code that no other constant uses.
 */
public enum ExportFormat {

    /**
     * Indicates that PdfDocument will be exported as CGM image
     */
    CGM(0),

    /**
     * Indicates that PdfDocument will be exported as Html
     */
    HTML(1),

    /**
     * Indicates that PdfDocument will be exported as Epub ebook
     */
    EPUB(2),

    /**
     * Indicates that PdfDocument will be exported as Xml
     */
    XML(3),

    /**
     * Indicates that PdfDocument will be exported as Xsl-FO
     */
    XSLFO(4),

    /**
     * Indicates that PdfDocument will be exported as PCL
     */
    PCL(5),

    /**
     * Indicates that PdfDocument will be exported as XPS
     */
    XPS(6),

    /**
     * Indicates that PdfDocument will be exported as TeX
     */
    TEX(7),

    /**
     * Indicates that PdfDocument will be exported as SVG
     */
    SVG(8),

    /**
     * Indicates that PdfDocument will be exported as MHT (mime html).
     */
    MHT(9),

    /**
     * Indicates that PdfDocument will be exported as Postscript
     */
    PS(10),

    /**
     * Indicates that PdfDocument will be exported as Markdown
     */
    MD(11),

    /**
     * Indicates that PdfDocument will be exported as Text
     */
    TXT(12),

    /**
     * Indicates that PdfDocument will be exported as Aps(svg based)
     */
    APS(13),

    /**
     * Indicates that PdfDocument will be exported as Xml
     */
    PDFXML(14),

    /**
     * Indicates that PdfDocument will be exported as Ofd
     */
    OFD(15),

    /**
     * Indicates that PdfDocument will be exported as Djvu
     */
    DJVU(16),

    /**
     * Indicates that PdfDocument will be exported as CDR
     */
    CDR(17),
    /// <summary>
    /// Indicates that PdfDocument will be exported as RTF.
    /// </summary>
    RTF(18),
    /**
     * Ends the constant list; the trailing comma before it is legal Java.
     */
    ;

    private final int code;

    /**
     * Creates a format with the given numeric code.
     *
     * @param code int
     */
    ExportFormat(final int code) {
        this.code = code;
    }
}
