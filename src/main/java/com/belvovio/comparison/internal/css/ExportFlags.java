/*
 * Holds three export switches, for comments, headers and footers. Each starts false, and this
 * class offers only getters for them.
 */
package com.belvovio.comparison.internal.css;

public class ExportFlags {
    private boolean exportComments;

    private boolean exportHeaders;

    private boolean exportFooters;

    public boolean isExportComments() {
        return exportComments;
    }

    public boolean isExportHeaders() {
        return exportHeaders;
    }

    public boolean isExportFooters() {
        return exportFooters;
    }
}
