/*
 * Parses a sectioned binary blob into a ShapeIndexMaps of name pairs. parse creates a fresh
 * result, and parseHeader splits the blob into sections keyed by 16-bit ids. parseHeader then
 * reads a record count from section 0 and passes each record index to indexRecord. Each record's
 * sections sit in a block of 64 keys starting at index times 64. A record with nonzero flags and a
 * first name stores its StringPair in up to three maps, one per flag bit. Every helper writes into
 * the shared result field, so one parse call must finish before the next begins on the same
 * instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

final class IndexParser {
    private ShapeIndexMaps result;

    /**
     * Section 0 holds the record count as an int at offset 0. If section 0 is missing or shorter
     * than 4 bytes, no records are indexed, and a count of zero or less runs no iterations.
     */
    private void parseHeader(ByteSlice slice) {
        IntegerMap<Integer, ByteSlice> sections = splitSections(slice.copy());
        ByteSlice headerChunk = new ByteSlice();
        ByteSlice[] headerHolder = new ByteSlice[]{headerChunk};
        boolean missing = !sections.tryGetValue(0, headerHolder);
        headerChunk = headerHolder[0];
        if (!missing) {
            ByteSlice headerSlice = headerChunk;
            if (headerSlice.size() >= 4) {
                int recordCount = BinaryValueConverter.readInt(headerSlice.copy(), 0);

                int index = 0;
                for (int count = recordCount; index < count; ++index) {
                    indexRecord(index, sections);
                }

            }
        }
    }

    /**
     * Reads the section at key 24 + recordOffset as consecutive 4-byte ints and maps each one to
     * stringPair, unless that key is already present, so the earliest record to claim a key keeps
     * it. Trailing bytes fewer than 4 are ignored: a 10-byte section yields keys at offsets 0 and
     * 4 and leaves 2 bytes unread.
     */
    private void indexRecordNames(IntegerMap<Integer, ByteSlice> sections, int recordOffset, StringPair stringPair) {
        ByteSlice slice = DictionaryUtils.getValueOrDefault(sections, 24 + recordOffset, ByteSlice.EMPTY.copy());
        slice = slice.copy();
        if (slice.isNonEmpty()) {
            int payloadSize = slice.size();
            int offset = 0;

            while(offset + 4 <= payloadSize) {
                int key = BinaryValueConverter.readInt(slice.copy(), offset);
                if (!result.getPrimaryMap().containsKey(key)) {
                    result.getPrimaryMap().addItem(key, stringPair);
                }

                offset += 4;
            }
        }

    }

    /**
     * An empty slice gives null, and a slice under 22 bytes is read whole as a string. Otherwise
     * an unsigned 16-bit length at offset 18 places the string at 22 + length + 34. For example,
     * length 10 starts the string at 66, and a slice shorter than 66 bytes gives null.
     */
    private static String readString(ByteSlice headerSlice) {
        if (!headerSlice.isNonEmpty()) {
            return null;
        } else if (headerSlice.size() < 22) {
            return BinaryValueConverter.readRemainingString(headerSlice.copy(), 0);
        }

        int length = BinaryValueConverter.readUShort(headerSlice.copy(), 18) & '\uffff'; // 65535
        int valueOffset = 22 + length + 34;
        return headerSlice.size() < valueOffset ? null : BinaryValueConverter.readRemainingString(headerSlice.copy(), valueOffset);
    }

    /**
     * The first name comes from section base + 32 and the second from base + 56. Either name is
     * null when its section is absent or readString rejects it.
     */
    private static StringPair readNamePair(IntegerMap<Integer, ByteSlice> sections, int base) {
        int id = base + 32;
        int value = base + 56;
        String firstName = null;
        String secondName = null;
        ByteSlice slice = new ByteSlice();
        ByteSlice[] holder = new ByteSlice[]{slice};
        boolean lookup = sections.tryGetValue(id, holder);
        slice = holder[0];
        if (lookup) {
            firstName = readString(slice.copy());
        }

        holder[0] = slice;
        lookup = sections.tryGetValue(value, holder);
        slice = holder[0];
        if (lookup) {
            secondName = readString(slice.copy());
        }

        return new StringPair(firstName, secondName);
    }

    /**
     * A new ShapeIndexMaps is created on every call, so a map returned by an earlier parse is not
     * changed by later ones.
     */
    public final ShapeIndexMaps parse(ByteSlice slice) {
        this.result = new ShapeIndexMaps();
        this.parseHeader(slice.copy());
        return this.result;
    }

    /**
     * The layout is an int total at 0, an int count at 4, then count pairs of unsigned shorts
     * (offset, key) starting at 8. Each section runs from its own offset to the next pair's
     * offset, and the last section runs to total. With total 100, count 2 and pairs (20, 5) and
     * (60, 7), key 5 gets bytes 20..59 and key 7 gets bytes 60..99. A decreasing offset ends the
     * split early and returns the sections found so far.
     */
    private IntegerMap<Integer, ByteSlice> splitSections(ByteSlice slice) {
        CacheMap<Integer, ByteSlice> map = new CacheMap();
        int total = BinaryValueConverter.readInt(slice.copy(), 0);
        int count = BinaryValueConverter.readInt(slice.copy(), 4);
        int previousOffset = BinaryValueConverter.readUShort(slice.copy(), 8) & '\uffff'; // 65535
        int previousKey = BinaryValueConverter.readUShort(slice.copy(), 10) & '\uffff'; // 65535
        int cursor = 12;

        for(int i = 0; i < count; ++i) {
            if (i < count - 1) {
                int offset = BinaryValueConverter.readUShort(slice.copy(), cursor) & '\uffff'; // 65535
                cursor += 2;
                int nextKey = BinaryValueConverter.readUShort(slice.copy(), cursor) & '\uffff'; // 65535
                cursor += 2;
                int length = offset - previousOffset;
                if (length < 0) {
                    return map;
                }

                ByteSlice value = slice.slice(previousOffset, offset - previousOffset).copy();
                map.addItem(previousKey, value.copy());
                previousOffset = offset;
                previousKey = nextKey;
            } else {
                map.addItem(previousKey, slice.slice(previousOffset, total - previousOffset).copy());
            }
        }

        return map;
    }

    /**
     * Record index 2 gives startOf 128. Its header is then section 136, its id section 144, its
     * names section 152, and its name sections 160 and 184. The header must have at least 20 bytes
     * and nonzero flags at offset 16. A record without a first name adds nothing to any map.
     */
    private void indexRecord(int startOf, IntegerMap<Integer, ByteSlice> sections) {
        int shapeIndex = startOf;
        startOf = startOf << 6;

        int headerOffset = startOf + 8;
        ByteSlice slice = DictionaryUtils.getValueOrDefault(sections, headerOffset, ByteSlice.EMPTY.copy()).copy();

        if (slice.size() >= 20) {
            int flags = BinaryValueConverter.readUShort(slice.copy(), 16) & '\uffff'; // 65535
            if (flags != 0) {
                StringPair stringPair = readNamePair(sections, startOf);
                if (stringPair.getFirst() != null) {
                    // Bit 1 maps the int at offset 0 of the id section to the pair, but only if
                    // that section has at least 8 bytes. The earliest record with a given id keeps
                    // it.
                    if ((flags & 1) == 1) {
                        slice = DictionaryUtils.getValueOrDefault(sections, 16 + startOf, ByteSlice.EMPTY.copy());
                        slice = slice.copy();
                        if (slice.size() >= 8) {
                            int id = BinaryValueConverter.readInt(slice.copy(), 0);
                            if (!this.result.getSecondaryMap().containsKey(id)) {
                                this.result.getSecondaryMap().addItem(id, stringPair);
                            }
                        }
                    }

                    if ((flags & 8) == 8) {
                        this.indexRecordNames(sections, startOf, stringPair);
                    }

                    // Bit 2 keys the pending map by the plain record index, not by startOf. The
                    // map is created lazily, so it stays null when no record sets this bit.
                    if ((flags & 2) == 2) {
                        if (this.result.getPendingMap() == null) {
                            this.result.setPendingMap(new CacheMap());
                        }

                        this.result.getPendingMap().set_Item(shapeIndex, stringPair);
                    }

                }
            }
        }
    }
}
