package com.belvovio.comparison.internal.pdf;

/**
 * Options for saving to the PS format.
 */
public class PsExportOptions extends ExportOptions {
    /**
     * Fonts are embedded by default, and TTF is the default font format.
     */
    private boolean embedFonts = true;
    private String defaultFontFormat = "TTF";

    public PsExportOptions() {
        saveFormat = SaveFormat.Ps;
    }
}
