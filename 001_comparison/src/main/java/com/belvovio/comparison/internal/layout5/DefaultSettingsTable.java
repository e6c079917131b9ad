/*
 * Configures a RecordTable with one secondary bit-mask entry and one primary integer entry set to
 * zero.
 */
package com.belvovio.comparison.internal.layout5;

class DefaultSettingsTable extends RecordTable {
    DefaultSettingsTable() {
        setSecondaryArray(0xBB, new BitMaskKey[]{new BitMaskKey(0x2B, (byte) 4)});
        setPrimaryInt(205521624, 0);
    }
}
