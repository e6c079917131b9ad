/*
 * Builds two lists in the constructor: SymbolByteSet's five characters in the same order, and a
 * second list holding only ';'.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

class SymbolByteSetWithExtra extends PlotModel {
    /**
     * Symbols.
     */
    private final ItemList<Byte> symbols = new ItemList<Byte>();

    /**
     * Extra symbols.
     */
    private final ItemList<Byte> extraSymbols;

    public SymbolByteSetWithExtra() {
        symbols.addItem(HandleParser.asByte(':'));
        symbols.addItem(HandleParser.asByte('<'));
        symbols.addItem(HandleParser.asByte('>'));
        symbols.addItem(HandleParser.asByte('='));
        symbols.addItem(HandleParser.asByte('7'));
        // extraSymbols is final with no initializer, so the constructor must assign it exactly
        // once; here that happens after the first list is filled.
        extraSymbols = new ItemList<Byte>();
        extraSymbols.addItem(HandleParser.asByte(';'));
    }
}
