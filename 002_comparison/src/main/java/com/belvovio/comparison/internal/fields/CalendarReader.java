/*
 * Splits a byte buffer into numbered blocks and builds a DualTable that maps integer ids to name
 * pairs. read stores the buffer and a fresh result, then populate calls readBlocks to build an
 * id-to-bytes table and reads an item count from block 0. Each item's blocks are keyed at fixed
 * offsets from a per-item base. A flags short decides whether the item adds one id from its +16
 * block to the secondary map, a list of ids from its +24 block to the primary map, or both;
 * readItemNames supplies the names from the +32 and +56 blocks. The buffer and result live in
 * fields, so concurrent read calls on one instance would overwrite each other's state.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.core.collections.IndexTable;
import com.belvovio.comparison.internal.fields.core.conversion.BitUtils;
import com.belvovio.comparison.internal.fields.core.system.ArrayUtils;

class CalendarReader
{
    /**
     * Buffer for the current read call; readBlocks parses it from byte 0.
     */
    private byte[] data;
    /**
     * Replaced by a new DualTable on every read, so a table returned by an earlier call is not
     * changed by later calls.
     */
    private DualTable result;


    /**
     * Returns an empty DualTable when block 0 is missing or shorter than 4 bytes.
     */
    public DualTable read(final byte[] data)
    {
        this.data = data;
        result = new DualTable();
        populate();
        return result;
    }


    private void populate()
    {
        final IndexTable blocks = readBlocks();
        // Block 0 holds the item count; without it there are no items to read.
        if (!blocks.containsKey(0))
        {
            return;
        }
        final byte[] block = (byte[]) blocks.get(0);
        // The count is a 4-byte int, so a shorter block counts as no items; a negative count also
        // skips the loop.
        if (block.length < 4)
        {
            return;
        }
        final int count = ByteReader.readInt(block, 0);
        for (int i = 0; i < count; ++i)
        {
            // the blocks of one item are keyed relative to a base spaced 64 apart
            final int offset = i << 6;
            // For item 2 the base is 128, so its entry block is id 136, the single-id block 144,
            // the id list 152 and the name blocks 160 and 184.
            final byte[] entry = blocks.containsKey(offset + 8) ? ((byte[]) blocks.get(offset + 8)) : null;
            // The flags short sits at byte 16, so the entry needs at least 20 bytes; a missing or
            // short entry skips the item.
            if (entry != null && entry.length >= 20)
            {
                final int flags = BitUtils.toInt(Integer.valueOf(ByteReader.readShort(entry, 16)), 8);
                if (flags == 0)
                {
                    continue;
                }
                final StringPair pair = readItemNames(blocks, offset);
                // An item without a first name is skipped even when its flags are set.
                if (pair.getFirst() == null)
                {
                    continue;
                }
                // Bit 0x1: the first 4 bytes of the +16 block give one id, and the block must hold
                // at least 8 bytes.
                if ((flags & 0x1) == 0x1)
                {
                    final byte[] section = blocks.containsKey(offset + 16) ? ((byte[]) blocks.get(offset + 16)) : null;
                    if (section != null && section.length >= 8)
                    {
                        final int id = ByteReader.readInt(section, 0);
                        // The first item to claim an id keeps it; later items with the same id are
                        // ignored, and the primary map follows the same rule.
                        if (!result.getSecondary().containsKey(id))
                        {
                            result.getSecondary().put(id, pair);
                        }
                    }
                }
                // Bit 0x8: the +24 block is a packed array of 4-byte ids, and a trailing fragment
                // under 4 bytes is ignored; a 10-byte block yields ids at bytes 0 and 4.
                if ((flags & 0x8) == 0x8)
                {
                    final byte[] section = blocks.containsKey(offset + 24) ? ((byte[]) blocks.get(offset + 24)) : null;
                    if (section != null)
                    {
                        for (int length = section.length, j = 0; j + 4 <= length; j += 4)
                        {
                            final int id = ByteReader.readInt(section, j);
                            if (!result.getPrimary().containsKey(id))
                            {
                                result.getPrimary().put(id, pair);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * The header holds the total data length, the block count, then one (start, id) short pair per
     * block. Each block runs from its start to the next block's start. Example: starts 20 and 50
     * with data length 80 give two 30-byte blocks.
     */
    private IndexTable<Integer, byte[]> readBlocks()
    {
        final IndexTable blocks = new HashLookupTable();
        int pos = 0;
        final int dataLength = ByteReader.readInt(data, pos);
        pos += 4;
        final int blockCount = ByteReader.readInt(data, pos);
        pos += 4;
        int start = BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, pos)), 8);
        pos += 2;
        int id = BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, pos)), 8);
        pos += 2;
        for (int blockIndex = 0; blockIndex < blockCount; ++blockIndex)
        {
            // Every block but the last reads the following pair to learn where it ends, so pairs
            // are consumed one ahead of the copy.
            if (blockIndex < blockCount - 1)
            {
                final int nextStart = BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, pos)), 8);
                pos += 2;
                final int nextId = BitUtils.toInt(Integer.valueOf(ByteReader.readShort(data, pos)), 8);
                pos += 2;
                // A start that goes backwards or past the buffer end stops parsing early, keeping
                // the blocks stored so far.
                if (nextStart - start < 0 || nextStart > data.length)
                {
                    return blocks;
                }
                final byte[] bytes = new byte[nextStart - start];
                ArrayUtils.copy(ArrayUtils.asArray(data), start, ArrayUtils.asArray(bytes), 0, nextStart - start);
                blocks.put(id, bytes);
                start = nextStart;
                id = nextId;
            }
            else
            {
                // the last block runs to the end of the data
                if (dataLength - start < 0 || dataLength > data.length)
                {
                    // A header length before the last start or beyond the buffer drops the last
                    // block.
                    return blocks;
                }
                final byte[] bytes = new byte[dataLength - start];
                ArrayUtils.copy(ArrayUtils.asArray(data), start, ArrayUtils.asArray(bytes), 0, dataLength - start);
                blocks.put(id, bytes);
            }
        }
        return blocks;
    }


    /**
     * Each of the two entries yields a returned string plus a second string passed back through a
     * one-element array. StringPair receives the two returned strings first, then the two second
     * strings. A missing block leaves both of its values null.
     */
    private static StringPair readItemNames(final IndexTable<Integer, byte[]> blocks, final int offset)
    {
        final int firstOffset = offset + 32;
        final int secondOffset = offset + 56;
        String first = null;
        String second = null;
        String third = null;
        String fourth = null;
        if (blocks.containsKey(firstOffset))
        {
            final String[] holder = {third};
            first = readStringEntry(blocks.get(firstOffset), holder);
            third = holder[0];
        }
        if (blocks.containsKey(secondOffset))
        {
            final String[] holder = {fourth};
            second = readStringEntry(blocks.get(secondOffset), holder);
            fourth = holder[0];
        }
        return new StringPair(first, second, third, fourth);
    }


    /**
     * An entry under 22 bytes is just a string at offset 0. A longer one has a name length at byte
     * 18, the name from byte 22, and the returned string 34 bytes after the name ends. Example:
     * length 10 puts it at 66, and an entry shorter than 66 bytes returns null.
     */
    private static String readStringEntry(final byte[] entry, final String[] holder)
    {
        if (entry == null)
        {
            return null;
        }
        if (entry.length < 22)
        {
            return ByteReader.readString(entry, 0);
        }
        final int nameLength = ByteReader.readInt(entry, 18);
        // The holder is set only when the length fits in the entry; otherwise it keeps its
        // incoming value.
        if (nameLength > 0 && nameLength <= entry.length - 21)
        {
            holder[0] = readUnicodeString(entry, nameLength);
        }
        // Summing in long keeps a huge length from wrapping into a small, valid-looking offset.
        final long end = (long) nameLength + 22;
        final long end2 = end + 34;
        return (end2 < 0 || entry.length < end2) ? null : ByteReader.readString(entry, (int) end2);
    }


    /**
     * Copies length - 1 bytes starting at byte 22, so a length of 10 decodes bytes 22 to 30 and
     * leaves out the last counted byte.
     */
    private static String readUnicodeString(final byte[] entry, final int length)
    {
        final byte[] chars = new byte[length - 1];
        ArrayUtils.copy(ArrayUtils.asArray(entry), 22, ArrayUtils.asArray(chars), 0, length - 1);
        return ByteReader.decodeString(chars);
    }
}
