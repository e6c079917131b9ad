/*
 * Collects the byte value 9 and every value from 32 through 255 into one list.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.collections3.ItemList;

class WordChars extends PlotModel {
    private final ItemList<Byte> wordChars;

    WordChars() {
        this.wordChars = new ItemList<>();
        // The loop wraps from 127 to -128 and stops at 255, which is read as byte -1. That value
        // is then added explicitly.
        for (byte c = ' '; (c & 0xFF) < 255; c = (byte) (c + 1)) {
            this.wordChars.addItem(c);
        }
        this.wordChars.addItem((byte) '\t');
        this.wordChars.addItem((byte) -1);
    }
}
