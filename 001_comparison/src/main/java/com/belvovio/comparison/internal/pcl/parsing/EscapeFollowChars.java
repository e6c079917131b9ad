/*
 * Holds nine bytes in one list: byte 27, '%', '-', the digits '1' to '5', and 'X', added in the
 * constructor in that order.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.collections3.ItemList;

class EscapeFollowChars extends PlotModel {
    private final ItemList<Byte> escapeFollowChars;

    public EscapeFollowChars() {
        escapeFollowChars = new ItemList<>();
        // The first value is written as a number and the rest as character literals; each is below
        // 128, so the byte cast keeps its value unchanged.
        escapeFollowChars.addItem((byte) 27);
        escapeFollowChars.addItem((byte) '%');
        escapeFollowChars.addItem((byte) '-');
        escapeFollowChars.addItem((byte) '1');
        escapeFollowChars.addItem((byte) '2');
        escapeFollowChars.addItem((byte) '3');
        escapeFollowChars.addItem((byte) '4');
        escapeFollowChars.addItem((byte) '5');
        escapeFollowChars.addItem((byte) 'X');
    }
}
