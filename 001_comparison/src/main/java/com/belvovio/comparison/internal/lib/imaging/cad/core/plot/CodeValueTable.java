package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Maps character codes to their values.
 */
class CodeValueTable extends PlotModel {

    /**
     * List of character codes and their values.
     */
    private final Dictionary2<Byte, Integer> codeValues = new Dictionary2<Byte, Integer>();

    /**
     * Initializes a new instance of the {@link CodeValueTable} class.
     */
    CodeValueTable() {
        // Only lowercase letters are keys, so uppercase bytes find no entry. The values match
        // ColorRole numbers, e.g. 'c' maps to 6, like ColorRole C.
        codeValues.addItem(HandleParser.toByte('a'), 1);
        codeValues.addItem(HandleParser.toByte('b'), 2);
        codeValues.addItem(HandleParser.toByte('c'), 6);
        codeValues.addItem(HandleParser.toByte('l'), 7);
        codeValues.addItem(HandleParser.toByte('p'), 8);
        codeValues.addItem(HandleParser.toByte('r'), 3);
        codeValues.addItem(HandleParser.toByte('t'), 4);
        codeValues.addItem(HandleParser.toByte('v'), 5);
    }

}
