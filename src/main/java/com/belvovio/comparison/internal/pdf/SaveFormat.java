package com.belvovio.comparison.internal.pdf;

/**
 * Enumeration of supported export formats
 */
public enum SaveFormat {
    /**
     * The export to PDF document.
     */
    Pdf(0),

    /**
     * None shares code 0 with Pdf, so the code alone cannot tell them apart.
     */
    @Deprecated
    None(0),

    /**
     * The export to DOC document.
     */
    Doc(1),

    /**
     * The export to XPS document.
     */
    Xps(2),

    /**
     * The export to HTML document.
     */
    Html(3),

    /**
     * The export to XML document.
     */
    Xml(4),

    /**
     * The export to TeX document.
     */
    TeX(5),

    /**
     * The export to DOCX document.
     */
    DocX(6),

    /**
     * The export to SVG document.
     */
    Svg(7),

    /**
     * The export to MOBI(XML) document
     */
    MobiXml(8),

    /**
     * The export to EXCEL document.
     */
    Excel(9),

    /**
     * The export to EPUB document.
     */
    Epub(10),

    /**
     * The export to PPTX document.
     */
    Pptx(14),

    /**
     * The export to APS document.
     */
    Aps(15),

    /**
     * The export to Pdf xml Document
     */
    PdfXml(16),

    /**
     * The export to .ps format
     */
    Ps(17),

    /**
     * The export to .eps format
     */
    Eps(18),

    /**
     * The export to .md format
     */
    Markdown(19);

    /**
     * Codes are not ordinals: 11 to 13 are skipped, and 0 appears twice.
     */
    private final int code;

    private SaveFormat(int code)
    {
        this.code = code;
    }
}
