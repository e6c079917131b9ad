/*
 * PlotModel subclass whose only member is a final byte field set to 0x1B.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

class MarkerCodes extends PlotModel {
    /**
     * The escape character code.
     */
    private final byte markerByte = 0x1B;
}
