/*
 * Holds four fixed byte values in a list, added in ascending order by the constructor.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

class LimitedByteSet extends PlotModel {
    /**
     * Set to 3, one less than the four bytes added.
     */
    private final byte index = 3;
    private final ItemList<Byte> bytes = new ItemList<Byte>();

    public LimitedByteSet() {
        bytes.addItem((byte) 0x00);
        bytes.addItem((byte) 0x05);
        bytes.addItem((byte) 0x1b);
        bytes.addItem((byte) 0x3b);
    }
}
