/*
 * Answers a name ID with the first stored value regardless of language, or null when the ID has no
 * table.
 */
package com.belvovio.comparison.internal.datetime;

final class MacNameTable extends NameRecordTable
{
    public final String getMacName(final int nameId) {
        final IntKeyedMap table = getRecords(nameId);
        if (table == null) {
            return null;
        }
        return getFirstValue(table);
    }
}
