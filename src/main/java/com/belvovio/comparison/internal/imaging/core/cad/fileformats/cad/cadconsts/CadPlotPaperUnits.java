package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

/**
 * Ordinals run 0 for inches, 1 for millimeters and 2 for pixels, and reordering the constants
 * changes them.
 */
public enum CadPlotPaperUnits {
    /**
     * Plot in inches
     */
    PlotInInches,
    /**
     * Plot in millimeters
     */
    PlotInMillimeters,
    /**
     * Plot in pixels
     */
    PlotInPixels,
}
