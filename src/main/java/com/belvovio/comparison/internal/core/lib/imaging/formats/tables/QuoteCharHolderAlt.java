package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

/**
 * Quote char holder.
 */
class QuoteCharHolderAlt extends PlotModel {
    /**
     * The quote.
     */
    private final byte quote = 0x22;
}
