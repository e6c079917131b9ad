/*
 * Turns the entries of a FieldSet into a list of small field indices with no repeats. load clears
 * the previous result and then sends each entry, from position 1 on, through addIndex. When byName
 * is set, each entry is read as a name and translated by indexForName through the static names
 * table; otherwise its int value is used as it is. addIndex keeps the order in which indices are
 * first seen. getIndices then marks the end with -1 and returns the internal array, which the next
 * load overwrites.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.runtime.util.StringSwitch;

class FieldIndexBuilder {
    /**
     * One slot more than seen, so the -1 terminator still fits after the largest possible count of
     * 51.
     */
    private final int[] indices = new int[53];
    /**
     * Marks which indices 1 to 51 have already been added; slot 0 is never set, because addIndex
     * rejects 0.
     */
    private final boolean[] seen = new boolean[52];
    /**
     * Number of valid entries at the front of indices; it is also where getIndices writes -1.
     */
    private int count;
    /**
     * Lookup table whose indexOf result is treated below as a position from 0 to 34.
     */
    private static final StringSwitch names = new StringSwitch(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    /**
     * Drops 0, negatives, values of 52 or more, and repeats. Feeding 5, 0, 5, 2 stores 5 then 2
     * and sets count to 2.
     */
    private void addIndex(int index) {
        if (index > 0 && index < this.seen.length && !this.seen[index]) {
            this.seen[index] = true;
            this.indices[this.count] = index;
            ++this.count;
        }
    }

    private int indexForName(String name) {
        // Maps table positions to field indices: positions 0–10 give 1, 5, 6, 7, 8, 9, 2, 3, 4,
        // 10, 11; positions 11–17 give 20–26; positions 18–22 give 30–34; positions 23–34 give
        // 40–51. For example, position 6 gives 2.
        switch(names.indexOf(name)) {
            case 0:
                return 1;
            case 1:
                return 5;
            case 2:
                return 6;
            case 3:
                return 7;
            case 4:
                return 8;
            case 5:
                return 9;
            case 6:
                return 2;
            case 7:
                return 3;
            case 8:
                return 4;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 20;
            case 12:
                return 21;
            case 13:
                return 22;
            case 14:
                return 23;
            case 15:
                return 24;
            case 16:
                return 25;
            case 17:
                return 26;
            case 18:
                return 30;
            case 19:
                return 31;
            case 20:
                return 32;
            case 21:
                return 33;
            case 22:
                return 34;
            case 23:
                return 40;
            case 24:
                return 41;
            case 25:
                return 42;
            case 26:
                return 43;
            case 27:
                return 44;
            case 28:
                return 45;
            case 29:
                return 46;
            case 30:
                return 47;
            case 31:
                return 48;
            case 32:
                return 49;
            case 33:
                return 50;
            case 34:
                return 51;
            // Any other result, including whatever indexOf returns for a name not in the table,
            // gives 0, which addIndex then discards.
            default:
                return 0;
        }
    }

    // The collected indices, terminated by -1.
    public final int[] getIndices() {
        // Writes the terminator on every call and returns the same shared array. After a load that
        // kept 5 and 2, it holds {5, 2, -1, …}, and any later slots keep stale values.
        this.indices[this.count] = -1;
        return this.indices;
    }

    /**
     * The entry at position 0 is never read. With byName false, each int goes straight to addIndex
     * and is filtered there.
     */
    final void load(FieldSet set, boolean byName) {
        // Resetting count and seen first means results from an earlier load neither remain in the
        // list nor block indices from being added again.
        this.count = 0;

        for(int i = 0; i < 52; ++i) {
            this.seen[i] = false;
        }

        int size = set.size3();

        for(int i = 1; i < size; ++i) {
            this.addIndex(byName ? this.indexForName(set.getStringAt(i)) : set.getIntAt(i));
        }

    }
}
