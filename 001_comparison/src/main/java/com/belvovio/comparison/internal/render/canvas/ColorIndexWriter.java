/*
 * Turns Color2 values into color commands on the inherited commandSink, and keeps two separate
 * lists of colors already sent so that each color is written once and later referred to by its
 * list position. selectColor works with colorList and ColorIndexCommand, and writes the table
 * header through writeHeader first if no header has been written yet. registerColor works with
 * colorTable and PenColor, and can also send a SelectPenCommand. The two lists and their counters
 * are independent, so a color known to one path is still new to the other.
 */
package com.belvovio.comparison.internal.render.canvas;

import com.belvovio.comparison.internal.vendor.graphics.core.framework.colorcommands.ColorIndexCommand;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.colorcommands.ColorTableSetup;
import com.belvovio.comparison.internal.drawing.commands.PenColor;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.commands.SelectPenCommand;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.styles.Color2;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ColorIndexWriter extends ContentWriterBase {
    
    public static int defaultCapacity = 16;
    /**
     * Set only by writeHeader, so selectColor writes the header at most once per writer.
     */
    private boolean initialized;
    private ItemList<Color2> colorList = new ItemList<Color2>();
    private int lastIndex;
    private ItemList<Color2> colorTable = new ItemList<Color2>();
    private int colorCount;
    private int currentIndex;

    /**
     * Example: with red and green already in colorList, selecting blue sends its RGB with index 2
     * and appends it. Selecting green then sends index 1. Selecting green again sends a command
     * with no index set, because lastIndex already equals 1.
     */
    public final void selectColor(Color2 arg) {
        if (!this.initialized) {
            // The header built here carries 8 as its third data byte.
            this.writeHeader(8);
        }

        int key;
        ColorIndexCommand command = new ColorIndexCommand();
        if (this.colorList.containsItem(arg)) {
            key = this.colorList.indexOf(arg);
            if (this.lastIndex != key) {
                command.setIndex(key);
                this.lastIndex = key;
                command.setValue(this.lastIndex);
            }
        } else {
            // A new color sends its RGB as X, Y and Z and takes the next colorList slot, which
            // becomes lastIndex.
            command.setX((float) arg.getRed());
            command.setY((float) arg.getGreen());
            command.setZ(arg.getBlue());
            this.lastIndex = this.colorList.size();
            command.setIndex(this.lastIndex);
            command.setValue(this.lastIndex);
            this.colorList.addItem(arg);
        }

        command.terminal = true;
        this.commandSink.put(command);
    }

    public final int registerColor(Color2 arg, boolean change) {
        // colorCount grows only when colorTable gains an item, so it equals colorTable.size() and
        // is the slot a new color will take.
        this.currentIndex = this.colorCount;
        if (this.colorTable.containsItem(arg)) {
            this.currentIndex = this.colorTable.indexOf(arg);
        } else {
            PenColor command = new PenColor();
            command.setPen(this.currentIndex);
            command.setRed((float) arg.getRed());
            command.setGreen(arg.getGreen());
            command.setBlue(arg.getBlue());
            command.terminal = true;
            this.commandSink.put(command);
            this.colorTable.addItem(arg);
            ++this.colorCount;
        }

        // The pen is selected even when the color was already in the table, so callers can reuse
        // an existing slot. The index is also kept for getCurrentIndex.
        if (change) {
            SelectPenCommand select = new SelectPenCommand();
            select.setPen(this.currentIndex);
            select.terminal = true;
            this.commandSink.put(select);
        }

        return this.currentIndex;
    }

    public final void writeHeader(int arg) {
        ColorTableSetup cmd = new ColorTableSetup();
        cmd.setKind(6);
        cmd.terminal = true;
        cmd.setData(new byte[]{0, 1, (byte) arg, 8, 8, 8});
        this.commandSink.put(cmd);
        this.initialized = true;
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }
}
