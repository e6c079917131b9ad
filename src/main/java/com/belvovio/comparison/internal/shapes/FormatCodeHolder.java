/*
 * Stores one number format code string that starts as General until setFormatCode replaces it.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Holds a number format code.
 */
class FormatCodeHolder extends AbstractMarker
{
    private String formatCode = "General";

    public String getFormatCode() {
        return formatCode;
    }

    public void setFormatCode(String v) {
        formatCode = v;
    }
}
