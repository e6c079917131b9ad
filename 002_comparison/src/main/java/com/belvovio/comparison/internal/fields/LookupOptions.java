/*
 * Registers fixed index entries and rule entries in its constructor; keys 43 and 51 both map to 8,
 * and three keys get one-entry rule arrays.
 */
package com.belvovio.comparison.internal.fields;

class LookupOptions extends LookupTables {
    LookupOptions() {
        putIndex(42, 4);
        putIndex(43, 8);
        putIndex(45, 12);
        putIndex(48, 0);
        putIndex(46, 16);
        putIndex(47, 32);
        putIndex(50, 22);
        putIndex(49, 23);
        putIndex(51, 8);
        putRulesSecond(54, new ValueEntry[]{new ValueEntry(8, 32)});
        putRulesSecond(53, new ValueEntry[]{new ValueEntry(9, 2)});
        putRulesSecond(55, new ValueEntry[]{new ValueEntry(8, 16)});
    }
}
