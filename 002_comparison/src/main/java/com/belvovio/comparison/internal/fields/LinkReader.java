/*
 * Reads a table of key-to-offset pairs from a byte block. For each key that matches a FieldRecord
 * with no children, it sets the record's no-dates flag and may parse a FormulaSource from a string
 * stored 32 bytes past that key's offset. applyLinks calls readLinkMap first, which replaces the
 * offsets map on every call.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.fields.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.fields.runtime.helpers.BitUtils;

/**
 *
 * Links reader
 *
 */
class LinkReader {

    private IndexTable<Integer, Integer> offsets;

    public void applyLinks(ProjectModel project, byte[] data, boolean noDates) {
        readLinkMap(data);

        for (Integer iterator : offsets.getKeys()) {
            int key = iterator;
            FieldRecord task = project.getCalendarSettings().findById(key);
            if ((task != null) && ((task.getChildren() == null) || (task.getChildren().size() <= 0))) {
                // The flag is set before the offset check, so records whose offset is out of range
                // still get it.
                task.setNoDates(noDates);
                int offset = offsets.get(key).intValue();
                if (offset < 0 || offset >= data.length - 32) {
                    continue;
                }
                try {
                    // The bits are tested on bytes 0 and 1 of the whole block, so the decision is
                    // the same for every key; any one of the three bits enables parsing.
                    if (((BitUtils.toInt(Byte.valueOf(data[0]), 6) & 16) == 16) || ((BitUtils.toInt(Byte.valueOf(data[0]), 6) & 128) == 128) || ((BitUtils.toInt(Byte.valueOf(data[1]), 6) & 1) == 1)) {
                        FormulaSource link = FormulaSource.parse(project, key,
                                ByteReader.decodeFrom(data, offset + 32));
                        if (link != null) {
                            task.setFormulaSource(link);
                        }
                    }
                } catch (ParseException2 ex) {
                    // A parse failure clears the formula source, while a null result leaves the
                    // existing one in place.
                    task.setFormulaSource((FormulaSource) null);
                }
            }
        }
    }

    /*
     * Read the map of keys to data offsets
     */
    private void readLinkMap(byte[] data) {
        offsets = new HashLookupTable<Integer, Integer>();

        // The pair count is at byte 4 and pairs start at byte 8, each one 8 bytes: key, then
        // offset. Pair i is at 8+8i.
        int size = ByteReader.readInt32(data, 4);
        int offset = 8;
        for (int i = 0; i < size; i++) {
            if (offset + 8 > data.length) {
                break;
            }
            int key = ByteReader.readInt32(data, offset);
            int value = ByteReader.readInt32(data, offset + 4);
            // Each stored offset gets 4 added, so a raw 100 becomes 104, and applyLinks then reads
            // the string at 136.
            value = value + 4;
            offsets.add(Integer.valueOf(key), Integer.valueOf(value));
            offset += 8;
        }
    }
}
