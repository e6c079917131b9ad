/*
 * Builds a list of five characters in the constructor, each passed through HandleParser.asByte.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

class SymbolByteSet extends PlotModel {
    /**
     * Symbol characters.
     */
    private final ItemList<Byte> symbols = new ItemList<Byte>();

    public SymbolByteSet() {
        // Insertion order is ':', '<', '>', '=', then '7', so '7' is the only digit and sits last.
        symbols.addItem(HandleParser.asByte(':'));
        symbols.addItem(HandleParser.asByte('<'));
        symbols.addItem(HandleParser.asByte('>'));
        symbols.addItem(HandleParser.asByte('='));
        symbols.addItem(HandleParser.asByte('7'));
    }
}
