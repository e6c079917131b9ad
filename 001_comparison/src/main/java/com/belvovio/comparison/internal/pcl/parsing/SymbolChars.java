/*
 * Collects the byte values 9, 32, 33 and 35 through 255 into one list. Value 34, the double quote
 * that QuoteChar holds, is left out.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.collections3.ItemList;

class SymbolChars extends PlotModel {
    private final ItemList<Byte> symbolChars;

    SymbolChars() {
        this.symbolChars = new ItemList<>();
        // The mask reads c as 0 to 255, so the loop wraps from 127 to -128, read as 128, and stops
        // before 255. The last add supplies 255 as byte -1.
        for (byte c = '#'; (c & 0xFF) < 255; c = (byte) (c + 1)) {
            this.symbolChars.addItem(c);
        }
        this.symbolChars.addItem((byte) ' ');
        this.symbolChars.addItem((byte) '!');
        this.symbolChars.addItem((byte) '\t');
        this.symbolChars.addItem((byte) -1);
    }
}
