/*
 * Picks one record from a collection of row readers and copies its cells into a DocumentContext.
 * loadRecord finds two columns by name in the shared column name list. It selects the record for
 * the view's start page, or else the first record whose flag column passes isKnownEntry, or else
 * the first record, and reports the chosen page number through a one-element array. writeValues
 * walks the same name list and routes each cell, by its column's name, to the matching typed
 * setter on the context.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.platform.runtime.FieldLookup;
import com.belvovio.comparison.internal.layout5.platform.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.platform.system.ArrayCopy;
import com.belvovio.comparison.internal.layout5.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.platform.system.EmptyValues;
import java.util.Iterator;

final class ValueRowWriter {
    private final ViewState source;
    private final DocumentContext sink;
    /**
     * Column names, in the same order as the cells of each record; writeValues skips index 0.
     */
    private final String[] names;

    ValueRowWriter(ViewState viewState, DocumentContext context, String[] nameList) {
        source = viewState;
        sink = context;
        names = nameList;
    }

    /**
     * indexOut needs at least one slot; it receives the page number of the returned record. When
     * no start page is set and no record passes the flag check, items must hold at least one
     * record, because the fallback reads items.get(0).
     */
    final StringValueReader loadRecord(ItemCollection<StringValueReader> items, int[] indexOut) {
        int valueIndex = ArrayCopy.indexOf(names, StringDecoder.decode(new byte[]{}));
        int flagIndex = ArrayCopy.indexOf(names, StringDecoder.decode(new byte[]{}));
        // With a start page set, only the record for that page is accepted.
        if (source.getStartPage() > 0) {
            Iterator iterator = items.iterator();
            try {
                StringValueReader record;
                while (iterator.hasNext()) {
                    record = (StringValueReader)iterator.next();
                    if (record.getIntAt(valueIndex) != source.getStartPage()) continue;
                    indexOut[0] = source.getStartPage();
                    return record;
                }
            } finally {
                // Disposing in finally releases a closeable iterator both on the early return and
                // on the fall-through to the exception below.
                if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                    ((CloseableIterator)iterator).dispose();
                }
            }
            // A start page that no record carries is an error; it does not fall back to another
            // record.
            throw new LayoutException(EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{source.getStartPage()}));
        }
        Iterator iterator = items.iterator();
        try {
            StringValueReader record;
            while (iterator.hasNext()) {
                record = (StringValueReader)iterator.next();
                // Example: with no start page and records for pages 4 and 5 where only page 5
                // passes isKnownEntry, page 5 is returned and indexOut[0] becomes 5.
                if (!record.isKnownEntry(flagIndex)) continue;
                indexOut[0] = record.getIntAt(valueIndex);
                return record;
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).dispose();
            }
        }
        // No flagged record: fall back to the first one.
        indexOut[0] = items.get(0).getIntAt(valueIndex);
        return items.get(0);
    }

    final void writeValues(StringValueReader record) {
        // Starts at 1, so column 0 is never written. A name that the lookup does not map to 0
        // through 10 is skipped.
        for (int i = 1; i < this.names.length; ++i) {
            switch (typeLookup.lookup(this.names[i])) {
                case 0: {
                    this.sink.setValue(TypeCodes.BINARY_DATA.copy(), record.getBytesAt(i).toArray());
                    break;
                }
                case 1: {
                    this.sink.setValue(TypeCodes.TEXT.copy(), record.getTextAt(i));
                    break;
                }
                case 3: {
                    this.sink.setValue(TypeCodes.ALTERNATE_TEXT.copy(), record.getTextAt(i));
                    break;
                }
                case 4: {
                    String s = record.getTextAt(i);
                    // Unlike the other cases, this text cell is converted to an int and stored
                    // through setIntValue without a type code.
                    this.sink.setIntValue(ValueMapper.parseIntOrZero(s));
                    break;
                }
                case 2: {
                    this.sink.setValue(TypeCodes.FONT_STYLE.copy(), ValueMapper.toFontStyle(record.getTextAt(i)));
                    break;
                }
                case 5: {
                    this.sink.setValue(TypeCodes.INTEGER.copy(), record.getIntAt(i));
                    break;
                }
                case 6: {
                    this.sink.setValue(TypeCodes.NUMBER.copy(), record.getDoubleAt(i));
                    break;
                }
                case 7: {
                    this.sink.setMeasureValue(TypeCodes.PRIMARY_SIZE.copy(), record.getSizeAt(i).getValue());
                    break;
                }
                case 8: {
                    this.sink.setMeasureValue(TypeCodes.SECONDARY_SIZE.copy(), record.getSizeAt(i).getValue());
                    break;
                }
                case 9: {
                    this.sink.setValue(TypeCodes.CODE.copy(), record.getCodeAt(i));
                    break;
                }
                case 10: {
                    this.sink.setMeasureValue(TypeCodes.TERTIARY_SIZE.copy(), record.getSizeAt(i).getValue());
                }
            }
        }
    }

    /**
     * Eleven encoded names, one for each case 0 through 10 handled in writeValues.
     */
    private static final FieldLookup typeLookup = new FieldLookup(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
}
