/*
 * Turns a cell's stored bytes into an Author entry. The bytes from the cell's index onward are
 * decompressed, read as text and parsed into a description and key-value settings. The entry's
 * level comes from matching the cell formula against the option pairs, and that level is also
 * written back into the cell flags.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.Disposable;
import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.helpers.FieldLookup;
import com.belvovio.comparison.internal.layout5.runtime.text.formatting.core.Descriptor;

import java.util.Iterator;

final class EntryDecoder {
    private static FieldLookup lookupTable = new FieldLookup(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));

    /**
     * Scans the option pairs in order and returns on the first one that matches; if no pair
     * matches, the result is 1.
     */
    private static int resolveKind(ComparisonOptions2 options, CellDescriptor cell) {
        final Iterator<Pair> iterator = options.getPairs().getItemIterator();
        try {
            while (iterator.hasNext()) {
                Pair elem = iterator.next();
                // A pair whose first text equals the fixed key gets a text match against the
                // formula before the equality check below, and yields 0 when it matches.
                if (StringDecoder2.decode(new byte[]{}).equals(elem.getFirst())) {
                    if (EmptyValues.matchesText((String) elem.getSecond(), cell.getFormula())) {
                        return 0;
                    }
                }
                if (EmptyValues.areEqual((String) elem.getSecond(), cell.getFormula())) {
                    // The first text is looked up in the four-entry table and remapped, so
                    // positions 0, 1, 2 and 3 give 2, 1, 3 and 0; a first text not in the table
                    // moves on to the next pair.
                    switch (lookupTable.indexOf((String) elem.getFirst())) {
                        case 0:
                            return 2;
                        case 1:
                            return 1;
                        case 2:
                            return 3;
                        case 3:
                            return 0;
                        default:
                            break;
                    }
                }
            }
        } finally {
            if (iterator != null) {
                ((Disposable) iterator).dispose();
            }
        }
        return 1;
    }

    final Author decodeEntry(ComparisonOptions2 options, CellDescriptor cell, byte[] bytes) {
        // Decompression starts at the cell's index and runs to the end of the array.
        bytes = ByteUtil.copyRange(bytes, cell.getIndex(), bytes.length - cell.getIndex());
        LzDecompressor decoder = new LzDecompressor(bytes);
        decoder.decode();
        Author entry = new Author();
        final KeyValueLineParser parser = new KeyValueLineParser(Descriptor.getInstance().getString(decoder.toByteArray()));
        parser.parse();
        entry.setDescription(parser.getValue());
        entry.setEnabled(false);
        entry.setSettings(new AuthorProperties(parser.getPairs()));
        entry.setName(cell.getFormula());
        entry.setIndex(cell.getIndex());
        entry.setLevel(resolveKind(options, cell));
        cell.setFlags(entry.getLevel());
        return entry;
    }
}
