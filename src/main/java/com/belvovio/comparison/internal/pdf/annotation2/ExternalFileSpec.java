package com.belvovio.comparison.internal.pdf.annotation2;

/**
 * The ExternalFileSpec class. Defines reference to location where file already
 * exist.
 */
public final class ExternalFileSpec extends PdfElement {
    /**
     * Location of the already existing file. It is returned as stored and may be null.
     */
    private String path;

    public String getPath() {
        return this.path;
    }
}
