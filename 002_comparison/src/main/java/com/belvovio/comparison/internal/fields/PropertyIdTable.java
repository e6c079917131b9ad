/*
 * Sets up a fixed layout table: the constructor registers large property numbers with their
 * offsets, a few small numbers with plain offsets, and flag entries through addFlags and one
 * addFlagGroup. PropertyFormatHandler looks up 205520913 and 205520911 here through idOf.
 */
package com.belvovio.comparison.internal.fields;

class PropertyIdTable extends RecordTypeDefaults {
    public PropertyIdTable() {
        // Offsets rise in 8-byte steps from 0 to 80, then 2 to 82, 8-byte steps to 154, 4-byte
        // steps to 166 and 2 to 168.
        addPropertyOffset(205520923, 4);
        addPropertyOffset(205520896, 0);
        addPropertyOffset(205520900, 8);
        addPropertyOffset(205520902, 16);
        addPropertyOffset(205520903, 24);
        addPropertyOffset(205520907, 32);
        addPropertyOffset(205520908, 40);
        addPropertyOffset(205520909, 48);
        addPropertyOffset(205520910, 56);
        addPropertyOffset(205520912, 64);
        addPropertyOffset(205520914, 72);
        addPropertyOffset(205520915, 80);
        addPropertyOffset(205520917, 82);
        addPropertyOffset(205520918, 90);
        addPropertyOffset(205520922, 98);
        addPropertyOffset(205520934, 106);
        addPropertyOffset(205520935, 114);
        addPropertyOffset(205520936, 122);
        addPropertyOffset(205520943, 130);
        addPropertyOffset(205520944, 138);
        addPropertyOffset(205520945, 146);
        this.addOffset(156, 154);
        addPropertyOffset(205520953, 158);
        addPropertyOffset(205520954, 162);
        this.addOffset(154, 166);
        this.addOffset(155, 168);
        // These two come after the main sequence and are the entries that PropertyFormatHandler
        // reads for progress and cost.
        this.addPropertyOffset(205520911, 15);
        this.addPropertyOffset(205520913, 17);
        // Each addFlags call pairs a number with one or two ValueEntry items; 171, 172 and 182
        // take two.
        this.addFlags(167, new ValueEntry[] { new ValueEntry(12, 16) });
        this.addFlags(171, new ValueEntry[] { new ValueEntry(11, 128), new ValueEntry(36, 1) });
        this.addFlags(169, new ValueEntry[] { new ValueEntry(10, 2) });
        this.addFlags(172, new ValueEntry[] { new ValueEntry(12, 2), new ValueEntry(35, 64) });
        this.addFlags(170, new ValueEntry[] { new ValueEntry(12, 4) });
        this.addFlags(165, new ValueEntry[] { new ValueEntry(13, 2) });
        this.addFlags(166, new ValueEntry[] { new ValueEntry(13, 4) });
        this.addFlags(178, new ValueEntry[] { new ValueEntry(13, 8) });
        this.addFlags(177, new ValueEntry[] { new ValueEntry(13, 16) });
        this.addFlags(179, new ValueEntry[] { new ValueEntry(13, 32) });
        this.addFlags(181, new ValueEntry[] { new ValueEntry(14, 1) });
        this.addFlags(176, new ValueEntry[] { new ValueEntry(14, 2) });
        this.addFlags(175, new ValueEntry[] { new ValueEntry(35, 128) });
        this.addFlags(190, new ValueEntry[] { new ValueEntry(14, 16) });
        this.addFlags(191, new ValueEntry[] { new ValueEntry(14, 32) });
        // The group holds five entries with first number 15 and values doubling from 2 to 32, and
        // unlike addFlags it is passed no number of its own.
        this.addFlagGroup(new ValueEntry[] { new ValueEntry(15, 2), new ValueEntry(15, 4), new ValueEntry(15, 8), new ValueEntry(15, 16), new ValueEntry(15, 32) });
        this.addFlags(187, new ValueEntry[] { new ValueEntry(8, 16) });
        this.addFlags(186, new ValueEntry[] { new ValueEntry(8, 64) });
        this.addFlags(189, new ValueEntry[] { new ValueEntry(43, 2) });
        this.addFlags(182, new ValueEntry[] { new ValueEntry(8, 11), new ValueEntry(37, 14) });
        this.addFlags(183, new ValueEntry[] { new ValueEntry(37, 16) });
    }
}
