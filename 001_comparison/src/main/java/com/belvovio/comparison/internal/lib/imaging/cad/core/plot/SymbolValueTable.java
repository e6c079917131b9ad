package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Maps symbol codes to their values.
 */
class SymbolValueTable extends PlotModel {

    /**
     * List of character codes and their values.
     */
    private final Dictionary2<Byte, Integer> symbolValues = new Dictionary2<Byte, Integer>();

    /**
     * Initializes a new instance of the {@link SymbolValueTable} class.
     */
    public SymbolValueTable() {
        // Plain byte casts are exact here because these characters are below 128. Their values run
        // 1 to 3 in the order added.
        symbolValues.addItem((byte) '%', 1);
        symbolValues.addItem((byte) '&', 2);
        symbolValues.addItem((byte) '*', 3);
    }

}
