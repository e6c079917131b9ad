package com.belvovio.comparison.internal.pdf.annotation2;

/**
 * Conversion options.
 */
public final class ConversionOptions extends Element2 {
    /**
     * Gets or sets conversion engine to be used
     */
    public int ConversionEngine = 0;

    /**
     * Supress conversion errors (if any)
     */
    public boolean SupressErrors = false;

    /**
     * Every new instance sets the inherited level to 5. The defaults are engine 0 with errors not
     * suppressed.
     */
    public ConversionOptions() {
        level = 5;
    }
}
