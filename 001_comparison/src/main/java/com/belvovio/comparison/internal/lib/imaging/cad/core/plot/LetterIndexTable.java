/*
 * Builds two lookup tables that map a letter's byte value from HandleParser.toByte to its position
 * in the alphabet, from 1 for A to 26 for Z. Both tables are filled once in the constructor and
 * held in private final fields. The upper-case table covers all 26 letters, while the lower-case
 * one holds only 20.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

// Alphabet positions of letters; not every letter has a lower-case entry.
class LetterIndexTable extends PlotModel {
    /**
     * Maps a lower-case key to its position; d, e, f, k, w and z have no key here.
     */
    private final Dictionary2<Byte, Integer> lowerCaseIndex = new Dictionary2<>();
    /**
     * Maps an upper-case key to its position, complete from A = 1 through Z = 26.
     */
    private final Dictionary2<Byte, Integer> upperCaseIndex = new Dictionary2<>();

    /**
     * Each pair gives the lower- and upper-case form of a letter the same value, so 'g' and 'G'
     * both map to 7. The result of toByte is cast to byte before it is used as a key.
     */
    LetterIndexTable() {
        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('a'), (int) 1);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('A'), (int) 1);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('b'), (int) 2);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('B'), (int) 2);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('c'), (int) 3);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('C'), (int) 3);

        // D, E and F get only upper-case entries, so positions 4 to 6 are absent from the
        // lower-case table.
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('D'), (int) 4);

        this.upperCaseIndex.addItem((byte) HandleParser.toByte('E'), (int) 5);

        this.upperCaseIndex.addItem((byte) HandleParser.toByte('F'), (int) 6);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('g'), (int) 7);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('G'), (int) 7);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('h'), (int) 8);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('H'), (int) 8);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('i'), (int) 9);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('I'), (int) 9);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('j'), (int) 10);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('J'), (int) 10);

        // K, position 11, has only an upper-case entry.
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('K'), (int) 11);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('l'), (int) 12);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('L'), (int) 12);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('m'), (int) 13);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('M'), (int) 13);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('n'), (int) 14);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('N'), (int) 14);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('o'), (int) 15);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('O'), (int) 15);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('p'), (int) 16);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('P'), (int) 16);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('q'), (int) 17);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('Q'), (int) 17);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('r'), (int) 18);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('R'), (int) 18);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('s'), (int) 19);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('S'), (int) 19);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('t'), (int) 20);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('T'), (int) 20);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('u'), (int) 21);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('U'), (int) 21);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('v'), (int) 22);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('V'), (int) 22);

        // W, position 23, has only an upper-case entry.
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('W'), (int) 23);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('x'), (int) 24);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('X'), (int) 24);

        this.lowerCaseIndex.addItem((byte) HandleParser.toByte('y'), (int) 25);
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('Y'), (int) 25);

        // Z closes the upper-case table at 26, while the lower-case table ends at y = 25.
        this.upperCaseIndex.addItem((byte) HandleParser.toByte('Z'), (int) 26);
    }
}
