package com.belvovio.comparison.internal.pdf;

/**
 Type of an HTML document.
 */
public enum HtmlDocumentType {
    /**
     XHTML document.
     */
    Xhtml(0),
    /**
     HTML5 document.
     */
    Html5(1);

    private final int swigValue;

    /**
     * Codes are fixed per constant, independent of declaration order.
     */
    HtmlDocumentType(int swigValue) {
        this.swigValue = swigValue;
    }
}
