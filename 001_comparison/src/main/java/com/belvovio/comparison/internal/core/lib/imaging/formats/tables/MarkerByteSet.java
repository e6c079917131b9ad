/*
 * Keeps a list of three fixed byte values, filled once by the constructor.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

class MarkerByteSet extends PlotModel {
    private final ItemList<Byte> markers = new ItemList<Byte>();

    public MarkerByteSet() {
        // Added in ascending order with no repeats: 0x41, then 0x42, then 0x58.
        markers.addItem((byte) 0x41);
        markers.addItem((byte) 0x42);
        markers.addItem((byte) 0x58);
    }
}
