/*
 * Builds three lookup sets for numeric text at construction: the digits 0 to 9 in a list, and the
 * plus and minus signs and the decimal point as dictionary keys, every character converted by
 * HandleParser.asByte.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

class DigitAndSignTable extends PlotModel {
    /**
     * Digit characters.
     */
    private final ItemList<Byte> digits = new ItemList<Byte>();
    /**
     * Signs.
     */
    private final Dictionary2<Byte, Boolean> signFlags = new Dictionary2<Byte, Boolean>();
    /**
     * Dot.
     */
    private final Dictionary2<Byte, Boolean> dotFlags = new Dictionary2<Byte, Boolean>();

    /**
     * Signs and the dot map to true, so a key's presence is what marks membership.
     */
    public DigitAndSignTable() {
        dotFlags.addItem(HandleParser.asByte('.'), true);
        signFlags.addItem(HandleParser.asByte('+'), true);
        signFlags.addItem(HandleParser.asByte('-'), true);
        // Digits go in ascending order, so the entry added k-th holds digit k-1; for example, the
        // fourth holds '3'.
        digits.addItem(HandleParser.asByte('0'));
        digits.addItem(HandleParser.asByte('1'));
        digits.addItem(HandleParser.asByte('2'));
        digits.addItem(HandleParser.asByte('3'));
        digits.addItem(HandleParser.asByte('4'));
        digits.addItem(HandleParser.asByte('5'));
        digits.addItem(HandleParser.asByte('6'));
        digits.addItem(HandleParser.asByte('7'));
        digits.addItem(HandleParser.asByte('8'));
        digits.addItem(HandleParser.asByte('9'));
    }
}
