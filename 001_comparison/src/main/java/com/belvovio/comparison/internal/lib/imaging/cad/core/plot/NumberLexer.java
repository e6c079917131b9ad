/*
 * Sets up byte-code lookups for number characters: the digits '0' to '9' go in a list, and the
 * signs '+' and '-' and the decimal point '.' go in maps as keys mapped to true. The constructor
 * fills all three, and no other method in the class touches them.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Holds the codes of digits, signs and the decimal point.
 */
class NumberLexer extends PlotModel {

    /**
     * Digits are added in ascending order, from '0' to '9'.
     */
    private final ItemList<Byte> digitCodes = new ItemList<Byte>();
    /**
     * Used as a set: every value stored is true, so only whether a key is present matters.
     */
    private final Dictionary2<Byte, Boolean> signCodes = new Dictionary2<Byte, Boolean>();
    private final Dictionary2<Byte, Boolean> dotCodes = new Dictionary2<Byte, Boolean>();

    /**
     * Initializes a new instance of the {@link NumberLexer} class.
     */
    public NumberLexer() {
        dotCodes.addItem(HandleParser.toByte('.'), true);
        signCodes.addItem(HandleParser.toByte('+'), true);
        signCodes.addItem(HandleParser.toByte('-'), true);
        digitCodes.addItem(HandleParser.toByte('0'));
        digitCodes.addItem(HandleParser.toByte('1'));
        digitCodes.addItem(HandleParser.toByte('2'));
        digitCodes.addItem(HandleParser.toByte('3'));
        digitCodes.addItem(HandleParser.toByte('4'));
        digitCodes.addItem(HandleParser.toByte('5'));
        digitCodes.addItem(HandleParser.toByte('6'));
        digitCodes.addItem(HandleParser.toByte('7'));
        digitCodes.addItem(HandleParser.toByte('8'));
        digitCodes.addItem(HandleParser.toByte('9'));
    }

}
