/*
 * Base for the per-platform name tables. It stores one language-keyed map for each of name IDs 1,
 * 2, 4 and 6 and ignores every other ID. Subclasses add their own lookup rule on top of getRecords
 * and getFirstValue.
 */
package com.belvovio.comparison.internal.datetime;

import java.util.Iterator;

abstract class NameRecordTable
{
    private IntKeyedMap macRecords;
    private IntKeyedMap isoRecords;
    private IntKeyedMap windowsRecords;
    private IntKeyedMap customRecords;
    
    NameRecordTable() {
        this.macRecords = new IntKeyedMap();
        this.isoRecords = new IntKeyedMap();
        this.windowsRecords = new IntKeyedMap();
        this.customRecords = new IntKeyedMap();
    }
    
    public final void setRecord(final int nameId, final int languageId, final String value) {
        // Values without text, as judged by StringUtil.hasText, are not stored.
        if (!StringUtil.hasText(value)) {
            return;
        }
        final IntKeyedMap table = getRecords(nameId);
        if (table != null) {
            table.set(languageId, value);
        }
    }
    
    public final String[] getNames(final int nameId) {
        final IntKeyedMap table = getRecords(nameId);
        if (table == null) {
            return new String[0];
        }
        // The array is sized from getCount and filled in the map's value iteration order.
        final String[] result = new String[table.getCount()];
        int i = 0;
        final Iterator iterator = table.getValues().iterator();
        while (iterator.hasNext()) {
            result[i] = (String)iterator.next();
            ++i;
        }
        return result;
    }
    
    /**
     * Returns null for unsupported IDs, which every caller here treats as having no record.
     */
    protected final IntKeyedMap getRecords(final int nameId) {
        switch (nameId) {
            case 1: {
                return this.macRecords;
            }
            case 2: {
                return this.isoRecords;
            }
            case 4: {
                return this.windowsRecords;
            }
            case 6: {
                return this.customRecords;
            }
            default: {
                return null;
            }
        }
    }
    
    protected static String getFirstValue(final IntKeyedMap table) {
        // Returns null for an empty map; otherwise it returns whichever value the map iterates
        // first.
        final Iterator iterator = table.getValues().iterator();
        final String first = (String)(iterator.hasNext() ? iterator.next() : null);
        if (first == null) {
            return null;
        }
        return first;
    }
}
