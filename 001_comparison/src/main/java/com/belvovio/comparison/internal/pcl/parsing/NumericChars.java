/*
 * Holds the bytes a number can be built from. The ten digits '0' to '9' go into a list. '+' and
 * '-' go into one Dictionary2 and '.' into another, each as a key mapped to true. The constructor
 * fills all three, and every character passes through ByteConverter.toByte.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.core.shared.imaging.formats.util.ByteConverter;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

class NumericChars extends PlotModel {
    private final ItemList<Byte> digits;
    /**
     * Every value stored here is true, so the map carries nothing beyond its set of keys.
     */
    private final Dictionary2<Byte, Boolean> signChars;
    private final Dictionary2<Byte, Boolean> decimalPointChars;

    public NumericChars() {
        digits = new ItemList<>();
        signChars = new Dictionary2<>();
        decimalPointChars = new Dictionary2<>();
        // The point table and the sign table are filled before the digits, but the three tables
        // are separate, so this order does not affect their contents.
        decimalPointChars.addItem(Byte.valueOf(ByteConverter.toByte('.')), Boolean.valueOf(true));
        signChars.addItem(Byte.valueOf(ByteConverter.toByte('+')), Boolean.valueOf(true));
        signChars.addItem(Byte.valueOf(ByteConverter.toByte('-')), Boolean.valueOf(true));
        // Digits are added in ascending order, '0' first and '9' last.
        digits.addItem(ByteConverter.toByte('0'));
        digits.addItem(ByteConverter.toByte('1'));
        digits.addItem(ByteConverter.toByte('2'));
        digits.addItem(ByteConverter.toByte('3'));
        digits.addItem(ByteConverter.toByte('4'));
        digits.addItem(ByteConverter.toByte('5'));
        digits.addItem(ByteConverter.toByte('6'));
        digits.addItem(ByteConverter.toByte('7'));
        digits.addItem(ByteConverter.toByte('8'));
        digits.addItem(ByteConverter.toByte('9'));
    }
}
