package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

/**
 * The class containing the separator byte (:).
 */
class SeparatorByte extends PlotModel {
    /**
     * Fixed to the ASCII colon, whose byte value is 58.
     */
    private final byte separatorByte = ':';
}
