/*
 * Holds the two byte values 13 and 10, in that order, in one list.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.collections3.ItemList;

class LineEndingChars extends PlotModel {
    /**
     * Created at declaration, so the list exists before the constructor body adds to it.
     */
    private final ItemList<Byte> lineEndings = new ItemList<>();

    public LineEndingChars() {
        lineEndings.addItem((byte) 13);
        lineEndings.addItem((byte) 10);
    }
}
