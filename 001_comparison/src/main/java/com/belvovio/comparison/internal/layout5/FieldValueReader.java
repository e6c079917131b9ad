/*
 * Builds an IndexedName from a StringValueReader row, using values as column names matched against
 * keyTable. Key 0 sets the index from the integer at that column, and key 1 sets the name from its
 * text.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.lang.FieldLookup;

final class FieldValueReader extends Object implements Source3 {
    private String[] values;
    private static FieldLookup keyTable = new FieldLookup(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));

    FieldValueReader(String[] values) {
        this.values = values;
    }

    public final IndexedName readRecord(StringValueReader reader) {
        IndexedName record = new IndexedName();
        // Starts at 1, so values[0] is never matched. Unmatched columns are ignored.
        for (int i = 1; i < values.length; i++) {
            switch (keyTable.indexOf(values[i])) {
                case 0:
                    record.setIndex(reader.getIntAt(i));
                    break;

                case 1:
                    record.setName(reader.getTextAt(i));
                    break;
            }
        }
        return record;
    }

    @Override
    public Object read(StringValueReader reader) {
        return readRecord(reader);
    }
}
