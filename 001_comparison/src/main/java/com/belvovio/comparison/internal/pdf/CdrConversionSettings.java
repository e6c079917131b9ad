/*
 * Conversion settings that select the CDR export format; the enabled flag starts true.
 */
package com.belvovio.comparison.internal.pdf;

public class CdrConversionSettings extends ConversionSettings {
    boolean enabled = true;

    /**
     * Constructor for CdrConversionSettings class
     */
    public  CdrConversionSettings()
    {
        format = ExportFormat.CDR;
    }
}
