/*
 * Sets up a fixed layout table: it passes number pairs to the inherited addOffset and addFlags
 * calls and sets the header, trailer and tail bytes, an offset and a length, with no logic of its
 * own.
 */
package com.belvovio.comparison.internal.fields;

class ContentFieldTable extends FieldSpecTable {
    ContentFieldTable() {
        // The second arguments run from 0 to 104, mostly in 4- or 8-byte steps, with a 2-byte step
        // from 92 to 94.
        addOffset(56, 0);
        addOffset(57, 4);
        addOffset(58, 8);
        addOffset(69, 12);
        addOffset(70, 20);
        addOffset(115, 20);
        addOffset(71, 28);
        addOffset(72, 36);
        addOffset(73, 44);
        addOffset(59, 52);
        addOffset(60, 56);
        addOffset(61, 60);
        addOffset(62, 64);
        addOffset(75, 68);
        addOffset(76, 76);
        addOffset(77, 84);
        addOffset(63, 92);
        addOffset(65, 94);
        addOffset(64, 100);
        addOffset(68, 104);
        // Each addFlags call lists one or two ValueEntry pairs; 108, 106 and 107 take two.
        addFlags(112, new ValueEntry[] {new ValueEntry(35, 4)});
        addFlags(113, new ValueEntry[] {new ValueEntry(35, 8)});
        addFlags(108, new ValueEntry[] {new ValueEntry(10, 8), new ValueEntry(33, 1)});
        addFlags(106, new ValueEntry[] {new ValueEntry(10, 64), new ValueEntry(32, 64)});
        addFlags(110, new ValueEntry[] {new ValueEntry(13, 253)});
        addFlags(105, new ValueEntry[] {new ValueEntry(10, 4)});
        addFlags(107, new ValueEntry[] {new ValueEntry(14, 2), new ValueEntry(14, 4)});
        this.setHeaderBytes(new byte[] { });
        this.setOffset(35);
        this.setTrailerBytes(new byte[] { 2 });
        this.setLength(51);
        // -128 is the signed Java byte for 0x80.
        this.setTailBytes(new byte[] { -128, 2 });
    }
}
