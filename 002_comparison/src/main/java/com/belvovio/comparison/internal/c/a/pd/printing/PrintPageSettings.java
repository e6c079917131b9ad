/*
 * Builds page settings whose printer resolution is 150 by 150, and returns margins and paper size
 * wrapped in the public types of this package.
 */
package com.belvovio.comparison.internal.c.a.pd.printing;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.PrinterResolution;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.PageSettings;

public class PrintPageSettings
{
    private PageSettings settings;

    public PrintPageSettings()
    {
        settings = new PageSettings();
        PrinterResolution resolution = new PrinterResolution();
        // The resolution is fully configured before being attached to the page settings.
        resolution.setX(150);
        resolution.setY(150);
        resolution.setKind(0);
        settings.setPrinterResolution(resolution);
    }

    /**
     * Each call creates a new wrapper, so whether two results are equal depends on
     * PrinterMargins.equals and the wrapped Margins.
     */
    public PrinterMargins getMargins()
    {
        return new PrinterMargins(settings.getMargins());
    }

    public PrintPaperSize getPaperSize()
    {
        return new PrintPaperSize(settings.getPaperSize());
    }
}
