/*
 * Registers one ValueEntry for record type 0xBC and maps key 0xC4002D8 to 0.
 */
package com.belvovio.comparison.internal.fields;

class RecordTypeDefaults extends RecordSizeTable {
    RecordTypeDefaults() {
        addFields(0xBC, new ValueEntry[]{new ValueEntry(43, 4)});
        addKey(0xC4002D8, 0);
    }
}
