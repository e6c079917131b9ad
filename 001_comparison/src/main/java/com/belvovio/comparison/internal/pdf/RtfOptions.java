package com.belvovio.comparison.internal.pdf;

/**
 * Represents Rtf Options that defines rtf format settings
 */
public class RtfOptions extends ConversionSettings {
    /**
     * Initializes a new instance of the RtfOptions class.
     */
    public RtfOptions() {
        // Only the format is set; everything else keeps its ConversionSettings value.
        format = ExportFormat.RTF;
    }
}
