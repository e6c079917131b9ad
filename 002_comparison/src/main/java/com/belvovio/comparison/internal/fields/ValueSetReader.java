/*
 * Builds a ValueSet from a keyed table that the subclass picks. The name is the ASCII text under
 * one key, or null, and the numbers are 4-byte ints under another key. Zeros are skipped except as
 * the first value, and repeats are dropped while first-seen order is kept, so 0, 5, 0, 5, 7 gives
 * 0, 5, 7.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.LookupStructures.IndexTable;

abstract class ValueSetReader {

    public ValueSet readValues(IndexTable<Integer, byte[]> entries) {
        ValueSet result = new ValueSet();

        IndexTable<Integer, byte[]> source = resolveTable(entries);

        result.setName(source.containsKey(641728536)
                ? ByteReader.decodeAscii(source.get(641728536))
                : null);

        byte[] numSet = source.containsKey(641728565)
                ? source.get(641728565)
                : null;

        if (numSet != null) {
            for (int num = 0; num < numSet.length; num += 4) {
                int obj = ByteReader.readInt32(numSet, num);
                if (obj != 0 || num == 0) {
                    if (!result.getValues().contains(obj)) {
                        result.getValues().add(obj);
                    }
                }
            }
        }

        return result;
    }

    protected abstract IndexTable<Integer, byte[]> resolveTable(IndexTable<Integer, byte[]> input);
}
