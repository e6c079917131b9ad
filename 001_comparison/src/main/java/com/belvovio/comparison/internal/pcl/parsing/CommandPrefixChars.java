/*
 * Holds the four bytes '@', 'P', 'J' and 'L' in one list, filled once in the constructor in that
 * order.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.collections3.ItemList;

class CommandPrefixChars extends PlotModel {
    /**
     * Final, so this list reference is fixed once the constructor has set it.
     */
    private final ItemList<Byte> commandPrefixChars;

    public CommandPrefixChars() {
        commandPrefixChars = new ItemList<>();
        commandPrefixChars.addItem((byte) '@');
        commandPrefixChars.addItem((byte) 'P');
        commandPrefixChars.addItem((byte) 'J');
        commandPrefixChars.addItem((byte) 'L');
    }
}
