package com.belvovio.comparison.internal.pdf;

/**
 *Specifies supported structure type
 */
public enum StructureType {
    /**
     *None symbol
     */
    None(0),

    /**
     *Paragraph symbol
     */
    Paragraph(1);

    /**
     * Numeric code for each constant. The PDF and XFDF spellings are mapped in BaseRecord, not
     * here.
     */
    private final int code;
    StructureType(final int newCode) { code = newCode; }
}
