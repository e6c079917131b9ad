package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

/**
 * The plot type.
 */
public enum CadPlotType {
    /**
     * Last screen display
     */
    LastScreenDisplay,
    /**
     * Drawing extents
     */
    Extents,
    /**
     * Drawing limits
     */
    Limits,
    /**
     * View name
     */
    View6,
    /**
     * Window
     */
    Window,
    /**
     * Layout information
     */
    LayoutInformation,
}
