/*
 * Builds two byte lists when constructed: the 52 ASCII letters, A to Z followed by a to z in a
 * single list, and the ten digits 0 to 9.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Holds the ASCII letter and digit bytes.
 */
class Base64Alphabet extends PlotModel {
    private final ItemList<Byte> upperAndLower = new ItemList<Byte>();
    private final ItemList<Byte> digits = new ItemList<Byte>();

    Base64Alphabet() {
        // The 0xFF mask compares each byte as unsigned, and every value here is below 128, so the
        // mask changes nothing.
        for (byte i = 'A'; (i & 0xFF) <= (byte) 'Z'; i++) {
            upperAndLower.addItem(i);
        }
        for (byte i = 'a'; (i & 0xFF) <= (byte) 'z'; i++) {
            upperAndLower.addItem(i);
        }
        for (byte i = '0'; (i & 0xFF) <= (byte) '9'; i++) {
            digits.addItem(i);
        }
    }
}
