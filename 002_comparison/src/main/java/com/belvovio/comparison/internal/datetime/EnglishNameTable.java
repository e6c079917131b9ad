/*
 * Returns a name for an ID, preferring language ID 1033 and otherwise the first stored value. It
 * returns null when the ID has no table.
 */
package com.belvovio.comparison.internal.datetime;

final class EnglishNameTable extends NameRecordTable
{
    public final String getEnglishName(final int nameId) {
        final IntKeyedMap table = getRecords(nameId);
        String name = null;
        if (table == null) {
            return null;
        }
        if ((name = (String)table.get(1033)) == null) {
            name = getFirstValue(table);
        }
        return name;
    }
}
