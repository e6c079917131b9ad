/*
 * Load options preset to load format code 4, with a public error-handling mode that defaults to 0
 * and a base path that starts as null and has no setter here.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class ParsingLoadOptions
        extends XslFormatter {
    public int ParsingErrorsHandlingType = 0;

    private String basePath = null;
    String encoding;

    public ParsingLoadOptions() {
        loadFormat = 4;
    }

    public String getBasePath() {
        return this.basePath;
    }
}
