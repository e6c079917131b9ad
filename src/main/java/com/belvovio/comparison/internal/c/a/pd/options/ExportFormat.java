package com.belvovio.comparison.internal.c.a.pd.options;

/**
 * Stores the list of export formats.
 */
public enum ExportFormat {
    /**
     * FDF format
     */
    Fdf(0),
    /**
     * HTML format
     */
    Html(1),
    /**
     * XFDF format
     */
    Xfdf(2),
    /**
     * FDF format with comments
     */
    FdfWithComments(3),
    /**
     * XFDF format with comments
     */
    XfdfWithComments(4),
    /**
     * PDF file format
     */
    Pdf(5);

    /**
     * Codes run 0 through 5 in declaration order and stay fixed if constants are reordered.
     */
    private final int code;

    ExportFormat(int code) {
        this.code = code;
    }
}
