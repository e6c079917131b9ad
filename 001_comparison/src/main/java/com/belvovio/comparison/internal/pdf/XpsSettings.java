package com.belvovio.comparison.internal.pdf;

/**
 * Represents the settings for XPS.
 */
public final class XpsSettings extends ConversionSettings implements CountProvider {
    /**
     * The percentage value returned by {@link #getCount()}.
     */
    private int percent = 100;
    /**
     * percent is only set by its initializer, so this always returns 100.
     */
    @Override
    public final int getCount() {
        return percent;
    }

    /**
     * Initializes a new instance of the XpsSettings class.
     */
    public XpsSettings() {
        format = ExportFormat.XPS;
    }
}
