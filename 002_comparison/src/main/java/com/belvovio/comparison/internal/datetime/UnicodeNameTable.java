/*
 * Returns a name for an ID, preferring language ID 0 and otherwise the first stored value. It
 * returns null when the ID has no table.
 */
package com.belvovio.comparison.internal.datetime;

final class UnicodeNameTable extends NameRecordTable
{
    public final String getUnicodeName(final int nameId) {
        final IntKeyedMap table = getRecords(nameId);
        String name = null;
        if (table == null) {
            return null;
        }
        if ((name = (String)table.get(0)) == null) {
            name = getFirstValue(table);
        }
        return name;
    }
}
