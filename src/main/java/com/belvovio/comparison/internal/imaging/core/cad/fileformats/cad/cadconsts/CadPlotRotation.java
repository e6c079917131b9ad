package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

/**
 * The enumeration of plot settings rotation angles.
 */
public enum CadPlotRotation {
    /**
     * Counted in quarter turns counterclockwise, the ordinal times 90 gives the angle: 0, 90, 180
     * and 270.
     */
    NoRotation,
    Counterclockwise90Degrees,
    UpsideDown,
    Clockwise90Degrees,
}
